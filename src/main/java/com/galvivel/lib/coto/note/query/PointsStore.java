package com.galvivel.lib.coto.note.query;

import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.model.StrokeRecord;

/**
 * Gives a stroke's points, as stored or moved by its matrix, and stores points under a pts uuid.
 */
public interface PointsStore {
    float[] getItemPoints(final StrokeRecord item);

    float[] getStrokePoints(final PointedStroke item);

    float[] getTransformedPoints(final PointedStroke item);

    void putPoints(final String ptsUuid, final float[] points);

}
