/*
 * Pan and pinch-zoom contract implemented by ZoomPanHandler; GestureInputHandler passes it to
 * TouchFilter when deciding whether to take a touch.
 */
package com.galvivel.lib.coto.note.h.input;

import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public interface ZoomPanListener {
	boolean isScaling();
	boolean onScale(ScaleGestureDetector detector);
	boolean onPan(MotionEvent event);
	void resetPan();
	void cancelPan();
	boolean isPanning();
	void endScale();
	boolean isEnabled();
}
