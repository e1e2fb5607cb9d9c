/*
 * Carries a StorageGroup; its constructor is package-private, so only code in this package can
 * create one.
 */
package com.galvivel.lib.coto.note.app;

import com.galvivel.lib.coto.note.storage.StorageGroup;

    /**
     * NoteStore holder.
     */
    public final class NoteStoreHolder {
        final StorageGroup noteStore;
        NoteStoreHolder(final StorageGroup noteStore) {
            this.noteStore = noteStore;
        }
    }
