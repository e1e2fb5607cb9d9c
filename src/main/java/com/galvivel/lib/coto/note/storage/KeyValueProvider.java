/*
 * Binds AbstractStorageProvider to the key_value_storage table; onCreate registers the URIs and
 * then fetches the shared helper that getDatabase uses on every request.
 */
package com.galvivel.lib.coto.note.storage;

import android.database.sqlite.SQLiteDatabase;

public abstract class KeyValueProvider extends AbstractStorageProvider {
	private KeyValueDbHelper dbHelper;

	@Override
	protected final String getTableName() {
		return KeyValueDbHelper.TABLE;
	}

	@Override
	protected final SQLiteDatabase getDatabase() {
		return dbHelper.getWritableDatabase();
	}

	@Override
	public final boolean onCreate() {
		super.onCreate();
		dbHelper = KeyValueDbHelper.getInstance(getContext());
		return true;
	}
}
