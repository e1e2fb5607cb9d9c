package com.galvivel.lib.coto.note.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * Binds AbstractStorageProvider to the page_storage table; onCreate registers the URIs and then
 * fetches the shared helper that getDatabase uses on every request.
 */
public abstract class PageProvider extends AbstractStorageProvider {
	private PageDbHelper dbHelper;

	@Override
	protected final String getTableName() {
		return PageDbHelper.TABLE;
	}

	@Override
	protected final SQLiteDatabase getDatabase() {
		return dbHelper.getWritableDatabase();
	}

	@Override
	public final boolean onCreate() {
		super.onCreate();
		dbHelper = PageDbHelper.getInstance(getContext());
		return true;
	}
}
