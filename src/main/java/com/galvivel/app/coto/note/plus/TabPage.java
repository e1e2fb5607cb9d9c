package com.galvivel.app.coto.note.plus;

import android.graphics.RectF;

import com.galvivel.lib.coto.note.model.Page;

/**
 * One tab with its page. The rects are created on first use and then reused, so callers share and
 * mutate the same instances.
 */
public final class TabPage {

    final Page page;

    public TabPage(Page pPage) {
        page = pPage;
    }

    private RectF boundsRect;

    public RectF getBoundsRect() {
        if (boundsRect == null) {
            boundsRect = new RectF();
        }
        return boundsRect;
    }

    private RectF clipRect;

    public RectF getClipRect() {
        if (clipRect == null) {
            clipRect = new RectF();
        }
        return clipRect;
    }

}
