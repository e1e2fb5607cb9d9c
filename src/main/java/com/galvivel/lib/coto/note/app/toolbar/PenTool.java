/*
 * Draws a pen button: the gray pen icon goes down first, then the shape's colored path is filled
 * with the pen's own color, and a thin outline marks the selected pen. The inset and outline
 * follow the same rules as the eraser button.
 */
package com.galvivel.lib.coto.note.app.toolbar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.shape.PenShape;
import com.galvivel.lib.coto.note.tool.Pen;
import com.galvivel.lib.shape.icon.Margins;

import java.util.List;

public final class PenTool extends AbstractTool {
    /**
     * The same object passed to the base as the tool model, kept typed as Pen so its color can be
     * read.
     */
    private final Pen setting;

    public PenTool(
            final Pen pen,
            final float density) {
        super(pen, density);
        this.setting = pen;
    }

    @Override
    public void draw(final Canvas canvas) {
        if (disabled) {
            return;
        }
        final int c = setting.getColor();
        final Paint paint = getFillPaint();
        final Paint paint2 = getStrokePaint();
        final RectF size = getBounds();
        final boolean selected = isSelected();
        final float rect_w = size.width();
        final float rect_h = size.height();
        final float rect_min = Math.min(rect_w, rect_h);
        final RectF bounds = new RectF(size.left, size.top, size.left + rect_w, size.top + rect_h);

        final PenShape cursor = new PenShape();
        cursor.setBounds(bounds);
        cursor.setPadding(new Margins(rect_min * 0.1f));
        paint.setColor(0xFF888888);
        final List<Path> ps = cursor.getPaths();
        for (int i = 0, len = ps.size(); i < len; ++i) {
            canvas.drawPath(ps.get(i), paint);
        }
        // The color switches only after the gray paths, because the fill paint is shared and the
        // colored part must paint on top.
        paint.setColor(c);
        final Path cp = cursor.getPath();
        canvas.drawPath(cp, paint);
        if (selected) {
            canvas.drawRect(bounds, paint2);
        }
    }
}
