/*
 * Reduces an interleaved x, y float array to the minimum or maximum of one axis. reduceEven visits
 * indices 0, 2, 4 and reduceOdd visits 1, 3, 5, and each folds the values it visits with a shared
 * stateless Reducer. As a result, min and max cover the even slots, while minOdd and maxOdd cover
 * the odd slots.
 */
package com.galvivel.lib.coto.note.query.bounds;

/**
 * [float, float, float, ...].
 */
public final class FloatBounds {

    interface Reducer {
        float reduce(float incomingData1, float incomingData2);
    }

    static final class MinReducer implements Reducer {
        @Override
        public final float reduce(float a, float b) {
            return Math.min(a, b);
        }
    }

    static final class MaxReducer implements Reducer {
        @Override
        public final float reduce(float a, float b) {
            return Math.max(a, b);
        }
    }

    private static Reducer minReducer = new MinReducer();
    private static Reducer maxReducer = new MaxReducer();

    /**
     * x, y, x, y, x, y
     * <p/>
     * ^      ^      ^
     * |      |      |
     * targeted points.
     */
    private static float reduceEven(Reducer reducer, float[] floatArray) {
        // A null or empty array gives 0, which callers cannot tell apart from a real 0 coordinate.
        if ((null == floatArray) || (floatArray.length <= 0)) {
            return 0.0F;
        }
        // ret starts null so that the first visited value seeds it, instead of a fixed start value
        // taking part in the comparison.
        Float ret = null;
        {
            final int maxCnt = floatArray.length;
            for (int cnt = 0; cnt < maxCnt; cnt += 2) {
                final float f = floatArray[cnt];
                if (null == ret) {
                    ret = f;
                } else {
                    ret = reducer.reduce(ret, f);
                }
            }
        }
        return ret;
    }


    public static float min(float[] floatArray) {
        return reduceEven(minReducer, floatArray);
    }

    /**
     * x, y, x, y, x, y
     * <p/>
     *    ^     ^     ^
     *    |     |     |
     *    targeted points.
     */
    private static float reduceOdd(Reducer reducer, float[] floatArray) {
        if ((null == floatArray) || (floatArray.length <= 0)) {
            return 0.0F;
        }
        Float ret = null;
        {
            final int maxCnt = floatArray.length;
            for (int cnt = 1; cnt < maxCnt; cnt += 2) {
                final float f = floatArray[cnt];
                if (null == ret) {
                    ret = f;
                } else {
                    ret = reducer.reduce(ret, f);
                }
            }
        }
        return ret;
    }

    /**
     * For [1, 5, 3, 2, -4, 7], max gives 3 and min gives -4 from indices 0, 2 and 4, while maxOdd
     * gives 7 and minOdd gives 2 from indices 1, 3 and 5.
     */
    public static float max(float[] floatArray) {
        return reduceEven(maxReducer, floatArray);
    }

    public static float minOdd(float[] floatArray) {
        return reduceOdd(minReducer, floatArray);
    }

    public static float maxOdd(float[] floatArray) {
        return reduceOdd(maxReducer, floatArray);
    }

}
