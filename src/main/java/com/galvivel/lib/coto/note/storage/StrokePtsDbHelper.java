/*
 * Opens stroke_pts_storage.db once per process and creates a table holding one pts blob per uuid,
 * with a unique index on uuid. StorageReader.queryPts reads these blobs by uuid.
 */
package com.galvivel.lib.coto.note.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class StrokePtsDbHelper extends SQLiteOpenHelper {
	public static final String TABLE = "stroke_pts_storage";

	private static StrokePtsDbHelper instance;

	private StrokePtsDbHelper(Context context) {
		super(context, "stroke_pts_storage.db", null, 1);
	}

	/**
	 * synchronized so concurrent first calls share one helper; the context of later calls is
	 * ignored.
	 */
	public static synchronized StrokePtsDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new StrokePtsDbHelper(context);
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		final StringBuilder sb = new StringBuilder();
		sb.append("create table ").append(TABLE).append(" (");

		sb.append("_id")
				.append(" integer primary key autoincrement, ");
		sb.append("uuid").append(" text unique,");
		// Not null, so every insert must carry a blob; uuid may be omitted, and SQLite lets
		// several rows leave it null.
		sb.append("pts").append(" blob not null");

		sb.append(")");
		
		db.execSQL(sb.toString());
		
		sb.setLength(0);
		sb.append("create unique index stroke_pts_storage_uuid_index on stroke_pts_storage (uuid);");
		db.execSQL(sb.toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}
}
