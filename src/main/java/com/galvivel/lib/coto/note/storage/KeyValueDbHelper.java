/*
 * Opens key_value_storage.db once per process and creates its single table of text ns, key and
 * value columns with an autoincrement _id. The helper is shared through getInstance, which
 * KeyValueProvider calls from its onCreate.
 */
package com.galvivel.lib.coto.note.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class KeyValueDbHelper extends SQLiteOpenHelper {
	public static final String TABLE = "key_value_storage";

	private static KeyValueDbHelper instance;

	private KeyValueDbHelper(Context context) {
		super(context, "key_value_storage.db", null, 1);
	}

	/**
	 * synchronized so racing first calls build one helper; later calls return that helper whatever
	 * context they pass.
	 */
	public static synchronized KeyValueDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new KeyValueDbHelper(context);
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		final StringBuilder sb = new StringBuilder();
		sb.append("create table ").append(TABLE).append(" (");

		sb.append("_id")
				.append(" integer primary key autoincrement, ");

		sb.append("ns").append(" text ,");

		sb.append("key").append(" text ,");

		sb.append("value").append(" text ,");
		// A second row with the same ns and key is rejected, so AbstractStorageProvider.insert
		// gets -1 and returns null; rows whose ns or key is null do not clash this way.
		sb.append(" unique(").append("ns").append(",").append("key")
				.append(")");
		sb.append(")");
		db.execSQL(sb.toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}

}
