/*
 * Produces two geometries from the same padded size. createPaths builds a slanted body (v1 to v6)
 * plus a cap and grip outline near the upper right. createPath builds only the small triangle at
 * the lower left. Both work in local coordinates and finish with the buildMatrix translation.
 * ShapeBase caches the full outline and PathShape caches the triangle, so getPath returns just the
 * tip while getPaths returns everything.
 */
package com.galvivel.lib.coto.note.shape;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.galvivel.lib.shape.icon.Margins;

import java.util.ArrayList;
import java.util.List;

public final class PenShape extends PathShape {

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

		final PointF v1 = new PointF(0.125f * w, 0.71875f * h);
		final PointF v2 = new PointF(v1.x, 0.875f * h);
		// v3 lies 0.15625w to the right of v2; with w = 64 that is 10, so the base of the tip runs
		// from x = 8 to x = 18.
		final PointF v3 = new PointF(v2.x + 0.15625f * w, v2.y);
		final PointF v4 = new PointF(0.74208330f * w, 0.414166660f * h);
		// v5 steps back from v4 by 0.15625 on both axes. With w = h, v3→v4 and v5→v6 each move
		// about 0.46 of the size along each axis, so the two long sides run side by side.
		final PointF v5 = new PointF(v4.x + 0.15625f * w * (-1f), v4.y
				+ (-0.15625f * h));
		// v6 copies v1, so the last lineTo returns to the start before close.
		final PointF v6 = new PointF(v1.x, v1.y);

		// Every cap point is an offset from the one before it, all starting from circleCenter, so
		// moving the centre moves the whole cap.
		final PointF circleCenter = new PointF(0.86291665f * w,
				0.293333320f * h);
		// margin is a fraction that is multiplied by w or h, not a pixel size; it sets how far the
		// first control points reach from each curve's start.
		final float margin = 0.01625f;
		final PointF circleCv1 = new PointF(circleCenter.x + margin * w,
				circleCenter.y + (-1f) * margin * h);
		final PointF circleCv2 = new PointF(circleCenter.x + margin * w,
				circleCenter.y + (-1f) * 0.0425f * h);
		final PointF circleCv3 = new PointF(circleCenter.x, circleCenter.y
				+ (-1f) * 0.0587500f * h);

		final PointF circleCv4 = new PointF(circleCv3.x + 0.09750f * w
				* (-1f), circleCv3.y + (-0.09750f * h));
		final PointF circleCv5 = new PointF(circleCv4.x + (-1f) * margin * w, circleCv4.y
				+ (-1f) * margin * h);
		final PointF circleCv6 = new PointF(circleCv4.x + 0.0425f * w
				* (-1f), circleCv4.y + (-1f) * margin * h);
		final PointF circleCv7 = new PointF(circleCv4.x + 0.0587500f * w
				* (-1f), circleCv4.y);

		// The grip steps down-left by 0.07625, down-right by 0.15625 and up-right by 0.07625, so
		// circleIv3 ends 0.15625w to the right of and 0.15625h below circleCv7.
		final PointF circleIv1 = new PointF(circleCv7.x + (-0.07625f * w),
				circleCv7.y + (0.07625f * h));
		final PointF circleIv2 = new PointF(circleIv1.x + (0.15625f * w),
				circleIv1.y + (0.15625f * h));
		final PointF circleIv3 = new PointF(circleIv2.x + (0.07625f * w),
				circleIv2.y + (-0.07625f * h));
		final Path path = new Path();
		path.moveTo(v1.x, v1.y);
		path.lineTo(v2.x, v2.y);
		path.lineTo(v3.x, v3.y);
		path.lineTo(v4.x, v4.y);
		path.lineTo(v5.x, v5.y);
		path.lineTo(v6.x, v6.y);
		path.close();

		// A new subpath begins at circleCenter; close joins circleIv3 back to it.
		path.moveTo(circleCenter.x, circleCenter.y);
		path.cubicTo(circleCv1.x, circleCv1.y, circleCv2.x, circleCv2.y,
				circleCv3.x, circleCv3.y);
		path.lineTo(circleCv4.x, circleCv4.y);
		path.cubicTo(circleCv5.x, circleCv5.y, circleCv6.x, circleCv6.y,
				circleCv7.x, circleCv7.y);
		path.lineTo(circleIv1.x, circleIv1.y);
		path.lineTo(circleIv2.x, circleIv2.y);
		path.lineTo(circleIv3.x, circleIv3.y);
		path.close();
		path.transform(this.buildMatrix());

		return wrapPath(path);
	}

	@Override
	protected final Path createPath() {
		final RectF bounds = this.bounds;
		// Null bounds give an empty Path, which getPath keeps until setBounds clears it.
		if (bounds == null) {
			return new Path();
		}

		final Margins padding = this.padding;
		final float w = bounds.right - bounds.left - (padding.left
				+ padding.right);
		final float h = bounds.bottom - bounds.top - (padding.top
				+ padding.bottom);

		final PointF v2 = new PointF(0.125f * w, 0.71875f * h);
		final PointF v3 = new PointF(v2.x, 0.875f * h);
		final PointF v4 = new PointF(v3.x + 0.15625f * w, v3.y);

		final Path path = new Path();
		path.moveTo(v2.x, v2.y);
		path.lineTo(v3.x, v3.y);
		path.lineTo(v4.x, v4.y);
		path.close();
		path.transform(buildMatrix());
		return path;
	}

}
