package com.galvivel.lib.coto.note.transfer.json;

import android.content.ContentResolver;
import android.net.Uri;

import com.galvivel.lib.coto.note.storage.StorageGroup;

/**
 * Reads an archive at the input URI into a storage group and reports progress to pListener.
 */
public interface ArchiveImport {

    void importArchive(final StorageGroup pStorageGroup, final ContentResolver pResolver,
            final Uri pUriInput, final PageSink pPageSink,
            final ProgressListener pListener);

}
