/*
 * Builds the app's color palette by reading a raw JSON resource into a string and handing it to
 * JsonColorPalette. When reading fails, the palette receives an empty string.
 */
package com.galvivel.app.coto.note.plus.view;

import android.content.res.Resources;

import com.galvivel.app.coto.note.plus.R;
import com.galvivel.lib.coto.note.app.palette.ColorPaletteSource;
import com.galvivel.lib.coto.note.app.palette.JsonColorPalette;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ColorPaletteLoader {

    public static ColorPaletteSource loadColorPalette(Resources resources) {
        return new JsonColorPalette(readRawResource(resources,
                R.raw.color_palette_0));
    }

    // Returns an empty string when the resource cannot be read.
    public static String readRawResource(Resources resources, int resId) {
        BufferedReader br = null;
        final StringBuilder sb = new StringBuilder();
        try {
            InputStream is = resources.openRawResource(resId);
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line = null;
            // readLine drops line terminators, so lines are joined with nothing between them, e.g.
            // "{" and "}" on two lines become "{}"; this is harmless for JSON outside string
            // values.
            while ( null != ( line = br.readLine() ) ) {
                sb.append(line);
            }
            return sb.toString();
        } catch ( Exception e ) {
            // Any exception, such as a missing resource id or an unsupported charset, ends the
            // read with the empty result.
            return "";
        } finally {
            // Closing also releases the underlying stream, and a failure while closing is ignored
            // so it cannot replace the returned value.
            if ( null != br ) {
                try {
                    br.close();
                } catch ( Exception e ) {
                }
            }
        }
    }
}
