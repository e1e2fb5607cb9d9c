/*
 * One callback for toolbar changes, carrying a single boolean flag.
 */
package com.galvivel.lib.coto.note.editor;

public interface ToolbarListener
{
	void onToolbarChanged(boolean redraw);
}
