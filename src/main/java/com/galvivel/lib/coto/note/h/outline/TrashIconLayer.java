/*
 * Draws the trash icon inside the toolbar's trash rect, with a paint chosen from the drag
 * listener's current drop zone. On each draw, the one TrashShape is fitted to the rect with a
 * margin of a tenth of its width. One of three paints is chosen for the DISABLED, ENABLED and
 * TRASHCAN zones. For any other zone value nothing is drawn.
 */
package com.galvivel.lib.coto.note.h.outline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.ToolbarManager;
import com.galvivel.lib.coto.note.h.input.DragListener;
import com.galvivel.lib.coto.note.shape.TrashShape;
import com.galvivel.lib.coto.note.editor.surface.DropZone;
import com.galvivel.lib.shape.icon.Margins;

public final class TrashIconLayer implements CanvasLayer {
    private final ToolbarManager source;
    private final DragListener modeProvider;
    private final PaintProvider paintFactory;
    private final TrashShape pathBuilder;

    public TrashIconLayer(EditorSession session, ToolbarManager renderer, DragListener provider) {
        this.paintFactory = session.getPaintFactory();
        this.source = renderer;
        this.modeProvider = provider;
        // A single TrashShape is reused for every draw, and its bounds and padding are reset from
        // the current menu rect, where a drop goes to the trash, each time.
        this.pathBuilder = new TrashShape();
    }

    @Override
    public final void draw(Canvas canvas) {
        RectF rectF = source.getTrashRect();
        pathBuilder.setBounds(rectF);
        float width = rectF.right - rectF.left;
        // A rect 120 wide gives a margin of 12.
        pathBuilder.setPadding(new Margins(0.1f * width));
        int mode = modeProvider.getDropZone();
        Paint activePaint = null;

        // The three checks are separate, but mode holds a single value, so at most one matches and
        // the paint ends as that zone's paint or null.
        if (mode == DropZone.DISABLED) {
            activePaint = paintFactory.getDisabledIconPaint();
        } else {
            activePaint = null;
        }

        if (mode == DropZone.ENABLED) {
            activePaint = paintFactory.getEnabledIconPaint();
        }

        if (mode == DropZone.TRASHCAN) {
            activePaint = paintFactory.getTrashcanPaint();
        }

        // A null paint means the mode matched none of the three zones, and the icon is skipped for
        // this frame.
        if (activePaint != null) {
            for (Path path : pathBuilder.getPaths()) {
                canvas.drawPath(path, activePaint);
            }
        }
    }
}
