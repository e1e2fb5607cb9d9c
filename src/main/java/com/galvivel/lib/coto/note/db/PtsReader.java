/*
 * Reads a stored binary blob by uuid into a ByteArrayData and delivers the first matching row to a
 * callback.
 */
package com.galvivel.lib.coto.note.db;

import android.database.Cursor;

import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.model.ByteArrayData;
import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class PtsReader {

	/**
	 * readPts depends on this order, with uuid at 0 and the blob at 1.
	 */
	public static String[]columns =new String[]{"uuid", "pts"};

	public static BinaryData readPts(Cursor cur){
		String uuid = cur.getString(0);
		byte[]bytes = cur.getBlob(1);
		
		BinaryData bd = new ByteArrayData(uuid);
		bd.setData(bytes);
		return bd;
	}
	
	public interface PtsCallback{
		void onPts(BinaryData data);
	}
	
	public static void queryPts(StorageHolder storageHolder, String uuid, PtsCallback callback){
		String selection = "uuid=?";
		String [] selectionArgs = new String[]{uuid};
		
		Cursor cur =null;
		try{
			cur = storageHolder.getAccess().query(columns, selection, selectionArgs, null);
			if(cur.moveToFirst()){
				// The callback fires only when a row exists; if there is no row or any exception
				// occurs, it is never called.
				callback.onPts(readPts(cur));
			}
		}catch(Exception e){
		}finally{
			if(cur!=null){
				cur.close();
			}
		}
	}
}
