/*
 * Mutable StrokeRecord holding identity, page and group links, pts uuid, color, width code,
 * encoded matrix bytes, bounds, times and the hidden and removed flags. Getters return exactly
 * what the constructors or setters stored. The one-argument constructor leaves every other field
 * at its Java default: null strings and matrix, zero numbers and false flags. Nothing here derives
 * bounds from the matrix or sets updateTime when other fields change.
 */
package com.galvivel.lib.coto.note.model;

public final class StrokeRecordImpl implements StrokeRecord {

	public StrokeRecordImpl(
			final String uuid
			){
		// encodedMatrix stays null here rather than holding an encoding of IDENTITY_MATRIX, so
		// code that decodes it gets no matrix until setEncodedMatrix is called.
		this.uuid = uuid;
	}

	/**
	 * Argument order differs from CanvasElementImpl: bounds follow the encoded matrix, and hidden
	 * comes before removed here.
	 */
	public StrokeRecordImpl(
			final String uuid
			, final String pageUuid
			, final String groupUuid
			, final String ptsUuid
			, final long createTime
			, final long updateTime
			, final int color
			, final int logicalStrokeWidth
			, final byte[] encodedMatrix
			, final float left
			, final float top
			, final float right
			, final float bottom
			, final boolean hidden
			, final boolean removed
			){
		this.uuid = uuid;
		this.pageUuid = pageUuid;
		this.groupUuid = groupUuid;
		this.ptsUuid = ptsUuid;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.color = color;
		this.logicalStrokeWidth = logicalStrokeWidth;
		// The array reference is kept, so later writes to the caller's array show up here and in
		// any StrokeJson built from this record.
		this.encodedMatrix = encodedMatrix;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.hidden = hidden;
		this.removed = removed;
	}

	/**
	 * This field has no setter, so it is fixed for the record's lifetime.
	 */
	private String uuid;
	@Override
	public final String getUuid() {
		return uuid;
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
	private String groupUuid;
	@Override
	public final void setGroupUuid(final String groupUuid) {
		this.groupUuid = groupUuid;
	}
	@Override
	public final String getGroupUuid() {
		return groupUuid;
	}

	/**
	 * The color int is kept as given, with no range check.
	 */
	private int color;
	@Override
	public final void setColor(final int color) {
		this.color = color;
	}
	@Override
	public final int getColor() {
		return color;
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
	public final void setUpdateTime(final long update_Time) {
		this.updateTime = update_Time;
	}
	@Override
	public final long getUpdateTime(){
		return updateTime;
	}

	/**
	 * Stored as the given code, with no conversion.
	 */
	private int logicalStrokeWidth;
	@Override
	public final void setLogicalStrokeWidth(final int logicalStrokeWidth) {
		this.logicalStrokeWidth = logicalStrokeWidth;
	}
	@Override
	public final int getLogicalStrokeWidth() {
		return logicalStrokeWidth;
	}

	/**
	 * Only the encoded bytes are held; this class never decodes them, while StrokeSnapshot and
	 * StrokeJson decode such bytes with FloatArrayCodec.
	 */
	private byte[] encodedMatrix;
	@Override
	public final void setEncodedMatrix(final byte[] encodedMatrix) {
		this.encodedMatrix = encodedMatrix;
	}
	@Override
	public final byte[] getEncodedMatrix(){
		return encodedMatrix;
	}

	/**
	 * The edges are set one by one, and nothing keeps left at or below right or top at or below
	 * bottom.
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
	/**
	 * Set separately from the encoded matrix, so the two can disagree until both are updated.
	 */
	private String ptsUuid;
	@Override
	public final void setPtsUuid(final String ptsUuid) {
		this.ptsUuid = ptsUuid;
	}
	@Override
	public final String getPtsUuid() {
		return ptsUuid;
	}
	private boolean hidden;
	@Override
	public final void setHidden(final boolean b) {
		this.hidden = b;
	}
	@Override
	public final boolean isHidden() {
		return hidden;
	}
	/**
	 * Independent of hidden, so both flags may be true at once.
	 */
	private boolean removed;
	@Override
	public final void setRemoved(final boolean b) {
		this.removed = b;
	}
	@Override
	public final boolean isRemoved() {
		return removed;
	}
}
