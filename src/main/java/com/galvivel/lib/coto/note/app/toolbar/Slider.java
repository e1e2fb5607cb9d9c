/*
 * Pen-width slider with eleven integer positions from -5 to 5, drawn as a wedge widening to the
 * right with a thin knob at the current value. It is 48 dp high and four times as wide, and the
 * layout sets its bounds. A touch maps to a tick column, the value is written to the model, and
 * listeners hear of it only when the value really changes. When disabled it neither draws nor
 * takes touches.
 */
package com.galvivel.lib.coto.note.app.toolbar;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public final class Slider implements Tool {
    private final SliderValue model;
    private RectF bounds;
    private final float density;
    private Paint paint;
    /**
     * Reused for both the wedge and the knob, and reset before each.
     */
    private final Path path = new Path();
    private Float cachedSize;
    List<SliderListener> listeners = new ArrayList<SliderListener>();
    boolean disabled;

    Slider(final SliderValue model, final float density) {
        this.model = model;
        this.density = density;
    }

    @Override
    public RectF getBounds() {
        if (bounds == null) {
            bounds = new RectF();
        }
        return bounds;
    }

    @Override
    public float getWidth() {
        return 4.0f * getHeight();
    }

    public float getHeight() {
        if (cachedSize == null) {
            cachedSize = density * 48f;
        }
        return cachedSize;
    }

    /**
     * Column for tick idx (-5..5): the width is cut into tenths, tick centers sit at l + (idx + 5)
     * * w/10, and each column is one tenth wide and full height. E.g. width 384: tick 0 is
     * centered at l + 192 and spans l + 172.8 to l + 211.2, while the end ticks stick half a
     * column past the edges.
     */
    private RectF tickRect(final int idx) {
        final RectF bounds = this.getBounds();
        final float l = bounds.left;
        final float t = bounds.top;
        final float r = bounds.right;
        final float b = bounds.bottom;
        final float w = bounds.width();
        final float dw = w / 10.0f;
        final float hw = dw / 2.0f;
        final int ofs = idx + 5;
        final float x = l + ofs * dw;
        return new RectF(x - hw, t, x + hw, b);
    }

    private void notifyListeners() {
        for (final SliderListener listener : listeners) {
            listener.onChanged();
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        if (disabled) {
            return;
        }
        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFF888888);
        }
        final Paint paint0 = paint;
        // 背景の三角形
        final RectF bounds = this.getBounds();
        final float l = bounds.left;
        final float t = bounds.top;
        final float r = bounds.right;
        final float b = bounds.bottom;
        final float _h2 = bounds.height() / 2.0f;
        final float _h4 = bounds.height() / 4.0f;
        final float[] A = new float[]{l, t + _h2};
        final float[] B = new float[]{r, t + _h4};
        final float[] C = new float[]{r, b - _h4};
        this.path.reset();
        this.path.moveTo(A[0], A[1]);
        this.path.lineTo(B[0], B[1]);
        this.path.lineTo(C[0], C[1]);
        this.path.close();
        canvas.drawPath(this.path, paint0);
        // Knob at the current value: e.g. value 2 on a 384 x 96 bar gives center l + 7 * 38.4 = l
        // + 268.8, half-width 3.84 and an inset of 9.6 at top and bottom.
        final int idx = model.getValue() + 5;
        // 現在値のつまみ
        final float _w = bounds.width();
        final float _w10 = _w / 10.0f;
        final float _x = l + idx * _w10;
        final float _w20 = _w10 / 10.0f;
        final float _w40 = (b - t) / 10.0f;
        this.path.reset();
        this.path.moveTo(_x - _w20, t + _w40);
        this.path.lineTo(_x + _w20, t + _w40);
        this.path.lineTo(_x + _w20, b - _w40);
        this.path.lineTo(_x - _w20, b - _w40);
        canvas.drawPath(this.path, paint0);
    }

    public boolean handleTouch(final MotionEvent event) {
        if (disabled) {
            return false;
        }
        final float x = event.getX();
        final float y = event.getY();
        final SliderValue model = this.model;
        boolean f = false;
        int v = 0;
        // Keeps the first column that contains the point; a point outside every column leaves the
        // value unchanged.
        for (int i = -5; i < 6; ++i) {
            final RectF r = tickRect(i);
            if (!f && r.contains(x, y)) {
                f = true;
                v = i;
            }
        }
        if (f && v != model.getValue()) {
            model.setValue(v);
            notifyListeners();
        }
        // Returns true whenever the slider is enabled, even if no tick was hit.
        return true;
    }
}
