/*
 * Gesture callbacks for the toolbar view: only scrolls do anything, forwarding the current move
 * event to the view's slider so dragging changes the pen width; every other callback reports the
 * event as unused.
 */
package com.galvivel.lib.coto.note.app.toolbar;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class SliderGestureListener implements GestureDetector.OnGestureListener {

    private ToolbarView view;

    SliderGestureListener(ToolbarView view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }


    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // here e1 is initial DOWN event, e2 is event in progress
        final Slider slider = view.getSliderComponent();
        // The slider itself checks its tick columns and disabled flag, so no bounds test is made
        // here.
        return slider.handleTouch(e2);
    }
}
