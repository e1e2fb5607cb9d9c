/*
 * Single drawing contract: each layer paints itself onto the Canvas it is handed.
 */
package com.galvivel.lib.coto.note.h.outline;

import android.graphics.Canvas;

public interface CanvasLayer {
	void draw( Canvas canvas );
}
