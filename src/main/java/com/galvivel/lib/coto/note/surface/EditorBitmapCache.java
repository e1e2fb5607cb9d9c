package com.galvivel.lib.coto.note.surface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.galvivel.lib.coto.note.editor.ViewTransform;

/**
 * Off-screen bitmap with its canvas, the size it was allocated at, and a flag
 * that forces reallocation.
 */
public final class EditorBitmapCache {
    public Bitmap bitmap;
    public Canvas canvas;
    public boolean dirty;

    private final Rect bounds = new Rect();
    private int bitmapHeight;
    private int bitmapWidth;

    EditorBitmapCache() {}

    /**
     * With a zero or negative size nothing is allocated. The canvas that ensureBitmap just nulled
     * then stays null, and dirty keeps its old value.
     */
    private synchronized void allocate(int w, int h, final Paint paint) {
        if (w <= 0 || h <= 0) return;
        bitmapWidth = w;
        bitmapHeight = h;
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        bounds.set(0, 0, w, h);
        // Fills the whole new bitmap with the given paint so it starts from a known state.
        canvas.drawRect(bounds, paint);
        dirty = false;
    }

    /**
     * Reallocates the bitmap when it is missing, marked dirty, or its size differs from the
     * target's or the requested size; returns whether it did.
     */
    public final synchronized boolean ensureBitmap(final ViewTransform target, final int width, final int height,
                                                   final Paint eraser) {
        // Requested sizes are compared with the view's size as well. For example, a view of
        // 800x600 with a request of 800x1200 reallocates on every call.
        boolean needsReallocation = bitmap == null || dirty;
        if (!needsReallocation) {
            final int targetWidth = target.getWidth();
            final int targetHeight = target.getHeight();
            needsReallocation = targetWidth != bitmapWidth || targetHeight != bitmapHeight || targetWidth != width
              || targetHeight != height;
        }
        if (!needsReallocation) return false;
        canvas = null;
        allocate(width, height, eraser);
        return true;
    }
}
