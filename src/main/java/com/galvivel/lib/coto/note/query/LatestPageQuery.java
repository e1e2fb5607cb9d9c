/*
 * Returns the page with the latest update_time, or null when there are no papers or the query
 * fails. Papers are counted first so an empty store skips the query; otherwise only the first row
 * of a descending sort is mapped.
 */
package com.galvivel.lib.coto.note.query;

import android.database.Cursor;

import com.galvivel.lib.coto.note.db.PaperReader;
import com.galvivel.lib.coto.note.db.PaperTable;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class LatestPageQuery {

    public static Page findLatest(final StorageHolder storage) {
        final int papersCount = PaperTable.countPapers(storage);
        if (papersCount <= 0) return null;

        Page page = null;
        final String[] columns = PaperReader.columns;

        Cursor cursor = null;
        try {
            // No where clause, so every row is sorted and only the newest is read.
            cursor = storage.getAccess().query(columns, null, null,
                    "update_time DESC");
            if (cursor.moveToFirst()) {
                page = PaperReader.fromCursor(cursor);
            }
        } catch (final Exception ignored) {
            // do nothing
        } finally {
            // The cursor is null when query threw, so it is closed only if it was opened.
            if (cursor != null) cursor.close();
        }
        return page;
    }

}
