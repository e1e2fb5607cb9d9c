/*
 * A BoundedItem whose constructor stores a uuid and four edge coordinates in final fields; each
 * getter returns its field unchanged. Nothing checks that left is below right or top below bottom,
 * and the uuid is stored as given, null included.
 */
package com.galvivel.lib.coto.note.model;

/**
 * A uuid with fixed bounds, as read from a stored row.
 */
public final class ShapeDataImpl implements BoundedItem {

	public ShapeDataImpl(
			final String uuid
			, final float left
			, final float top
			, final float right
			, final float bottom
			){
		this.uuid = uuid;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	private final String uuid;
	@Override
	public final String getUuid() {
		return uuid;
	}

	private final float left;
	@Override
	public final float getLeft() {
		return left;
	}

	private final float top;
	@Override
	public final float getTop() {
		return top;
	}

	private final float right;
	@Override
	public final float getRight() {
		return right;
	}

	private final float bottom;
	@Override
	public final float getBottom() {
		return bottom;
	}
}
