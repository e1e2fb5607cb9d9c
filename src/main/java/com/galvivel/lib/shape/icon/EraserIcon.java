/*
 * Draws an eraser icon as one path: a four-sided body outline plus a curved tip. The shape is
 * scaled to the area inside bounds less margins and then moved to that area's top-left corner.
 */
package com.galvivel.lib.shape.icon;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public final class EraserIcon extends IconBase {
    @Override
    protected final List<Path> createPaths() {
        // With no bounds yet, an empty list is returned. IconBase caches it, so setting bounds
        // later has no effect until cachedPaths is cleared.
        RectF bounds = this.bounds;
        if (bounds == null) {
            return new ArrayList();
        }
        Margins margins = this.margins;
        // Example: bounds 0 to 110 on both axes with the default 5-unit margins gives width and
        // height 100.
        float width = ((bounds.right - bounds.left) - (margins.left + margins.right));
        float height = ((bounds.bottom - bounds.top) - (margins.top + margins.bottom));
        float shiftX = width * 0.05f;
        // The body is shifted 5% right and 5% up. With a 100-unit area that is +5 on x and -5 on
        // y, so point0 at (62.5, 12.5) is drawn at (67.5, 7.5).
        float shiftY = height * -0.05f;
        PointF point0 = new PointF(0.625f * width, 0.125f * height);
        PointF point1 = new PointF(0.1875f * width, 0.5625f * height);
        PointF point2 = new PointF(0.4375f * width, 0.8125f * height);
        PointF point3 = new PointF(0.875f * width, 0.375f * height);
        PointF point4 = new PointF(0.0f, 0.75f * height);
        PointF point5 = new PointF(0.25f * width, height);
        Path path = new Path();
        path.moveTo(point0.x + shiftX, point0.y + shiftY);
        path.lineTo(point1.x + shiftX, point1.y + shiftY);
        path.lineTo(point2.x + shiftX, point2.y + shiftY);
        path.lineTo(point3.x + shiftX, point3.y + shiftY);
        path.lineTo(point0.x + shiftX, point0.y + shiftY);
        // The tip curve uses the unshifted point1 and point2, so it sits slightly apart from the
        // shifted body outline.
        path.moveTo(point1.x, point1.y);
        path.cubicTo(point4.x, point4.y, point5.x, point5.y, point2.x, point2.y);
        // Closes the curve subpath with a straight line back to point1, forming the filled tip.
        path.close();
        float f;
        float f2;
        RectF rectF = this.bounds;
        Margins margins2 = this.margins;

        Matrix matrix;
        if (rectF != null && margins2 != null) {
            f = margins2.left;
            f2 = margins2.top;
            matrix = new Matrix();
            // Points are relative to the inner area, so they are moved by the bounds origin plus
            // the left and top margins, for example (5, 5) for bounds starting at 0.
            matrix.setTranslate((rectF.left + f), (rectF.top + f2));
        } else {
            matrix = new Matrix();
        }
        path.transform(matrix);
        List<Path> paths = new ArrayList<Path>();
        paths.add(path);
        return paths;
    }
}
