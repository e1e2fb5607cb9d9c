/*
 * Multiplies two 3x3 matrices, each stored row by row as nine floats, and returns the product
 * values1 × values2 as a new array. Entry n(r*3+c) is the dot product of row r of values1 with
 * column c of values2, so n1 combines row 0 with column 1. Neither input is changed, and arrays
 * shorter than nine values throw.
 */
package com.galvivel.lib.coto.note.geometry;

/*
 * Matrix の乗算(と同時に値の取り出し)
 *
 */
public final class MatrixMultiplier{
	public static float[] multiply(final float[]values1, final float[]values2){
		// With values1 the identity {1,0,0, 0,1,0, 0,0,1}, n0 = values2[0] and the whole result
		// equals values2.
		final float n0 = values1[0] * values2[0] + values1[1] * values2[3] + values1[2] * values2[6];
		final float n1 = values1[0] * values2[1] + values1[1] * values2[4] + values1[2] * values2[7];
		final float n2 = values1[0] * values2[2] + values1[1] * values2[5] + values1[2] * values2[8];

		final float n3 = values1[3] * values2[0] + values1[4] * values2[3] + values1[5] * values2[6];
		final float n4 = values1[3] * values2[1] + values1[4] * values2[4] + values1[5] * values2[7];
		final float n5 = values1[3] * values2[2] + values1[4] * values2[5] + values1[5] * values2[8];

		final float n6 = values1[6] * values2[0] + values1[7] * values2[3] + values1[8] * values2[6];
		final float n7 = values1[6] * values2[1] + values1[7] * values2[4] + values1[8] * values2[7];
		final float n8 = values1[6] * values2[2] + values1[7] * values2[5] + values1[8] * values2[8];

		return(new float[]{
			n0, n1, n2
				,n3, n4, n5
				,n6, n7, n8
		});
	}
}
