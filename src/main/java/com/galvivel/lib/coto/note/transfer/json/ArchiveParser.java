package com.galvivel.lib.coto.note.transfer.json;

import android.net.Uri;
import android.util.JsonReader;

import java.io.IOException;

/**
 * Parses an archive stream and passes every item to the visitor
 * in file order.
 */
interface ArchiveParser {
    /**
     * Leaves closing the reader to the caller.
     */
    void parse(JsonReader jsonReader, Uri uri, NoteItemVisitor visitor)
            throws IOException;
}
