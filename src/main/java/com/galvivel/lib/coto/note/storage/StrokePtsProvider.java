package com.galvivel.lib.coto.note.storage;

import android.database.sqlite.SQLiteDatabase;

/**
 * Binds AbstractStorageProvider to the stroke_pts_storage table; dbHelper is protected and set in
 * onCreate, after super.onCreate() registers the URIs.
 */
public abstract class StrokePtsProvider extends AbstractStorageProvider {
	protected StrokePtsDbHelper dbHelper;

	@Override
	protected final String getTableName() {
		return StrokePtsDbHelper.TABLE;
	}

	@Override
	protected final SQLiteDatabase getDatabase() {
		return dbHelper.getWritableDatabase();
	}

	@Override
	public final boolean onCreate() {
		super.onCreate();
		dbHelper = StrokePtsDbHelper.getInstance(getContext());
		return true;
	}
}
