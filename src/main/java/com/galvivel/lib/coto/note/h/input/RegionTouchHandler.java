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
		// Stylus coordinates pass through calibration. Finger coordinates are used as reported.
		// Both come from the first pointer.
		if (ToolTypes.isStylus(event, 0)) {
			x = calibration.getPointerX(event);
			y = calibration.getPointerY(event);
		}
		// Regions are tested in order and the first match wins, so an overlap goes to the earlier
		// rect. Every region except redo also needs its toolbar state to be on.
		if (toolbar.isPenOn() && toolbar.getZoomRect().contains(x, y)) {
			Broadcaster.getInstance().dispatch(ActionType.ZOOM_RECT_TAPPED);
			return true;
		} else if (toolbar.isHandOn() && toolbar.getPageRect().contains(x, y)) {
			Broadcaster.getInstance().dispatch(ActionType.PAGE_RECT_TAPPED);
			return true;
		} else if (toolbar.isRedoable() && toolbar.getToolRect().contains(x, y)) {
			Broadcaster.getInstance().dispatch(ActionType.TOOL_RECT_TAPPED);
			return true;
		} else if (toolbar.isEraserOn() && toolbar.getClearRect().contains(x, y)) {
			Broadcaster.getInstance().dispatch(ActionType.CLEAR_RECT_TAPPED);
			return true;
		} else if (toolbar.isUndoable() && toolbar.getUndoRect().contains(x, y)) {
			Broadcaster.getInstance().dispatch(ActionType.UNDO_RECT_TAPPED);
			return true;
		} else if (toolbar.getRedoRect().contains(x, y)) {
			Broadcaster.getInstance().dispatch(ActionType.REDO_RECT_TAPPED);
			return true;
		}
		return false;
	}
}
