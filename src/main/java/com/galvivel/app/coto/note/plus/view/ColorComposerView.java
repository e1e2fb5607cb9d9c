/*
 * Supplies the color palette view with a lazily built pen model and palette factory, each created
 * on first request and then reused. The pen model stores pens through the app's key-value content
 * provider. One listener shared by all pens keeps exactly one pen selected, broadcasts PEN_CHANGED
 * and redraws the palette. The palette itself comes from the JSON read by ColorPaletteLoader.
 */
package com.galvivel.app.coto.note.plus.view;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.util.AttributeSet;

import com.galvivel.app.coto.note.plus.provider.KeyValueContentProvider;
import com.galvivel.lib.coto.note.app.palette.ColorPaletteFactory;
import com.galvivel.lib.coto.note.app.palette.ColorPaletteSource;
import com.galvivel.lib.coto.note.app.palette.ColorPaletteView;
import com.galvivel.lib.coto.note.app.palette.PenToolSetModel;
import com.galvivel.lib.coto.note.app.toolbar.AbstractTool;
import com.galvivel.lib.coto.note.app.toolbar.PenTool;
import com.galvivel.lib.coto.note.app.toolbar.Tool;
import com.galvivel.lib.coto.note.app.toolbar.ToolListener;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;

public class ColorComposerView extends ColorPaletteView {

    private PenToolSetModel penToolSetModel;
    private ColorPaletteFactory paletteFactory;

    public ColorComposerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final PenToolSetModel getPenToolSetModel() {
        // Creation and listener wiring run only on the first call, so each pen gets the listener
        // once no matter how often the getter is called.
        if ( penToolSetModel == null ) {
            penToolSetModel = new PenToolSetModelImpl(getContext(), getKeyValueContentProviderContentUri());
            penToolSetModel
                    .getToolSet()
                    .getSelectedTool();
            // Selecting one pen deselects all the others.
            ToolListener listener = new ToolListener() {
                @Override
                public final void onSelected(Tool pen) {
                    final int toolCount = penToolSetModel.getToolCount();
                    for ( int i = 0; i < toolCount; i++ ) {
                        PenTool temp = penToolSetModel.getPenTool(i);
                        // Reference comparison skips the pen that was just chosen and clears the
                        // flag on every other pen, e.g. choosing pen 1 clears pens 0 and 2.
                        if ( temp != pen ) {
                            ((AbstractTool)temp).setSelected(false);
                        }
                    }
                    AbstractTool penTemp = (AbstractTool) pen;
                    // The chosen pen is marked through its tool model rather than setSelected,
                    // after the others have been cleared.
                    penTemp.toolModel.setSelected(true);
                    Broadcaster.getInstance().dispatch(ActionType.PEN_CHANGED);
                    // Redraw so the palette shows the new selection right after the broadcast.
                    ColorComposerView.this.invalidate();
                }
            };
            // The loop runs to getToolCount, so only pens within that count receive the listener.
            final int toolCount = penToolSetModel.getToolCount();
            for ( int i = 0; i < toolCount; i++ ) {
                PenTool temp = penToolSetModel.getPenTool(i);
                temp.addListener(listener);
            }

        }
        return penToolSetModel;
    }

    @Override
    public final Uri getKeyValueContentProviderContentUri() {
        return KeyValueContentProvider.contentUri;
    }

    @Override
    public ColorPaletteFactory getColorPaletteModelFactory() {
        // The factory is cached, and each create call reloads the palette from resources.
        if ( paletteFactory == null ) {
            paletteFactory = new ColorPaletteFactory() {
                @Override
                public final ColorPaletteSource create(Resources resources) {
                    return ColorPaletteLoader.loadColorPalette(resources);
                }
            };
        }
        return paletteFactory;
    }
}
