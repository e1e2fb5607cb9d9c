/*
 * Grid of colors with its column and row counts, looked up by position.
 */
package com.galvivel.lib.coto.note.app.palette;

public interface ColorTable {
    int getColumnCount();
    int getRowCount();
    ColorValue getColor(int col, int row);
}
