/*
 * Works out rectangle edges on demand from a float array by calling FloatBounds: left and right
 * from min and max, top and bottom from minOdd and maxOdd.
 */
package com.galvivel.lib.coto.note.model;

import com.galvivel.lib.coto.note.query.bounds.FloatBounds;

public final class BoundsArray implements Bounds {

	/**
	 * The reference is kept, not a copy, so later writes to the caller's array change every edge
	 * returned.
	 */
	private final float[] values;
	public BoundsArray(final float[] values){
		this.values = values;
	}

	@Override
	public final float getLeft() {
		return FloatBounds.min(values);
	}

	@Override
	public final float getTop() {
		return FloatBounds.minOdd(values);
	}

	@Override
	public final float getRight() {
		return FloatBounds.max(values);
	}

	@Override
	public final float getBottom() {
		return FloatBounds.maxOdd(values);
	}

}
