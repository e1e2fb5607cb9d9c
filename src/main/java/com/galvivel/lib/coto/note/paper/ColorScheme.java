/*
 * A fixed palette: the constructor fills a map with one fully opaque ARGB int per ColorRole, and
 * getColor answers lookups from that map. Several roles share one color; for example, the enabled
 * tool icon, eraser cursor, group border and grouping stroke all use one value.
 */
package com.galvivel.lib.coto.note.paper;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

public final class ColorScheme implements ColorSource{

	private static int GRAPH_LINE_COLOR = Color.argb(255, 153, 153, 153);

	/**
	 * The constructor fills this for all eleven roles, so a lookup of any non-null role finds an
	 * entry.
	 */
	private Map<ColorRole, Integer> colors = new HashMap<ColorRole, Integer>();

	public ColorScheme(){
		final int TOOL_ICON_COLOR= Color.argb(255, 238, 232, 214);
		final int BORDER_NOT_SELECTED_COLOR	= Color.argb(255, 147,161,161);
		final int BORDER_SELECTED_COLOR		= Color.argb(255, 89,110,117);
		final int TRASHCAN_ICON_COLOR= Color.argb(255, 182, 143, 120);

		colors.put(ColorRole.TOOL_ICON_DISABLED,						TOOL_ICON_COLOR);
		colors.put(ColorRole.TOOL_ICON_ENABLED,							BORDER_NOT_SELECTED_COLOR);
		colors.put(ColorRole.TRASHCAN_ENABLED,							TRASHCAN_ICON_COLOR);
		colors.put(ColorRole.ERASER_CURSOR,								BORDER_NOT_SELECTED_COLOR);
		colors.put(ColorRole.GROUP_SHADOW_BACKGROUND,					BORDER_SELECTED_COLOR);
		colors.put(ColorRole.GROUP_BORDER,								BORDER_NOT_SELECTED_COLOR);
		colors.put(ColorRole.SELECTED_GROUP_BORDER,						BORDER_SELECTED_COLOR);
		colors.put(ColorRole.SELECTED_GROUP_BACKGROUND,					TOOL_ICON_COLOR);
		colors.put(ColorRole.GROUPING_STROKE,							BORDER_NOT_SELECTED_COLOR);
		colors.put(ColorRole.PAPER_BACKGROUND,							Color.argb(255, 253, 246, 228));
		colors.put(ColorRole.PAPER_GRAPH_LINE,							GRAPH_LINE_COLOR);
	}

	@Override public final int getColor(ColorRole role){
		// Unboxes the stored Integer; a null role finds no entry in the HashMap, and the unboxing
		// then throws NullPointerException.
		return this.colors.get(role);
	}

}
