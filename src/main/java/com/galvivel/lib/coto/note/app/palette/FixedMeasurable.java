/*
 * Immutable size pair returned by the palette layout's grid measurement; both values are fixed at
 * construction and returned unchanged.
 */
package com.galvivel.lib.coto.note.app.palette;

import com.galvivel.lib.coto.note.app.toolbar.Measurable;

/**
 * A fixed width and height.
 */
final class FixedMeasurable implements Measurable {
    final float width;
    final float height;
    FixedMeasurable(final float width, final float height) {
        this.width = width;
        this.height = height;
    }
    @Override
    public final float getWidth() {
        return width;
    }
    @Override
    public final float getHeight() {
        return height;
    }
}
