/*
 * Parses a palette from JSON holding columnCount, rowCount and a colorList of "r,g,b" strings, and
 * serves colors in row-major order. The text it was built from is kept for getJson.
 */
package com.galvivel.lib.coto.note.app.palette;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonColorPalette implements ColorPaletteSource {
    private final List<ColorValue> colors;
    private final String json;
    public JsonColorPalette(final String json) {
        this.json = json;
        this.colors = new ArrayList<ColorValue>();
        try {
            final JSONObject jsonObj = new JSONObject(json);
            columnCount = jsonObj.getInt("columnCount");
            rowCount = jsonObj.getInt("rowCount");
            final JSONArray csv = jsonObj.getJSONArray("colorList");
            if(csv != null) {
                int n = csv.length();
                for(int i = 0;i<n;i++) {
                    final String rgb = csv.getString(i);
                    if(rgb != null) {
                        this.colors.add(new RgbColor(rgb));
                    }
                }
            }
            // padding
            {
                // Short lists are padded with white: a 3 by 2 grid with 4 colors gets 2 white
                // entries.
                final int defaultColorCount = (columnCount * rowCount);
                if(this.colors.size() < defaultColorCount) {
                    for(int i=this.colors.size();i<defaultColorCount;i++) {
                        this.colors.add(RgbColor.WHITE);
                    }
                }
            }
        } catch(Exception e) {
            // Any parse error, including a malformed color string, leaves a 0 by 0 grid, though
            // colors read before the error stay in the list.
            columnCount = 0;
            rowCount = 0;
        }
    }
    @Override
    public final ColorValue getColor(final int col, final int row) {
        // Row-major index: with 4 columns, column 1 of row 2 is index 9; past the end of the list,
        // white is returned.
        final int index = (row) * getColumnCount() + col;
        if(index < this.colors.size()) {
            return this.colors.get(index);
        }else {
            return RgbColor.WHITE;
        }
    }
    @Override
    public final String getJson() {
        return this.json;
    }
    /**
     * Assigned during construction; the getters map null to zero.
     */
    private Integer columnCount;
    private Integer rowCount;
    @Override
    public final int getColumnCount() {
        return (columnCount == null?0:columnCount);
    }
    @Override
    public final int getRowCount() {
        return (rowCount == null?0:rowCount);
    }
}
