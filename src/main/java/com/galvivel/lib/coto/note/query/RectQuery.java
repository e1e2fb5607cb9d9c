/*
 * Finds rows on one page whose bounds overlap a rectangle and passes each to a RectCallback
 * according to its row type. buildRectSelection writes the overlap test and the fixed filters into
 * a selection string whose only bound argument is the page uuid. forEachInRectWhere runs the
 * query, reads each row's type and dispatches the row. The two public methods differ only in
 * whether rows are limited to group_uuid=0.
 */
package com.galvivel.lib.coto.note.query;

import android.database.Cursor;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.db.RowMapper;
import com.galvivel.lib.coto.note.model.BoundedItem;
import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class RectQuery {

    /**
     * The rectangle edges are written into the SQL text as float literals, while page_uuid is the
     * only ? placeholder, so the argument array must hold exactly one value.
     */
    private static String buildRectSelection(final RectF incomingRect, boolean onlyUngrouped) {
        final StringBuffer sb = new StringBuffer();
        final float left = incomingRect.left;
        final float top = incomingRect.top;
        final float right = incomingRect.right;
        final float bottom = incomingRect.bottom;
        // Strict overlap test: the row's right must exceed the rect's left, its left must stay
        // below the rect's right, and the same holds for top and bottom. For rect (0,0,10,10), a
        // row with left=10 fails left<10, so rows that only touch an edge are left out.
        sb.append("right>").append(left);
        sb.append(" and ").append("bottom>").append(top);
        sb.append(" and ").append("left<").append(right);
        sb.append(" and ").append("top<").append(bottom);
        sb.append(" and ").append("page_uuid=?");
        sb.append(" and ").append("removed=0");
        if (onlyUngrouped) {
            sb.append(" and ").append("group_uuid=0");
        }
        sb.append(" and ").append("hidden=0");
        return sb.toString();
    }


    /**
     * Type 0 rows (strokes) arrive through onStroke and type 1 rows (groups) through onBounds.
     */
    public interface RectCallback {
        void onStroke(PointedStroke incomingStroke);
        void onBounds(BoundedItem bounds);
    }

    private static void forEachInRectWhere(
            StorageHolder mnemic,
            String paperUuid,
            RectF incomingRect,
            RectCallback incomingCallback,
            boolean includeUngrouped) {
        if (null == paperUuid) {
            return;
        }
        // The selection is built before the try, so a null rect throws to the caller instead of
        // being caught below.
        final String selection = buildRectSelection(incomingRect, includeUngrouped);
        final String[] selectionArgs = new String[]{paperUuid};
        Cursor cs = null;
        try {
            cs = mnemic.getAccess().query(
                    RowMapper.columns, selection, selectionArgs, null);
            if (!cs.moveToFirst()) {
                return;
            }
            do {
                final int type = RowMapper.readType(cs);
                // Types other than 0 and 1 match neither branch and are skipped without a
                // callback.
                if (type == 0) {
                    final PointedStroke record = RowMapper.readStroke(cs);
                    incomingCallback.onStroke(record);
                }
                if (type == 1) {
                    final BoundedItem bounds = RowMapper.readBounds(cs);
                    incomingCallback.onBounds(bounds);
                }
            } while (cs.moveToNext());
        } catch (Exception e) {
            // Failures are printed and not rethrown, and the cursor is still closed.
            e.printStackTrace();
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    public static void forEachInRect(
            StorageHolder mnemic,
            String paperUuid,
            RectF incomingRect,
            RectCallback incomingCallback) {
        forEachInRectWhere(mnemic, paperUuid, incomingRect, incomingCallback, false);
    }

    public static void forEachUngroupedInRect(
            StorageHolder mnemic,
            String paperUuid,
            RectF incomingRect,
            RectCallback incomingCallback) {
        forEachInRectWhere(mnemic, paperUuid, incomingRect, incomingCallback, true);
    }
}
