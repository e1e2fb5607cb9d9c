/*
 * Slider value backed by a pen's width; with no pen attached it reads 0 and ignores writes.
 */
package com.galvivel.lib.coto.note.app.toolbar;

import com.galvivel.lib.coto.note.tool.Pen;

public final class SliderModel implements SliderValue {
    Pen tool;

    @Override
    public int getValue() {
        return tool != null ? tool.getWidth() : 0;
    }

    @Override
    public void setValue(final int v) {
        if (tool != null) {
            tool.setWidth(v);
        }
    }
}
