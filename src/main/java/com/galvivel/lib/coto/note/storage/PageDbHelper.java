/*
 * Opens page_storage.db once per process and creates the page_storage table plus a unique index on
 * uuid. All columns except _id and uuid are not null, so an insert that leaves one out fails and
 * the provider's insert returns null. uuid is unique but nullable, and SQLite lets several rows
 * hold a null uuid.
 */
package com.galvivel.lib.coto.note.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PageDbHelper extends SQLiteOpenHelper {
	public static final String TABLE = "page_storage";

	private static PageDbHelper instance;

	private PageDbHelper(Context context) {
		super(context, "page_storage.db", null, 1);
	}

	/**
	 * synchronized so concurrent first calls share one helper; the context of later calls is
	 * ignored.
	 */
	public static synchronized PageDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new PageDbHelper(context);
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
		sb.append("uri").append(" text not null,");
		sb.append("update_time").append(" integer not null, ");
		sb.append("changes").append(" integer not null,");
		sb.append("background_type").append(" text not null,");
		sb.append("scale").append(" REAL not null,");
		sb.append("paper_tx").append(" REAL not null,");
		sb.append("paper_ty").append(" REAL not null");

		sb.append(")");
		
		db.execSQL(sb.toString());
		
		// Clears the builder so the index statement runs alone; SQLiteOpenHelper runs onCreate in
		// a transaction, so a failure here rolls back the table as well.
		sb.setLength(0);
		sb.append("create unique index page_storage_uuid_index on page_storage (uuid);");
		db.execSQL(sb.toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}
}
