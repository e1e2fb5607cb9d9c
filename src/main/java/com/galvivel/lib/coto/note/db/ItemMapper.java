/*
 * Reads rows that mix strokes and bounds elements, projected in the order of columns, into model
 * objects. A caller reads the type at index 0 with readType and then picks readStroke or
 * readBounds. Both readers use fixed indexes, so the row must come from a query using this columns
 * array. readBounds skips indexes 3, 4, 7, 8 and 9, which hold the stroke-only columns.
 */
package com.galvivel.lib.coto.note.db;

import android.database.Cursor;

import com.galvivel.lib.coto.note.model.CanvasElement;
import com.galvivel.lib.coto.note.model.CanvasElementImpl;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.model.StrokeRecordImpl;

public final class ItemMapper {

	private static String version = "1.0";
	
	/**
	 * Index 0 is type. readStroke and readBounds read fixed indexes from this order, so any
	 * reordering must be made in both.
	 */
	public static String[]columns = new String[]{
		"type",
		"uuid", "page_uuid", "group_uuid", "pts_uuid",
		"create_time", "update_time", 
		"logical_stroke_width", "color",
		"matrix_values",
		"left", "top", "right", "bottom", 
		"hidden", "removed"
	};
	
	/**
	 * Writers store 0 for strokes and 1 for bounds, so this value decides whether readStroke or
	 * readBounds fits the row.
	 */
	public static int readType(Cursor cur){
		return cur.getInt(0);
	}
	
	public static StrokeRecord readStroke(Cursor cur){
		// Indexes here are one higher than in StrokeMapper because type occupies index 0; for
		// example, left is 10 here and 9 there.
		String uuid = cur.getString(1);
		String pageUuid = cur.getString(2);
		String groupUuid = cur.getString(3);
		String ptsUuid = cur.getString(4);
		
		long createTime = cur.getLong(5);
		long updateTime = cur.getLong(6);
		int strokeWidth = cur.getInt(7);
		int color = cur.getInt(8);
		byte[]matrixValues = cur.getBlob(9);
		
		float left = cur.getFloat(10);
		float top = cur.getFloat(11);
		float right = cur.getFloat(12);
		float bottom = cur.getFloat(13);
		// Only 1 reads as true, matching the writers, which store flags as 1 or 0.
		int hidden = cur.getInt(14);
		int removed = cur.getInt(15);
		
		//back to original data type
		StrokeRecord record = new StrokeRecordImpl(uuid);
		record.setPageUuid(pageUuid);
		record.setGroupUuid(groupUuid);
		record.setPtsUuid(ptsUuid);
		record.setCreateTime(createTime);
		record.setUpdateTime(updateTime);
		record.setColor(color);
		record.setLogicalStrokeWidth(strokeWidth);
		record.setEncodedMatrix(matrixValues);
		record.setLeft(left);
		record.setTop(top);
		record.setRight(right);
		record.setBottom(bottom);
		record.setHidden(hidden == 1);
		record.setRemoved(removed == 1);
		
		return record;
	}
	
	public static CanvasElement readBounds(Cursor cur){
		String uuid = cur.getString(1);
		String pageUuid = cur.getString(2);
		long createTime = cur.getLong(5);
		long updateTime = cur.getLong(6);
		float left = cur.getFloat(10);
		float top = cur.getFloat(11);
		float right = cur.getFloat(12);
		float bottom = cur.getFloat(13);
		int hidden = cur.getInt(14);
		int removed = cur.getInt(15);

		CanvasElement bounds = new CanvasElementImpl(uuid);
		bounds.setPageUuid(pageUuid);
		bounds.setCreateTime(createTime);
		bounds.setUpdateTime(updateTime);
		bounds.setLeft(left);
		bounds.setTop(top);
		bounds.setRight(right);
		bounds.setBottom(bottom);
		bounds.setHidden(hidden == 1);
		bounds.setRemoved(removed == 1);

		return bounds;
	}
}
