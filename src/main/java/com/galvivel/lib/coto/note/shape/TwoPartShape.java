/*
 * Builds two outlines: a slanted square and a triangular tip at its lower-left. createPaths
 * returns both in one path; createPath returns only the tip, and PathShape caches it. Both run the
 * same offsetPoints shift on the same unit fractions, so the tip from getPath sits exactly where
 * it appears in getPaths.
 */
package com.galvivel.lib.coto.note.shape;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.galvivel.lib.shape.icon.Margins;

import java.util.ArrayList;
import java.util.List;

public class TwoPartShape extends PathShape {

	/**
	 * Moves each point in place by 3% of w to the right and 3% of h up; with w = h = 100 that is
	 * (+3, −3).
	 */
	private static void offsetPoints(final PointF[] points, final float w,
			final float h) {
		final float offsetX = w * 0.03f;
		final float offsetY = -1f * h * 0.03f;
		for (final PointF point : points) {
			point.x += offsetX;
			point.y += offsetY;
		}
	}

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

		final PointF v1 = new PointF(0.65f * w, 0.05f * h);
		final PointF v2 = new PointF(0.05f * w, 0.65f * h);
		final PointF v3 = new PointF(0.35f * w, 0.95f * h);
		final PointF v4 = new PointF(0.95f * w, 0.35f * h);
		final PointF v5 = new PointF(0, h);
		offsetPoints(new PointF[] { v1, v2, v3, v4, v5 }, w, h);

		final Path path = new Path();

		// sw is 4% of w and is used for both x and y, so the vertical shift follows the width;
		// with w = 100, v1 ends at (72, −2), above the padded top.
		final float sw = w * 0.04f;
		path.moveTo(v1.x + sw, v1.y - sw);
		path.lineTo(v2.x + sw, v2.y - sw);
		path.lineTo(v3.x + sw, v3.y - sw);
		path.lineTo(v4.x + sw, v4.y - sw);
		path.lineTo(v1.x + sw, v1.y - sw);

		// The tip uses points with only the offsetPoints shift, so it sits sw down-left of the
		// square's corners v2 and v3.
		path.moveTo(v2.x, v2.y);
		path.lineTo(v5.x, v5.y);
		path.lineTo(v3.x, v3.y);
		path.lineTo(v2.x, v2.y);
		path.transform(buildMatrix());

		return wrapPath(path);
	}

	@Override
	protected final Path createPath() {
		final RectF bounds = this.bounds;
		if (bounds == null) {
			return new Path();
		}

		final Margins padding = this.padding;
		final float w = bounds.right - bounds.left - (padding.left
				+ padding.right);
		final float h = bounds.bottom - bounds.top - (padding.top
				+ padding.bottom);

		final PointF v2 = new PointF(0.05f * w, 0.65f * h);
		final PointF v3 = new PointF(0.35f * w, 0.95f * h);
		final PointF v5 = new PointF(0, h);
		offsetPoints(new PointF[] { v2, v3, v5 }, w, h);

		final Path path = new Path();

		path.moveTo(v2.x, v2.y);
		path.lineTo(v5.x, v5.y);
		path.lineTo(v3.x, v3.y);
		path.lineTo(v2.x, v2.y);

		path.transform(buildMatrix());

		return path;
	}

}
