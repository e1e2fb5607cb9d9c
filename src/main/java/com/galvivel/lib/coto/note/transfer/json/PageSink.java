/*
 * Receives the imported page; ArchiveImporter passes null after an IOException.
 */
package com.galvivel.lib.coto.note.transfer.json;

import com.galvivel.lib.coto.note.model.Page;

public interface PageSink {
    void onPage(Page page);
}
