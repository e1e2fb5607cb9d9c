/*
 * Size contract exposing a width and a height as floats.
 */
package com.galvivel.lib.coto.note.app.toolbar;

public interface Measurable {
    public float getWidth();

    public float getHeight();
}
