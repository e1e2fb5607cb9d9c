package com.galvivel.lib.coto.note.model;

/**
 * Mutable stroke row whose uuid is fixed after construction.
 */
public final class StrokeRecordImpl implements StrokeRecord {

	/**
	 * Every other field keeps its Java default: null strings and arrays, zero numbers and false
	 * flags.
	 */
	public StrokeRecordImpl(
			final String uuid
			){
		this.uuid = uuid;
	}

	/**
	 * Argument order differs from CanvasElementImpl: bounds follow the encoded points, and locked
	 * comes before visible here.
	 */
	public StrokeRecordImpl(
			final String uuid
			, final String noteUuid
			, final String groupUuid
			, final String ptsUuid
			, final long createTime
			, final long updateTime
			, final int color
			, final int logicalStrokeWidth
			, final byte[] encodedPoints
			, final float left
			, final float top
			, final float right
			, final float bottom
			, final boolean locked
			, final boolean visible
			){
		this.uuid = uuid;
		this.noteUuid = noteUuid;
		this.groupUuid = groupUuid;
		this.ptsUuid = ptsUuid;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.color = color;
		this.logicalStrokeWidth = logicalStrokeWidth;
		this.encodedPoints = encodedPoints;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.locked = locked;
		this.visible = visible;
	}

	private String uuid;
	@Override
	public final String getUuid() {
		return uuid;
	}
	private String noteUuid;
	@Override
	public final void setNoteUuid(final String noteUuid) {
		this.noteUuid = noteUuid;
	}
	@Override
	public final String getNoteUuid() {
		return noteUuid;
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
	 * The array is stored and returned as given, not copied, so every holder of it shares changes.
	 */
	private byte[] encodedPoints;
	@Override
	public final void setEncodedPoints(final byte[] encodedPoints) {
		this.encodedPoints = encodedPoints;
	}
	@Override
	public final byte[] getEncodedPoints(){
		return encodedPoints;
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
	/**
	 * Set separately from the encoded points, so the two can disagree until both are updated.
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
	private boolean locked;
	@Override
	public final void setLocked(final boolean b) {
		this.locked = b;
	}
	@Override
	public final boolean isLocked() {
		return locked;
	}
	private boolean visible;
	@Override
	public final void setVisible(final boolean b) {
		this.visible = b;
	}
	@Override
	public final boolean isVisible() {
		return visible;
	}
}
