/*
 * Answers PointInside for the toolbar by testing a point against four rectangles fetched fresh
 * from the ToolbarManager on each call.
 */
package com.galvivel.lib.coto.note.surface;

import android.graphics.RectF;

import com.galvivel.lib.coto.note.editor.ToolbarManager;
import com.galvivel.lib.coto.note.h.input.PointInside;

final class SpecialAreaDetector implements PointInside {
    private final ToolbarManager regions;

    SpecialAreaDetector(final ToolbarManager regionManager) {
        regions = regionManager;
    }

    @Override
    public final boolean contains(final float x, final float y) {
        // Whether the point lies in one of the four toolbar slots
        final RectF[] rects =
            { regions.getGroupRect(), regions.getUngroupRect(), regions.getUndoRect(), regions.getRedoRect() };

        for (final RectF curRect : rects) {
            // RectF.contains includes the left and top edges but not the right and bottom ones,
            // and an empty rectangle contains nothing; the first hit returns.
            if (curRect.contains(x, y)) return true;
        }
        return false;
    }
}
