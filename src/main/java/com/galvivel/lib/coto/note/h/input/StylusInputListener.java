package com.galvivel.lib.coto.note.h.input;

import android.view.MotionEvent;

import com.galvivel.lib.coto.note.stroke.PointSource;
import com.galvivel.lib.coto.note.stroke.SecondaryToolTracker;

/**
 * Adds stylus handling on top of plain touch. onPointerDown returns true when a stylus or eraser
 * pointer was taken.
 */
public interface StylusInputListener extends TouchEventListener {
	boolean onPointerDown(MotionEvent event);
	void onTouchMove(MotionEvent event);
	SecondaryToolTracker getPenTracker();
	PointSource getEraserPoint();
}
