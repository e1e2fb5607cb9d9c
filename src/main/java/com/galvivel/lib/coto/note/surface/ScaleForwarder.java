/*
 * Forwards ScaleGestureDetector callbacks to a TouchGestureView.
 */
package com.galvivel.lib.coto.note.surface;

import android.view.ScaleGestureDetector;

final class ScaleForwarder extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    private TouchGestureView target;

    ScaleForwarder(final TouchGestureView view) {
        target = view;
    }

    @Override
    public final boolean onScale(final ScaleGestureDetector scaleDetector) {
        return target.onScale(scaleDetector);
    }

    @Override
    public final boolean onScaleBegin(final ScaleGestureDetector scaleGestureDetector) {
        // Returning false makes the detector ignore the rest of that gesture, so onScale and
        // onScaleEnd reach the view only when scaling was enabled at its start.
        return target.isScaleEnabled();
    }

    @Override
    public final void onScaleEnd(final ScaleGestureDetector scaleGestureDetector) {
        target.onScaleEnd();
    }
}
