/*
 * Implemented by RegionTouchHandler, where true means a toolbar region took the touch.
 */
package com.galvivel.lib.coto.note.h.input;

import android.view.MotionEvent;

public interface TouchRegionListener {
	boolean onTouchRegion(MotionEvent event);
}
