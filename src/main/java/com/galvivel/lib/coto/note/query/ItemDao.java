/*
 * Static access to item rows in storage: loadItems streams a page's live type 1 rows to a callback
 * as CanvasElement objects, while the update methods rewrite the bounds, removed flag or hidden
 * flag of one row chosen by uuid. Each method goes through storage.getAccess() and swallows
 * exceptions raised there, so failures show up only as missing callbacks or unchanged rows.
 */
package com.galvivel.lib.coto.note.query;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.db.BoundsMapper;
import com.galvivel.lib.coto.note.model.CanvasElement;
import com.galvivel.lib.coto.note.model.UuidHolder;
import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class ItemDao {

    public static void loadItems(final StorageHolder storage,
                                 final UuidHolder page,
                                 final ItemCallback callback) {
        final String[] columns = BoundsMapper.columns;
        final StringBuffer sb = new StringBuffer();
        // Only type 1 rows that are not removed are read; the page uuid is bound as a parameter
        // rather than concatenated.
        sb.append("type=1");
        sb.append(" AND ");
        sb.append("page_uuid=?");
        sb.append(" AND ");
        sb.append("removed=0");

        final String where = sb.toString();
        // page.getUuid() runs before the try block, so a null page throws instead of being
        // swallowed.
        final String[] selectionArgs = new String[]{page.getUuid()};
        Cursor cursor = null;
        try {
            cursor = storage.getAccess().query(columns, where,
                    selectionArgs, null);
            // moveToFirst returns false on an empty result, so the callback is never invoked when
            // the page has no items.
            if (cursor.moveToFirst()) {
                do {
                    callback.onItem(BoundsMapper.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
        } catch (final Exception e) {
            // do nothing.
        } finally {
            // The cursor is still null if query threw, hence the check before closing.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void updateBounds(final StorageHolder storage,
                                    final String itemUuid,
                                    final RectF rect) {
        // A null uuid returns at once with no write.
        if (itemUuid == null) {
            return;
        }
        final String where = "uuid=?";
        final String[] whereArgs = new String[]{itemUuid};
        final ContentValues values = new ContentValues();
        // All four edges are written in one update, so the stored rectangle is replaced as a
        // whole.
        values.put("left", rect.left);
        values.put("top", rect.top);
        values.put("right", rect.right);
        values.put("bottom", rect.bottom);
        try {
            storage.getAccess().update(values, where, whereArgs);
        } catch (final Exception ignored) {

        }
    }

    public static void updateRemoved(final StorageHolder storage,
                                     final String itemUuid,
                                     final boolean removed) {
        // Stored as 1 or 0, matching the removed=0 filter that loadItems applies.
        if (itemUuid == null) return;
        final String where = "uuid=?";
        final String[] whereArgs = {itemUuid};
        final ContentValues values = new ContentValues();
        values.put("removed", removed ? 1 : 0);
        try {
            storage.getAccess().update(values, where, whereArgs);
        } catch (final Exception ignored) {
        }
    }

    public static void updateHidden(final StorageHolder storage,
                                    final String itemUuid,
                                    final boolean hidden) {
        if (itemUuid == null) return;
        final String where = "uuid=?";
        final String[] whereArgs = {itemUuid};
        final ContentValues values = new ContentValues();
        // Stored as 1 or 0; loadItems does not filter on this column, so hidden items are still
        // loaded.
        values.put("hidden", hidden ? 1 : 0);
        try {
            storage.getAccess().update(values, where, whereArgs);
        } catch (final Exception ignored) {
        }
    }

    public interface UuidCallback {
        void onUuid(final String uuid);
    }

    public interface ItemCallback {
        void onItem(CanvasElement item);
    }
}
