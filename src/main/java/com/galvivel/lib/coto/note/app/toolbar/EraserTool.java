/*
 * Draws the eraser button: a gray eraser icon fitted inside the layout bounds with a margin of a
 * tenth of the shorter side, plus a thin outline when its tool model is selected; a disabled
 * button draws nothing.
 */
package com.galvivel.lib.coto.note.app.toolbar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.galvivel.lib.shape.icon.EraserIcon;
import com.galvivel.lib.shape.icon.Margins;

import java.util.List;

public final class EraserTool extends AbstractTool {


    public EraserTool(
            final com.galvivel.lib.coto.note.tool.Tool tool,
            final float density) {
        super(tool, density);
    }

    @Override
    public void draw(final Canvas canvas) {
        if (disabled) {
            return;
        }
        final Paint paint = getFillPaint();
        final Paint paint2 = getStrokePaint();
        final RectF size = getBounds();
        final boolean selected = isSelected();
        final float rect_w = size.width();
        final float rect_h = size.height();
        final float rect_min = Math.min(rect_w, rect_h);
        // A separate RectF with the same edges is handed to the icon, so the icon never holds the
        // layout's shared bounds object.
        final RectF bounds = new RectF(size.left, size.top, size.left + rect_w, size.top + rect_h);

        final EraserIcon cursor = new EraserIcon();
        cursor.bounds = bounds;
        cursor.cachedPaths = null;
        // The margin is 10% of the shorter side, e.g. 9.6 px on a 96 px button.
        cursor.margins = new Margins(rect_min * 0.1f);
        cursor.cachedPaths = null;
        paint.setColor(0xFF888888);
        final List<Path> ps = cursor.getPaths();
        for (int i = 0, len = ps.size(); i < len; ++i) {
            canvas.drawPath(ps.get(i), paint);
        }
        if (selected) {
            canvas.drawRect(bounds, paint2);
        }
    }

}
