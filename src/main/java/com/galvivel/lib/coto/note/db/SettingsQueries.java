/*
 * Answers count and existence questions about settings rows, matching on the ns column alone or on
 * ns and key together, using the row count of an _id-only query.
 */
package com.galvivel.lib.coto.note.db;

import android.database.Cursor;

import com.galvivel.lib.coto.note.model.Key;
import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class SettingsQueries {
	
	public static int countNamespace(StorageHolder holder, String ns){
		String []columns = new String[]{"_id"};
		String selection = "ns=?";
		String []selectionArgs = new String[]{ns};
		int result = 0;
		Cursor cur = null;
		try{
			cur = holder.getAccess().query(columns, selection, selectionArgs,null);
			// Any exception leaves the count at 0.
			result = cur.getCount();
		}catch(Exception e){
		}finally{
			if(cur!=null){
				cur.close();
			}
		}
		return result;
	}

	public static boolean existsSetting(StorageHolder storageHolder, Key key){
		String []columns = new String[]{"_id"};
		String selection = "ns=? AND key=?";
		// The key's first part is the namespace and its second part the key name, the same order
		// in which SettingsReader and SettingsWriter bind them.
		String [] selectionArgs = new String[]{key.getFirst(), key.getSecond()};

		boolean result = false;
		Cursor cur = null;
		try{
			cur = storageHolder.getAccess().query(columns, selection, selectionArgs,null);
			result = cur.getCount() > 0;
		}catch(Exception e){
		}finally{
			if(cur!=null){
				cur.close();
			}
		}
		return result;
	}
}
