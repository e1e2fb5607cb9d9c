/*
 * Plain mutable CanvasElement whose getters return exactly what the constructors or setters
 * stored. Only the uuid is fixed at construction; bounds, page link, timestamps and both flags can
 * change later. Nothing checks that left is below right or top below bottom. No setter touches
 * updateTime except its own.
 */
package com.galvivel.lib.coto.note.model;

public final class CanvasElementImpl implements CanvasElement {
	/**
	 * This field has no setter, so it is the only part of the element that cannot change after
	 * construction.
	 */
	private String uuid;

	@Override
	public final String getUuid() {
		return uuid;
	}

	/**
	 * The four edges are independent fields: setting one never adjusts another, and an inverted
	 * rectangle is stored as given.
	 */
	private float left;
	@Override
	public final float getLeft() {
		return left;
	}
	@Override
	public final void setLeft(final float left) {
		this.left = left;
	}

	private float top;
	@Override
	public final float getTop() {
		return top;
	}
	@Override
	public final void setTop(final float top) {
		this.top = top;
	}

	private float right;
	@Override
	public final float getRight() {
		return right;
	}
	@Override
	public final void setRight(final float right) {
		this.right = right;
	}

	private float bottom;
	@Override
	public final float getBottom() {
		return bottom;
	}
	@Override
	public final void setBottom(final float bottom) {
		this.bottom = bottom;
	}

	private String pageUuid;
	@Override
	public final void setPageUuid(final String pageUuid) {
		this.pageUuid = pageUuid;
	}
	@Override
	public final String getPageUuid() {
		return pageUuid;
	}

	private long createTime;
	@Override
	public final void setCreateTime(final long createTime) {
		this.createTime = createTime;
	}
	@Override
	public final long getCreateTime() {
		return createTime;
	}


	private long updateTime;
	/**
	 * Other setters do not bump this, so callers that change the element must set it themselves.
	 */
	@Override
	public final void setUpdateTime(final long updateTime) {
		this.updateTime = updateTime;
	}
	@Override
	public final long getUpdateTime() {
		return updateTime;
	}

	/**
	 * Hidden and removed are separate flags, and both may be true at once.
	 */
	private boolean hidden;
	@Override
	public final void setHidden(final boolean hidden) {
		this.hidden = hidden;
	}
	@Override
	public final boolean isHidden() {
		return hidden;
	}

	private boolean removed;
	@Override
	public final void setRemoved(final boolean removed) {
		this.removed = removed;
	}
	@Override
	public final boolean isRemoved() {
		return removed;
	}

	/**
	 * Leaves pageUuid null, times and bounds zero, and the element not hidden and not removed.
	 */
	public CanvasElementImpl(
			final String uuid
			){
		this.uuid = uuid;
	}

	/**
	 * Argument order is bounds as left, top, right, bottom, then hidden before removed.
	 */
	public CanvasElementImpl(
			final String uuid
			, final String pageUuid
			, final long createTime
			, final long updateTime
			, final float left
			, final float top
			, final float right
			, final float bottom
			, final boolean hidden
			, final boolean removed
			){
		this.uuid = uuid;
		this.pageUuid = pageUuid;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.hidden = hidden;
		this.removed = removed;
	}

}
