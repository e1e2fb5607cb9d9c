package com.galvivel.lib.coto.note.editor;

import android.graphics.RectF;

/**
 * Toolbar state: which tool is on, whether undo and redo are available, and the rectangle of each
 * button.
 */
public interface ToolbarManager extends ToolbarListener
{
	boolean isHandOn();
	boolean isPenOn();
	boolean isEraserOn();
	boolean isUndoable();
	boolean isRedoable();
	void setUndoable(boolean f);
	void setVisible(boolean f);
	boolean isVisible();
	RectF getToolRect();
	RectF getClearRect();
	RectF getZoomRect();
	RectF getPageRect();
	RectF getMenuRect();
	RectF getUndoRect();
	RectF getRedoRect();
}
