/*
 * Base View that passes size changes to registered SizeListeners and calls the subclass's
 * onPointerDown on each ACTION_DOWN. Every touch also goes through the framework handler and a
 * GestureDetector driven by a GestureHandler for this view, and is reported as consumed.
 */
package com.galvivel.lib.coto.note.app.commons.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Base view that reports pointer-down events and size changes.
 */
abstract class TouchInputView extends View implements SizeObservable {

    private final GestureDetector gestureDetector;
    private final List<SizeListener> listeners;
    private int lastButtonState;

    TouchInputView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        gestureDetector = new GestureDetector(context, new GestureHandler(this));
        listeners = new ArrayList<>();
    }

    @Override
    public final void addSizeListener(SizeListener listener) {
        listeners.add(listener);
    }

    @Override
    public final boolean onHoverEvent(MotionEvent event) {
        if (super.onHoverEvent(event)) {
            return true;
        }
        int nowState = event.getButtonState();
        // A hover counts as handled only when the button state changes to exactly
        // BUTTON_SECONDARY: going from 0 to secondary returns true once, and further hovers that
        // keep holding it return false.
        boolean eventProcessed = lastButtonState != nowState && MotionEvent.BUTTON_SECONDARY == nowState;
        lastButtonState = nowState;
        return eventProcessed;
    }

    @Override
    protected final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        for (SizeListener listener : listeners) {
            listener.onSizeChanged(w, h);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent in) {
        super.onTouchEvent(in);
        gestureDetector.onTouchEvent(in);
        // Masking strips the pointer index bits, so only the first pointer's ACTION_DOWN matches
        // here, not ACTION_POINTER_DOWN.
        int masked = in.getAction() & MotionEvent.ACTION_MASK;
        if (MotionEvent.ACTION_DOWN == masked) {
            onPointerDown(in);
        }
        // Always true, so this view keeps receiving the rest of each gesture after the down event.
        return true;
    }

    public abstract void onPointerDown(MotionEvent in);

}
