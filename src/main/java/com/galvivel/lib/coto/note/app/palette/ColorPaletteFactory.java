/*
 * Builds the default palette source from app resources for a store that holds no palette.
 */
package com.galvivel.lib.coto.note.app.palette;

import android.content.res.Resources;

public interface ColorPaletteFactory {
    ColorPaletteSource create(Resources resources);
}
