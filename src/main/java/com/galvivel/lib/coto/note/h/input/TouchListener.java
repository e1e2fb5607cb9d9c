/*
 * Receives a motion event and reports whether it consumed it.
 */
package com.galvivel.lib.coto.note.h.input;

import android.view.MotionEvent;

public interface TouchListener{
	boolean onTouch(MotionEvent ev);
}
