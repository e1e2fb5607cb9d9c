/*
 * Names every color slot that a ColorSource is asked for; ColorScheme maps each constant to one
 * opaque color.
 */
package com.galvivel.lib.coto.note.paper;

public enum ColorRole{
	
	TOOL_ICON_DISABLED,
	TOOL_ICON_ENABLED,
	TRASHCAN_ENABLED,
	ERASER_CURSOR,
	GROUP_SHADOW_BACKGROUND,
	GROUP_BORDER,
	SELECTED_GROUP_BORDER,
	SELECTED_GROUP_BACKGROUND,
	GROUPING_STROKE,
	PAPER_BACKGROUND,
	PAPER_GRAPH_LINE;

}
