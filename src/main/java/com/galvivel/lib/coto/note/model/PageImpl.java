/*
 * Mutable Page holding a document uri, paper type, scale and offsets, update time and changed
 * flag. getUri returns the stored uri only after isAccessible has queried it through the content
 * resolver, so callers get null for a missing or unreadable document. Some getters supply
 * defaults. Scale is clamped to 0.1 to 1.4 on read. A null paper type becomes GRAPH_PAPER and is
 * stored. An unset update time becomes the current time and is stored.
 */
package com.galvivel.lib.coto.note.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.galvivel.lib.coto.note.util.CursorUtils;

import java.util.Calendar;

/**
 * Represents a page.
 *
 */
public final class PageImpl implements Page {
	private static float DEFAULT_SCALE = 1.0f;
	private static float MIN_SCALE = 0.1f;
	private static float MAX_SCALE = 1.4f;

	/**
	 * Multiplies the argument by the matching limit. For example, 5 gives 5.0 here, about 0.5 from
	 * scaleByMin and about 7.0 from scaleByMax.
	 */
	public static float scaleByDefault(final float newScale){
		return DEFAULT_SCALE * newScale;
	}
	public static float scaleByMin(final float newScale){
		return MIN_SCALE * newScale;
	}
	public static float scaleByMax(final float newScale){
		return MAX_SCALE * newScale;
	}


	public PageImpl(
			final String uuid
			){
		this.uuid = uuid;
		// Without this line scale would stay 0, and getScale would clamp it to MIN_SCALE.
		this.scale = DEFAULT_SCALE;
	}

	public PageImpl(
			final String uuid
			, final long updateTime
			, final Uri uri
			, final boolean changed
			, final PaperType paperType
			, final float scale
			, final float offsetX
			, final float offsetY
			){
		this.uuid = uuid;
		// The value is boxed into the Long field, so getUpdateTime keeps it instead of stamping
		// the current time.
		this.updateTime = updateTime;
		this.uri = uri;
		this.changed = changed;
		this.paperType = paperType;
		this.scale=scale;
		this.offsetX=offsetX;
		this.offsetY=offsetY;
	}
/** Whether the uri can still be queried through the content resolver. */
private static boolean isAccessible(final Context ctx, final Uri uri){
	if(null == uri){
		return false;
	}
	Cursor c = null;
	try{
		// If query returns null, moveToFirst throws; the catch reports the uri as inaccessible.
		c=ctx.getContentResolver().query(uri, null,null,null,null, null);
		if(c.moveToFirst()){
			// The name is discarded. Only an exception thrown while reading it matters, because
			// that makes the result false.
			c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME));
		}
		// An empty cursor still counts as accessible.
		return true;
	}catch(Exception ex){
		//ignore
	}finally{
		CursorUtils.close(c);
	}
	return false;
}
	private Uri uri;
	private PaperType paperType;
	private String uuid;
	@Override
	public final String getUuid() {
		return uuid;
	}
	@Override
	public final Uri getUri(final Context ctx) {

		// The query runs on every call, so each getUri call costs a content resolver round trip.
		if(isAccessible(ctx, uri)){
			return uri;
		}
		return null;
	}
	@Override
	public final void setUri(final Uri newUri) {
		uri = newUri;
	}

	private float scale;
	private float offsetX;
	private float offsetY;
	@Override
	public final void setScale(final float newScale) {
		scale = newScale;
	}
	@Override
	public final void setOffsetX(final float offsetX){
		this.offsetX = offsetX;
	}
	@Override
	public final void setOffsetY(final float offsetY) {
		this.offsetY = offsetY;
	}
	@Override
	public final float getScale() {
		// The stored value itself is not changed. For example, 0.05 reads as 0.1, 2.0 reads as 1.4
		// and 0.8 reads as 0.8.
		if(scale < MIN_SCALE){
			return MIN_SCALE;
		}else if (MAX_SCALE < scale){
			return MAX_SCALE;
		}
		return scale;
	}
	@Override
	public final PaperType getPaperType() {
		if(null == paperType){
			// The default is written back, so after setPaperType(null) the next read restores
			// GRAPH_PAPER.
			paperType = PaperType.GRAPH_PAPER;
		}
		return paperType;
	}
	@Override
	public final void setPaperType(final PaperType newPaperType) {
		paperType = newPaperType;
	}
	/**
	 * Boxed so that null can mean never set.
	 */
	private Long updateTime;
	@Override
	public final long getUpdateTime() {
		// The first call on a page built without a time stamps the current time and keeps it, so
		// later calls return the same value.
		if(null == updateTime){
			Calendar cal = Calendar.getInstance();
			updateTime = cal.getTimeInMillis();
		}
		return updateTime;
	}

	@Override
	public final void setUpdateTime(final long newUpdateTime) {
		updateTime = newUpdateTime;
	}

	private boolean changed;
	@Override
	public final void setChanged(final boolean b) {
		changed = b;
	}

	@Override
	public final boolean hasChanges() {
		return changed;
	}
	@Override
	public final float getOffsetX() {
		return offsetX;
	}
	@Override
	public final float getOffsetY() {
		return offsetY;
	}


}
