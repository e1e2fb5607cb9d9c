/*
 * Converts CanvasElement bounds into ContentValues rows and writes them through the holder's
 * access object, either one at a time or as a single bulk insert. Each row is tagged with type 1
 * and given placeholder values for the stroke-only columns. Exceptions during the write are caught
 * and dropped, so callers get no signal.
 */
package com.galvivel.lib.coto.note.db;

import android.content.ContentValues;

import com.galvivel.lib.coto.note.model.CanvasElement;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.ArrayList;
import java.util.List;

public final class BoundsWriter {
	
	private static ContentValues toValues(CanvasElement bounds){
		ContentValues values = new ContentValues();
		
		values.put("update_time", bounds.getUpdateTime());
		values.put("left", bounds.getLeft());
		values.put("top", bounds.getTop());
		values.put("right", bounds.getRight());
		values.put("bottom", bounds.getBottom());
		values.put("hidden", bounds.isHidden() ? 1 : 0);
		values.put("removed", bounds.isRemoved() ? 1: 0);
		
		// Type 1 marks a bounds row; StrokeWriter writes 0, and that difference is what
		// ItemMapper.readType and RowMapper.readType return to tell the two kinds apart.
		values.put("type", 1);
		values.put("uuid", bounds.getUuid());
		values.put("page_uuid", bounds.getPageUuid());
		values.put("create_time", bounds.getCreateTime());
		
		//default values
		values.put("group_uuid", "");
		values.put("logical_stroke_width", 0);
		values.put("color", 0);
		values.put("matrix_values", new byte[0]);
		values.put("pts_uuid", "");

		return values;
	}
	
	public static void insert(StorageHolder holder, CanvasElement bounds){
		ContentValues values = toValues(bounds);
		try{
			holder.getAccess().insert(values);
		}catch(Exception e){
		}
	}
	
	public static void insertAll(StorageHolder holder, List<CanvasElement>elements){
		List<ContentValues>valueList = new ArrayList<ContentValues>();
		for(CanvasElement bounds : elements){
			valueList.add(toValues(bounds));
		}
		try {
			holder.getAccess().bulkInsert(valueList.toArray(new ContentValues[]{}));
		} catch (Exception e) {
		}
	}
	
}
