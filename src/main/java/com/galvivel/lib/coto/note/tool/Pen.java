/*
 * A tool with an int stroke width and an int color, both readable and settable.
 */
package com.galvivel.lib.coto.note.tool;

public interface Pen extends Tool {

	public int getWidth();

	public void setWidth(int width);

	public int getColor();

	public void setColor(int color);
}
