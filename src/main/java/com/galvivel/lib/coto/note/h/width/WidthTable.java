/*
 * Maps a stroke's logical width level to a draw width through string keys, filled once for levels
 * -5 to 5 from the quadratic curve. Level -5 gives 0.5, level 0 gives 25*0.09+0.5 = 2.75, and
 * level 5 gives 9.5.
 */
package com.galvivel.lib.coto.note.h.width;

import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.model.StrokeRecord;

import java.util.HashMap;
import java.util.Map;

public final class WidthTable {

    // stroke widths keyed by the level -5 .. 5
    private static Map<String, Float> widthMap;

    static {
        widthMap = new HashMap<String, Float>();
        int level = 0;
        for (level = -5; level < 6; level++) {
            widthMap.put(String.valueOf(level), -6 < level && level < 6
                    ? WidthCurve.curvedWidth(level) : WidthCurve.curvedWidth(Math.min(5, Math.max(-5, level))));
        }
    }

    public static float widthAtLevel(int level) {
        // A level outside -5..5 has no entry, so get returns null and unboxing it throws
        // NullPointerException.
        return widthMap.get(String.valueOf(level));
    }

    public static float widthOfPoint(StrokeRecord point) {
        return widthMap.get(String.valueOf(point.getLogicalStrokeWidth()));
    }

    public static float widthOfStroke(PointedStroke stroke) {
        return widthMap.get(String.valueOf(stroke.getLogicalStrokeWidth()));
    }
}
