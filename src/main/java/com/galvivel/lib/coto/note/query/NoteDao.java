/*
 * Static access to a page's stroke rows: counting, streaming rows to callbacks, updating removed
 * and hidden flags, grouping, and translating strokes. Reads go through storage.getAccess().query
 * and map each row with StrokeMapper; writes build ContentValues and call update with a uuid-based
 * where clause. Methods taking a uuid list build one OR-joined placeholder clause so a single
 * statement covers the whole list. Exceptions are swallowed, with only loadNotesInRect printing a
 * trace, so callers see failures as fewer callbacks or unchanged rows. moveNotes chains these
 * pieces: it loads records by uuid, rewrites matrix and bounds, then writes each row back.
 */
package com.galvivel.lib.coto.note.query;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.db.StrokeMapper;
import com.galvivel.lib.coto.note.db.StrokeWriter;
import com.galvivel.lib.coto.note.model.codec.FloatArrayCodec;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.model.UuidHolder;
import com.galvivel.lib.coto.note.query.bounds.FloatBounds;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.ArrayList;
import java.util.List;

public final class NoteDao {

    /**
     * Receives each StrokeRecord read by the load methods, one call per row, in cursor order.
     */
    public interface NoteCallback {
        void onNote(final StrokeRecord note);
    }

    /**
     * Receives the pts_uuid value of each row visited by loadPtsUuids.
     */
    public interface PtsUuidCallback {
        void onUuid(final String uuid);
    }

    /**
     * Receives the uuid of each row matching a group in loadUuidsByGroup.
     */
    public interface GroupUuidCallback {
        void onUuid(final String uuid);
    }

