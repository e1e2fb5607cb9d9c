/*
 * Adapts a Page to UuidHolder: getUuid returns the page's own UUID, and the NoteStoreHolder passed
 * in is kept alongside it.
 */
package com.galvivel.lib.coto.note.app;

import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.model.UuidHolder;

final class PageUuidHolder implements UuidHolder {
    final NoteStoreHolder holder;
    final Page page;
    PageUuidHolder(
            final NoteStoreHolder holder,
            final Page page) {
        this.holder = holder;
        this.page = page;
    }
    @Override
    public final String getUuid() {
        return this.page.getUuid();
    }

}
