package com.galvivel.lib.coto.note.transfer.json;

import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.model.CanvasElement;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.transfer.MetaInfo;

/**
 * Note item visitor interface.
 *
 */
interface NoteItemVisitor {

    // start writing
    void onStart();

    // meta information
    void onMeta(final MetaInfo pMeta);

    // frame information
    void onFrame(final CanvasElement pFrame);

    // book information
    void onPage(final Page pBook);

    // note information
    void onStroke(final StrokeRecord pNote);

    // pts
    void onStrokePoints(final BinaryData pts);

    // end writing
    void onEnd();

    // cancel writing
    void onCancel();
}
