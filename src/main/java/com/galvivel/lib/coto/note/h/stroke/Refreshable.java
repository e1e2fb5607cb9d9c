package com.galvivel.lib.coto.note.h.stroke;

/**
 * Interface implemented by the renderer so the path generation task queue can request a refresh.
 */
interface Refreshable {

    /**
     * Refresh the surface.
     */
    void refresh();
}
