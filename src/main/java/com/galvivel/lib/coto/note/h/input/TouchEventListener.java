package com.galvivel.lib.coto.note.h.input;

import android.view.MotionEvent;

/**
 * onTouchDown reports whether the gesture was taken. Up and pointer up then act on that gesture.
 */
public interface TouchEventListener {
	boolean onTouchDown(MotionEvent event);
	void onTouchUp(MotionEvent event);
	void onPointerUp(MotionEvent event);
}
