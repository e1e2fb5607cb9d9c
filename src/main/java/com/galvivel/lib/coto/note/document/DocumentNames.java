/*
 * Gets the display name of a page's document. It queries the content resolver with the page's uri
 * and reads OpenableColumns.DISPLAY_NAME from the first row. A null uri, any exception or an empty
 * cursor gives an empty string.
 */
package com.galvivel.lib.coto.note.document;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.util.CursorUtils;

public final class DocumentNames {
  public static String getDisplayName(Context ctx, Page page) {
    Uri uri = page.getUri(ctx);
    if (uri == null) {
      return "";
    }
    String result = null;
    Cursor c = null;
    try {
      c = ctx.getContentResolver().query(uri, null, null, null, null, null);
      // A null cursor makes moveToFirst throw; the catch turns this into the empty-string result.
      if (c.moveToFirst()) {
        result = c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME));
      }
    } catch (Exception ex) {
      //ignore
    }
    finally {
      CursorUtils.close(c);
    }
    return null == result ? "" : result;
  }
}
