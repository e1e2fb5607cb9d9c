/*
 * Custom view that draws a floating toolbar panel and routes touches on it. Helpers create the
 * tool set, slider and layout on first use; the tool set also applies the persisted selected tool
 * and registers one selection listener on every button. Each draw re-runs the layout from an
 * origin offset by the editor position and stores the resulting panel rectangle, which later
 * touch-downs use as their hit area. Changing the tool or pen width marks the view for redraw and
 * broadcasts a toolbar change.
 */
package com.galvivel.lib.coto.note.app.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.tool.Pen;
import com.galvivel.lib.coto.note.tool.ToolType;

public abstract class ToolbarView extends View {
    private final float densityDpi;
    private final float density;
    private final RectF bounds = new RectF();
    /**
     * Editor position as {x, y}, added to the panel's origin; while null the origin is not
     * shifted.
     */
    public int[] editorOrigin;
    private ToolLayout layoutManager;

    /**
     * ドラッグ
     */
    private final GestureDetector gestureDetector;
    /**
     * tools
     */
    private ToolSet toolSetModel;
    /**
     * slider
     */
    private SliderModel sliderModel;
    private Slider sliderComponent;
    /**
     * rect
     */
    private RectF myBounds;
    private Paint backgroundPaint;

    protected abstract Uri getKeyValueContentProviderContentUri();

