/*
 * Builds one path with two open outlines: a page with a stepped upper-right edge, and a
 * cross-shaped mark above and to the right of it. Every point starts in unit coordinates (0 to 1).
 * shiftUp then raises them all by 0.05, and scale multiplies them into the padded size w by h.
 * Each outline begins with its own moveTo, and buildMatrix translates the result into the bounds.
 * shiftUp must run before scale, because its offset is in unit terms.
 */
package com.galvivel.lib.coto.note.shape;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.galvivel.lib.shape.icon.Margins;

import java.util.ArrayList;
import java.util.List;

public final class NewPageShape extends ShapeBase {

	/**
	 * Subtracts 0.05 from y in unit space and touches exactly the first 20 entries; the single
	 * caller passes exactly 20 points.
	 */
	private static void shiftUp(final PointF[] points) {
		final float offset = 0.05f;
		for (int i = 0; i < 20; i++) {
			points[i].y -= offset;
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

		final PointF cv1 = makePoint(0.2f, 0.2f);
		final PointF cv2 = makePoint(0.6f, 0.2f);
		final PointF cv3 = makePoint(0.6f, 0.3f);
		final PointF cv4 = makePoint(0.7f, 0.3f);
		final PointF cv5 = makePoint(0.7f, 0.4f);
		final PointF cv6 = makePoint(0.8f, 0.4f);
		final PointF cv7 = makePoint(0.8f, 0.96999997f);
		final PointF cv8 = makePoint(0.2f, 0.96999997f);

		final PointF iv1 = makePoint(0.75f, 0.05f);
		// The later cross points copy x or y from earlier ones, so the arm ends line up exactly;
		// they read y before shiftUp, and that is fine because every point moves by the same
		// amount.
		final PointF iv2 = makePoint(0.85f, iv1.y);
		final PointF iv3 = makePoint(iv2.x, 0.15f);
		final PointF iv4 = makePoint(0.95f, iv3.y);
		final PointF iv5 = makePoint(iv4.x, 0.25f);
		final PointF iv6 = makePoint(iv3.x, iv5.y);
		final PointF iv7 = makePoint(iv3.x, 0.35f);
		final PointF iv8 = makePoint(iv1.x, iv7.y);
		final PointF iv9 = makePoint(iv1.x, iv6.y);
		final PointF iv10 = makePoint(0.65000004f, iv5.y);
		final PointF iv11 = makePoint(iv10.x, iv4.y);
		final PointF iv12 = makePoint(iv1.x, iv4.y);

		// After the shift, iv1 sits at y = 0, so the cross touches the top of the padded area, and
		// cv7 and cv8 drop to about y = 0.92.
		shiftUp(new PointF[] { cv1, cv2, cv3, cv4, cv5, cv6, cv7, cv8, iv1,
				iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10, iv11, iv12,

		});

		// Turns unit values into local coordinates; with w = 90, cv2 at x = 0.6 becomes 54.
		scale(new PointF[] { cv1, cv2, cv3, cv4, cv5, cv6, cv7, cv8 }, w, h);
		scale(new PointF[] { iv1, iv2, iv3, iv4, iv5, iv6, iv7, iv8, iv9, iv10,
				iv11, iv12, }, w, h);

		// Both outlines go into one path.
		final Path cvpath = new Path();
		moveTo(cvpath, cv1);
		for (final PointF point : new PointF[] { cv2, cv3, cv4, cv5, cv6, cv7, cv8 }) {
			lineTo(cvpath, point);
		}
		// The moveTo starts a new subpath, so the cross does not join the page's last point cv8.
		moveTo(cvpath, iv1);
		for (final PointF point : new PointF[] { iv2, iv3, iv4, iv5, iv6, iv7, iv8,
				iv9, iv10, iv11, iv12, }) {
			lineTo(cvpath, point);
		}

		cvpath.transform(buildMatrix());
		return wrapPath(cvpath);
	}
}
