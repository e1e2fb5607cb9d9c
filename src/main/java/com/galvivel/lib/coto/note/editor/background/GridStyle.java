/*
 * Read side of a background grid: its spacing and its line color.
 */
package com.galvivel.lib.coto.note.editor.background;

public interface GridStyle
{
	int getGridSize();
	int getLineColor();
}
