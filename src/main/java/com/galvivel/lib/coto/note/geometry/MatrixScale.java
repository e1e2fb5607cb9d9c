/*
 * Returns entry 0 of the matrix values, which equals the x scale only when no rotation or skew is
 * applied.
 */
package com.galvivel.lib.coto.note.geometry;

import android.graphics.Matrix;

public final class MatrixScale {
	public static float getScaleX(final Matrix m) {
		float[] v = new float[9];
		m.getValues(v);
		return (v[0]);
	}
}
