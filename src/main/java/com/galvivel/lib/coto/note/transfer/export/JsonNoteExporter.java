/*
 * Writes one page of a note and its content to the given URI as gzip-compressed UTF-8 JSON. export
 * first looks the page up. If the page exists, it writes a single root object with meta, page,
 * strokePts, stroke and group members in that order. Each section is streamed from storage
 * callbacks straight into one shared JsonWriter. Stroke point records are fetched in batches of
 * uuids collected from the stroke storage, and each batch becomes one OR query against the points
 * storage. A ProgressCounter sized to the row total is stepped once per points record, stroke and
 * group item, and each step is passed on to the progress listener.
 */
package com.galvivel.lib.coto.note.transfer.export;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.JsonWriter;

import com.galvivel.lib.coto.note.db.PaperReader;
import com.galvivel.lib.coto.note.db.PtsReader;
import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.model.CanvasElement;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.model.UuidHolder;
import com.galvivel.lib.coto.note.model.codec.FloatArrayCodec;
import com.galvivel.lib.coto.note.query.ItemDao;
import com.galvivel.lib.coto.note.query.NoteDao;
import com.galvivel.lib.coto.note.query.PageContentDao;
import com.galvivel.lib.coto.note.query.PointsQuery;
import com.galvivel.lib.coto.note.storage.StorageGroup;
import com.galvivel.lib.coto.note.storage.StorageHolder;
import com.galvivel.lib.coto.note.transfer.MetaData;
import com.galvivel.lib.coto.note.transfer.MetaInfo;
import com.galvivel.lib.coto.note.transfer.ProgressCounter;
import com.galvivel.lib.coto.note.transfer.json.ProgressListener;
import com.galvivel.lib.coto.note.util.CursorUtils;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * Because the writer is kept in a field rather than a local, two overlapping export calls on one
 * instance would write through the same field.
 */
public final class JsonNoteExporter implements NoteExporter {

    /**
     * Format version written into meta.version of every exported document.
     */
    private static String version = "1.0";

    /**
     * Number of points uuids collected before one points query is issued; it also sets the number
     * of placeholders in each query.
     */
    private static int batchSize = 50;

    /**
     * Kept as a field so the anonymous callbacks can reach the writer through
     * JsonNoteExporter.this. It is assigned as soon as the writer is made, so finally closes it.
     */
    JsonWriter writer;

