/*
 * Looks up one setting by namespace and key and, when it is found, passes it to the callback as a
 * KeyValueEntry filled from the ns, key and value columns.
 */
package com.galvivel.lib.coto.note.db;

import android.database.Cursor;

import com.galvivel.lib.coto.note.model.Key;
import com.galvivel.lib.coto.note.model.KeyValue;
import com.galvivel.lib.coto.note.model.KeyValueEntry;
import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class SettingsReader {
	
	/**
	 * The reads at indexes 0 to 2 depend on this order.
	 */
	public static String []COLUMNS = new String[]{"ns", "key", "value"};
	
	public interface SettingCallback{
		void onSetting(com.galvivel.lib.coto.note.model.KeyValue keyValue);
	}
	
	public static void querySetting(StorageHolder storageHolder, Key key, SettingCallback callback){
		
		String selection = "ns=? AND key=?";
		String [] selectionArgs = new String[]{key.getFirst(), key.getSecond()};

		Cursor cur = null;
		try{
			cur = storageHolder.getAccess().query(COLUMNS, selection, selectionArgs,null);
			// Only the first matching row is used; with no match or an exception, the callback is
			// never called.
			if(cur.moveToFirst()){
				String ns = cur.getString(0);
				String k = cur.getString(1);
				String v = cur.getString(2);
				KeyValue keyValue = new KeyValueEntry();
				keyValue.setFirst(ns);
				keyValue.setSecond(k);
				keyValue.setValue(v);
				callback.onSetting(keyValue);
			}
		}catch(Exception e){
		}finally{
			if(cur!=null){
				cur.close();
			}
		}
	}
}
