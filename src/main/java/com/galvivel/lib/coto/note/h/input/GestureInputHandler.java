/*
 * Handles finger touches as gestures through a TouchStrokeController built on the editor session.
 * A down is taken only when TouchFilter, given the pen tracker and the zoom handler, does not
 * reject it. Moves and lifts act only on an active gesture: one pointer continues or commits it,
 * more than one cancels it. The controller is also exposed as the session state and as the source
 * of the lasso tracker.
 */
package com.galvivel.lib.coto.note.h.input;

import android.view.MotionEvent;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.stroke.SecondaryToolTracker;
import com.galvivel.lib.coto.note.stroke.ToolTracker;
import com.galvivel.lib.coto.note.touch.TouchSessionState;
import com.galvivel.lib.coto.note.touch.TouchStrokeController;

public final class GestureInputHandler implements TouchTarget {
	private final TouchStrokeController gestureTracker;
	private final SecondaryToolTracker toolSelector;
	private final ZoomPanListener zoomHandler;

	public GestureInputHandler(EditorSession session,
							   StylusInputListener stylusInput, ZoomPanListener zoomPan) {
		this.gestureTracker = new TouchStrokeController(session);
		this.toolSelector = stylusInput.getPenTracker();
		this.zoomHandler = zoomPan;
	}

	@Override
	public final boolean onTouchDown(MotionEvent event) {
		// A rejected down returns false and starts no gesture here, so the moves and lifts that
		// follow find nothing to extend.
		if (TouchFilter.shouldIgnore(event, toolSelector, zoomHandler)) {
			return false;
		}
		gestureTracker.onTouchDown(event);
		return true;
	}

	@Override
	public final void onTouchUp(MotionEvent event) {
		handleTouch(event);
	}

	@Override
	public final void onPointerUp(MotionEvent event) {
		handleTouch(event);
	}

	@Override
	public final void onTouchMove(MotionEvent event) {
		final boolean single = TouchFilter.isSingleTouch(event);
		if (gestureTracker.isActive()) {
			// A second pointer during an active gesture cancels it instead of extending it; with
			// no active gesture, moves are ignored.
			if (!single) {
				gestureTracker.cancelGesture();
			} else {
				gestureTracker.onTouchMove(event);
			}
		}
	}

	private void handleTouch(MotionEvent event) {
		// An active pen tracker takes priority, so the finger gesture is cancelled rather than
		// committed while the pen is in use.
		if (toolSelector.isActive()) {
			gestureTracker.cancelGesture();
			return;
		}
		final boolean single = TouchFilter.isSingleTouch(event);
		// Only a single-pointer lift commits the gesture; a lift while other pointers are still
		// down cancels it.
		if (single && gestureTracker.isActive()) {
			gestureTracker.onTouchUp(event);
			return;
		}
		if (gestureTracker.isActive()) {
			gestureTracker.cancelGesture();
		}
	}

	@Override
	public final ToolTracker getLassoTracker() {
		return gestureTracker.tracker;
	}

	@Override
	public final TouchSessionState getSessionState() {
		return gestureTracker;
	}
}
