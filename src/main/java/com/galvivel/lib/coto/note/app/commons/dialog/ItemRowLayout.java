/*
 * Centers a row of dialog items inside a view that reports size changes, delegating left-to-right
 * placement to ItemLayouter and setting laidOut once a placement has run.
 */
package com.galvivel.lib.coto.note.app.commons.dialog;

import android.graphics.PointF;

final class ItemRowLayout {

    final DialogItem[] items;
    boolean laidOut;

    ItemRowLayout(final SizeObservable view,
                  final DialogItem[] items) {
        view.addSizeListener(new SizeListener() {
            @Override
            public final void onSizeChanged(final int w, final int h) {
                final ItemRowLayout self = ItemRowLayout.this;

                // Zero or negative sizes are skipped, leaving laidOut and the item bounds
                // unchanged.
                if (w > 0 && h > 0) {
                    // centers the row of items inside the view
                    float totalWidth = 0;
                    float totalHeight = 0;
                    for (final DialogItem item : self.items) {
                        totalWidth += item.width;
                        // Row height is the tallest item, while width is the sum of all widths.
                        totalHeight = Math.max(totalHeight, item.height);
                    }
                    final PointF center = new PointF(
                            w / 2.0f, h / 2.0f);

                    // Example: a 200x100 view with items 40 and 60 wide and 30 tall gives left
                    // 100-50=50 and top 50-15=35.
                    final float left = center.x - totalWidth / 2;
                    final float top = center.y - totalHeight / 2;
                    final ItemLayouter layouter =
                            new ItemLayouter(self.items, left, top);
                    layouter.layoutItems();
                    self.laidOut = true;
                }
            }
        });

        this.items = items;
    }
}
