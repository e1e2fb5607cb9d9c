/*
 * Describes one dialog entry: a shape plus its preferred width, height and padding, which layout
 * code reads to build bounds and then passes back through layout(). It also keeps a checked flag
 * that subclasses can extend with their own selection rules.
 */
package com.galvivel.lib.coto.note.app.commons.dialog;

import android.graphics.RectF;

import com.galvivel.lib.coto.note.shape.ShapeBase;
import com.galvivel.lib.shape.icon.Margins;

abstract class DialogItem {

    ShapeBase view;

    DialogItem(final ShapeBase view, final float width,
               final float height, final float padding) {
        this.view = view;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }

    /**
     * Sets padding before bounds; ItemLayouter passes the item's own padding field here.
     */
    void layout(final RectF bounds, final float padding) {
        view.setPadding(new Margins(padding));
        view.setBounds(bounds);
    }

    float width;
    float height;
    float padding;

    boolean checked;

    public void setChecked(final boolean checked) {
        this.checked = checked;
    }
}
