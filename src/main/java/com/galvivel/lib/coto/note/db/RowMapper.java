/*
 * Reads rows from a narrower projection than ItemMapper into lightweight objects: a StrokeSnapshot
 * for strokes, and a ShapeDataImpl holding only the uuid and rectangle for bounds. The caller
 * reads the type at index 0 first and then picks the matching reader.
 */
package com.galvivel.lib.coto.note.db;

import android.database.Cursor;

import com.galvivel.lib.coto.note.model.BoundedItem;
import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.model.ShapeDataImpl;
import com.galvivel.lib.coto.note.model.StrokeSnapshot;

public final class RowMapper {
	
	/**
	 * A narrower projection with type at 0; readStroke and readBounds read fixed indexes from this
	 * order.
	 */
	public static String[]columns = new String[]{
		"type",
		"uuid", "pts_uuid", 
		"logical_stroke_width", "color",
		"matrix_values",
		"left", "top", "right", "bottom"	
	};
	
	public static int readType(Cursor cur){
		return cur.getInt(0);
	}

	public static PointedStroke readStroke(Cursor cur){
		
		String uuid = cur.getString(1);
		
		String pointsUuid = cur.getString(2);
		

		int strokeWidth = cur.getInt(3);
		int color = cur.getInt(4);
		byte[]matrixValues = cur.getBlob(5);
		
		return new StrokeSnapshot(
			uuid,
			pointsUuid,
			color,
			strokeWidth,
			matrixValues);
	}
	
	public static BoundedItem readBounds(Cursor cur){
		String uuid = cur.getString(1);
		// The rectangle sits at indexes 6 to 9 here, four lower than in ItemMapper, because
		// page_uuid, group_uuid and the two time columns are not projected.
		float left = cur.getFloat(6);
		float top = cur.getFloat(7);
		float right = cur.getFloat(8);
		float bottom = cur.getFloat(9);
		
		return new ShapeDataImpl(uuid, left, top, right, bottom);
	}
}
