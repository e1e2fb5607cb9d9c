/*
 * Layout that additionally takes swatches at grid positions and the pen tools to show with them.
 */
package com.galvivel.lib.coto.note.app.palette;

import com.galvivel.lib.coto.note.app.toolbar.Layout;
import com.galvivel.lib.coto.note.app.toolbar.PenTool;

public interface PaletteLayout extends Layout {
    void addCell(ColorCell cell, int col, int row);
    void setPenTools(PenTool[] penTools);
}
