/*
 * Read-only view of a swatch grid: its size, all cells, and lookup by column and row.
 */
package com.galvivel.lib.coto.note.app.palette;

import java.util.Collection;

public interface ColorPaletteModel {
    int getColumnCount();
    int getRowCount();
    Collection<ColorCell> getCells();
    ColorCell getCell(int col, int row);
}
