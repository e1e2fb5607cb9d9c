/*
 * Palette of up to four selectable buttons for three pens and an eraser, whose tools come from a
 * PersistentToolSet that reads through a ContentResolver and the Uri given to the constructor.
 * Each tool is wrapped in a PenButton or EraserButton shape that carries it, then in a
 * SelectableItem placed by an ItemRowLayout, and a button starts checked when its tool reports
 * isSelected. A touch on a laid-out button checks it and passes the selected tool to every
 * callback in toolListeners, and the first of these marks the tool selected. Drawing fills each
 * shape white, overlays a pen's colour on its inner path and rings the checked button.
 */
package com.galvivel.lib.coto.note.app.commons.dialog;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galvivel.lib.coto.note.shape.ShapeBase;
import com.galvivel.lib.coto.note.shape.TriangleFrameShape;
import com.galvivel.lib.coto.note.shape.TwoPartShape;
import com.galvivel.lib.coto.note.tool.Pen;
import com.galvivel.lib.coto.note.tool.PersistentToolSet;
import com.galvivel.lib.coto.note.tool.Tool;
import com.galvivel.lib.coto.note.tool.ToolSet;
import com.galvivel.lib.coto.note.tool.ToolType;
import com.galvivel.lib.coto.note.storage.ContentAccess;
import com.galvivel.lib.coto.note.storage.ResolverAccess;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class ToolPaletteView extends CustomView {

    /**
     * Lets the drawing and touch code get the tool back from a button shape without knowing
     * whether it is a pen or an eraser.
     */
    interface ToolProvider {

        Tool getTool();

    }

    /**
     * penColor is copied from the pen when the button is built, while onDraw reads the colour from
     * the tool on every draw.
     */
    static final class PenButton extends TwoPartShape implements ToolProvider {
        Tool tool;
        int penColor;

        @Override
        public Tool getTool() {
            return tool;
        }
    }

    static final class EraserButton extends TriangleFrameShape implements ToolProvider {
        Tool tool;

        @Override
        public Tool getTool() {
            return tool;
        }
    }

    /**
     * Icon size in dp.
     */
    private static float iconWidth = 96;
    private static float iconHeight = 96;

    private final ItemRowLayout state;
    /**
     * Callbacks run in insertion order for each touched tool.
     */
    private final List<ElementCallback> toolListeners;
    private final float density;
    private ToolSet toolSet;
    private DialogItem[] buttons;
    private ItemGroup buttonGroup;
    private Paint strokePaint;
    private Paint fillPaint;
    /**
     * Gives PersistentToolSet its content access and context; it must be set before getComponents
     * first builds the tool set.
     */
    private final StorageHolder storageHolder;

    public ToolPaletteView(Context context, AttributeSet attrs, final Uri responseAction) {
        super(context, attrs);
        // The view's own context supplies both the resolver and the context handed to the tool
        // set.
        Context viewContext = getContext();
        ContentResolver contentResolver = viewContext.getContentResolver();
        // One ResolverAccess instance is returned by every call to the holder's getAccess.
        final ResolverAccess access = new ResolverAccess(contentResolver, responseAction);
        this.storageHolder = new StorageHolder() {

            @Override
            public ContentAccess getAccess() {
                return access;
            }

            @Override
            public Context getContext() {
                return viewContext;
            }

        };
        this.density = context.getResources().getDisplayMetrics().density;
        this.toolListeners = new ArrayList<>();
        // getComponents runs here, after storageHolder and density are assigned: it needs the
        // first to load the tools and the second to size the buttons.
        state = new ItemRowLayout(this, getComponents());
        // 背景を透明にする
        setBackgroundColor(Color.argb(0, 0xff, 0xff, 0xff));
        toolListeners.add(new ElementCallback() {

            @Override
            public void onElement(Tool element) {
                // This default callback only sets the touched tool's flag to true.
                element.setSelected(true);
            }

        });
    }

    private ItemGroup getButtonGroup() {
        if (buttonGroup == null) {
            buttonGroup = new ItemGroup();
        }
        return buttonGroup;
    }

    /**
     * Built once. Tools are taken in the order pen 0, pen 1, pen 2, eraser, which is also the
     * order in which buttons are hit-tested and drawn.
     */
    private DialogItem[] getComponents() {
        if (buttons == null) {
            ToolSet toolSet = getToolSet();
            List<Tool> tList = new ArrayList<>();
            tList.add(toolSet.getPen0());
            tList.add(toolSet.getPen1());
            tList.add(toolSet.getPen2());
            tList.add(toolSet.getEraser());
            List<DialogItem> buttonList = new ArrayList<>();
            for (Tool p : tList) {
                SelectableItem s = null;

                float w = iconWidth * density;
                float h = iconHeight * density;
                float ew = w * 0.21f;
                // A tool whose type is neither PEN nor ERASER gets no button, so the array can
                // hold fewer than four items.
                if (p.getType() == ToolType.PEN) {
                    PenButton penButton = new PenButton();
                    penButton.tool = p;
                    // A PEN-typed tool is cast to Pen to read its colour.
                    penButton.penColor = ((Pen) p).getColor();
                    s = new SelectableItem(penButton, w, h, ew, getButtonGroup());
                }
                if (p.getType() == ToolType.ERASER) {
                    EraserButton eraserButton = new EraserButton();
                    eraserButton.tool = p;
                    s = new SelectableItem(eraserButton, w, h, ew, getButtonGroup());
                }
                // Checks the button of every tool already marked selected, so the palette opens
                // showing the current choice.
                if (s != null && p.isSelected()) {
                    s.setChecked(true);
                }
                if (s != null) {
                    buttonList.add(s);
                }
            }
            buttons = buttonList.toArray(new DialogItem[] {});
        }
        return buttons;
    }

    private Paint getFillPaint() {
        if (fillPaint == null) {
            fillPaint = new Paint();
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.WHITE);
        }
        return fillPaint;
    }

    private DialogItem getSelectedButton() {
        for (DialogItem e : getComponents()) {
            if (e.checked) {
                return e;
            }
        }
        return null;
    }

    /**
     * Returns the tool of the first checked button, or null. The cast holds because every shape
     * built here is a PenButton or an EraserButton.
     */
    private Tool getSelectedTool() {
        DialogItem e = getSelectedButton();
        if (e != null) {
            Tool toolModel = ((ToolProvider) e.view).getTool();
            return toolModel;
        }
        return null;
    }

    private Paint getStrokePaint() {
        if (strokePaint == null) {
            strokePaint = new Paint();
            strokePaint.setAntiAlias(true);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
            strokePaint.setStrokeWidth(3 * density);
            strokePaint.setColor(Color.WHITE);
        }
        return strokePaint;
    }

    /**
     * Created lazily; the first call comes during construction, through getComponents.
     */
    private ToolSet getToolSet() {
        if (toolSet == null) {
            toolSet = new PersistentToolSet(storageHolder);
        }
        return toolSet;
    }

    @Override
    public void onPointerDown(MotionEvent in) {
        float x = in.getX();
        float y = in.getY();
        boolean innerTouch = false;
        // Touches are ignored until the layout has run, and the first button whose bounds hold the
        // point is checked.
        if (state.laidOut) {
            for (DialogItem e : getComponents()) {
                if (e.view.bounds.contains(x, y)) {
                    e.setChecked(true);
                    invalidate();
                    innerTouch = true;
                    break;
                }
            }
        }
        if (innerTouch) {
            boolean buttonPushed = getSelectedButton() != null;
            if (buttonPushed) {
                // Takes the tool of the first checked button in order and hands it to the
                // listeners.
                Tool nextToolModel = getSelectedTool();
                if (nextToolModel != null) {
                    for (ElementCallback listener : toolListeners) {
                        listener.onElement(nextToolModel);
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        if (state.laidOut) {
            Paint fill = getFillPaint();
            Paint stroke = getStrokePaint();
            for (DialogItem e : getComponents()) {
                ShapeBase view = e.view;
                // Every button shape implements ToolProvider, so this cast cannot fail for items
                // built here.
                Tool toolModel = ((ToolProvider) view).getTool();
                for (Path p : view.getPaths()) {
                    c.drawPath(p, fill);
                }
                // For a pen, the second path of the TwoPartShape is filled with the pen's current
                // colour over the white fill. The paint colour is then restored, because the same
                // fill Paint is reused for the next button.
                if (toolModel.getType() == ToolType.PEN) {
                    Path p = ((TwoPartShape) view).getPath();
                    int preColor = fill.getColor();
                    fill.setColor(((Pen) toolModel).getColor());
                    c.drawPath(p, fill);
                    fill.setColor(preColor);
                }
                // A full 360-degree arc over the bounds draws a 3 dp white ring around the checked
                // button.
                if (e.checked) {
                    c.drawArc(view.bounds, 0, 360, false, stroke);
                }
            }
        }
    }

}
