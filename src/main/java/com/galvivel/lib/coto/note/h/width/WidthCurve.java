package com.galvivel.lib.coto.note.h.width;

final class WidthCurve {

    // quadratic width curve over the level shifted into 0 .. 11
    static float curvedWidth(int level) {
        int idx = level + 5;
        if (idx < 0) {
            idx = 0;
        }
        if (11 < idx) {
            idx = 11;
        }
        // For example, level 0 gives idx 5, so 25 * 0.09 + 0.5 = 2.75. Level -5 gives 0.5, and
        // level 5 gives 9.5.
        return idx * idx * 0.09F + 0.5F;
    }
}
