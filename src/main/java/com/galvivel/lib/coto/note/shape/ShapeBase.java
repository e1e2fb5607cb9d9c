/*
 * Base for shapes whose outlines are computed from the bounds minus the padding. Subclasses
 * implement createPaths in local coordinates from (0,0) to the padded size, call buildMatrix to
 * shift the result into place, and return it through wrapPath. getPaths caches the list; setBounds
 * and setPadding clear that cache so the next call rebuilds it. The static helpers build points,
 * add segments, and scale unit coordinates in place.
 */
package com.galvivel.lib.coto.note.shape;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import com.galvivel.lib.shape.icon.Margins;

import java.util.ArrayList;
import java.util.List;

public abstract class ShapeBase {

	public RectF bounds;
	/**
	 * Starts non-null, so subclasses can read its sides without a check.
	 */
	Margins padding = new Margins(5.0f);
	/**
	 * Holds the result of createPaths; null means it has not been built since the last setBounds
	 * or setPadding.
	 */
	private List<Path> cachedPaths;

	static PointF makePoint(final float x, final float y) {
		return new PointF(x, y);
	}

	protected static List<Path> wrapPath(final Path path) {
		final List<Path> list = new ArrayList<Path>();
		list.add(path);
		return list;
	}

	static void moveTo(final Path to, final PointF p) {
		to.moveTo(p.x, p.y);
	}

	static void lineTo(final Path to, final PointF p) {
		to.lineTo(p.x, p.y);
	}

	static void quadTo(final Path to, final PointF p1, final PointF p2) {
		to.quadTo(p1.x, p1.y, p2.x, p2.y);
	}

	/**
	 * Multiplies each point in place, so a point listed twice would be scaled twice; input is
	 * expected as unit fractions.
	 */
	protected static void scale(final PointF[] array, final float bw,
			final float bh) {
		final float w = bw;
		final float h = bh;
		for (final PointF point : array) {
			point.x *= w;
			point.y *= h;
		}
	}

	public void setBounds(RectF bounds) {
		// Stores the RectF by reference, so changing its fields later does not clear the cache;
		// only another setBounds call does.
		this.bounds = bounds;
		this.cachedPaths = null;
	}

	public final void setPadding(Margins padding) {
		this.padding = padding;
		this.cachedPaths = null;
	}

	// Moves the shape to the top-left corner of the bounds, inside the padding.
	protected final Matrix buildMatrix() {
		final RectF bounds = this.bounds;
		final Margins padding = this.padding;
		// With no bounds or padding this returns the identity. Otherwise, for example, bounds at
		// left 10, top 20 with padding 5 shift everything by (15, 25).
		if (bounds != null && padding != null) {
			final float left = padding.left;
			final float top = padding.top;
			final Matrix matrix = new Matrix();
			matrix.setTranslate(bounds.left + left, bounds.top + top);
			return matrix;
		} else {
			return new Matrix();
		}
	}

	protected abstract List<Path> createPaths();

	/**
	 * Builds on the first call and then returns the same list object, so every caller shares it.
	 */
	public final List<Path> getPaths() {
		if (this.cachedPaths == null) {
			cachedPaths = createPaths();
		}
		return cachedPaths;
	}

}
