/*
 * Table operations with no URI argument: the implementation fixes the target, as ResolverAccess
 * does with the URI it stores.
 */
package com.galvivel.lib.coto.note.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public interface ContentAccess {
	Cursor query(String[] projection, String where, String[] selectionArgs,
			String sortOrder);

	Uri insert(ContentValues values);

	int bulkInsert(ContentValues[] arr);

	int delete(String where, String[] whereArgs);

	int update(ContentValues values, String where, String[] whereArgs);
}
