/*
 * Callback that, for each UUID it is handed, deletes the matching rows through the storage
 * holder's content access.
 */
package com.galvivel.lib.coto.note.app;

import com.galvivel.lib.coto.note.query.NoteDao.PtsUuidCallback;
import com.galvivel.lib.coto.note.storage.StorageHolder;

final class PtsUuidDeleter implements PtsUuidCallback {

    final StorageHolder storageHolder;
    PtsUuidDeleter(final StorageHolder storageHolder) {
        this.storageHolder = storageHolder;
    }
    @Override
    public final void onUuid(final String ptsUuid) {
        final StorageHolder holder = this.storageHolder;
        // The UUID goes in as a bound argument for the placeholder rather than being spliced into
        // the where clause, so any text in it is matched literally.
        String where = "uuid=?";
        String[] args = new String[] {
            ptsUuid
        };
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
