package com.galvivel.lib.coto.note.h.input;

import android.view.MotionEvent;

import com.galvivel.lib.coto.note.stroke.PointSource;
import com.galvivel.lib.coto.note.stroke.SecondaryToolTracker;

/**
 * Adds stylus handling on top of plain touch. onStylusDown returns true when a stylus or eraser
 * pointer was taken.
 */
public interface StylusInputListener extends TouchEventListener {
	boolean onStylusDown(MotionEvent event);
	void onStylusUp(MotionEvent event);
	SecondaryToolTracker getToolSelector();
	PointSource getTouchMode();
}
