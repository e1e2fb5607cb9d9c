/*
 * Read access to the shared drawing paints, plus the inherited graph line opacity setting that
 * shapes getGraphLinePaint.
 */
package com.galvivel.lib.coto.note.h.outline;

import android.graphics.Paint;

/**
 * <p>get paints to use for drawing</p>
 */
public interface PaintProvider extends GraphLineOpacity {

	Paint getGraphLinePaint();
	Paint getDisabledIconPaint();
	Paint getEnabledIconPaint();
	Paint getTrashcanPaint();
	Paint getGroupingStrokePaint();
	Paint getEraserCursorPaint();
	Paint getGroupBorderPaint();
	Paint getSelectedGroupBorderPaint();
	Paint getPaperBackgroundPaint();

}
