/*
 * Saves a Page as one row keyed by uuid, choosing update or insert after asking
 * PaperTable.existsPaper. toValues builds the shared columns, and the insert path adds uuid
 * through toValuesWithUuid. Write exceptions are caught and dropped.
 */
package com.galvivel.lib.coto.note.db;

import android.content.ContentValues;
import android.net.Uri;

import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class PaperWriter {
	
	static String emptyUri = "";
	
	public static void save(StorageHolder storageHolder, Page p){
		if(PaperTable.existsPaper(storageHolder, p.getUuid())){
			ContentValues values = toValues(storageHolder, p);
			String selection = "uuid=?";
			// Update values carry no uuid, because here the uuid only selects the row and stays
			// unchanged.
			String []whereArgs = new String[]{p.getUuid()};
			try{
				storageHolder.getAccess().update(values, selection, whereArgs);
			}catch(Exception e){
			}
		}else{
			insert(storageHolder, p);
		}
		
	}

	public static void insert(StorageHolder storageHolder, Page p){
		ContentValues values = toValuesWithUuid(storageHolder, p);
		try{
			storageHolder.getAccess().insert(values);
		}catch(Exception e){
		}
	}
	
	private static ContentValues toValuesWithUuid(StorageHolder storageHolder, final Page p){
		ContentValues values = toValues(storageHolder, p);
		values.put("uuid", p.getUuid());
		return values;
	}
	
	private static ContentValues toValues(StorageHolder storageHolder, final Page p){
		ContentValues values = new ContentValues();

		Uri uri = p.getUri(storageHolder.getContext());
		
		// A page without a Uri is stored with the emptyUri marker, which PaperReader.fromCursor
		// turns back into null.
		if(uri == null){
			values.put("uri", emptyUri);
		}else{
			values.put("uri", uri.toString());
		}
		
		// Booleans are stored as 1 or 0 to match the == 1 test on read.
		values.put("changes", p.hasChanges() ? 1 : 0);
		values.put("update_time", p.getUpdateTime());
		values.put("background_type", p.getPaperType().toString());
		
		values.put("scale", p.getScale());
		values.put("paper_tx", p.getOffsetX());
		values.put("paper_ty", p.getOffsetY());

		return values;
	}
}
