/*
 * Static helpers that compare a pointer's MotionEvent tool type with the platform's finger, stylus
 * and eraser constants.
 */
package com.galvivel.lib.coto.note.h.input;

import android.view.MotionEvent;

final class ToolTypes {
	/**
	 * Checks only the first pointer, index 0.
	 */
	static boolean isFinger(MotionEvent event) {
		return event.getToolType(0) == MotionEvent.TOOL_TYPE_FINGER;
	}

	static boolean isStylus(MotionEvent event, int i) {
		return event.getToolType(i) == MotionEvent.TOOL_TYPE_STYLUS;
	}

	static boolean isEraser(MotionEvent event, int i) {
		return event.getToolType(i) == MotionEvent.TOOL_TYPE_ERASER;
	}
}
