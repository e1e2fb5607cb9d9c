/*
 * Callbacks that the tools fire on selection, selection change, width and color; InMemoryToolSet
 * and PersistentToolSet implement it to record tool state.
 */
package com.galvivel.lib.coto.note.tool;

interface ToolSetListener {

	public void onToolSelected(Tool tool);

	public void onSelectionChanged(Tool tool, boolean selected);

	public void onWidthChanged(Tool tool, int width);

	public void onColorChanged(Tool tool, int color);
}
