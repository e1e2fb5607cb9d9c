package com.galvivel.lib.coto.note.app.toolbar;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A toolbar item: ToolbarLayout lays items out by their width and height.
 */
public interface Tool {
    public RectF getBounds();

    public float getWidth();

    public float getHeight();

    public void draw(final Canvas canvas);
}
