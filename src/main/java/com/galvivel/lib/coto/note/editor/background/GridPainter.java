/*
 * Adds a grid and then the page border to a Path. Grid spacing is the grid size times the view
 * matrix's X scale, lines start at the mapped page's left and top edges, and lines outside the
 * visible area are skipped.
 */
package com.galvivel.lib.coto.note.editor.background;

import android.graphics.Path;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.editor.ViewTransform;
import com.galvivel.lib.coto.note.geometry.MatrixScale;

public final class GridPainter extends AbstractOutlinePainter
{
	private final PaintSpec gridPaint;
	
	public GridPainter(Surface surface) {
		super(surface);
		gridPaint = PaintStyle.create(true, surface.getGridStyle().getLineColor());
	}

	private void drawGridLines(
		Path path,
		int gridSizePx, RectF drawArea, ViewTransform vtrans)
	{
		final float scale = MatrixScale.getScaleX(vtrans.getMyMatrix());
		RectF r = mapBounds(vtrans);
		final float left = r.left;
		final float right = r.right;
		final float top = r.top;
		final float bottom = r.bottom;
    	// With grid size 20, scale 1.5 and a 300-pixel-wide page, spacing is 30 and colCount 10;
    	// columns 1 to 9 are drawn, leaving the page edges to the border.
    	final float gPxs = gridSizePx*scale;
    	final int colCount = (int)((right-left) / gPxs);
    	for (int col = 1; col < colCount; col++) {
	        final float x = gPxs*col + left;
	        // Strict comparisons also skip lines lying exactly on a view edge.
	        if (drawArea.left < x && x < drawArea.right) {
	        	drawLine(path, x, top, x, bottom);
	        }
    	}
    	final int rowCount = (int)((bottom-top) / gPxs);
    	for (int row = 1; row < rowCount; row++) {
	        final float y = gPxs*row + top;
	        if (drawArea.top < y && y < drawArea.bottom) {
	        	drawLine(path, left, y, right, y);
	        }
	    }
	}

	public final void draw(Path path, ViewTransform vtrans) {
		final RectF drawArea = new RectF(0, 0, vtrans.getWidth(), vtrans.getHeight());
		final int size = surface.getGridStyle().getGridSize();
		drawGridLines(path, size, drawArea, vtrans);
		drawBorder(path, drawArea, vtrans);
	}
}
