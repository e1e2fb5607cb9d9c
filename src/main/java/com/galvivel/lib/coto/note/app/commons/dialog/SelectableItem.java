/*
 * Dialog item that joins an ItemGroup at construction and behaves like a radio button: checking it
 * unchecks every other member of the same group.
 */
package com.galvivel.lib.coto.note.app.commons.dialog;

import android.graphics.RectF;

import com.galvivel.lib.coto.note.shape.ShapeBase;
import com.galvivel.lib.shape.icon.Margins;

final class SelectableItem extends DialogItem {

    private final ItemGroup group;

    SelectableItem(final ShapeBase view, final float width,
                   final float height, final float padding,
                   final ItemGroup group) {
        super(view, width, height, padding);
        this.group = group;
        // Registering here means the group lists the item before any setChecked call can run.
        group.items.add(this);
    }

    @Override
    final void layout(final RectF bounds, final float padding) {
        view.setPadding(new Margins(padding));
        view.setBounds(bounds);
    }

    @Override
    public final void setChecked(final boolean checked) {
        super.setChecked(checked);
        // materialize the mechanic of the radio button.
        if (checked) {
            // Unchecking others calls setChecked(false), which does not recurse further because
            // this loop only runs when checked is true.
            for (SelectableItem item : group.items) {
                if (item != this) {
                    item.setChecked(false);
                }
            }
        }
    }
}
