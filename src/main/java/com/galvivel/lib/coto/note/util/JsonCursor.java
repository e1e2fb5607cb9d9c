/*
 * Presents one serialized StrokeJson as a single-row cursor with _id and json columns. getString
 * returns the JSON text for any column index, including _id. The numeric getters return zero,
 * getBlob returns an empty array, and isNull is always false.
 */
package com.galvivel.lib.coto.note.util;

import android.database.AbstractCursor;
import android.provider.BaseColumns;

import com.galvivel.lib.coto.note.model.StrokeJson;

/**
 * JSONを1行だけ返すカーソル
 * 
 * 
 */
public final class JsonCursor extends AbstractCursor {

	private static String[] columnNames = { BaseColumns._ID, "json" };

	private final String json;

	public JsonCursor(final StrokeJson json) {
		// The JSON is serialized once here, so later changes to the StrokeJson do not show in the
		// cursor.
		this.json = json.toJson();
	}

	@Override
	public int getCount() {
		return (1);
	}

	@Override
	public String[] getColumnNames() {
		return (columnNames);
	}

	@Override
	public String getString(int column) {
		return (json);
	}

	@Override
	public short getShort(int column) {
		return (0);
	}

	@Override
	public int getInt(int column) {
		return (0);
	}

	@Override
	public long getLong(int column) {
		return (0L);
	}

	@Override
	public float getFloat(int column) {
		return (0f);
	}

	@Override
	public double getDouble(int column) {
		return (0.0);
	}

	@Override
	public boolean isNull(int column) {
		return (false);
	}

	@Override
	public byte[] getBlob(int column) {
		return (new byte[] {});
	}

}
