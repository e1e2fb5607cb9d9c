/*
 * View size, redraw requests, the view matrix, and initial, minimum and maximum scales.
 */
package com.galvivel.lib.coto.note.editor;

import android.graphics.Matrix;

public interface ViewTransform
{
	int getWidth();
	int getHeight();
	void requestRedraw();
	Matrix getMyMatrix();
	float getInitialScaleAsDevice();
	float getMinimumScaleAsDevice();
	float getMaximumScaleAsDevice();
}
