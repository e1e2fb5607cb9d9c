/*
 * Builds four L-shaped hooks, one in each corner of the padded area. A single seven-point outline
 * is drawn at the top-left and reflected through the centre into the other three corners. Each
 * copy becomes its own subpath in one path, which is then translated into the bounds.
 */
package com.galvivel.lib.coto.note.shape;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.galvivel.lib.shape.icon.Margins;

import java.util.ArrayList;
import java.util.List;

public final class SymmetricHookShape extends SymmetricShape {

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

		// The centre (w/2, h/2) is the mirror point; with w = 90, v2 at x = 27 reflects
		// horizontally to 63.
		final PointF center = new PointF(0.5f * w, 0.5f * h);
		final Path path = new Path();

		final PointF v1 = new PointF(0.2f * w, 0);
		final PointF v2 = new PointF(0.3f * w, 0);
		final PointF v3 = new PointF(0.3f * w, 0.3f * h);
		final PointF v4 = new PointF(0.0f, 0.3f * h);
		final PointF v5 = new PointF(0, 0.2f * h);
		final PointF v6 = new PointF(0.2f * w, 0.2f * h);
		// v7 repeats v1, so the L outline ends where it began without a close call.
		final PointF v7 = new PointF(0.2f * w, 0);
		final PointF[] pvec = new PointF[] { v1, v2, v3, v4, v5, v6, v7 };
		// One corner piece, mirrored into the other three corners.
		addPolyline(path, pvec);
		// The copies go top-right, then bottom-right (both axes), then bottom-left; each
		// addPolyline starts with moveTo, so the pieces stay separate.
		addPolyline(path, mirrorHorizontally(center, pvec));
		addPolyline(path, mirrorBoth(center, pvec));
		addPolyline(path, mirrorVertically(center, pvec));

		path.transform(buildMatrix());
		return wrapPath(path);
	}

}
