/*
 * Maps StrokeRecords to ContentValues and bulk-inserts them as type 0 rows. toValues holds only
 * the columns that can change, while toValuesWithType adds the type tag and the identity columns a
 * new row needs.
 */
package com.galvivel.lib.coto.note.db;

import android.content.ContentValues;

import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.ArrayList;
import java.util.List;

public final class StrokeWriter {
	public static ContentValues toValues(final StrokeRecord sr){
		ContentValues values = new ContentValues();
		
		//item
		values.put("group_uuid", sr.getGroupUuid());
		values.put("update_time", sr.getUpdateTime());
		values.put("logical_stroke_width", sr.getLogicalStrokeWidth());
		values.put("color", sr.getColor());
		values.put("matrix_values", sr.getEncodedMatrix());
		
		//rect
		values.put("left", sr.getLeft());
		values.put("top", sr.getTop());
		values.put("right", sr.getRight());
		values.put("bottom", sr.getBottom());

		// Flags go in as 1 or 0 because the mappers test == 1.
		values.put("hidden",   sr.isHidden() ? 1 : 0);
		values.put("removed",  sr.isRemoved() ? 1 : 0);
	
		return values;
	}
	
	private static ContentValues toValuesWithType(final StrokeRecord item){
		ContentValues values = toValues(item);
		// 0 marks a stroke row; bounds rows use 1, and readType in the mappers returns this value.
		values.put("type", 0);// stroke item
		
		values.put("uuid", item.getUuid());
		values.put("page_uuid", item.getPageUuid());
		values.put("create_time", item.getCreateTime());
		values.put("pts_uuid", item.getPtsUuid());
		
		return values;
	}
	
	public static void insertAll(StorageHolder storageHolder, List<StrokeRecord>list){
		List<ContentValues>valueList = new ArrayList<ContentValues>();
		for(StrokeRecord item : list){
			valueList.add(toValuesWithType(item));
		}
		try {
			// All rows go in one bulkInsert call; an exception there is caught and dropped, so the
			// caller gets no result.
			storageHolder.getAccess().bulkInsert(valueList.toArray(new ContentValues[]{}));
		} catch (Exception e) {
		}
	}

}
