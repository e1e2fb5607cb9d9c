/*
 * Color table that also exposes its JSON text, which the view stores.
 */
package com.galvivel.lib.coto.note.app.palette;

public interface ColorPaletteSource extends ColorTable {
    String getJson();
}
