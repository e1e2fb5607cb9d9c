package com.galvivel.lib.coto.note.model;

/**
 * Mutable element whose uuid is fixed after construction.
 */
public final class CanvasElementImpl implements CanvasElement {
	private String uuid;

	@Override
	public final String getUuid() {
		return uuid;
	}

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

	private String ptsUuid;
	@Override
	public final void setPtsUuid(final String ptsUuid) {
		this.ptsUuid = ptsUuid;
	}
	@Override
	public final String getPtsUuid() {
		return ptsUuid;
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
	@Override
	public final void setUpdateTime(final long updateTime) {
		this.updateTime = updateTime;
	}
	@Override
	public final long getUpdateTime() {
		return updateTime;
	}

	private boolean visible;
	@Override
	public final void setVisible(final boolean visible) {
		this.visible = visible;
	}
	@Override
	public final boolean isVisible() {
		return visible;
	}

	private boolean locked;
	@Override
	public final void setLocked(final boolean locked) {
		this.locked = locked;
	}
	@Override
	public final boolean isLocked() {
		return locked;
	}

	/**
	 * Leaves ptsUuid null, times and bounds zero, and the element not visible and not locked.
	 */
	public CanvasElementImpl(
			final String uuid
			){
		this.uuid = uuid;
	}

	/**
	 * Argument order is bounds as left, top, right, bottom, then visible before locked.
	 */
	public CanvasElementImpl(
			final String uuid
			, final String ptsUuid
			, final long createTime
			, final long updateTime
			, final float left
			, final float top
			, final float right
			, final float bottom
			, final boolean visible
			, final boolean locked
			){
		this.uuid = uuid;
		this.ptsUuid = ptsUuid;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.visible = visible;
		this.locked = locked;
	}

}
