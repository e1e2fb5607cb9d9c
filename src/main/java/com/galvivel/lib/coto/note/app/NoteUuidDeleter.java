package com.galvivel.lib.coto.note.app;

import com.galvivel.lib.coto.note.query.NoteDao.NoteUuidCallback;
import com.galvivel.lib.coto.note.storage.StorageHolder;

final class NoteUuidDeleter implements NoteUuidCallback {

    final StorageHolder storageHolder;
    NoteUuidDeleter(final StorageHolder storageHolder) {
        this.storageHolder = storageHolder;
    }
    @Override
    public final void onUuid(final String fileUuid) {
        final StorageHolder holder = this.storageHolder;
        String where = "uuid=?";
        String[] args = new String[] {
            fileUuid
        };
        // Any exception from the delete is swallowed, so none ever reaches the caller of onUuid.
        try {
            holder.getAccess().delete(
                    where,
                    args
                    );
        } catch (Exception e) {
            // deletion failures are ignored
        }
    }
}
