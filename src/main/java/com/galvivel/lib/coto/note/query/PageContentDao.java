/*
 * Counts and streams a page's content rows regardless of type. loadContents reads every
 * non-removed row, checks its type through ItemMapper and passes only type 0 rows to the callback
 * as StrokeRecords; type 1 rows are read but their result is dropped, and other types are skipped.
 * Failures are swallowed, so callers see them only as fewer callbacks or a zero count.
 */
package com.galvivel.lib.coto.note.query;

import android.database.Cursor;

import com.galvivel.lib.coto.note.db.ItemMapper;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.model.UuidHolder;
import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class PageContentDao {

    /**
     * Counts all of the page's rows, removed ones included, selecting only _id; returns 0 if the
     * query fails.
     */
    public static int countContents(final StorageHolder storage,
                                    final UuidHolder page) {
        final String[] columns = new String[]{"_id"};
        final String where = "page_uuid=?";
        final String[] whereArgs = {page.getUuid()};
        int count = 0;
        Cursor cursor = null;
        try {
            cursor = storage.getAccess().query(
                    columns, where, whereArgs, null);
            count = cursor.getCount();
        } catch (final Exception ignored) {
            // do nothing.
        } finally {
            if (cursor != null) cursor.close();
        }
        return count;
    }

    /**
     * page must be non-null: getUuid runs before the try block, so a null page throws instead of
     * being swallowed.
     */
    public static void loadContents(final StorageHolder storage,
                                    final UuidHolder page,
                                    final ContentCallback callback) {
        final StringBuffer sb = new StringBuffer();
        sb.append("page_uuid=?");
        sb.append(" AND ");
        sb.append("removed=0");

        final String where = sb.toString();
        final String[] selectionArgs = new String[]{page.getUuid()};
        Cursor cursor = null;
        try {
            cursor = storage.getAccess().query(ItemMapper.columns,
                    where, selectionArgs, null);
            if (cursor.moveToFirst()) {
                do {
                    // The type is read first so each row is mapped by the reader for its kind.
                    final int type = ItemMapper.readType(cursor);
                    if (type == 0) {
                        callback.onContent(ItemMapper.readStroke(cursor));
                    }
                    if (type == 1) {
                        ItemMapper.readBounds(cursor);
                    }
                } while (cursor.moveToNext());
            }
        } catch (final Exception ignored) {
            // do nothing.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public interface ContentCallback {
        void onContent(StrokeRecord item);
    }
}
