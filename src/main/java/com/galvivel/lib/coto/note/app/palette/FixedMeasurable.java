package com.galvivel.lib.coto.note.app.palette;

import com.galvivel.lib.coto.note.app.toolbar.Measurable;

/**
 * Fixed size: getMinSize returns the width and getMaxSize the height.
 */
final class FixedMeasurable implements Measurable {
    final float width;
    final float height;
    FixedMeasurable(final float width, final float height) {
        this.width = width;
        this.height = height;
    }
    @Override
    public final float getMinSize() {
        return width;
    }
    @Override
    public final float getMaxSize() {
        return height;
    }
}
