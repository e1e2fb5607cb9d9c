/*
 * Lays out the toolbar as one row of tool buttons with the slider beneath it, inside a margin of
 * spacing on every side, and reports the rectangle the whole panel needs. Items are kept in
 * insertion order, which is also the order the view draws them.
 */
package com.galvivel.lib.coto.note.app.toolbar;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class ToolbarLayout implements ToolLayout {
    private float spacing;
    private Tool[] tools;
    private Tool slider;
    /**
     * Each setTools or addSlider call appends here; nothing is ever removed.
     */
    private final List<Tool> items = new ArrayList<Tool>();

    private static float sumWidths(final Tool[] tools) {
        float s = 0f;
        final int len = tools.length;
        for (int i = 0; i < len; ++i) {
            final Tool t = tools[i];
            s += t.getWidth();
        }
        return s;
    }

    private static float maxHeight(final Tool[] tools) {
        float m = 0f;
        final int len = tools.length;
        for (int i = 0; i < len; ++i) {
            final Tool t = tools[i];
            m = Math.max(m, t.getHeight());
        }
        return m;
    }

    @Override
    public void addSlider(final Tool t) {
        this.slider = t;
        items.add(t);
    }

    @Override
    public void setTools(final Tool[] tools) {
        this.tools = tools;
        for (final Tool t : tools) {
            items.add(t);
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Tool getTool(final int i) {
        return items.get(i);
    }

    @Override
    public void setSpacing(final float v) {
        spacing = v;
    }

    /**
     * Only the left and top of bounds are used; the size comes from the items. E.g. with spacing
     * 32, four 96 px buttons and a 384 x 96 slider, the buttons sit at x offsets 32, 128, 224 and
     * 320 from the left edge, the slider at y offset 128, and the result is 448 x 256.
     */
    @Override
    public RectF layout(final RectF bounds) {
        final float _l = bounds.left;
        final float _t = bounds.top;
        final float sp = spacing;
        float len = 0f;
        len += sp;
        if (tools != null && slider != null) {
            float offset = 0f;
            for (final Tool t : tools) {
                final float mysize = t.getWidth();
                final float _ms = t.getHeight();
                final float _x = _l + len + offset;
                final float _y = _t + len;
                t.getBounds().set(_x, _y, _x + mysize, _y + _ms);
                offset += mysize;
            }
            // The slider row sits directly under the tallest button, with no extra gap.
            final float _ys = maxHeight(tools) + len;
            final RectF sb = slider.getBounds();
            final float _xs = _l + len;
            final float _ys2 = _t + _ys;
            sb.set(_xs, _ys2, _xs + slider.getWidth(), _ys2 + slider.getHeight());
        }
        final RectF rect = new RectF();
        rect.left = _l + 0;
        rect.top = _t + 0;
        rect.right = _l + sp * 2.0f + Math.max(sumWidths(tools), slider.getWidth());
        rect.bottom = _t + sp * 2.0f + maxHeight(tools) + slider.getHeight();
        return rect;
    }
}
