/*
 * Fixed-color pen behind a palette swatch: it always reports width 0 and type PEN, and setWidth
 * and setColor do nothing, so only the selection flag can change after construction.
 */
package com.galvivel.lib.coto.note.app.palette;

import com.galvivel.lib.coto.note.tool.Pen;
import com.galvivel.lib.coto.note.tool.ToolType;

final class CellPen implements Pen {
    final int color;
    CellPen(final int color) {
        this.color = color;
    }
    @Override
    public final int getWidth() {
        return 0;
    }
    @Override
    public final void setWidth(int width) {
    }
    /**
     * Selection state read back by isSelected; starts false.
     */
    private boolean selected;
    @Override
    public final void setSelected(boolean v) {
        this.selected = v;
    }
    @Override
    public final int getColor() {
        return this.color;
    }
    @Override
    public final void setColor(int color) {
    }

    @Override
    public final ToolType getType() {
        return ToolType.PEN;
    }
    @Override
    public final boolean isSelected() {
        return this.selected;
    }
}
