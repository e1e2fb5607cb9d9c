/*
 * Computes the toolbar's hit rectangles from the editor view's size and the display density,
 * caching each one until a LAYOUT_CHANGED broadcast clears every cache so the next getter measures
 * the view again. Each region is built from 48dp squares anchored at a view corner and translated
 * inward by an offset through transformRect; the four-button strip is then cut into quarters by
 * sliceRect. The flipped flag swaps the strip and the trash between the bottom-left and
 * bottom-right corners, and the can* checks read the session state and the command history.
 */
package com.galvivel.lib.coto.note.surface;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.ToolbarManager;
import com.galvivel.lib.coto.note.action.ActionStack;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.h.observers.Listener;
import com.galvivel.lib.coto.note.touch.TouchSessionState;

/**
 * Toolbar hit areas laid out at the corners of the editor view.
 */
public final class ToolbarHandles implements ToolbarManager {
    interface Metrics {}

    static final class DefaultMetrics implements Metrics {}

    /**
     * Pixels per dp, read once in the constructor; every size below is 48f * density.
     */
    private final float density;
    private Metrics metrics;
    private boolean fullscreen;
    private boolean visible = true;
    /**
     * Changed only through onToolbarChanged; it clears no cache because each side keeps its own
     * rectangle.
     */
    private boolean flipped;

    /**
     * A boxed Float so that null means not yet computed; cleared together with the rectangles on
     * LAYOUT_CHANGED.
     */
    Float offset;
    /**
     * bottomLeftCorner and bottomRightCorner hold the four-slot strips, bottomLeftCornerFlipped
     * the trash when flipped and bottomRightCornerFlipped the trash otherwise.
     */
    RectF topLeftCorner, bottomLeftCorner, topRightCorner, bottomRightCorner, bottomLeftCornerFlipped,
      bottomRightCornerFlipped;

    private final EditorSession view;
    private final ActionStack commands;
    private final TouchSessionState sessionState;

    public ToolbarHandles(final Context context, final EditorSession session, final ActionStack commands,
                          final TouchSessionState sessionState) {

        this.view = session;
        density = context.getResources().getDisplayMetrics().density;

        this.commands = commands;
        this.sessionState = sessionState;

        // Only LAYOUT_CHANGED is handled; any other message is ignored.
        final Listener msgHandler = new Listener() {
            @Override
            public final void onEvent(final int message) {
                switch (message) {
                    case ActionType.LAYOUT_CHANGED:
                        offset =
                          null;
                        topRightCorner =
                          null;
                        topLeftCorner =
                          null;
                        bottomLeftCorner =
                          null;
                        bottomRightCorner =
                          null;
                        bottomLeftCornerFlipped =
                          null;
                        bottomRightCornerFlipped =
                          null;
                        break;
                }
            }
        };
        Broadcaster.getInstance().register(msgHandler);
    }

    private Metrics getMetrics() {
        if (metrics == null) {
            metrics = new DefaultMetrics();
        }
        return metrics;
    }

    private float getOffset() {
        if (offset == null) {
            getMetrics();
            final float size = 48f * density;
            // The offset is 35% of one square: with density 2.0, size is 96 px and the offset 33.6
            // px.
            offset = size * 0.35f;
        }
        return offset;
    }

    @Override
    public final void onToolbarChanged(boolean isFlipped) {
        flipped = isFlipped;
    }

    private RectF getBottomLeftCorner() {
        if (bottomLeftCorner == null) {
            bottomLeftCorner = new RectF();

            getMetrics();
            final float size = 48f * density;
            // Read once here; later size changes take effect only after LAYOUT_CHANGED nulls the
            // cache.
            final int viewHeight = view.getHeight();
            // Four squares wide along the bottom edge, moved right and up by the offset. With
            // density 2.0 and view height 1000 it goes from (0, 904, 384, 1000) to (33.6, 870.4,
            // 417.6, 966.4).
            bottomLeftCorner = transformRect(new float[] { 0, viewHeight - size, size * 4, viewHeight },
              new float[]
                { 1, 0, getOffset(), 0, 1, -getOffset(), 0, 0, 1 });
        }
        return bottomLeftCorner;
    }

    private RectF getBottomRightCorner() {
        if (bottomRightCorner == null) {
            bottomRightCorner = new RectF();

            getMetrics();
            final float size = 48f * density;
            final int viewWidth = view.getWidth();
            final int viewHeight = view.getHeight();
            // Mirror of the bottom-left strip: it ends at the right edge and is moved left and up
            // by the offset.
            bottomRightCorner = transformRect(new float[]
              {
                viewWidth - size * 4, viewHeight - size, viewWidth, viewHeight
              }, new float[] { 1, 0, -getOffset(), 0, 1, -getOffset(), 0, 0, 1 });
        }
        return bottomRightCorner;
    }

    /**
     * The nine values form a row-major 3x3 matrix, here always a pure translation by the third and
     * sixth entries. mapPoints reads the four floats as two points, the top-left and bottom-right
     * corners, and overwrites the array in place.
     */
    private static RectF transformRect(final float[] initialRect, final float[] matrix) {
        final Matrix transform = new Matrix();
        transform.setValues(matrix);
        transform.mapPoints(initialRect);
        return toRect(initialRect);
    }

