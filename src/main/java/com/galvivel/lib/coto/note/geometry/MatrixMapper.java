/*
 * Maps x,y pairs packed in a float array in place, through the matrix the ViewTransform supplies,
 * either forward or through its inverse. The matrix is read fresh from the holder on every call.
 */
package com.galvivel.lib.coto.note.geometry;

import android.graphics.Matrix;

import com.galvivel.lib.coto.note.editor.ViewTransform;

/**
 * ビューの行列(またはその逆行列)で点の座標を変換するクラス。
 */
public final class MatrixMapper{
	private final ViewTransform holder;
	public MatrixMapper(final ViewTransform holder){
		this.holder = holder;
	}
	public final void mapInverse(final float[] ps){
		final Matrix inv = new Matrix();
		// When the matrix cannot be inverted, inv keeps the identity it had from new Matrix(), so
		// the points come back unchanged.
		holder.getMyMatrix().invert(inv);
		inv.mapPoints(ps);
	}
	public final void mapPoints(final float[] ps){
		holder.getMyMatrix().mapPoints(ps);
	}
}
