/*
 * Imports one gzip-compressed UTF-8 JSON archive from a content URI into storage.
 * JsonArchiveParser parses the stream and sends its events to an ImportSink, which writes rows and
 * forwards the page. An ImportProgressCounter turns the sink's steps into percentages for the
 * listener.
 */
package com.galvivel.lib.coto.note.transfer.json;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.JsonReader;

import com.galvivel.lib.coto.note.storage.StorageGroup;
import com.galvivel.lib.coto.note.transfer.ProgressCounter;
import com.galvivel.lib.coto.note.util.CursorUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public final class ArchiveImporter implements ArchiveImport {
    /**
     * ImportSink reads this value: a pending batch is written once it holds more than this many
     * items, so with 64 it is written at 65.
     */
    static int batchSize = 64;

    private final ArchiveParser parser = new JsonArchiveParser();

    @Override
    public final void importArchive(StorageGroup storage, ContentResolver r, Uri uri,
                             PageSink pageSink, final ProgressListener progress) {
        JsonReader jsonReader = null;
        InputStream in = null;
        // An IOException ends the import with no page for the caller, and the streams are closed
        // either way.
        try {
            in = r.openInputStream(uri);
            jsonReader = new JsonReader(
                    new InputStreamReader(
                            new GZIPInputStream(in),
                            "UTF-8"
                    ));
            final ProgressCounter counter = new ImportProgressCounter(this, progress);
            // Reports 0 before parsing, so the listener sees a start value even if no step
            // follows.
            progress.onProgress(0f);
            final ImportSink visitor = new ImportSink(this, counter, pageSink, uri, storage);
            parser.parse(jsonReader, uri, visitor);
        } catch (IOException e) {
            pageSink.onPage(null);
        } finally {
            CursorUtils.close(jsonReader);
            CursorUtils.close(in);
        }
    }
}
