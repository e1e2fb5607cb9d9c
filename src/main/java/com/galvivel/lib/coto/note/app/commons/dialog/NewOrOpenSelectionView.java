/*
 * Lazily builds one SelectableItem per icon, each sized from the 96 dp constants times the screen
 * density, hands them to an ItemRowLayout, and starts with the first one checked. Drawing and
 * hit-testing both wait until that layout reports laidOut, and both use each icon's bounds. A
 * touch inside an icon checks it and redraws. The first checked item is then looked up, and its
 * shape is mapped to a mode by reference comparison with the two static icons.
 */
package com.galvivel.lib.coto.note.app.commons.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galvivel.lib.coto.note.shape.NewPageShape;
import com.galvivel.lib.coto.note.shape.OpenFileShape;
import com.galvivel.lib.coto.note.shape.ShapeBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of two selectable icons. Touching one checks it and sends NEW_PAGE_MODE for the first
 * icon or OPEN_FILE_MODE for the second to every listener in listeners2.
 */
public class NewOrOpenSelectionView extends CustomView {

    /**
     * icons.
     */
    private static ShapeBase firstIcon = new NewPageShape();
    /**
     * Both icons are static, so every instance shares the same shape objects; onPointerDown relies
     * on this when it compares by reference.
     */
    private static ShapeBase secondIcon = new OpenFileShape();

    /**
     * Icon size in dp.
     */
    private static float iconWidth = 96;
    private static float iconHeight = 96;

    /**
     * View element representation state.
     */
    private final ItemRowLayout state;
    /**
     * Screen density, multiplied into icon size and stroke width to turn dp into pixels.
     */
    private final float density;
    private ItemGroup buttonGroup;
    private ShapeBase[] icons;
    /**
     * Callers add to this list; on each matching touch it is notified in insertion order.
     */
    public final List<SelectionListener> listeners2;
    private DialogItem[] components;
    private Paint strokePaint;
    private Paint fillPaint;

    public NewOrOpenSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.density = context.getResources().getDisplayMetrics().density;
        this.listeners2 = new ArrayList<>();
        // getComponents runs here and reads density, so density has to be assigned first.
        state = new ItemRowLayout(this, getComponents());
        // 背景を透明にする
        setBackgroundColor(Color.argb(0, 0xff, 0xff, 0xff));
    }

    private ItemGroup getButtonGroup() {
        if (buttonGroup == null) {
            buttonGroup = new ItemGroup();
        }
        return buttonGroup;
    }

    /**
     * Built once and cached. At a density of 2.0, each item is 192 by 192 pixels, and the extra
     * value passed to SelectableItem is 40.32 pixels, which is 21% of the width.
     */
    private DialogItem[] getComponents() {
        if (components == null) {
            List<DialogItem> buttons = new ArrayList<>();
            for (ShapeBase e : getIcons()) {
                float w = iconWidth * density;
                float h = iconHeight * density;
                float ew = w * 0.21f;
                buttons.add(new SelectableItem(e, w, h, ew, getButtonGroup()));
            }
            components = buttons.toArray(new DialogItem[] {});
            // Checks the new-page icon so that one option shows as selected before any touch.
            components[0].setChecked(true);
        }
        return components;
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

    private ShapeBase[] getIcons() {
        if (icons == null) {
            icons = new ShapeBase[] {
                    firstIcon,
                    secondIcon,
            };
        }
        return icons;
    }

    /**
     * Returns the first checked item in icon order, or null when none is checked.
     */
    private DialogItem getSelectedButton() {
        for (DialogItem e : getComponents()) {
            if (e.checked) {
                return e;
            }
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

    @Override
    public void onPointerDown(MotionEvent in) {
        float x = in.getX();
        float y = in.getY();
        boolean innerTouch = false;
        // Touches are ignored until the layout has run.
        if (state.laidOut) {
            for (DialogItem e : getComponents()) {
                if (e.view.bounds.contains(x, y)) {
                    e.setChecked(true);
                    invalidate();
                    innerTouch = true;
                    // Stops at the first icon whose bounds hold the point, so if bounds overlap,
                    // the earlier icon wins.
                    break;
                }
            }
        }
        if (innerTouch) {
            boolean buttonPushed = getSelectedButton() != null;
            if (buttonPushed) {
                ShapeBase selected = getSelectedButton().view;
                // 0: no mode selected
                int selection = 0;
                if (selected == firstIcon) {
                    selection = Mode.NEW_PAGE_MODE;
                }
                if (selected == secondIcon) {
                    selection = Mode.OPEN_FILE_MODE;
                }
                // Listeners hear nothing when the shape matched neither icon.
                if (selection != 0) {
                    for (SelectionListener e : listeners2) {
                        e.onSelected(selection);
                    }
                }
            }
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);
        // Before layout nothing is drawn; after it, each icon's paths are filled white.
        if (state.laidOut) {
            Paint fill = getFillPaint();
            Paint stroke = getStrokePaint();
            for (DialogItem e : getComponents()) {
                ShapeBase view = e.view;
                for (Path p : view.getPaths()) {
                    c.drawPath(p, fill);
                }
                if (e.checked) {
                    // A full 360-degree arc over the bounds rectangle draws an oval outline, 3 dp
                    // wide, around the checked icon; it is a circle when the bounds are square.
                    c.drawArc(view.bounds, 0, 360, false, stroke);
                }
            }
        }
    }

}
