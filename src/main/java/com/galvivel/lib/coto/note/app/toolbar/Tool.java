package com.galvivel.lib.coto.note.app.toolbar;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * In ToolbarLayout, getSize is the item's width and getBaseSize is its height.
 */
public interface Tool {
    public RectF getBounds();

    public float getSize();

    public float getBaseSize();

    public void draw(final Canvas canvas);
}
