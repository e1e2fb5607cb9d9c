/*
 * Adapts GestureDetector callbacks to a TouchGestureView: double taps go to its onDoubleTap and
 * scrolls to its onSingleTap. Every other callback returns false or does nothing, so the detector
 * treats those gestures as unconsumed.
 */
package com.galvivel.lib.coto.note.surface;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class GestureForwarder implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener {
    private TouchGestureView target;

    GestureForwarder(final TouchGestureView view) {
        target = view;
    }

    @Override
    public final boolean onDoubleTap(final MotionEvent event) {
        return target.onDoubleTap(event);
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
        return false;
    }

    @Override
    public final boolean onFling(final MotionEvent startEvent, final MotionEvent endEvent, float velocityX,
                                 float velocityY) {
        return false;
    }

    @Override
    public final void onLongPress(final MotionEvent event) {

    }

    @Override
    public final boolean onScroll(final MotionEvent event0, final MotionEvent event1, final float distanceX,
                                  final float distanceY) {
        // Passes event1, the current move; event0, the down that started the scroll, and both
        // distances are ignored.
        return target.onSingleTap(event1);
    }

    @Override
    public final void onShowPress(final MotionEvent event) {

    }

    @Override
    public final boolean onSingleTapUp(final MotionEvent event) {
        return false;
    }
}
