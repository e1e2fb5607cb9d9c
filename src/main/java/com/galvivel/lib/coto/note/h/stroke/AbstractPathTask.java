/*
 * Stores the listener that a path task notifies when it finishes.
 */
package com.galvivel.lib.coto.note.h.stroke;

abstract class AbstractPathTask implements PathTask {
    TaskListener listener;

    @Override
    public final void setListener(TaskListener listener) {
        this.listener = listener;
    }
}
