package com.galvivel.lib.coto.note.transfer.json;

import android.content.ContentResolver;
import android.net.Uri;

import com.galvivel.lib.coto.note.storage.StorageGroup;

/**
 * Writes a storage group to the output URI and reports progress to pListener as the work proceeds.
 */
public interface ExportTask {

    void export(final StorageGroup pStorageGroup, final ContentResolver pResolver,
            final Uri pUriOutput, final PageSink pPageSink,
            final ProgressListener pListener);

}
