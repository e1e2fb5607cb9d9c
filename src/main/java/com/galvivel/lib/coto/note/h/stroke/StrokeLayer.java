/*
 * Two draw modes and the exclusion controls: drawAll queries every item in the visible area, while
 * drawStrokes draws only strokes whose paths just finished.
 */
package com.galvivel.lib.coto.note.h.stroke;

import android.graphics.Canvas;

import java.util.List;

public interface StrokeLayer {
    void drawAll(Canvas canvas);
    void addExcludedRectKey(String uuid);
    void addExcludedStrokeKeys(List<String> strokeKeys);
    void clearExcludedStrokeKeys();
    void drawStrokes(Canvas canvas);
    void clearExcludedRectKeys();
}