    /**
     * Counts the page's type 0 rows, removed ones included since no removed filter applies;
     * returns 0 if the query fails.
     */
    public static int countStrokes(final StorageHolder storage,
                                 final UuidHolder page) {
        // Only the uuid column is selected because just the row count is used.
        final String[] columns = new String[]{"uuid"};
        final String where = "page_uuid=? AND type=0";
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
     * Streams the pts_uuid of every row on the page, with no type or removed filter; a null page
     * returns without any callback.
     */
    public static void loadPtsUuids(final StorageHolder storage,
                                     final UuidHolder page,
                                     final PtsUuidCallback callback) {
        if (page == null) return;
        final String[] columns = new String[]{"pts_uuid"};
        final String where = "page_uuid=?";
        final String[] whereArgs = new String[]{page.getUuid()};
        Cursor cursor = null;
        try {
            cursor = storage.getAccess().query(
                    columns, where, whereArgs, null);
            if (cursor.moveToFirst()) {
                do {
                    // Index 0 is pts_uuid, the only selected column.
                    callback.onUuid(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (final Exception ignored) {
            // do nothing.
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Streams every non-removed type 0 row of the page as a StrokeRecord; a null page or a query
     * error produces no callbacks.
     */
    public static void loadNotes(final StorageHolder storage,
                                 final UuidHolder page,
                                 final NoteCallback callback) {
        if (page == null) return;

        final StringBuffer sb = new StringBuffer();
        // type=0 selects the rows countStrokes counts, as opposed to the type 1 rows ItemDao
        // reads.
        sb.append("type=0");
        sb.append(" AND ");
        sb.append("page_uuid=?");
        sb.append(" AND ");
        sb.append("removed=0");

        final String where = sb.toString();
        final String[] selectionArgs = new String[]{page.getUuid()};
        Cursor cursor = null;
        try {
            cursor = storage.getAccess().query(StrokeMapper.columns,
                    where, selectionArgs, null);
            if (cursor.moveToFirst()) {
                do {
                    callback.onNote(StrokeMapper.readStroke(cursor));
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

    /**
     * Streams strokes whose stored bounds overlap rectF, restricted to the page's live, ungrouped
     * and visible rows; a null pageUuid returns at once.
     */
    public static void loadNotesInRect(final StorageHolder storage,
                                       final String pageUuid,
                                       final RectF rectF,
                                       final NoteCallback callback) {
        if (pageUuid == null) return;
        // Strict overlap test with the rectangle edges concatenated as numbers and only the page
        // uuid bound: rows merely touching an edge are excluded, e.g. rect (0,0,10,10) matches a
        // row (5,5,20,20) but not (10,0,20,10), since left<10 fails.
        final String where = "right>" + rectF.left
                + " and " + "bottom>" + rectF.top
                + " and " + "left<" + rectF.right
                + " and " + "top<" + rectF.bottom
                + " and " + "page_uuid=?"
                + " and " + "removed=0"
                + " and " + "group_uuid=0"
                + " and " + "hidden=0"; // show only not hidden;
        // Exactly one placeholder exists in the clause, so one argument is passed.
        final String[] selectionArgs = {pageUuid};
        Cursor cursor = null;
        try {
            cursor = storage.getAccess().query(StrokeMapper.columns, where,
                    selectionArgs, null);
            if (cursor.moveToFirst()) {
                do {
                    callback.onNote(StrokeMapper.readStroke(cursor));
                } while (cursor.moveToNext());
            }
        } catch (final Exception e) {
            // Unlike the other readers here, failures are printed, though the caller still gets no
            // signal.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Streams the uuid of every row with the given group value, removed or hidden rows included; a
     * null group returns at once.
     */
    public static void loadUuidsByGroup(final StorageHolder storage,
                                        final String group,
                                        final GroupUuidCallback callback) {
        if (group == null) return;
        final String[] columns = {"uuid"};
        final String where = "group_uuid" + "=?";
        final String[] whereArgs = {group};
        Cursor cursor = null;
        try {
            cursor = storage.getAccess().query(columns, where,
                    whereArgs, null);
            if (cursor.moveToFirst()) {
                do {
                    callback.onUuid(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (final Exception ignored) {
            // do nothing.
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Sets only the removed flag of one stroke; hidden is left as is, unlike updateRemovedAll.
     */
    public static void updateRemoved(final StorageHolder storage,
                                     final String strokeUuid,
                                     final boolean removed) {
        if (strokeUuid == null) return;
        final String where = "uuid=?";
        final String[] whereArgs = {strokeUuid};
        final ContentValues values = new ContentValues();
        values.put("removed", removed ? 1 : 0);
        try {
            storage.getAccess().update(values, where, whereArgs);
        } catch (final Exception ignored) {
        }
    }

    public static void updateRemovedAll(final StorageHolder storage,
                                        final List<String> uuidList,
                                        final boolean removed) {
        // Null or empty lists return without touching storage, so no empty where clause is ever
        // built.
        if (uuidList == null || uuidList.size() <= 0) {
            return;
        }
        final int size = uuidList.size();
        final int last = size - 1;
        final StringBuffer sb = new StringBuffer();
        // One placeholder per entry joined by or; e.g. three uuids give uuid=? or uuid=? or
        // uuid=?.
        for (int i = 0; i < size; i++) {
            sb.append("uuid" + "=?");
            if (i < last) {
                sb.append(" or ");
            }
        }
        final String where = sb.toString();
        // Arguments follow list order, matching the placeholders one to one.
        final String[] whereArgs = new String[size];
        for (int i = 0; i < size; i++) {
            whereArgs[i] = uuidList.get(i);
        }
        final ContentValues values = new ContentValues();
        // removed and hidden always change together here, so restoring also unhides rows and
        // removing also hides them.
        if (removed) {
            values.put("removed", 1);
            values.put("hidden", 1);
        } else {
            values.put("removed", 0);
            values.put("hidden", 0);
        }
        try {
            storage.getAccess().update(values, where, whereArgs);
        } catch (final Exception ignored) {
        }
    }

    /**
     * Assigns group to every listed row in one update, using the same OR-joined clause as
     * updateRemovedAll; rows outside the list keep their group.
     */
    public static void setGroup(final StorageHolder storage,
                                final String group,
                                final List<String> uuidList) {
        if (uuidList == null || uuidList.size() <= 0) {
            return;
        }
        final int size = uuidList.size();
        final int last = size - 1;
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            sb.append("uuid" + "=?");
            if (i < last) {
                sb.append(" or ");
            }
        }
        final String where = sb.toString();
        final String[] whereArgs = new String[size];
        for (int i = 0; i < size; i++) {
            whereArgs[i] = uuidList.get(i);
        }
        final ContentValues values = new ContentValues();
        // A non-zero group keeps these rows out of loadNotesInRect, which only returns rows with
        // group_uuid=0.
        values.put("group_uuid", group);
        try {
            storage.getAccess().update(values, where, whereArgs);
        } catch (final Exception ignored) {
        }
    }

    /**
     * Reads full StrokeRecords for the listed uuids without removed or hidden filters; callbacks
     * follow cursor order, not list order.
     */
    private static void loadNotesByUuids(final StorageHolder storage,
                                         final List<String> uuidList,
                                         final NoteCallback callback) {
        if (uuidList == null || uuidList.size() <= 0) {
            return;
        }
        final int size = uuidList.size();
        final int last = size - 1;
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < size; i++) {
            sb.append("uuid" + "=?");
            if (i < last) {
                sb.append(" or ");
            }
        }
        final String[] columns = StrokeMapper.columns;
        final String where = sb.toString();
        final String[] selectionArgs = new String[size];
        for (int i = 0; i < size; i++) {
            selectionArgs[i] = uuidList.get(i);
        }
        Cursor cursor = null;
        try {
            cursor = storage.getAccess().query(columns, where,
                    selectionArgs, null);
            if (cursor.moveToFirst()) {
                do {
                    callback.onNote(StrokeMapper.readStroke(cursor));
                } while (cursor.moveToNext());
            }
        } catch (final Exception e) {
            // do nothing.
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    /**
     * Shifts each listed note by (tx, ty) through its encoded matrix, then
     * rewrites its bounds and row.
     */
    public static void moveNotes(final StorageHolder storage,
                                 final PointsStore pointsStore,
                                 final List<String> uuidList,
                                 final float tx,
                                 final float ty) {
        // Null or empty lists leave storage untouched.
        if (uuidList == null || uuidList.size() <= 0) {
            return;
        }
        // A zero translation returns early, since it would leave matrix and bounds unchanged.
        if (tx == 0 && ty == 0) {
            return;
        }
        final List<StrokeRecord> newStrokeRecords = new ArrayList<>();
        // Collecting records first means the read cursor is closed before any row is updated.
        loadNotesByUuids(storage, uuidList, new NoteCallback() {
            @Override
            public void onNote(final StrokeRecord note) {
                newStrokeRecords.add(note);
            }
        });
        for (final StrokeRecord note : newStrokeRecords) {
            try {
                // The stored matrix is decoded into nine floats in the row-major order
                // Matrix.setValues expects.
                final float[] oldmatrix = FloatArrayCodec.deserialize(
                        note.getEncodedMatrix());
                final Matrix m2 = new Matrix();
                m2.setValues(oldmatrix.clone());
                final Matrix translate = new Matrix();
                {
                    final float[] translateMat = {
                            1f, 0f, tx,
                            0f, 1f, ty,
                            0f, 0f, 1f
                    };
                    translate.setValues(translateMat);
                }
                // preConcat applies the translation before the existing matrix, so tx and ty act
                // in the note's local coordinates: with an old matrix scaling by 2, a shift of
                // (5,0) moves the drawing by 10.
                m2.preConcat(translate);
                final float[] newmatrix = new float[9];
                m2.getValues(newmatrix);
                // The matrix is stored back on the record before bounds are computed, so a later
                // failure still leaves the new matrix in place.
                note.setEncodedMatrix(FloatArrayCodec.serialize(newmatrix));

                final float[] bounds = pointsStore.getItemPoints(note);
                final float[] values = new float[]{
                        FloatBounds.min(bounds),
                        FloatBounds.minOdd(bounds),
                        FloatBounds.max(bounds),
                        FloatBounds.maxOdd(bounds)
                };
                // values holds two points, (values[0],values[1]) and (values[2],values[3]); both
                // go through m2 before becoming left, top, right and bottom.
                m2.mapPoints(values);
                note.setLeft(values[0]);
                note.setTop(values[1]);
                note.setRight(values[2]);
                note.setBottom(values[3]);
            } catch (final Exception e) {
                // do nothing.
            }
            // The row is written even if the block above failed, carrying whatever fields the
            // record had at that point; each uuid gets its own update.
            final ContentValues values = StrokeWriter.toValues(note);
            final String where = "uuid=?";
            final String[] whereArgs = {note.getUuid()};
            try {
                storage.getAccess().update(values, where, whereArgs);
            } catch (final Exception ignored) {
            }
        }
    }

}
