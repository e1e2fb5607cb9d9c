/*
 * Computes the edges of the box that encloses a list of Bounds: the smallest left and top and the
 * largest right and bottom, each found in its own pass over the list.
 */
package com.galvivel.lib.coto.note.query.bounds;

import com.galvivel.lib.coto.note.model.Bounds;

import java.util.List;

public final class ListBounds {

    /**
     * For items with left, top, right, bottom of (0, 5, 10, 20) and (-3, 8, 4, 30), minLeft is -3,
     * minTop is 5, maxRight is 10 and maxBottom is 30.
     */
    public static Float minLeft(List<? extends Bounds> list) {
        Float ret = null;
        for (Bounds item : list) {
            if (null == ret) {
                ret = item.getLeft();
            } else {
                ret = Math.min(ret, item.getLeft());
            }
        }
        // An empty list leaves ret null, so each method returns 0 instead.
        if (ret == null) {
            return 0.0F;
        }
        return ret;
    }

    public static Float minTop(List<? extends Bounds> list) {
        Float ret = null;
        for (Bounds item : list) {
            if (null == ret) {
                ret = item.getTop();
            } else {
                ret = Math.min(ret, item.getTop());
            }
        }
        if (ret == null) {
            return 0.0F;
        }
        return ret;
    }

    public static Float maxRight(List<? extends Bounds> list) {
        Float ret = null;
        for (Bounds item : list) {
            if (null == ret) {
                ret = item.getRight();
            } else {
                ret = Math.max(ret, item.getRight());
            }
        }
        if (ret == null) {
            return 0.0F;
        }
        return ret;
    }

    public static Float maxBottom(List<? extends Bounds> list) {
        Float ret = null;
        for (Bounds item : list) {
            if (null == ret) {
                ret = item.getBottom();
            } else {
                ret = Math.max(ret, item.getBottom());
            }
        }
        if (ret == null) {
            return 0.0F;
        }
        return ret;
    }
}
