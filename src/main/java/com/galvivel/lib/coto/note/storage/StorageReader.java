/*
 * Reads single values from content providers through the context's ContentResolver. Each method
 * queries, takes only the first row and returns null when no row matches or when anything throws,
 * since every exception is swallowed. Each method hands its cursor to CursorUtils.closeQuietly in
 * finally, whether or not the read succeeded and even when the cursor is still null. Numeric ids
 * go into the selection as text, while queryPts passes its uuid as a bind argument.
 */
package com.galvivel.lib.coto.note.storage;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.galvivel.lib.coto.note.db.BoundsMapper;
import com.galvivel.lib.coto.note.db.StrokeMapper;
import com.galvivel.lib.coto.note.util.CursorUtils;
import com.galvivel.lib.coto.note.model.CanvasElement;
import com.galvivel.lib.coto.note.model.StrokeRecord;

public final class StorageReader {

	private Context context;

	public StorageReader(Context context) {
		this.context = context;
	}

	public final CanvasElement queryBounds(Uri uri, long id) {
		CanvasElement e = null;
		Cursor c = null;
		try {
			final String[] columns = BoundsMapper.columns;
			final String selection = "_id=" + id;
			c = context.getContentResolver().query(uri, columns, selection,
					null, null);
			// A null cursor from the resolver makes moveToFirst throw, which the empty catch turns
			// into a null result.
			if (c.moveToFirst()) {
				e = BoundsMapper.fromCursor(c);
			}
		} catch (Exception e1) {
		} finally {
			CursorUtils.closeQuietly(c);
		}
		return e;
	}

	public final StrokeRecord queryStroke(Uri uri, long id) {
		StrokeRecord e = null;
		Cursor c = null;
		try {
			final String[] columns = StrokeMapper.columns;
			final String selection = "_id=" + id;
			c = context.getContentResolver().query(uri, columns, selection,
					null, null);
			if (c.moveToFirst()) {
				e = StrokeMapper.readStroke(c);
			}
		} catch (Exception e1) {
		} finally {
			CursorUtils.closeQuietly(c);
		}
		return e;
	}

	public final byte[] queryPts(Uri uri, String uuid) {
		final String[] columns = new String[] { "pts" };
		final String[] selectionArgs = { uuid };
		Cursor c = null;
		byte[] buf = null;
		try {
			c = context.getContentResolver().query(uri,
					columns,
					"uuid=?", selectionArgs,
					null);
			if (c.moveToFirst()) {
				// Index 0 is pts, the only column requested.
				buf = c.getBlob(0);
			}
		} catch (Exception e1) {
		} finally {
			CursorUtils.closeQuietly(c);
		}
		return buf;
	}

	/**
	 * Returns Integer so that null (no row, or a failure) stays distinct from a stored type of 0.
	 */
	public final Integer queryStrokeType(Uri uri, long id) {
		Integer type = null;
		Cursor c = null;
		try {
			final String[] columns = new String[] {"type"};
			final String selection = "_id=" + id;
			c = context.getContentResolver().query(uri, columns, selection,
					null, null);
			if (c.moveToFirst()) {
				type = c.getInt(0);
			}
		} catch (Exception e1) {
		} finally {
			CursorUtils.closeQuietly(c);
		}
		return type;
	}
}
