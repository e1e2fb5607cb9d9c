/*
 * Builds one path with a lid and a body. The lid is a bar with a curved handle on top; the body is
 * a box with rounded bottom corners. Each group of points is made in unit coordinates and scaled
 * in place to the padded size before the segments are added. buildMatrix then translates the whole
 * path into the bounds.
 */
package com.galvivel.lib.coto.note.shape;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.galvivel.lib.shape.icon.Margins;

import java.util.ArrayList;
import java.util.List;

public final class TrashShape extends ShapeBase {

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

		final PointF p1 = makePoint(0.1f, 0.1f);
		final PointF p2 = makePoint(0.35f, 0.1f);
		// p3 is a control point above the top (y = −0.1). The quadTo from p2 to p4 peaks at t =
		// 0.5 with y = 0.25·0.1 + 0.5·(−0.1) + 0.25·0.1 = 0, so the handle just reaches the top of
		// the padded area.
		final PointF p3 = makePoint(0.5f, (-0.1f));
		final PointF p4 = makePoint(0.65f, 0.1f);
		final PointF p5 = makePoint(0.9f, 0.1f);
		final PointF p6 = makePoint(0.9f, 0.2f);
		final PointF p7 = makePoint(0.1f, 0.2f);
		scale(new PointF[] { p1, p2, p3, p4, p5, p6, p7 }, w, h);

		final PointF c1 = makePoint(0.2f, 0.25f);
		final PointF c2 = makePoint(0.8f, 0.25f);
		final PointF c3 = makePoint(0.8f, 0.9f);
		// c4 and c7 are the bottom corners, used only as quad control points, so the corners round
		// off between c3 and c5 and between c6 and c8.
		final PointF c4 = makePoint(0.8f, 1f);
		final PointF c5 = makePoint(0.7f, 1f);
		final PointF c6 = makePoint(0.3f, 1f);
		final PointF c7 = makePoint(0.2f, 1f);
		final PointF c8 = makePoint(0.2f, 0.9f);
		scale(new PointF[] { c1, c2, c3, c4, c5, c6, c7, c8 }, w, h);

		final Path path = new Path();
		moveTo(path, p1);
		lineTo(path, p2);
		quadTo(path, p3, p4);
		for (final PointF point : new PointF[] { p5, p6, p7 }) {
			lineTo(path, point);
		}
		// moveTo starts the body as a new subpath; the lid outline stops at p7.
		moveTo(path, c1);
		lineTo(path, c2);
		lineTo(path, c3);
		quadTo(path, c4, c5);
		lineTo(path, c6);
		quadTo(path, c7, c8);
		// The final lineTo returns to c1 and completes the body outline.
		lineTo(path, c1);

		path.transform(buildMatrix());
		return wrapPath(path);
	}

}
