/*
 * Draws one closed polygon, a box with a raised tab along its upper-left edge. The points are made
 * in unit coordinates, scaled in place to the padded size, joined with lines, and translated into
 * the bounds.
 */
package com.galvivel.lib.coto.note.shape;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.galvivel.lib.shape.icon.Margins;

import java.util.ArrayList;
import java.util.List;

public final class OpenFileShape extends ShapeBase {

	@Override
	protected final List<Path> createPaths() {
		final RectF bounds = this.bounds;
		if (bounds == null) {
			return new ArrayList<Path>();
		}
		final Margins padding = this.padding;
		final float w = bounds.right - bounds.left - (padding.left
				+ padding.right);
		final float h = bounds.bottom - bounds.top - (padding.top
				+ padding.bottom);

		final PointF p1 = makePoint(0.2f, 0.2f);
		final PointF p2 = makePoint(0.5f, 0.2f);
		final PointF p3 = makePoint(0.6f, 0.3f);
		final PointF p4 = makePoint(0.9f, 0.3f);
		final PointF p5 = makePoint(0.9f, 0.9f);
		final PointF p6 = makePoint(0.1f, 0.9f);
		final PointF p7 = makePoint(0.1f, 0.3f);
		// po lists p2 to p7 and then p1, so the loop scales every point exactly once and the
		// outline later ends back at p1.
		final PointF[] po = new PointF[] { p2, p3, p4, p5, p6, p7, p1 };
		for (final PointF p : po) {
			p.x *= w;
			p.y *= h;
		}
		final Path path = new Path();
		// p1 is read here only after the loop has already multiplied it by w and h.
		moveTo(path, p1);
		// Ends back at the first point.
		for (final PointF pt : po) {
			lineTo(path, pt);
		}
		path.transform(buildMatrix());
		return wrapPath(path);
	}

}
