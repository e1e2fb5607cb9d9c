/*
 * Base for square toolbar buttons backed by a tool model: the layout writes each button's position
 * into the RectF from getBounds, subclasses draw inside it with the shared fill and stroke paints,
 * and handleTouch turns a press inside those bounds into selection. Selection state lives in the
 * tool model, so isSelected and setSelected read and write it directly. On a hit every registered
 * listener is told, which is how the toolbar view deselects the other buttons.
 */
package com.galvivel.lib.coto.note.app.toolbar;

import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 単一アイテムを表現する
 */
public abstract class AbstractTool implements Tool {
    public final com.galvivel.lib.coto.note.tool.Tool toolModel;
    /**
     * Created on first access and then mutated in place by the layout, so the same instance must
     * be kept.
     */
    private RectF bounds;
    /**
     * Side length, cached once as 48 dp; e.g. density 2.0 gives 96 px for both width and height.
     */
    private Float size;
    private final float density;
    public List<ToolListener> listeners = new ArrayList<ToolListener>();
    protected boolean disabled;
    private Paint fillPaint;
    private Paint strokePaint;

    public AbstractTool(
            final com.galvivel.lib.coto.note.tool.Tool tool,
            final float density) {
        this.toolModel = tool;
        this.density = density;
    }

    @Override
    public final RectF getBounds() {
        if (bounds == null) {
            bounds = new RectF();
        }
        return bounds;
    }

    public final void addListener(final ToolListener listener) {
        listeners.add(listener);
    }

    public final void setSelected(final boolean f) {
        toolModel.setSelected(f);
    }

    /**
     * A hit selects this tool's model before the listeners run; a disabled tool or a point outside
     * the bounds returns false so the caller can try the next item.
     */
    public final boolean handleTouch(final MotionEvent event) {
        if (disabled) {
            return false;
        }
        final float x = event.getX();
        final float y = event.getY();
        if (getBounds().contains(x, y)) {
            setSelected(true);
            for (final ToolListener listener : listeners) {
                listener.onSelected(this);
            }
            return true;
        }
        return false;
    }

    @Override
    public final float getWidth() {
        return getHeight();
    }

    public final float getHeight() {
        if (size == null) {
            size = density * 48f;
        }
        return size;
    }

    public final boolean isSelected() {
        return toolModel.isSelected();
    }

    /**
     * レンダリング用ペイント取得
     */
    protected final Paint getFillPaint() {
        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
        }
        return fillPaint;
    }

    protected final Paint getStrokePaint() {
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(1.0f);
        }
        return strokePaint;
    }
}
