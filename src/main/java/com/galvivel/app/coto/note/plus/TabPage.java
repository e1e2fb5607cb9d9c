/*
 * Wraps the Page shown by one tab. The thumbnail and tab-area RectF objects are created lazily on
 * first request. Later calls return the same instance, so callers can fill it in place.
 */
package com.galvivel.app.coto.note.plus;

import android.graphics.RectF;

import com.galvivel.lib.coto.note.model.Page;

public final class TabPage {

    final Page page;

    public TabPage(Page pPage) {
        page = pPage;
    }

    private RectF thumbRect;

    public RectF getThumbRect() {
        if (thumbRect == null) {
            thumbRect = new RectF();
        }
        return thumbRect;
    }

    private RectF tabRect;

    public RectF getTabRect() {
        if (tabRect == null) {
            tabRect = new RectF();
        }
        return tabRect;
    }

}
