/*
 * Holds only a callback interface for receiving BinaryData records.
 */
package com.galvivel.lib.coto.note.query;

import com.galvivel.lib.coto.note.model.BinaryData;

public final class PointsQuery {

    public interface RecordCallback {
        void onRecord(final BinaryData item);
    }

}
