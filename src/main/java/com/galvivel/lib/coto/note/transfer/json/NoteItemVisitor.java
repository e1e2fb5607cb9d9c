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

    // end of the points array
    void onPointsEnd();

    // meta information
    void onMeta(final MetaInfo pMeta);

    // frame information
    void onFrame(final CanvasElement pFrame);

    // page information
    void onPage(final Page page);

    // note information
    void onStroke(final StrokeRecord stroke);

    // pts
    void onStrokePoints(final BinaryData pts);

    // end of the stroke array
    void onStrokesEnd();

    // end of the group array
    void onGroupsEnd();
}
