/*
 * Palette swatch tool that paints its pen's color as an oval inside its bounds and outlines the
 * whole bounds with the stroke paint while selected.
 */
package com.galvivel.lib.coto.note.app.palette;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.app.toolbar.AbstractTool;
import com.galvivel.lib.coto.note.tool.Pen;

public final class ColorCell extends AbstractTool {
    final Pen pen;
    public ColorCell(final Pen pen, final float size) {
        super(pen,size);
        this.pen = pen;
    }
    @Override
    public final void draw(Canvas canvas) {
        if(disabled) {
            return;
        }
        final Paint paint = this.getFillPaint();
        paint.setColor(this.pen.getColor());
        final RectF rect = this.getBounds();
        // The inset is 10% of the width on every side; for a 50-wide cell it is 5, giving a
        // 40-wide oval.
        final float s = rect.width()*0.1f;
        canvas.drawOval(new RectF(rect.left+s,rect.top+s,rect.right-s,rect.bottom-s), paint);
        if(this.isSelected()) {
            canvas.drawRect(rect, this.getStrokePaint());
        }
    }
}
