/*
 * Contract for arranging indexed toolbar items inside a rectangle and returning the area they
 * occupy.
 */
package com.galvivel.lib.coto.note.app.toolbar;

import android.graphics.RectF;

/**
 * インターフェース
 */
public interface Layout {
    public void setSpacing(final float v);
    public RectF layout(final RectF bounds);
    public Tool getTool(final int i);
    public int getCount();
}
