/*
 * Fulfils ContentAccess by forwarding each call, with the URI given at construction, to a
 * ContentResolver, so callers name a store once and never pass a URI again. When that URI points
 * at an AbstractStorageProvider, a table URI applies the selection as given while a row URI also
 * restricts it to its _id. That provider does not override bulkInsert, so ContentProvider's
 * default inserts the values one at a time.
 */
package com.galvivel.lib.coto.note.storage;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public final class ResolverAccess implements ContentAccess {
	private final Uri uri;
	private final ContentResolver resolver;

	public ResolverAccess(ContentResolver resolver, Uri uri) {
		this.resolver = resolver;
		this.uri = uri;
	}

	@Override
	public final Cursor query(String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return resolver.query(uri, projection, selection, selectionArgs,
				sortOrder);
	}

	@Override
	public final Uri insert(ContentValues values) {
		return resolver.insert(uri, values);
	}

	@Override
	public final int bulkInsert(ContentValues[] arr) {
		return resolver.bulkInsert(uri, arr);
	}

	@Override
	public final int delete(String selection, String[] selectionArgs) {
		return resolver.delete(uri, selection, selectionArgs);
	}

	@Override
	public final int update(ContentValues values, String selection,
			String[] selectionArgs) {
		return resolver.update(uri, values, selection, selectionArgs);
	}
}