    public ToolbarView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new SliderGestureListener(this));
        densityDpi = getContext().getResources().getDisplayMetrics().densityDpi;
        density = getContext().getResources().getDisplayMetrics().density;
    }

    /**
     * slider
     */
    Slider getSliderComponent() {
        // Created on first use; its listener redraws and broadcasts a toolbar change, which the
        // slider fires only when its value actually changes.
        if (sliderComponent == null) {
            sliderComponent = new Slider(getSliderModel(), density);
            sliderComponent.listeners.add(new SliderListener() {
                @Override
                public void onChanged() {
                    invalidate();
                    Broadcaster.getInstance().dispatch(ActionType.TOOLBAR_CHANGED);
                }
            });
        }
        return sliderComponent;
    }

    /**
     * ペンの太さアクセサの取得：なければ作成して
     */
    private SliderModel getSliderModel() {
        if (sliderModel == null) {
            sliderModel = new SliderModel();
        }
        return sliderModel;
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        final ToolLayout layout = getLayoutManager();
        // One button side (48 dp), and the panel's corner radius, which equals the layout spacing.
        final float _48dpi = 48 * density;
        final float _06dpi = 0.1f * densityDpi;
        /*
        * editor の位置
        * */
        final int[] pos = getEditorViewPosition();
        // The panel origin is shifted 24 dp right and 72 dp down from the editor position; e.g.
        // with density 2 and no editor origin the panel starts at (48, 144).
        final float tx = 0.5f * _48dpi + pos[0];
        final float ty = 1.5f * _48dpi + pos[1];
        this.bounds.set(0 + tx, 0 + ty, getWidth() - tx, getHeight() - ty);
        final RectF bounds = layout.layout(this.bounds);
        // Saved so onTouchEvent can test touch-downs against the panel actually drawn.
        setMyBounds(bounds);
        // background rectangle
        canvas.drawRoundRect(bounds, _06dpi, _06dpi, getBackgroundFillPaint());
        final int len2 = layout.getCount();
        for (int i = 0; i < len2; i++) {
            layout.getTool(i).draw(canvas);
        }
    }

    private int[] getEditorViewPosition() {
        if (editorOrigin == null) {
            return new int[]{0, 0};
        } else {
            return editorOrigin;
        }
    }

    private ToolLayout getLayoutManager() {
        if (layoutManager == null) {
            layoutManager = new ToolbarLayout();
            // Spacing uses densityDpi, not density: at 320 dpi it is 32 px.
            final float density = densityDpi;
            layoutManager.setSpacing(0.1f * density);
            final ToolSet set = getToolSetModel();
            final Tool[] tools = new Tool[set.count];
            for (int i = 0; i < tools.length; ++i) {
                tools[i] = set.getTool(i);
            }
            layoutManager.setTools(tools);
            // Must follow setTools. addSlider records this item as the slider row that the layout
            // positions.
            layoutManager.addSlider(getSliderComponent());
        }
        return layoutManager;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Every event goes to the gesture detector first, so drags reach the slider through
        // onScroll; only ACTION_DOWN is handled below.
        gestureDetector.onTouchEvent(event);
        final int act = event.getAction() & MotionEvent.ACTION_MASK;
        final float x = event.getX();
        final float y = event.getY();
        switch (act) {
            case MotionEvent.ACTION_DOWN:
                // myBounds is empty until the first draw, so touch-downs before it are rejected.
                if (!getMyBounds().contains(x, y)) {
                    return false;
                }
                final ToolSet toolSet = this.getToolSetModel();
                final int toolCount = toolSet.count;
                boolean f = false;
                for (int i = 0; i < toolCount; ++i) {
                    final AbstractTool t = toolSet.getTool(i);
                    // Once a button accepts the touch, the remaining buttons are not asked; a hit
                    // also fires the shared selection listener.
                    if (!f && t.handleTouch(event)) {
                        f = true;
                    }
                }
                //特にペン幅スライダー
                boolean p = false;
                // The slider is tried only when no button was hit; while enabled it accepts any
                // touch-down inside the panel.
                if (!f && getSliderComponent().handleTouch(event)) {
                    p = true;
                }
                // Returning true for the down keeps the following move events coming to this view,
                // which the gesture detector turns into slider drags; only button hits play the
                // click sound.
                if (f) {
                    playSoundEffect(SoundEffectConstants.CLICK);
                    performClick();
                    return true;
                } else if (p) {
                    performClick();
                    return true;
                } else {
                    return false;
                }
        }
        return false;
    }

    /**
     * 選択ツールを切り替え
     */
    private void applyTool(final com.galvivel.lib.coto.note.tool.Tool pen) {
        // An eraser disables and hides the slider and detaches its model, so it reads 0; any other
        // tool is cast to Pen and its width becomes the slider value.
        final ToolType type = pen.getType();
        if (type == ToolType.ERASER) {
            getSliderComponent().disabled = true;
            getSliderModel().tool = null;
        } else {
            getSliderComponent().disabled = false;
            getSliderModel().tool = (Pen) pen;
        }
    }

    private ToolSet getToolSetModel() {
        if (toolSetModel == null) {
            // The persisted selected tool is applied once here so the slider state matches it
            // before any touch.
            toolSetModel = new ToolSet(getContext(), getKeyValueContentProviderContentUri());
            applyTool(toolSetModel.provider.getSelectedTool());
            // Shared by all buttons: deselects every other model, selects the chosen one, rebinds
            // the slider, broadcasts and redraws.
            final ToolListener listener = new ToolListener() {
                @Override
                public void onSelected(final Tool selected) {
                    final int len = toolSetModel.count;
                    for (int i = 0; i < len; ++i) {
                        final AbstractTool _t = toolSetModel.getTool(i);
                        if (_t != selected) {
                            _t.setSelected(false);
                        }
                    }
                    final com.galvivel.lib.coto.note.tool.Tool t = ((AbstractTool) selected).toolModel;
                    t.setSelected(true);
                    applyTool(t);
                    Broadcaster.getInstance().dispatch(ActionType.TOOLBAR_CHANGED);
                    invalidate();
                }
            };
            final int len = toolSetModel.count;
            for (int i = 0; i < len; ++i) {
                toolSetModel.getTool(i).addListener(listener);
            }
        }
        return toolSetModel;
    }

    @Override
    public final boolean performClick() {
        // Always reports the click as handled, whatever super returns.
        super.performClick();
        return true;
    }

    private Paint getBackgroundFillPaint() {
        if (backgroundPaint == null) {

            backgroundPaint = new Paint();
            backgroundPaint.setAntiAlias(true);
            backgroundPaint.setStyle(Paint.Style.FILL);
            backgroundPaint.setColor(0xFFCCCCCC); // light-gray
        }
        return backgroundPaint;
    }

    private RectF getMyBounds() {
        if (myBounds == null) {
            myBounds = new RectF();
        }
        return myBounds;
    }

    private void setMyBounds(final RectF rectF) {
        this.myBounds = rectF;
    }
}