    /**
     * Opens the output first, but writes nothing unless the page lookup finds a page. An
     * IOException from any step is rethrown unchanged. Any other exception, including a runtime
     * exception thrown from inside the storage callbacks, becomes an ExportException.
     */
    @Override
    public final void export(
            final StorageGroup pStorageGroup, final UuidHolder pPaperHolder,
            final Long pLimitTime, final ContentResolver pResolver, final Uri pUriOutput,
            final ProgressListener pProgressListener) throws ExportException, IOException {

        // The chain is resolver stream, then gzip, then UTF-8 writer, then JsonWriter. Closing the
        // JsonWriter closes the whole chain, and that writes the gzip trailer.
        try {
            // start

            final JsonWriter writer = new JsonWriter(
                    new OutputStreamWriter(new GZIPOutputStream(pResolver.openOutputStream(pUriOutput)), "UTF-8")
            );
            this.writer = writer;

            final StorageHolder storageHolder = pStorageGroup.getPageStorage();
            // Anonymous callbacks cannot assign a local variable, so the page is passed out
            // through this map under one key. If the callback runs more than once the last page
            // wins; if it never runs, the get below returns null.
            final Map<String, Page> retVal = new HashMap<String, Page>();

            PaperReader.queryPaper(storageHolder, pPaperHolder.getUuid(), new PaperReader.PaperCallback() {
                @Override
                public void onPaper(Page pt) {
                    retVal.put("retVal", pt);
                }
            });

            final Page page = retVal.get("retVal");


            // With no page found, none of the sections below are written.
            if (page != null) {

                // stroke & group

                final int strokeCount = NoteDao.countStrokes(pStorageGroup.getStrokeStorage(), pPaperHolder);
                final int rowsOnPage = PageContentDao.countContents(
                        pStorageGroup.getStrokeStorage(),
                        pPaperHolder
                );

                // Total rows for progress and meta: the strokes plus every row on the page. For
                // example, 120 strokes and 30 groups give 270.
                final int rowCount = strokeCount + rowsOnPage;

                // Each step reports the new percentage right away. The listener is therefore
                // called once per points record, stroke and group item, including strokes and
                // items that the time limit below leaves out.
                final ProgressCounter counter = new ProgressCounter(rowCount) {
                    @Override
                    public void step() {
                        super.step();
                        pProgressListener.onProgress(this.percent());
                    }
                };

                // Reports 0 before any row is written, so the listener gets a starting value even
                // when the page has no rows.
                pProgressListener.onProgress(0);

                this.writer.beginObject();

                this.writer.name("meta");
                // meta
                {
                    this.writer.beginObject();

                    try {
                        // The values are stored in a MetaData object and read back from it, so
                        // meta holds whatever MetaInfo returns for them.
                        final MetaInfo metaInfo = new MetaData();
                        metaInfo.setVersion(version);
                        metaInfo.setRowCount(rowCount);

                        this.writer.name("version").value(metaInfo.getVersion());
                        this.writer.name("rowCount").value(metaInfo.getRowCount());
                    } catch (IOException e) {
                    }

                    this.writer.endObject();

                }

                // page
                this.writer.name("page");
                {
                    this.writer.beginObject();

                    try {
                        this.writer.name("uuid").value(page.getUuid());
                        this.writer.name("updateTime").value(page.getUpdateTime());
                        this.writer.name("scale").value(page.getScale());
                        this.writer.name("paperTranslationX").value(page.getOffsetX());
                        this.writer.name("paperTranslationY").value(page.getOffsetY());
                        // backgroundType holds the toString text of the paper type.
                        this.writer.name("backgroundType").value(page.getPaperType().toString());
                    } catch (IOException e) {
                        // nop
                    }

                    this.writer.endObject();

                }

                // stroke points
                this.writer.name("strokePts");
                {
                    this.writer.beginArray();

                    // Alias of the same writer, captured for the nested callbacks; every points
                    // record goes into the strokePts array opened just above.
                    final JsonWriter out_pts = this.writer;
                    final StorageHolder source_st = pStorageGroup.getStrokeStorage();

                    // Runs one points query per batch and writes each returned row as an object
                    // with its uuid and a flat pts array of floats.
                    final UuidBatchListener pp_listener = new UuidBatchListener() {

                        @Override
                        public void writeBatch(final List<String> pUuids) {

                            final StorageHolder ptsStorage = pStorageGroup.getStrokePtsStorage();

                            final PointsQuery.RecordCallback listener
                                    = new PointsQuery.RecordCallback() {

                                @Override
                                public void onRecord(final BinaryData pData) {

                                    // Stepped before writing, so a row whose write fails still
                                    // counts toward progress.
                                    counter.step();

                                    try {
                                        out_pts.beginObject();

                                        out_pts.name("uuid").value(pData.getUuid());

                                        out_pts.name("pts");
                                        // array
                                        out_pts.beginArray();

                                        // Decoding failures are caught inside the array, so
                                        // endArray and endObject still run. The record stays
                                        // balanced JSON with whatever floats were written before
                                        // the failure.
                                        try {
                                            final float[] data = FloatArrayCodec.deserialize(pData.getData());

                                            for (final float d : data) {
                                                out_pts.value(d);
                                            }
                                        } catch (Exception e) {
                                        }

                                        out_pts.endArray();


                                        out_pts.endObject();
                                    } catch (IOException e) {

                                    }
                                }
                            };


                            // A null or empty batch issues no query.
                            if (pUuids != null && pUuids.size() > 0) {

                                final int len = pUuids.size();
                                final int len_1  = len - 1;

                                // Builds one placeholder per uuid, joined by " or ". For 3 uuids
                                // that gives "uuid=? or uuid=? or uuid=?", and the uuids are bound
                                // in the same order through selectionArgs.
                                final StringBuffer whereSql = new StringBuffer();
                                for (int i = 0; i < len; i++) {
                                    whereSql.append("uuid=?");
                                    if (i < len_1) {
                                        whereSql.append(" or ");
                                    }
                                }

                                final String whereSql_str = whereSql.toString();

                                final String[] selectionArgs = new String[len];
                                for (int i = 0; i < len; i++) {
                                    selectionArgs[i] = pUuids.get(i);
                                }

                                Cursor curPts = null;
                                try {
                                    // No sort order is given, so records are written in the order
                                    // the storage returns them, not in the order of the batch.
                                    curPts = ptsStorage.getAccess()
                                            .query(
                                                    PtsReader.columns,
                                                    whereSql_str,
                                                    selectionArgs,
                                                    /* sortOrder = */ null
                                            );
                                    if (curPts.moveToFirst()) {
                                        do {
                                            final BinaryData pts = PtsReader.readPts(curPts);

                                            listener.onRecord(pts);
                                        } while (curPts.moveToNext());
                                    }
                                } catch (Exception e) {
                                } finally {
                                    // The cursor is closed whether the query or a row read fails,
                                    // before control returns to the uuid loading that triggered
                                    // this batch.
                                    if (curPts != null) {
                                        curPts.close();
                                    }
                                }
                            }
                        }
                    };
                    // Captured as a final local so the callback below can compare against it.
                    final int list_size = batchSize; // default 50
                    // Shared buffer for the current batch. writeBatch copies the uuids into
                    // selectionArgs before it returns, so the list can be cleared right after each
                    // call.
                    final List<String> uuids = new ArrayList<String>();
                    NoteDao.loadPtsUuids(
                            source_st,
                            pPaperHolder,
                            new NoteDao.PtsUuidCallback() {
                                @Override
                                public void onUuid(final String pUuid) {
                                    uuids.add(pUuid);

                                    // A full batch is written while loading is still going on. For
                                    // example, 120 uuids give two batches of 50 here, and the last
                                    // 20 are handled by the check after loadPtsUuids.
                                    if (uuids.size() >= list_size) {
                                        pp_listener.writeBatch(uuids);
                                        uuids.clear();
                                    }
                                }
                            }
                    );
                    // Writes the final partial batch; without it, up to 49 trailing uuids would
                    // get no points record.
                    if (uuids.size() > 0) {
                        pp_listener.writeBatch(uuids);
                        uuids.clear();
                    }

                    // stroke points array
                    this.writer.endArray();
                }


                // Stroke objects refer to their points through ptsUuid and to their group through
                // groupUuid, so an import can link them to the strokePts and group sections.
                this.writer.name("stroke");
                {
                    this.writer.beginArray();
                    // stroke
                    NoteDao.loadNotes(pStorageGroup.getStrokeStorage(), pPaperHolder,
                            new NoteDao.NoteCallback() {
                                @Override
                                public void onNote(final StrokeRecord pNote) {

                                    // Stepped before the time filter, so filtered strokes still
                                    // move progress toward the full row count.
                                    counter.step();

                                    // A null limit exports every stroke. Otherwise only strokes
                                    // with an updateTime at or below the limit are written; with a
                                    // limit of 1000, a stroke updated at 1200 is skipped.
                                    if (pLimitTime == null || pNote.getUpdateTime() <= pLimitTime) {
                                        try {
                                            JsonNoteExporter.this.writer.beginObject();

                                            JsonNoteExporter.this.writer.name("uuid").value(pNote.getUuid());
                                            JsonNoteExporter.this.writer.name("groupUuid").value(pNote.getGroupUuid());
                                            JsonNoteExporter.this.writer.name("ptsUuid").value(pNote.getPtsUuid());
                                            JsonNoteExporter.this.writer.name("createTime").value(pNote.getCreateTime());
                                            JsonNoteExporter.this.writer.name("updateTime").value(pNote.getUpdateTime());
                                            JsonNoteExporter.this.writer.name("color").value(pNote.getColor());
                                            JsonNoteExporter.this.writer.name("width").value(pNote.getLogicalStrokeWidth());
                                            JsonNoteExporter.this.writer.name("left").value(pNote.getLeft());
                                            JsonNoteExporter.this.writer.name("top").value(pNote.getTop());
                                            JsonNoteExporter.this.writer.name("right").value(pNote.getRight());
                                            JsonNoteExporter.this.writer.name("bottom").value(pNote.getBottom());

                                            // The matrix is decoded from its encoded form into
                                            // floats. A decoding failure is caught inside the
                                            // array, the same way as for points, so the stroke
                                            // object stays balanced.
                                            JsonNoteExporter.this.writer.name("matrixValues");
                                            // array
                                            JsonNoteExporter.this.writer.beginArray();

                                            try {
                                                final float[] data = FloatArrayCodec.deserialize(pNote.getEncodedMatrix());

                                                for (final float d : data) {
                                                    JsonNoteExporter.this.writer.value(d);
                                                }
                                            } catch (Exception e) {
                                            }

                                            JsonNoteExporter.this.writer.endArray();


                                            JsonNoteExporter.this.writer.endObject();

                                        } catch (IOException e) {
                                        }
                                    }
                                }
                            }
                    );
                    // stroke array
                    this.writer.endArray();
                }

                // group
                this.writer.name("group");
                {
                    // Group items are written with only their uuid, times and bounds; no other
                    // item content goes into this array.
                    this.writer.beginArray();
                    // group(image/text/...)
                    ItemDao.loadItems(pStorageGroup.getStrokeStorage(), pPaperHolder,
                            new ItemDao.ItemCallback() {
                                @Override
                                public void onItem(final CanvasElement pItem) {

                                    counter.step();

                                    // Applies the same time filter as strokes, after the progress
                                    // step, with null meaning no limit.
                                    if (pLimitTime == null || pItem.getUpdateTime() <= pLimitTime) {
                                        try {
                                            JsonNoteExporter.this.writer.beginObject();

                                            JsonNoteExporter.this.writer.name("uuid").value(pItem.getUuid());
                                            JsonNoteExporter.this.writer.name("createTime").value(pItem.getCreateTime());
                                            JsonNoteExporter.this.writer.name("updateTime").value(pItem.getUpdateTime());
                                            JsonNoteExporter.this.writer.name("left").value(pItem.getLeft());
                                            JsonNoteExporter.this.writer.name("top").value(pItem.getTop());
                                            JsonNoteExporter.this.writer.name("right").value(pItem.getRight());
                                            JsonNoteExporter.this.writer.name("bottom").value(pItem.getBottom());

                                            JsonNoteExporter.this.writer.endObject();

                                        } catch (IOException e) {
                                        }
                                    }
                                }
                            }
                    );
                    // group array
                    this.writer.endArray();
                }

                // Closes the root object. The writer is then closed so the gzip stream is finished
                // before export returns.
                this.writer.endObject();

                writer.close();
            }

        } catch (IOException e) {
            // IOExceptions pass through unchanged, so callers can tell access failures apart from
            // other export failures.
            throw e;
        } catch (Exception e) {
            // Any other exception is replaced by an ExportException that does not carry the
            // original cause.
            throw new ExportException();
        } finally {
            // Refers to the field, since the local writer is out of scope here. It also runs when
            // no page was found or when a step threw before the close above.
            CursorUtils.closeQuietly(writer);
        }
    }

    /**
     * Receives one batch of points uuids. The list belongs to the caller and is cleared and reused
     * after the call returns.
     */
    interface UuidBatchListener {
        void writeBatch(final List<String> pUuids);
    }
}
