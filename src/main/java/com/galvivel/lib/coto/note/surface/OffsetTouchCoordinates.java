/*
 * Implements TouchGeometry by reading a pointer coordinate from a MotionEvent, for the primary
 * pointer, a given pointer index or a historical sample, and adding the matching offset.
 */
package com.galvivel.lib.coto.note.surface;

import android.view.MotionEvent;

import com.galvivel.lib.coto.note.editor.TouchGeometry;

final class OffsetTouchCoordinates implements TouchGeometry {
    /**
     * Whole-pixel offsets added to every coordinate: with getX() at 120.5 and xOffset 30 the
     * result is 150.5.
     */
    private int yOffset, xOffset;

    @Override
    public final float getPointerX(final MotionEvent MotionEvent) {
        return MotionEvent.getX() + xOffset;
    }

    @Override
    public final float getPointerX(final MotionEvent MotionEvent, final int pointerIndex) {
        return MotionEvent.getX(pointerIndex) + xOffset;
    }

    @Override
    public final float getPointerX(final MotionEvent MotionEvent, final int pointerIndex, final int historicalIndex) {
        // Historical samples are the positions batched into one move event before its current one.
        return MotionEvent.getHistoricalX(pointerIndex, historicalIndex) + xOffset;
    }

    @Override
    public final float getPointerY(final MotionEvent MotionEvent) {
        return MotionEvent.getY() + yOffset;
    }

    @Override
    public final float getPointerY(final MotionEvent MotionEvent, final int pointerIndex) {
        return MotionEvent.getY(pointerIndex) + yOffset;
    }

    @Override
    public final float getPointerY(final MotionEvent MotionEvent, final int pointerIndex, final int historicalIndex) {
        return MotionEvent.getHistoricalY(pointerIndex, historicalIndex) + yOffset;
    }
}
