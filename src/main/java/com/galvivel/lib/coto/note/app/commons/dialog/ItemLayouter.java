/*
 * Lays an array of dialog items out in one horizontal row from a given top-left point, giving each
 * item a rectangle of its own width and height.
 */
package com.galvivel.lib.coto.note.app.commons.dialog;

import android.graphics.RectF;

final class ItemLayouter {

    private final DialogItem[] items;
    private final float startX;
    private final float startY;

    ItemLayouter(final DialogItem[] items, final float startX,
                 final float startY) {
        this.items = items;
        this.startX = startX;
        this.startY = startY;
    }


    // places the items side by side, left to right
    final void layoutItems() {
        // x advances by each item's width, so items abut with no gap; e.g. startX 10 with widths
        // 40 and 60 yields lefts 10 and 50.
        float x = startX;
        // All items share one top edge, so shorter items leave empty space below them.
        final float y = startY;
        for (final DialogItem item : items) {
            final float width = item.width;
            final float height = item.height;
            {
                final float left = x;
                final float right = x + width;
                final float top = y;
                final float bottom = y + height;
                final RectF bounds =
                        new RectF(left, top, right, bottom);
                item.layout(bounds, item.padding);
                x = right;
            }
        }
    }
}
