/*
 * Receives export progress: 0 first, then once per counted row.
 */
package com.galvivel.lib.coto.note.transfer.json;

public interface ProgressListener {

    void onProgress(final float pPercent);
}
