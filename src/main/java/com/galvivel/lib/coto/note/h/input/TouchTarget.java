/*
 * Touch receiver that also handles move events and exposes its lasso tracker and touch session
 * state.
 */
package com.galvivel.lib.coto.note.h.input;

import android.view.MotionEvent;

import com.galvivel.lib.coto.note.stroke.ToolTracker;
import com.galvivel.lib.coto.note.touch.TouchSessionState;

public interface TouchTarget extends TouchEventListener{
	void onTouchMove(MotionEvent ev);

	ToolTracker getLassoTracker();
	TouchSessionState getSessionState();
}
