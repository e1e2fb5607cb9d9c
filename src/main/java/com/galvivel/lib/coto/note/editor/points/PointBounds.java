/*
 * Splits an interleaved x, y float array into integer xs and ys arrays and takes their minimum and
 * maximum into an integer bounding Rect; getPoints returns ArrayCopy.copyOf of the array given to
 * the constructor.
 */
package com.galvivel.lib.coto.note.editor.points;

import android.graphics.Rect;

import com.galvivel.lib.coto.note.geometry.ArrayCopy;

public final class PointBounds
{
	private final float[] points;
	public final Rect bounds;
	public int[] xs;
	public int[] ys;
	public int count;

	public PointBounds(float[] points) {
		this.points = points;
		// A trailing unpaired value is ignored: seven floats give three points.
		final int size = points.length / 2;
		get_xs_ys(size);
		this.count = size;
		// Points (1, 5) and (4, 2) give Rect(1, 2, 4, 5).
		bounds = new Rect(
			minX(), 
			minY(), 
			maxX(), 
			maxY()
		);
	}
	
	private int maxX() {
		return reduce(xs, new IntReducer() {
			public final int reduce(int x, int y) {
				return Math.max(x, y);
			}
		});
	}

	private int minX() {
		return reduce(xs, new IntReducer() {
			public final int reduce(int x, int y) {
				return Math.min(x, y);
			}
		});
	}

	private int maxY() {
		return reduce(ys, new IntReducer() {
			public final int reduce(int x, int y) {
				return Math.max(x, y);
			}
		});
	}
	
	private int minY() {
		return reduce(ys, new IntReducer() {
			public final int reduce(int x, int y) {
				return Math.min(x, y);
			}
		});
	}
	
	private void get_xs_ys(final int size) {
		xs = new int[size];
		ys = new int[size];
		for (int i = 0; i < size; i++) {
			final int idx = i * 2;
			// The cast truncates toward zero, so -1.7 becomes -1 and 2.9 becomes 2.
			xs[i] = (int) points[idx];
			ys[i] = (int) points[idx + 1];
		}
	}
	
	private static int reduce(int[] xs, final IntReducer f) {
		final int len = xs.length;
		if (len == 0) {
			// With no points every reduction gives 0, so bounds is Rect(0, 0, 0, 0).
			return 0;
		}
		int ret = xs[0];
		for (int i = 1; i < len; i++) {
			ret = f.reduce(ret, xs[i]);
		}
		return ret;
	}
	
	interface IntReducer
	{
		int reduce(int x, int y);
	}
	
	public final float[] getPoints() {
		return ArrayCopy.copyOf(points);
	}
}
