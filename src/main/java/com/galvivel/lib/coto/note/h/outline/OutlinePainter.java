/*
 * Fits a shape to a page rectangle with a margin of one tenth of the rectangle's width, then
 * strokes each of the shape's paths onto the canvas with the given paint.
 */
package com.galvivel.lib.coto.note.h.outline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.shape.ShapeBase;
import com.galvivel.lib.shape.icon.Margins;

final class OutlinePainter {

    /**
     * For a rect 200 wide this gives Margins(20).
     */
    private static Margins createScaleRect(RectF rect) {
        float width = rect.right - rect.left;
        return new Margins(width * 0.1F);
    }

    static void drawOutline(Canvas canvas, Paint paint, ShapeBase shape, RectF pageRect) {
        // Bounds and padding are set on the shape before its paths are read, so the drawn paths
        // follow this rect.
        shape.setBounds(pageRect);
        shape.setPadding(createScaleRect(pageRect));
        for (Path path : shape.getPaths()) {
            canvas.drawPath(path, paint);
        }
    }
}
