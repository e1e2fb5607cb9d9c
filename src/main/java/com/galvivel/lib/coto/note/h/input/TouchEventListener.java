package com.galvivel.lib.coto.note.h.input;

import android.view.MotionEvent;

/**
 * onTouchDown reports whether the gesture was taken. Move and up then act on that gesture.
 */
public interface TouchEventListener {
	boolean onTouchDown(MotionEvent event);
	void onTouchMove(MotionEvent event);
	void onTouchUp(MotionEvent event);
}
