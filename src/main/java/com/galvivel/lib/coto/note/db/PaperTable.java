/*
 * Counts stored pages and checks whether one uuid is present, using the row count of an _id-only
 * query.
 */
package com.galvivel.lib.coto.note.db;

import android.database.Cursor;

import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class PaperTable extends TableBase{
	
	public static int countPapers(StorageHolder storageHolder){
		String []projection = new String[]{"_id"};
		int result = 0;
		Cursor cur = null;
		try{
			cur = storageHolder.getAccess().query(projection, null, null,null);
			// Counts every row, since the query has no selection; on any exception the result
			// stays 0.
			result = cur.getCount();
		}catch(Exception e){
		}finally{
			if(cur!=null){
				cur.close();
			}
		}
		return result;
	}
	
	public static boolean existsPaper(final StorageHolder storageHolder, String uuid){
		String []projection = new String[]{"_id"};
		String selection = "uuid=?";
		String []selectionArgs = new String[]{uuid};
		boolean result = false;
		Cursor cur = null;
		try{
			cur = storageHolder.getAccess().query(projection, selection, selectionArgs,null);
			// If the query throws, the result stays false, which PaperWriter.save treats as a
			// missing page and answers with an insert.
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
