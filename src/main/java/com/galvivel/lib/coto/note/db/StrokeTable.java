/*
 * Checks whether a row with the given uuid exists by counting the rows of an _id-only query.
 */
package com.galvivel.lib.coto.note.db;

import android.database.Cursor;

import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class StrokeTable extends TableBase{
	
	public static boolean existsPts(StorageHolder storageHolder, String uuid){
		String []projection = new String[]{"_id"};
		String selection = "uuid=?";
		String []selectionArgs = new String[]{uuid};
		boolean result = false;
		Cursor cur = null;
		try {
			cur = storageHolder.getAccess().query(projection, selection, selectionArgs, null);
			// A failing query leaves the result false, the same as no match.
			result = cur.getCount() > 0;
		} catch (Exception exception) {
		}finally{
			if(cur  != null){
				cur.close();
			}
		}
		return result;
	}
	
}
