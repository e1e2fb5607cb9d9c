package com.galvivel.lib.coto.note.app.commons.dialog;

/**
 * Callback receiving new width and height values when a size changes.
 */
interface SizeListener {
    void onSizeChanged(int w, int h);
}
