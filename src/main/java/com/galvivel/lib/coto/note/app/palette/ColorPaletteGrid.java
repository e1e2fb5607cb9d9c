/*
 * Builds one swatch per table position up front and keeps them in a map keyed by column and row.
 * Each swatch gets its own fixed-color pen made from the table's RGB values, sized by the given
 * density.
 */
package com.galvivel.lib.coto.note.app.palette;

import android.graphics.Color;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

final class ColorPaletteGrid implements ColorPaletteModel {
    private final int columnCount;
    private final int rowCount;
    private final Map<String,ColorCell> cells;
    ColorPaletteGrid(final ColorTable t, final float size) {
        this.cells = new HashMap<String,ColorCell>();
        this.columnCount = t.getColumnCount();
        this.rowCount = t.getRowCount();
        for(int row = 0;row<rowCount;row++) {
            for(int col = 0;col<columnCount;col++) {
                final ColorValue cv = t.getColor(col, row);
                // Alpha is forced to 255, so every swatch is opaque whatever the table holds.
                final int colorValue = Color.argb(255, cv.getRed(), cv.getGreen(), cv.getBlue());
                final CellPen pen = new CellPen(colorValue);
                final ColorCell cell = new ColorCell(pen,size);
                this.cells.put(cellKey(col,row), cell);
            }
        }
    }
    /**
     * The key for column 2, row 0 is "2_0"; the underscore keeps positions such as (1,12) and
     * (11,2) distinct.
     */
    private static String cellKey(final int col, final int row) {
        StringBuilder buf = new StringBuilder();
        buf.append(String.valueOf(col));
        buf.append("_");
        buf.append(String.valueOf(row));
        return buf.toString();
    }
    @Override
    public final int getColumnCount() {
        return this.columnCount;
    }
    @Override
    public final ColorCell getCell(final int col, final int row) {
        // Positions outside the grid have no key and return null.
        return this.cells.get(cellKey(col,row));
    }
    @Override
    public final int getRowCount() {
        return this.rowCount;
    }
    @Override
    public final Collection<ColorCell> getCells() {
        // Iteration order follows the hash map, not rows and columns.
        return this.cells.values();
    }
}
