/*
 * A path task calls this once its path is stored in the cache.
 */
package com.galvivel.lib.coto.note.h.stroke;

interface TaskListener {

    void onTaskFinished(PathTask task);
}
