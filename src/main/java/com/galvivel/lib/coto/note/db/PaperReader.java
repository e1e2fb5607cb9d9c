/*
 * Loads a page's stored state by uuid and rebuilds it as a PageImpl. queryPaper runs the query
 * with the columns projection and hands the first matching row, decoded by fromCursor, to the
 * callback. fromCursor depends on the fixed index order of columns.
 */
package com.galvivel.lib.coto.note.db;

import android.database.Cursor;
import android.net.Uri;

import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.model.PageImpl;
import com.galvivel.lib.coto.note.model.PaperType;
import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class PaperReader {

	public static String[]columns = new String[]{
		"uuid", "update_time", 
		"uri", "changes",
		"background_type",
		"scale",
		"paper_tx",
		"paper_ty"
	
	};

	public static Page fromCursor(Cursor cur){
		String uuid = cur.getString(0);
		long updateTime = cur.getLong(1);
		String uriStr = cur.getString(2);
		boolean changes = cur.getInt(3) == 1;
		PaperType backgroundType = PaperType.fromName(cur.getString(4));
		
		float scale = cur.getFloat(5);
		float paperTx = cur.getFloat(6);
		float paperTy = cur.getFloat(7);
		
		
		// The marker that PaperWriter stores when a page has no Uri maps back to a null Uri
		// instead of being parsed.
		if(uriStr.equals(PaperWriter.emptyUri)){
			return new PageImpl(uuid, updateTime, null, changes, backgroundType,
				scale,			
				paperTx,
				paperTy);
		}else{
			return new PageImpl(uuid, updateTime, Uri.parse(uriStr), changes, backgroundType,
				scale,			
				paperTx,
				paperTy);
		}
	}
	
	public interface PaperCallback{
		void onPaper(Page paper);
	}
	
	public static void queryPaper(StorageHolder storageHolder, String uuid, PaperCallback callback){
		String selection = "uuid=?";
		String[]selectionArgs = new String[]{uuid};
		
		Cursor cur = null;
		try{
			cur = storageHolder.getAccess().query(columns, selection, selectionArgs, null);
			// The callback runs at most once, for the first row. With no match, or if the query or
			// decoding throws, it is never called and the caller gets no notice.
			if(cur.moveToFirst()){
				callback.onPaper(fromCursor(cur));
			}
		}catch(Exception e){
		}finally{
			if(cur!=null){
				cur.close();
			}
		}
	}

}
