package com.galvivel.lib.coto.note.editor;

import android.graphics.RectF;

/**
 * Toolbar state: whether undo, redo, group and ungroup are available, whether the view is
 * fullscreen, and the rectangle of each button.
 */
public interface ToolbarManager extends ToolbarListener
{
	boolean canRedo();
	boolean canUndo();
	boolean canUngroup();
	boolean isFullscreen();
	boolean canGroup();
	void setFullscreen(boolean f);
	void setVisible(boolean f);
	boolean isVisible();
	RectF getGroupRect();
	RectF getUngroupRect();
	RectF getUndoRect();
	RectF getRedoRect();
	RectF getTrashRect();
	RectF getFullscreenRect();
	RectF getPenSettingsRect();
}
