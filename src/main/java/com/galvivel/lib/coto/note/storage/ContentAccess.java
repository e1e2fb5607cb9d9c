package com.galvivel.lib.coto.note.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * Row operations against one fixed target. Callers pass only selection, values and sort order.
 */
public interface ContentAccess {
	Cursor queryRows(String[] projection, String where, String[] selectionArgs,
			String sortOrder);

	Uri insertRow(ContentValues values);

	int bulkInsertRows(ContentValues[] arr);

	int deleteRows(String where, String[] whereArgs);

	int updateRows(ContentValues values, String where, String[] whereArgs);
}
