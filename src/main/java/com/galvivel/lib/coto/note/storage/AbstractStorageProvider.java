/*
 * Exposes one SQLite table, named by a subclass, as a content provider for the authority and
 * database that subclass supplies. onCreate registers two URI shapes, authority/table (code 1) and
 * authority/table/<digits> (code 2). getType, query, update and delete all depend on that matcher,
 * so subclasses must call super.onCreate() before any request. query, update and delete pass the
 * URI through rowSelection so that a row URI touches only that _id. insert ignores its URI
 * argument and builds the new row's URI itself.
 */
package com.galvivel.lib.coto.note.storage;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

public abstract class AbstractStorageProvider extends ContentProvider {
	/**
	 * Built in onCreate; codes 1 and 2 pick table-wide or single-row handling in getType and
	 * rowSelection.
	 */
	private UriMatcher uriMatcher;
	private ContentObserver observer;

	protected abstract String getTableName();

	protected abstract String getAuthority();

	protected abstract SQLiteDatabase getDatabase();

	@Override
	public boolean onCreate() {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(getAuthority(), getTableName(), 1);
		uriMatcher.addURI(getAuthority(), getTableName() + "/#", 2);
		return true;
	}

	/**
	 * The type is the dir or item prefix followed by the authority, e.g.
	 * "vnd.android.cursor.item/" plus the authority for a row URI; any unmatched URI throws
	 * IllegalArgumentException.
	 */
	@Override
	public final String getType(Uri uri) {
		final StringBuilder sb = new StringBuilder();
		if (1 == uriMatcher.match(uri)) {
			sb.append("vnd.android.cursor.dir/");
		} else if (2 == uriMatcher.match(uri)) {
			sb.append("vnd.android.cursor.item/");
		} else {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		sb.append(getAuthority());
		return sb.toString();
	}

	@Override
	public final Uri insert(Uri uri, ContentValues values) {
		Uri newUri = null;
		final long id = getDatabase().insert(getTableName(), null, values);
		if (id != -1L) {
			newUri = Uri.parse("content://" + getAuthority() + "/"
					+ getTableName() + "/" + id);
			getContext().getContentResolver().notifyChange(newUri, observer);
		}
		return newUri;
	}

	@Override
	public final Cursor query(Uri uri, String[] projection, String selection,
			final String[] selectionArgs, final String sortOrder) {
		final SQLiteDatabase db = getDatabase();
		final Cursor c = db.query(getTableName(), projection, rowSelection(uri, selection),
				selectionArgs, null, null, sortOrder);
		// Registering the request URI lets this cursor hear the notifyChange calls that writes on
		// the same URI make.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public final int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// A single-row URI narrows the selection to its row.
		final int updated = getDatabase().update(getTableName(), values,
				rowSelection(uri, selection), selectionArgs);
		// Notifies on the request URI even when updated is 0.
		getContext().getContentResolver().notifyChange(uri, observer);
		return updated;
	}

	@Override
	public final int delete(Uri uri, String selection, String[] selectionArgs) {
		final int deleted = getDatabase().delete(getTableName(),
				rowSelection(uri, selection), selectionArgs);
		getContext().getContentResolver().notifyChange(uri, observer);
		return deleted;
	}

	/**
	 * For a single-row URI, the row's id ANDed in front of the caller's selection. Segment 1 is the
	 * id after the table name; the "#" pattern only matches digits.
	 */
	private String rowSelection(Uri uri, String selection) {
		if (2 != uriMatcher.match(uri)) {
			return selection;
		}
		final String id = "_id=" + Long.parseLong(uri.getPathSegments().get(1));
		// For a row URI ending in 42 with selection "ns=?" this gives "_id=42 AND (ns=?)"; the
		// parentheses keep an OR inside the caller's selection from reaching other rows. A table
		// URI returns the selection unchanged, null included.
		return TextUtils.isEmpty(selection) ? id : id + " AND (" + selection + ")";
	}

}
