/*
 * Loads pages from a Uri and writes pages to a Uri, each on its own AsyncTask, using an archive
 * importer and a JSON exporter created once per manager. Each task takes the ContentResolver and
 * current EditorSession from the DocumentHost when it is built. Results come back on the main
 * thread through PaperListener or DoneCallback. It can also create a new local page record with a
 * random UUID and no Uri.
 */
package com.galvivel.lib.coto.note.app;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.AsyncTask;

import com.galvivel.lib.coto.note.db.DoneCallback;
import com.galvivel.lib.coto.note.db.PaperListener;
import com.galvivel.lib.coto.note.db.PaperWriter;
import com.galvivel.lib.coto.note.db.UriSource;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.model.PageImpl;
import com.galvivel.lib.coto.note.model.UuidHolder;
import com.galvivel.lib.coto.note.storage.StorageHolder;
import com.galvivel.lib.coto.note.transfer.export.JsonNoteExporter;
import com.galvivel.lib.coto.note.transfer.export.NoteExporter;
import com.galvivel.lib.coto.note.transfer.json.ArchiveImporter;
import com.galvivel.lib.coto.note.transfer.json.ArchiveImport;
import com.galvivel.lib.coto.note.transfer.json.PageSink;
import com.galvivel.lib.coto.note.transfer.json.ProgressListener;

import java.util.Calendar;
import java.util.UUID;

public final class PageManager implements UriSource {
    private final NoteExporter pageWriter;
    private final ArchiveImport importer;
    private final DocumentHost host;

    public PageManager(DocumentHost host) {
        this.host = host;
        this.importer = new ArchiveImporter();
        this.pageWriter = new JsonNoteExporter();
    }

    /**
     * The page is inserted with a null Uri, so later saves treat it as having no target yet and go
     * through save-as.
     */
    public final Page createPage(StorageHolder storageHolder) {
        String uuid = UUID.randomUUID().toString();
        Page page = new PageImpl(uuid);
        page.setUri((Uri)null);
        PaperWriter.insert(storageHolder, page);
        return page;
    }

    /**
     * Fixed title that DocumentController suggests in the save chooser for pages without a display
     * name.
     */
    public final String getName() {
        return "New Document";
    }

    public final void loadPage(Uri sourceUri, ProgressListener progressCallback, PaperListener paperCallback) {
        PageLoadTask task = new PageLoadTask(host, importer, sourceUri, progressCallback, paperCallback);
        task.execute();
    }

    public final void savePage(Uri targetUri, UuidHolder page, ProgressListener progressCallback, DoneCallback doneCallback) {
        PageSaveTask task = new PageSaveTask(host, pageWriter, targetUri, page, progressCallback, doneCallback);
        task.execute();
    }

    /**
     * Imports the archive at uri into the session's storage and reports the page the importer
     * delivers.
     */
    static final class PageLoadTask extends AsyncTask<Object, Object, Object> {
        private final ContentResolver resolver;
        private final EditorSession document;
        private final ArchiveImport importer;
        private final Uri uri;
        private Page loadedPage;
        private final ProgressListener format;
        private final PageSink pageListener;
        private final PaperListener callback;

        PageLoadTask(DocumentHost host, ArchiveImport importer, Uri uri, ProgressListener format, PaperListener callback) {
            this.resolver = host.getContentResolver();
            this.document = host.getDocument();
            this.importer = importer;
            this.uri = uri;
            this.format = format;
            this.callback = callback;
            // If the importer reports more than one page, the last one wins. If it reports none,
            // loadedPage stays null and null is passed on.
            this.pageListener = new PageSink() {
                public void onPage(final Page page) {
                    loadedPage = page;
                }
            };
        }

        protected final Object doInBackground(Object[] params) {
            importer.importArchive(
                    document.getStorage(),
                    resolver,
                    uri,
                    pageListener,
                    format
            );
            return null;
        }

        @Override
        protected final void onPostExecute(Object result) {
            callback.onPaper(loadedPage);
        }
    }

    /**
     * Writes one page to uri and reports success or failure. It also broadcasts SAVED if no edit
     * happened after the task was built.
     */
    static final class PageSaveTask extends AsyncTask<Object, Object, Object> {
        private final EditorSession document;
        private final ContentResolver resolver;
        private final NoteExporter writer;
        private final Uri uri;
        private final Long startTime;
        private final UuidHolder page;
        private final ProgressListener format;
        private final DoneCallback callback;

        PageSaveTask(DocumentHost host, NoteExporter writer, Uri uri, UuidHolder page, ProgressListener format, DoneCallback callback) {
            this.resolver = host.getContentResolver();
            this.document = host.getDocument();
            this.writer = writer;
            this.uri = uri;
            this.page = page;
            this.format = format;
            this.callback = callback;
            // Taken when the task is built, before execute. Edits made from then on count as newer
            // than this save.
            this.startTime = Calendar.getInstance().getTimeInMillis();
        }

        /**
         * Set when the write threw, so that the callback hears of the failure.
         */
        private boolean failed;

        private Object save() {
            // Flushes editor state into storage before export; it sits outside the try, so only
            // export or broadcast failures set failed.
            document.savePage();
            try {
                writer.export(document.getStorage(), page, startTime, resolver, uri, format);
                // nothing changed since the save started
                if (document.getLatestChangeTime() < startTime) {
                    Broadcaster.getInstance().dispatch(ActionType.SAVED);
                }
            } catch (Exception exception) {
                failed = true;
            }
            return null;
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            // Runs on the background thread. failed is written here and read in onPostExecute on
            // the main thread.
            return save();
        }

        @Override
        protected final void onPostExecute(Object result) {
            // Runs whether or not the write succeeded, and tells the callback which.
            if (failed) {
                callback.onFailed();
            } else {
                callback.onDone();
            }
        }
    }
}