    private static RectF toRect(final float[] rectArray) {
        return new RectF(rectArray[0], rectArray[1], rectArray[2], rectArray[3]);
    }

    /**
     * Cuts the rectangle into four equal columns and returns column quarterIndex. For a strip from
     * 33.6 to 417.6 each column is 96 wide, so index 2 spans 225.6 to 321.6.
     */
    private static RectF sliceRect(final RectF parentRect, final float quarterIndex) {
        final float width = (parentRect.right - parentRect.left) / 4f;
        final float left = parentRect.left + quarterIndex * width;
        return new RectF(left, parentRect.top, width + left, parentRect.bottom);
    }

    @Override
    public final boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * The fullscreen slot is a 48dp square at the top right, moved left and down by the offset.
     */
    @Override
    public final RectF getFullscreenRect() {

        if (topRightCorner == null) {
            getMetrics();
            final float size = 48f * density;
            final int viewWidth = view.getWidth();
            // With density 2.0 and view width 1080, (984, 0, 1080, 96) becomes (950.4, 33.6,
            // 1046.4, 129.6).
            topRightCorner = transformRect(new float[] { viewWidth - size, 0, viewWidth, size }, new float[]
              { 1, 0, -getOffset(), 0, 1, getOffset(), 0, 0, 1 });
        }
        return topRightCorner;
    }

    @Override
    public final void setFullscreen(final boolean flag) {
        fullscreen = flag;
    }

    @Override
    public final void setVisible(final boolean flag) {
        visible = flag;
    }

    @Override
    public final boolean isVisible() {
        return visible;
    }

    /**
     * The pen-settings slot is a 48dp square at the top left, moved right and down by the offset.
     */
    @Override
    public final RectF getPenSettingsRect() {
        if (topLeftCorner == null) {
            getMetrics();
            final float size = 48f * density;
            topLeftCorner = transformRect(new float[] { 0, 0, size, size }, new float[]
              { 1, 0, getOffset(), 0, 1, getOffset(), 0, 0, 1 });
        }
        return topLeftCorner;
    }

    @Override
    public final boolean canGroup() {
        // Grouping is offered while the session holds strokes.
        return sessionState.hasStrokes();
    }

    @Override
    public final boolean canUngroup() {
        // Ungrouping needs a selected group.
        return sessionState.getSelectedGroup() != null;
    }

    @Override
    public final boolean canUndo() {
        // Undo and redo availability both come from the command stack's history.
        return commands.getHistory().canUndo();
    }

    @Override
    public final boolean canRedo() {
        return commands.getHistory().canRedo();
    }

    /**
     * Slot order across the unflipped bottom-left strip is undo, redo, group, ungroup. Across
     * the flipped bottom-right strip it is group, ungroup, undo, redo.
     */
    @Override
    public final RectF getGroupRect() {
        // Only the strips are cached; each slot getter slices a new RectF on every call.
        return flipped ? sliceRect(getBottomRightCorner(), 0) : sliceRect(getBottomLeftCorner(), 2);
    }

    @Override
    public final RectF getUngroupRect() {
        return flipped ? sliceRect(getBottomRightCorner(), 1) : sliceRect(getBottomLeftCorner(), 3);
    }

    @Override
    public final RectF getUndoRect() {
        return flipped ? sliceRect(getBottomRightCorner(), 2) : sliceRect(getBottomLeftCorner(), 0);
    }

    @Override
    public final RectF getRedoRect() {
        return flipped ? sliceRect(getBottomRightCorner(), 3) : sliceRect(getBottomLeftCorner(), 1);
    }

    /**
     * The trash, a single 48dp square in the bottom corner opposite the tool strip: bottom left
     * when flipped, bottom right otherwise.
     */
    @Override
    public final RectF getTrashRect() {

        // The two trash rectangles are cached separately, so flipping back and forth reuses them
        // until the next LAYOUT_CHANGED.
        if (flipped) {
            if (bottomLeftCornerFlipped == null) {
                bottomLeftCornerFlipped = new RectF();
                getMetrics();
                final float size = 48f * density;
                final int viewHeight = view.getHeight();

                // One square at the bottom-left corner, moved right and up by the offset.
                bottomLeftCornerFlipped = transformRect(new float[] { 0, viewHeight - size, size, viewHeight },
                  new float[]
                    { 1, 0, getOffset(), 0, 1, -getOffset(), 0, 0, 1 });
            }
            return bottomLeftCornerFlipped;
        } else {
            if (bottomRightCornerFlipped == null) {
                bottomRightCornerFlipped = new RectF();
                getMetrics();
                final float size = 48f * density;
                final int viewWidth = view.getWidth();
                final int viewHeight = view.getHeight();
                // One square at the bottom-right corner, moved left and up by the offset.
                bottomRightCornerFlipped = transformRect(new float[]
                  {
                    viewWidth - size, viewHeight - size, viewWidth, viewHeight
                  }, new float[] { 1, 0, -getOffset(), 0, 1, -getOffset(), 0, 0, 1 });
            }
            return bottomRightCornerFlipped;
        }
    }
}
