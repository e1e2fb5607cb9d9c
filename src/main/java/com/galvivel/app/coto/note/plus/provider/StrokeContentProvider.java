/*
 * Supplies this app's authority to the shared stroke provider base. It overrides bulkInsert to
 * write all rows in one transaction through one compiled INSERT statement. The static initializer
 * builds the statement text once from a fixed column list. bulkInsert then binds each row's values
 * by position in that same order.
 */
package com.galvivel.app.coto.note.plus.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.galvivel.lib.coto.note.storage.StrokeProvider;

public class StrokeContentProvider extends StrokeProvider {
  public static String authority = "com.galvivel.app.coto.note.plus.provider.stroke";
  public static Uri contentUri = Uri.parse("content://" + authority + "/" + "stroke_storage");
  private static String insertSql = null;

  @Override
  public String getAuthority() {
    return authority;
  }

  static {
    String[] cols = new String[]{
        "type",
        "uuid",
        "page_uuid",
        "group_uuid",
        "pts_uuid",
        "create_time",
        "update_time",
        "logical_stroke_width",
        "color",
        "left",
        "top",
        "right",
        "bottom",
        "matrix_values",
        "hidden",
        "removed",
    };
    // Produces "INSERT INTO stroke_storage ( type,uuid,...,removed) VALUES (?,...,?);" with 16
    // placeholders; commas go only between items, never after the last.
    StringBuffer sb = new StringBuffer();
    sb.append("INSERT INTO stroke_storage ( ");
    for (int i = 0; i < cols.length; i++) {
      sb.append(cols[i]);
      if (i < (cols.length - 1)) {
        sb.append(",");
      }
    }

    sb.append(") VALUES (");

    for (int i = 0; i < cols.length; i++) {
      sb.append("?");
      if (i < (cols.length - 1)) {
        sb.append(",");
      }
    }

    sb.append(");");

    insertSql = sb.toString();
  }

  @Override
  public int bulkInsert(Uri uri, ContentValues[] values) {
    int row = 0;

    SQLiteDatabase db = dbHelper.getWritableDatabase();
    db.beginTransaction();

    SQLiteStatement stmt = db.compileStatement( insertSql );
    // The count returned is the number of rows supplied, set before any insert. An empty array
    // commits an empty transaction and returns 0.
    row = values.length;
    // One compiled statement is reused, and each bind overwrites the previous row's value. A
    // failed row ends the transaction uncommitted.
    try {
      // Bind positions 1 to 16 must follow the cols order above, so reordering or adding a column
      // means changing both places. Floats are widened to double for bindDouble. A missing value
      // fails the row when it is unboxed or bound.
      for(ContentValues v : values) {
        stmt.bindLong(1, v.getAsInteger("type"));
        stmt.bindString(2, v.getAsString("uuid"));
        stmt.bindString(3, v.getAsString("page_uuid"));
        stmt.bindString(4, v.getAsString("group_uuid"));
        stmt.bindString(5, v.getAsString("pts_uuid"));
        stmt.bindLong(6, v.getAsLong("create_time"));
        stmt.bindLong(7, v.getAsLong("update_time"));
        stmt.bindLong(8, v.getAsInteger("logical_stroke_width"));
        stmt.bindLong(9, v.getAsInteger("color"));
        stmt.bindDouble(10, v.getAsFloat("left"));
        stmt.bindDouble(11, v.getAsFloat("top"));
        stmt.bindDouble(12, v.getAsFloat("right"));
        stmt.bindDouble(13, v.getAsFloat("bottom"));
        stmt.bindBlob(14, v.getAsByteArray("matrix_values"));
        stmt.bindLong(15, v.getAsLong("hidden"));
        stmt.bindLong(16, v.getAsLong("removed"));

        stmt.executeInsert();
      }

      db.setTransactionSuccessful();
    } finally {
      stmt.close();
      db.endTransaction();
    }

    return row;
  }
}
