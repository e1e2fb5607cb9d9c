/*
 * Base for background painters: keeps the surface, maps its bounds into view coordinates with the
 * view matrix, and appends line segments to a Path, including a border rectangle clamped to the
 * drawing area.
 */
package com.galvivel.lib.coto.note.editor.background;

import android.graphics.Path;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.editor.ViewTransform;

abstract class AbstractOutlinePainter implements PathPainter
{
	Surface surface;
	private PaintSpec borderPaint;
	
	AbstractOutlinePainter(Surface surface) {
		this.surface = surface;
		this.borderPaint = PaintStyle.create(false, this.surface.getGridStyle().getLineColor());
	}
	
	protected static void drawLine(Path path, float x1, float y1, float x2, float y2) {
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
	}

	protected final RectF mapBounds(ViewTransform vtrans) {
		RectF bounds = surface.getBounds();
		// Only the two corners are mapped, which yields the right rectangle for scaling and
		// translation.
		float[] pts = {bounds.left, bounds.top, bounds.right, bounds.bottom};
		vtrans.getMyMatrix().mapPoints(pts);
		return new RectF(pts[0], pts[1], pts[2], pts[3]);
	}

	protected final void drawBorder(Path path, RectF drawArea, ViewTransform vtrans) {
		RectF r = mapBounds(vtrans);
		// Clamping keeps the border on screen: a page mapped to left -50 gets its left edge drawn
		// at 0.
		float left = Math.max(0, r.left);
		float right = Math.min(drawArea.right, r.right);
		float top = Math.max(0, r.top);
		float bottom = Math.min(drawArea.bottom, r.bottom);
		drawLine(path, left, top, right, top);
		drawLine(path, right, top, right, bottom);
		drawLine(path, right, bottom, left, bottom);
		drawLine(path, left, bottom, left, top);
	}
}
