/*
 * Builds a StrokeRecordImpl from a stroke-only projection that has no type column, so every index
 * is one lower than in ItemMapper. readStroke reads fixed indexes 0 to 14 and must change together
 * with columns.
 */
package com.galvivel.lib.coto.note.db;

import android.database.Cursor;

import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.model.StrokeRecordImpl;

public final class StrokeMapper {
	
	public static String[]columns = new String[]{
		"uuid", "page_uuid", "group_uuid", "pts_uuid",
		"create_time", "update_time", 
		"logical_stroke_width", "color",
		"matrix_values",
		"left", "top", "right", "bottom", 
		"hidden", "removed"
	};
	

	public static StrokeRecord readStroke(Cursor cur){
		String uuid = cur.getString(0);
		String pageUuid = cur.getString(1);
		String groupUuid = cur.getString(2);
		
		String ptsUuid = cur.getString(3);
		
		long createTime = cur.getLong(4);
		long updateTime = cur.getLong(5);
		// Width and color are read as ints and passed to the constructor with color before width,
		// the reverse of their column order.
		int strokeWidth = cur.getInt(6);
		
		int color = cur.getInt(7);
		byte[]matrixValues = cur.getBlob(8);
		
		
		float left = cur.getFloat(9);
		float top = cur.getFloat(10);
		float right = cur.getFloat(11);
		float bottom = cur.getFloat(12);
		
		// Only 1 reads as true; 0 and any other stored number read as false.
		int hidden = cur.getInt(13);
		int removed = cur.getInt(14);

		StrokeRecordImpl sr = new StrokeRecordImpl(uuid,
			pageUuid,	
			groupUuid,
			ptsUuid,
			createTime,
			updateTime,
			color,
			strokeWidth,
			matrixValues,
			left,
			top,
			right,
			bottom,
			hidden == 1,
			removed == 1);
		return sr;
	}
}
