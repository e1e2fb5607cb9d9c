/*
 * Builds one path holding two closed outlines: a slanted four-sided body and a curved cap under
 * its lower-left edge. Coordinates are computed in a local space running from (0,0) to the padded
 * size (w,h). buildMatrix then moves the finished path into the bounds.
 */
package com.galvivel.lib.coto.note.shape;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.galvivel.lib.shape.icon.Margins;

import java.util.ArrayList;
import java.util.List;

public final class EraserShape extends ShapeBase {

	@Override
	protected final List<Path> createPaths() {
		final RectF bounds = this.bounds;
		// Null bounds give an empty list, and getPaths keeps returning it until setBounds or
		// setPadding clears the cache.
		if (bounds == null) {
			return new ArrayList<Path>();
		}

		final Margins padding = this.padding;
		// w and h are what is left of the bounds after padding; for example, bounds 100 wide with
		// padding 5 on each side give w = 90.
		final float w = bounds.right - bounds.left - (padding.left
				+ padding.right);
		final float h = bounds.bottom - bounds.top - (padding.top
				+ padding.bottom);

		final PointF v1 = new PointF(0.625f * w, 0.125f * h);
		final PointF v2 = new PointF(0.1875f * w, 0.5625f * h);
		final PointF v3 = new PointF(0.4375f * w, 0.8125f * h);
		final PointF v4 = new PointF(0.875f * w, 0.375f * h);
		final PointF v5 = new PointF(0, 0.75f * h);
		final PointF v6 = new PointF(0.25f * w, h);

		final Path path = new Path();
		// Every body corner is moved by (0.05w, -0.05h); with w = h = 90 that is 4.5 right and 4.5
		// up, so v1 lands at (60.75, 6.75).
		path
				.moveTo(v1.x + (w * 0.05f), v1.y
						- (h * 0.05f));
		path
				.lineTo(v2.x + (w * 0.05f), v2.y
						- (h * 0.05f));
		path
				.lineTo(v3.x + (w * 0.05f), v3.y
						- (h * 0.05f));
		path
				.lineTo(v4.x + (w * 0.05f), v4.y
						- (h * 0.05f));
		path.close();

		// The cap uses the unshifted v2 and v3, so it sits down-left of the shifted body; the
		// curve bows out through control points v5 and v6.
		path.moveTo(v2.x, v2.y);
		path.cubicTo(v5.x, v5.y, v6.x, v6.y, v3.x, v3.y);
		path.close();
		// The transform runs last, so every step above can work in local coordinates.
		path.transform(buildMatrix());
		return wrapPath(path);
	}
}
