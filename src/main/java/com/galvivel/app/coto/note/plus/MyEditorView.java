/*
 * Editor view that uses the app theme colors and supplies a background surface built once per
 * view. The surface reports fixed paper bounds derived from a "842x595" size and the theme's grid
 * style.
 */
package com.galvivel.app.coto.note.plus;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.galvivel.lib.coto.note.editor.background.GridStyle;
import com.galvivel.lib.coto.note.editor.background.Surface;
import com.galvivel.lib.coto.note.paper.PaperSize;
import com.galvivel.lib.coto.note.surface.ChangeTrackingEditor;

public class MyEditorView extends ChangeTrackingEditor {
    public MyEditorView(final Context ctx,
                        final AttributeSet attrs) {
        super(ctx, attrs);
        setStyleManager(AppTheme.colors);
    }

    /**
     * Static, so the same values are shared by every instance.
     */
    static int backgroundColor =
            PaperColors.PAPER_BACKGROUND;
    static int borderColor = PaperColors.PAPER_GRAPH_LINE;
    private Surface editorBackgroundView;

    /**
     *
     * define editorBackgroundView
     */
    @Override
    public final Surface getEditorBackgroundView() {
        // The surface is created on the first call and returned unchanged afterwards.
        if (editorBackgroundView == null) {
            editorBackgroundView = new Surface() {
                @Override
                public final RectF getBounds() {
                    // Bounds are rebuilt on every call from the fixed size string, scaled by
                    // PaperSize.MM_PER_POINT and cut to int.
                    final PaperSize paperSize = new PaperSize("842x595");
                    final int width = (int) (paperSize.width * PaperSize.MM_PER_POINT);
                    final int height = (int) (paperSize.height * PaperSize.MM_PER_POINT);
                    // Left and top come from PaperSize's negative-half helpers, right and bottom
                    // from its half helpers, all applied to the same int width and height.
                    return new RectF(
                        PaperSize.negativeHalfWidth(width),
                        PaperSize.negativeHalfHeight(height),
                        PaperSize.halfWidth(width),
                        PaperSize.halfHeight(height)
                    );
                }

                @Override
                public final GridStyle getGridStyle() {
                    // AppTheme.layout is read on each call, so a change to it shows on the next
                    // query.
                    return AppTheme.layout;
                }
            };
        }
        return editorBackgroundView;
    }
}
