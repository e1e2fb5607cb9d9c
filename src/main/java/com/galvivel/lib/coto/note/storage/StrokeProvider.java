package com.galvivel.lib.coto.note.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * Binds AbstractStorageProvider to the stroke_storage table; dbHelper is protected, so subclasses
 * can reach it after onCreate sets it.
 */
public abstract class StrokeProvider extends AbstractStorageProvider {
	protected StrokeDbHelper dbHelper;

	@Override
	protected final String getTableName() {
		return StrokeDbHelper.TABLE;
	}

	@Override
	protected final SQLiteDatabase getDatabase() {
		return dbHelper.getWritableDatabase();
	}

	@Override
	public final boolean onCreate() {
		super.onCreate();
		dbHelper = StrokeDbHelper.getInstance(getContext());
		return true;
	}
}
