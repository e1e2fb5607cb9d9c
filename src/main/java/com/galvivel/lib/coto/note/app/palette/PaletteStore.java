/*
 * Keeps the palette JSON in a key-value store reached through a content provider and exposes the
 * parsed grid as a ColorTable. On construction it reads back any saved JSON; ColorPaletteView's
 * loadPalette writes new JSON and replaces the table through the package-private fields.
 */
package com.galvivel.lib.coto.note.app.palette;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.galvivel.lib.coto.note.model.NoteKeyValueStore;
import com.galvivel.lib.coto.note.storage.ResolverAccess;
import com.galvivel.lib.coto.note.storage.StorageHolder;

public final class PaletteStore implements ColorTable {
    final NoteKeyValueStore prefs;
    ColorTable table;
    private PaletteStore(final StorageHolder storageHolder) {
        // All palette entries live under this store name.
        this.prefs = new NoteKeyValueStore(storageHolder, "color-palette-set");
        // restore
        String json = prefs.lookupValue(paletteJsonKey);
        if(json != null) {
            this.table = new JsonColorPalette(json);
        }
    }
    static String paletteJsonKey = "color_palette_json";
    public static PaletteStore create(
            final Context context,
            final Uri contentProviderUri) {
        ContentResolver resolver = context.getContentResolver();
        ResolverAccess access = new ResolverAccess(resolver,contentProviderUri);
        PaletteStorageHolder holder = new PaletteStorageHolder(access, context);
        return new PaletteStore(holder);
    }
    @Override
    public final ColorValue getColor(final int col, final int row) {
        // Without a table every lookup yields white and both counts are zero, which the view takes
        // as the cue to load the default palette.
        if(this.table == null) {
            return RgbColor.WHITE;
        } else {
            return this.table.getColor(col, row);
        }
    }
    @Override
    public final int getColumnCount() {
        if(this.table == null) {
            return 0;
        } else {
            return this.table.getColumnCount();
        }
    }
    @Override
    public final int getRowCount() {
        if(this.table == null) {
            return 0;
        } else {
            return this.table.getRowCount();
        }
    }
}
