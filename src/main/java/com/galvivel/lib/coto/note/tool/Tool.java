/*
 * A pickable item with a selection flag and a ToolType.
 */
package com.galvivel.lib.coto.note.tool;

public interface Tool {
	
	public void setSelected(boolean selected);
	
	public ToolType getType();

	public boolean isSelected();
}
