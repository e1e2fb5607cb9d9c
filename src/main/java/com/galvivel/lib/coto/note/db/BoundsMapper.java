/*
 * Turns one cursor row, projected in the order of columns, into a CanvasElement; fromCursor reads
 * fixed indexes 0 to 9, so columns and those indexes must change together.
 */
package com.galvivel.lib.coto.note.db;

import android.database.Cursor;

import com.galvivel.lib.coto.note.model.CanvasElement;
import com.galvivel.lib.coto.note.model.CanvasElementImpl;

public final class BoundsMapper {
	
	public static String[]columns = new String[]{
		"uuid", "page_uuid",
		"create_time", "update_time",
		"left", "top", "right", "bottom", 
		"hidden", "removed"
	};
	
	public static String[]keyColumns = new String[]{
		"uuid"
	};
	
	public static CanvasElement fromCursor(Cursor cur){
		String uuid = cur.getString(0);
		String pageUuid = cur.getString(1);
		long createTime = cur.getLong(2);
		long updateTime = cur.getLong(3);
		float left = cur.getFloat(4);
		float top = cur.getFloat(5);
		float right = cur.getFloat(6);
		float bottom = cur.getFloat(7);
		// Flags are stored as integers, and only 1 reads as true, so 0 or any other stored number
		// such as 2 gives false.
		int hidden = cur.getInt(8);
		int removed = cur.getInt(9);
		
		CanvasElement boundedItem = new CanvasElementImpl(uuid, pageUuid, 
			createTime, updateTime, 
			left, top, right, bottom, 
			hidden == 1, removed == 1);
		return boundedItem;
	}
}
