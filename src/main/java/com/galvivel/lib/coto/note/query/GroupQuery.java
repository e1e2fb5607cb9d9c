/*
 * Streams stroke rows from a StorageHolder to a callback, one PointedStroke per row in cursor
 * order. forEachInGroup selects rows whose group_uuid equals one value, and forEachWithUuids
 * selects rows whose uuid is any value in a list. Both read every RowMapper column, turn each row
 * into a PointedStroke with RowMapper.readStroke, and close the cursor in finally whether the walk
 * ends normally, finds no rows or throws.
 */
package com.galvivel.lib.coto.note.query;

import android.database.Cursor;

import com.galvivel.lib.coto.note.db.RowMapper;
import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.List;

public final class GroupQuery {

    public interface ItemCallback {
        void onItem(PointedStroke item);
    }

    public static void forEachInGroup(
            StorageHolder mnemic, String groupUuid, ItemCallback incomingCallback) {
        // A null group returns before any query, so the callback is never called.
        if (null == groupUuid) {
            return;
        }
        final String[] columns = RowMapper.columns;
        final String selection = "group_uuid=?";
        final String[] selectionArgs = new String[]{groupUuid};
        Cursor cs = null;
        try {
            cs = mnemic.getAccess().query(
                    columns, selection, selectionArgs, null);
            if (!cs.moveToFirst()) {
                return;
            }
            do {
                final PointedStroke record = RowMapper.readStroke(cs);
                // Exceptions from the query, the row mapping or this callback are caught below and
                // not rethrown, so rows already passed stay delivered and the caller gets no
                // signal.
                incomingCallback.onItem(record);
            } while (cs.moveToNext());
        } catch (Exception e) {
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    public static void forEachWithUuids(StorageHolder mnemic, List<String> uuidList, ItemCallback incomingCallback) {
        if (null == uuidList) {
            return;
        }
        final int size = uuidList.size();
        if (size <= 0) {
            return;
        }
        // Builds one placeholder per uuid joined by or. For three uuids lastIndex is 2, which
        // gives uuid=? or uuid=? or uuid=? with no trailing or.
        final int lastIndex = size - 1;
        final StringBuffer sb = new StringBuffer();
        for (int cnt = 0; cnt < size; cnt++) {
            sb.append("uuid=?");
            if (cnt < lastIndex) {
                sb.append(" or ");
            }
        }
        final String[] columns = RowMapper.columns;
        final String selection = sb.toString();
        // Arguments follow list order, which is the same order as the placeholders.
        final String[] selectionArgs = new String[size];
        for (int i = 0; i < selectionArgs.length; i++) {
            selectionArgs[i] = uuidList.get(i);
        }
        Cursor cs = null;
        try {
            cs = mnemic.getAccess().query(
                    columns, selection, selectionArgs, null);
            if (!cs.moveToFirst()) {
                return;
            }
            do {
                final PointedStroke record = RowMapper.readStroke(cs);
                incomingCallback.onItem(record);
            } while (cs.moveToNext());
        } catch (Exception e) {
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }
}
