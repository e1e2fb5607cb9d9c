/*
 * Gesture and double-tap listener bound to a TouchInputView in which every callback either returns
 * false or does nothing. No gesture is ever reported as consumed, so GestureDetector treats each
 * tap, scroll, fling and long press as unhandled.
 */
package com.galvivel.lib.coto.note.app.commons.dialog;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureHandler implements GestureDetector.OnDoubleTapListener,
        GestureDetector.OnGestureListener {

    private TouchInputView view;

    GestureHandler(final TouchInputView view) {
        this.view = view;
    }

    @Override
    public final boolean onDoubleTap(final MotionEvent event) {
        // Returning false reports the double tap as not handled.
        return false;
    }

    @Override
    public final boolean onDoubleTapEvent(final MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onSingleTapConfirmed(final MotionEvent event) {
        return false;
    }

    @Override
    public final boolean onDown(final MotionEvent event) {
        // Returning false from onDown marks the down event as unhandled, like every other callback
        // here.
        return false;
    }

    @Override
    public final void onShowPress(final MotionEvent event) {

    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent event) {
        return false;
    }

    /**
     * Parameter order follows the listener signature, so event is the initial down and e1 the
     * current move; both distances are ignored.
     */
    @Override
    public final boolean onScroll(final MotionEvent event, final MotionEvent e1,
                                  final float distanceX, final float distanceY) {
        return false;
    }

    @Override
    public final void onLongPress(final MotionEvent event) {
    }

    /**
     * Velocities are ignored and the fling is reported as unhandled.
     */
    @Override
    public final boolean onFling(final MotionEvent event, final MotionEvent e1,
                                 final float velocityX, final float velocityY) {
        return false;
    }
}
