/*
 * Hit-tests a tap against the toolbar's rectangles and broadcasts the action tied to the region
 * that contains it. Most regions count only while their toolbar state allows that action. The
 * return value tells the caller whether a region took the tap.
 */
package com.galvivel.lib.coto.note.h.input;

import android.view.MotionEvent;

import com.galvivel.lib.coto.note.editor.TouchGeometry;
import com.galvivel.lib.coto.note.editor.ToolbarManager;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;

public final class RegionTouchHandler implements TouchRegionListener {
	private final ToolbarManager toolbar;
	private final TouchGeometry calibration;

	public RegionTouchHandler(ToolbarManager toolbar,
							  TouchGeometry calibration) {
		this.toolbar = toolbar;
		this.calibration = calibration;
	}

	@Override
	public final boolean onTouchRegion(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		// Only pointer 0 is checked. When it is a stylus, its position is replaced by the
		// calibration's values; other tools use the raw event coordinates.
		if (ToolTypes.isStylus(event, 0)) {
			x = calibration.getPointerX(event);
			y = calibration.getPointerY(event);
		}
		// Regions are tested in order and the first match wins, so an overlap goes to the earlier
		// rect. Every region except pen settings also needs its toolbar state to be on.
		if (toolbar.canUndo() && toolbar.getUndoRect().contains(x, y)) {
			Broadcaster.getInstance().dispatch(ActionType.UNDO_RECT_TAPPED);
			return true;
		} else if (toolbar.canRedo() && toolbar.getRedoRect().contains(x, y)) {
			Broadcaster.getInstance().dispatch(ActionType.REDO_RECT_TAPPED);
			return true;
		} else if (toolbar.canGroup() && toolbar.getGroupRect().contains(x, y)) {
			Broadcaster.getInstance().dispatch(ActionType.GROUP_RECT_TAPPED);
			return true;
		} else if (toolbar.canUngroup() && toolbar.getUngroupRect().contains(x, y)) {
			Broadcaster.getInstance().dispatch(ActionType.UNGROUP_RECT_TAPPED);
			return true;
		} else if (toolbar.isFullscreen() && toolbar.getFullscreenRect().contains(x, y)) {
			Broadcaster.getInstance().dispatch(ActionType.FULLSCREEN_RECT_TAPPED);
			return true;
		} else if (toolbar.getPenSettingsRect().contains(x, y)) {
			Broadcaster.getInstance().dispatch(ActionType.PEN_SETTINGS_RECT_TAPPED);
			return true;
		}
		// False means no enabled region contained the point, and nothing was broadcast.
		return false;
	}
}
