/*
 * Supplies this app's authority to the shared stroke-point provider base and inserts many point
 * blobs in one transaction through a single compiled statement.
 */
package com.galvivel.app.coto.note.plus.provider;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.galvivel.lib.coto.note.storage.StrokePtsProvider;

public class StrokePtsContentProvider extends StrokePtsProvider {

  public static String authority = "com.galvivel.app.coto.note.plus.provider.strokepts";
  public static Uri contentUri = Uri.parse("content://" + authority + "/" + "stroke_pts_storage");
  private static String insertSql = null;

  @Override
  public String getAuthority() {
    return authority;
  }

  static {
    String[] cols = new String[]{
            "uuid",
            "pts",
    };
    // Builds "INSERT INTO stroke_pts_storage ( uuid,pts) VALUES (?,?);"; the i <= length - 2 test
    // puts a comma after each column except the last.
    StringBuffer sb = new StringBuffer();
    sb.append("INSERT INTO stroke_pts_storage ( ");
    for (int i = 0; i < cols.length; i++) {
      sb.append(cols[i]);
      if (i <= (cols.length - 2)) {
        sb.append(",");
      }
    }

    sb.append(") VALUES (");

    for (int i = 0; i < cols.length; i++) {
      sb.append("?");
      if (i <= (cols.length - 2)) {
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

    SQLiteStatement stmt = db.compileStatement(insertSql);
    row = values.length;
    try {
      // Each row binds its UUID and point blob in column order. CopyStrokeContentProvider looks
      // blobs up by a stroke's point UUID, so that UUID must match a uuid stored here for the
      // points to be found.
      for(ContentValues v : values) {
        stmt.bindString(1, v.getAsString("uuid"));
        stmt.bindBlob(2, v.getAsByteArray("pts"));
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
