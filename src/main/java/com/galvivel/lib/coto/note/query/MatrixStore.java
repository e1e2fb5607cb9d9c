package com.galvivel.lib.coto.note.query;

import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.model.StrokeRecord;

/**
 * Gives per-stroke matrices and boxes, and stores a matrix under a stroke uuid.
 */
public interface MatrixStore {
    float[] getItemMatrix(final StrokeRecord item);

    float[] getShapeMatrix(final PointedStroke item);

    float[] getShapeBox(final PointedStroke item);

    void putMatrix(final String ostrokeUuid, final float[] matrix);

}
