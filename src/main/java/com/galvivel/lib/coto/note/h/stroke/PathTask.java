package com.galvivel.lib.coto.note.h.stroke;

import com.galvivel.lib.coto.note.model.PointedStroke;

/**
 * An asynchronous task which generates a path for a single stroke.
 * After completion, the task notifies its listener.
 */
interface PathTask extends Runnable {

    /**
     * Get the stroke to convert.
     *
     * @return the stroke
     */
    PointedStroke getStroke();

    /**
     * Set the listener that is notified after the job finished.
     *
     * @param listener
     *            the listener
     */
    void setListener(TaskListener listener);
}
