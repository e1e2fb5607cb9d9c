/*
 * Decides whether a touch may reach single-finger handlers: only a lone finger pointer passes, and
 * only while the pen tool, pan and pinch are all idle.
 */
package com.galvivel.lib.coto.note.h.input;

import android.view.MotionEvent;

import com.galvivel.lib.coto.note.stroke.SecondaryToolTracker;

final class TouchFilter {

	static boolean isSingleTouch(MotionEvent ev){
		int pointerCount = ev.getPointerCount();
		if (pointerCount == 1 && ToolTypes.isFinger(ev)) {
			return true;
		}
		return false;
	}

	static boolean shouldIgnore(
			MotionEvent ev,
			SecondaryToolTracker gestures,
			ZoomPanListener touchMode) {

		if (gestures.isActive()
				|| touchMode.isPanning()
				|| touchMode.isScaling()) {
			return true;		
		}

		if (!isSingleTouch(ev)) {
			/* Multiple touch, skip single touch handler. */
			return true;
		}

		return false;
	}

}
