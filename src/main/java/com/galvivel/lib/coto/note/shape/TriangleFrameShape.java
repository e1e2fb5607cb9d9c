/*
 * Builds one path holding a diamond and a four-sided piece below-left of it. The diamond v1 to v4
 * is drawn shifted by (0.05w, −0.05h), while the lower piece uses unshifted points and shares v2
 * and v3 with the diamond's unshifted corners. Because of the shift, v1 sits 0.05h above the
 * padded top and v4 lands at x = 1.05w, reaching into the padding.
 */
package com.galvivel.lib.coto.note.shape;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.galvivel.lib.shape.icon.Margins;

import java.util.ArrayList;
import java.util.List;

public class TriangleFrameShape extends ShapeBase {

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

		final PointF v1 = new PointF(0.6f * w, 0);
		final PointF v2 = new PointF(0.2f * w, 0.4f * h);
		final PointF v3 = new PointF(0.6f * w, 0.8f * h);
		final PointF v4 = new PointF(w, 0.4f * h);
		final PointF v5 = new PointF(0, 0.6f * h);
		final PointF v6 = new PointF(0.4f * w, h);

		// The outline is drawn shifted up and to the right.
		final Path path = new Path();
		// Every diamond corner gets the same offset; with w = h = 100, v1 draws at (65, −5).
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
		path
				.lineTo(v1.x + (w * 0.05f), v1.y
						- (h * 0.05f));

		// The lower piece runs v2, v5, v6, v3 and back to v2; for w = h = 100 these are (20,40),
		// (0,60), (40,100) and (60,80).
		path.moveTo(v2.x, v2.y);
		path.lineTo(v5.x, v5.y);
		path.lineTo(v6.x, v6.y);
		path.lineTo(v3.x, v3.y);
		path.lineTo(v2.x, v2.y);
		
		path.transform(buildMatrix());
		return wrapPath(path);
	}
}
