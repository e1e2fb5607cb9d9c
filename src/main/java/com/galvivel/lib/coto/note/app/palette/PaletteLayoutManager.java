/*
 * Positions the palette's pen tools and swatches and reports the area they cover. Pen tools sit in
 * one row at the top and the swatch grid below them, all inset by the spacing. Items are drawn by
 * index in the order they were added, while swatch positions come from a map keyed by column and
 * row.
 */
package com.galvivel.lib.coto.note.app.palette;

import android.graphics.RectF;

import com.galvivel.lib.coto.note.app.toolbar.Measurable;
import com.galvivel.lib.coto.note.app.toolbar.PenTool;
import com.galvivel.lib.coto.note.app.toolbar.Tool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PaletteLayoutManager implements PaletteLayout {
    /**
     * Every tool in insertion order; getCount and getTool expose it for drawing.
     */
    private final List<Tool> items;
    private final Map<String,ColorCell> cells;
    /**
     * Largest column and row seen by addCell; both start at 0, so the grid scan always covers at
     * least position (0,0).
     */
    private int maxCol;
    private int maxRow;
    private float gap;
    /**
     * Base unit; a quarter of it separates the pen row from the grid.
     */
    private final float cellSize;
    public PaletteLayoutManager(final float cellSize) {
        this.cellSize = cellSize;
        this.items = new ArrayList<Tool>();
        this.cells = new HashMap<String, ColorCell>();
    }
    @Override
    public final int getCount() {
        return items.size();
    }
    private static String cellKey(final int col, final int row) {
        StringBuilder buf = new StringBuilder();
        buf.append(String.valueOf(col));
        buf.append("_");
        buf.append(String.valueOf(row));
        return buf.toString();
    }
    /**
     * Writes each item's bounds in place and returns the outer rectangle. With gap 10, base 100,
     * two pens 50 wide and 80 tall, and a 3 by 2 grid of 40-pixel cells: width is 20 + max(100,
     * 120) = 140, height is 20 + 80 + 25 + 80 = 205.
     */
    @Override
    public final RectF layout(final RectF size) {
        final float x = size.left;
        final float y = size.top;
        final float gap = this.gap;
        final float base = this.cellSize;
        final float gap2 = gap * 2;

        float draw_x = 0 + gap;
        float draw_y = 0 + gap;
        float offseX = 0;

        // Pen tools and swatches are only positioned once pen tools have been set.
        if(penTools!=null) {
            // pen tools
            for(Tool tool : penTools) {
                final float w = tool.getWidth();
                final float h = tool.getHeight();
                {
                    final RectF bounds = tool.getBounds();
                    final float xx = x + draw_x + offseX;
                    final float yy = y + draw_y;
                    bounds.set(xx,yy,xx+ w, yy+h);
                }
                // Pen tools sit side by side, each getWidth wide and getHeight tall.
                offseX += w;
            }
            // The grid's top is the gap plus a quarter base plus the tallest pen.
            draw_y += base*0.25f;
            draw_y += maxHeight(penTools);

            for(int row = 0;row<maxRow+1;row++) {
                for(int col = 0;col<maxCol+1;col++) {
                    final ColorCell cell = this.cells.get(cellKey(col,row));
                    if(cell != null) {
                        // Swatches are square, with a side taken from the cell's height.
                        final float w = cell.getHeight();
                        final float h = cell.getHeight();
                        {
                            final RectF bounds = cell.getBounds();
                            final float xx = x + draw_x + col*w;
                            final float yy = y + draw_y + row*h;
                            bounds.set(xx,yy,xx+w, yy+h);
                        }
                    }
                }
            }
        }

        // 2. calculate outta bounding area
        final RectF bounds = new RectF();
        {
            // The outer size adds the gap on both sides of the wider of the pen row and the grid,
            // and stacks pen row, separator and grid vertically.
            final Measurable m = measureGrid();
            final float w = m.getWidth();
            final float h = m.getHeight();

            bounds.left = x + 0;
            bounds.top = y + 0;
            bounds.right = x +gap2 +
                    Math.max(totalWidth(penTools),w); 
            bounds.bottom = y+gap2+
                    maxHeight(penTools)+
                    base*0.25f +
                    h;
        }
        return bounds;
    }
    private static float totalWidth(final Tool[] tools) {
        float width = 0;
        for(Tool tool:tools) {
            width += tool.getWidth();
        }
        return width;
    }
    private static float maxHeight(final Tool[] tools) {
        float h = 0;
        for(final Tool tool : tools) {
            h = Math.max(h,tool.getHeight());
        }
        return h;
    }
    /**
     * Measures the grid span from the origin.
     */
    private Measurable measureGrid() {
        float x0 = 0;
        float x1 = 0;
        float y0 = 0;
        float y1 = 0;
        // Coordinates start at 0 and are never negative, so the span ends at the farthest cell
        // edge; a cell at column 2 with side 40 makes the grid 120 wide.
        for(int row = 0;row<maxRow+1;row++) {
            for(int col = 0;col<maxCol+1;col++) {
                ColorCell cell = cells.get(cellKey(col,row));
                if(cell != null) {
                    final float w = cell.getHeight();
                    final float h = cell.getHeight();
                    {
                        final float xx = col*w;
                        final float yy = row*h;
                        x0 = Math.min(xx,x0);
                        x1 = Math.max(xx+w,x1);
                        y0 = Math.min(yy,y0);
                        y1 = Math.max(yy+h,y1);
                    }
                }
            }
        }
        return new FixedMeasurable(x1-x0 ,y1-y0);
    }
    @Override
    public final Tool getTool(final int index) {
        return this.items.get(index);
    }
    @Override
    public final void setSpacing(float spacing) {
        this.gap = spacing;
    }
    @Override
    public final void addCell(
            final ColorCell cell, 
            final int col, final int row) {
        // Negative positions are ignored. A repeated position replaces the swatch in the map but
        // appends to the item list again.
        if(col < 0 || row < 0) {
            return;
        }

        this.maxCol = Math.max(this.maxCol, col);
        this.maxRow = Math.max(this.maxRow, row);

        // grid
        {
            String key = cellKey(col,row);
            this.cells.put(key, cell);
            this.items.add(cell);
        }
    }
    private Tool[] penTools;
    @Override
    public final void setPenTools(PenTool[] penTools) {
        this.penTools = penTools;
        for(PenTool t:penTools) {
            this.items.add(t);
        }
    }
}
