/*
 * Opens stroke_storage.db once per process and creates the stroke_storage table and its indexes
 * inside SQLiteOpenHelper's onCreate transaction. Every column except _id and uuid is not null, so
 * each insert must supply type, the three link uuids, both times, width, color, matrix_values, the
 * four bounds and the hidden and removed integers. Besides the unique uuid index, it indexes type,
 * page_uuid, group_uuid and pts_uuid, plus each of left, top, right and bottom separately. Any
 * failing statement rolls back the whole creation.
 */
package com.galvivel.lib.coto.note.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public final class StrokeDbHelper extends SQLiteOpenHelper {
	public static final String TABLE = "stroke_storage";

	private static StrokeDbHelper instance;

	private StrokeDbHelper(Context context) {
		super(context, "stroke_storage.db", null, 1);
	}

	/**
	 * synchronized so concurrent first calls share one helper; later contexts are ignored.
	 */
	public static synchronized StrokeDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new StrokeDbHelper(context);
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		final StringBuilder sb = new StringBuilder();
		sb.append("create table ").append(TABLE).append(" (");

		sb.append("_id")
				.append(" integer primary key autoincrement, ");
		sb.append("type").append(" integer not null,");
		sb.append("uuid").append(" text unique,");

		sb.append("page_uuid").append(" text not null,");
		sb.append("group_uuid").append(" text not null,");
		sb.append("pts_uuid").append(" text not null,");
		sb.append("create_time").append(" integer not null,");
		sb.append("update_time").append(" integer not null,");
		sb.append("logical_stroke_width").append(" integer not null,");

		sb.append("color").append(" integer not null,");
		// Stored as a blob, so the values arrive as bytes already encoded by whoever inserts them.
		sb.append("matrix_values").append(" blob not null,");

		sb.append("left").append(" REAL not null,");
		sb.append("top").append(" REAL not null,");
		sb.append("right").append(" REAL not null,");
		sb.append("bottom").append(" REAL not null,");

		sb.append("hidden").append(" integer not null,");
		sb.append("removed").append(" integer not null");

		sb.append(")");

		db.execSQL(sb.toString());
		
		// Each statement is run on its own, with the builder cleared before reuse.
		sb.setLength(0);
		sb.append("create unique index stroke_storage_uuid_index on stroke_storage (uuid);");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append("create index stroke_storage_type_index on stroke_storage (type);");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append("create index stroke_storage_page_uuid_index on stroke_storage (page_uuid);");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append("create index stroke_storage_group_uuid_index on stroke_storage (group_uuid);");
		db.execSQL(sb.toString());

		sb.setLength(0);
		sb.append("create index stroke_storage_pts_uuid_index on stroke_storage (pts_uuid);");
		db.execSQL(sb.toString());
		
		// {Name, ColumnName}
		final List<String[]> indexList = new ArrayList<String[]>();
		indexList.add(new String[] { "stroke_storage_left_index", "left" });
		indexList.add(new String[] { "stroke_storage_top", "top" });
		indexList.add(new String[] { "stroke_storage_right_index", "right" });
		indexList.add(new String[] { "stroke_storage_bottom_index", "bottom" });
		
		// For {"stroke_storage_left_index", "left"} this runs "create index
		// stroke_storage_left_index on stroke_storage (left);", one single-column index per bound.
		for (String[] indexArr : indexList) {
			sb.setLength(0);
			sb.append("create index ");
			sb.append(indexArr[0]);
			sb.append(" on ");
			sb.append("stroke_storage");
			sb.append(" (");
			sb.append(indexArr[1]);
			sb.append(");");
			db.execSQL(sb.toString());
		}
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
	}
}
