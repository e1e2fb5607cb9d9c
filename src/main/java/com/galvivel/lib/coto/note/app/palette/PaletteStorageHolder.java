/*
 * Adapts a content-resolver access and an Android Context into the StorageHolder that
 * NoteKeyValueStore is built from; PaletteStore.create builds one per store.
 */
package com.galvivel.lib.coto.note.app.palette;

import android.content.Context;

import com.galvivel.lib.coto.note.storage.ContentAccess;
import com.galvivel.lib.coto.note.storage.ResolverAccess;
import com.galvivel.lib.coto.note.storage.StorageHolder;

final class PaletteStorageHolder implements StorageHolder {
    final ResolverAccess access;
    final Context context;
    PaletteStorageHolder(final ResolverAccess access, final Context context) {
        this.access = access;
        this.context = context;
    }
    /**
     * Returns the resolver access through its ContentAccess interface.
     */
    @Override
    public final ContentAccess getAccess() {
        return this.access;
    }
    @Override
    public final Context getContext() {
        return this.context;
    }
}
