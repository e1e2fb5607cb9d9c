/*
 * Deletes one page from local storage on a background thread: first its point records, then its
 * stroke rows of type 1 and of type 0, then the page row. All of these are matched by the page's
 * UUID through holder.getUuid(). The callback runs on the main thread after the background work
 * returns.
 */
package com.galvivel.lib.coto.note.app;

import android.os.AsyncTask;

import com.galvivel.lib.coto.note.query.NoteDao;
import com.galvivel.lib.coto.note.db.DoneCallback;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.model.UuidHolder;
import com.galvivel.lib.coto.note.storage.StorageGroup;
import com.galvivel.lib.coto.note.storage.StorageHolder;

/**
 * The AsyncTask type parameters are unused: no arguments, no progress and a null result.
 */
public final class PageDeleteTask extends AsyncTask<Object, Object, Object> {
    private final StorageGroup dataSource;
    private final Page page;
    private final DoneCallback done;

    public PageDeleteTask(StorageGroup dataSource, Page page, DoneCallback callback) {
        this.dataSource = dataSource;
        this.page = page;
        this.done = callback;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // With a null page nothing is deleted, but onPostExecute still calls done.
        if (this.page != null) {
            NoteStoreHolder noteStoreHolder = new NoteStoreHolder(this.dataSource);
            Page page = this.page;
            if (page != null) {
                UuidHolder holder = new PageUuidHolder(noteStoreHolder, page);
                StorageGroup noteStore = noteStoreHolder.noteStore;
                StorageHolder ptsStorage = noteStore.getStrokePtsStorage();
                // Points are found through the pts UUIDs loaded for the page. This happens
                // before the page rows listing them are deleted.
                PtsUuidDeleter preRemover = new PtsUuidDeleter(ptsStorage);
                // The loaded UUIDs are passed to preRemover, which removes the matching rows in
                // the stroke points storage.
                NoteDao.loadPtsUuids(noteStore.getStrokeStorage(), holder, preRemover);
                // remove the page's rows of both types, then the page record itself
                StorageHolder typeOneStorage = noteStoreHolder.noteStore.getStrokeStorage();
                String[] typeOneArgs = {holder.getUuid()};
                try {
                    // Each delete catches its own exception, so a failure here does not stop the
                    // remaining deletes or the callback.
                    typeOneStorage.getAccess().delete("page_uuid=? AND type=1", typeOneArgs);
                } catch (Exception exception) {}
                StorageHolder typeZeroStorage = noteStoreHolder.noteStore.getStrokeStorage();
                String[] typeZeroArgs = {holder.getUuid()};
                try {
                    typeZeroStorage.getAccess().delete("page_uuid=? AND type=0", typeZeroArgs);
                } catch (Exception exception) {}
                StorageHolder pageStorage = noteStoreHolder.noteStore.getPageStorage();
                String[] uuidArgs = {holder.getUuid()};
                try {
                    pageStorage.getAccess().delete("uuid=?", uuidArgs);
                } catch (Exception exception) {}
            }
        }
        return null;
    }

    protected final void onPostExecute(final Object result) {
        // Runs on the main thread after doInBackground returns, whether or not any delete failed.
        this.done.onDone();
    }
}
