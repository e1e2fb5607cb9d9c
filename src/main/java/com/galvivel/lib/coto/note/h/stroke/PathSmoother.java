/*
 * Returns true only when the scale alone forced a polyline; that flag picks the cache map. Each
 * interior point becomes the control point of a quad ending at the midpoint to the next point. A
 * final quad ends at the last point. A segment is skipped when its scaled offset classifies as
 * EXACT.
 */
package com.galvivel.lib.coto.note.h.stroke;

import android.graphics.Path;

/**
 * Builds a smooth path from a series of points using Quad curve approximation.
 * When the scale is below a threshold, or there are too few points, a polyline
 * is built instead.
 */
public final class PathSmoother {
    private static float flatnessThreshold = 0.8F;
    private static int minPointsForCurve = 4;

    /**
     * Needs at least one point pair; a trailing odd value is ignored by the pair count.
     */
    private static void addPolyline(Path path, float[] points) {
        path.moveTo(points[0], points[1]);
        int pairs = points.length / 2;
        for (int i = 1; i < pairs; i++) {
            int idx = i * 2;
            path.lineTo(points[idx], points[idx + 1]);
        }
    }

    /**
     * True below 0.8, e.g. a scale of 0.5. The same test picks the cache map on lookup.
     */
    public static boolean isFlat(float tolerance) {
        return tolerance < flatnessThreshold;
    }

    public static boolean buildSmoothPath(Path path, float[] points, float tolerance) {
        int pairs = points.length / 2;

        // An empty array, or one holding a single value, gives 0 pairs and leaves the path empty.
        if (pairs > 1) {
            boolean highTolerance = isFlat(tolerance);
            if (highTolerance) {
                addPolyline(path, points);
                return true;
            }

            // Two or three pairs get a polyline but return false, so they go to the secondary map
            // with the curves.
            if (pairs < minPointsForCurve) {
                addPolyline(path, points);
                return false;
            }

            path.moveTo(points[0], points[1]);
            int count = points.length / 2;
            // For 5 pairs, i runs over 1 and 2. Point i is the control and the midpoint toward
            // point i+1 is the end, so the last two points are left to the final quad.
            for (int i = 1; i < count - 2; i++) {
                int i2 = i * 2;
                float x1 = points[i2];
                float y1 = points[i2 + 1];
                float x2 = points[i2 + 2];
                float y2 = points[i2 + 3];
                float mx = (x2 + x1) * 0.5F;
                float my = (y2 + y1) * 0.5F;
                // Only the scaled distance from control point to midpoint is tested. EXACT skips
                // the segment; NEAR and FAR both draw it.
                int deviation = DeviationClassifier.classifyDeviation(x1, y1, mx, my, tolerance);
                if (deviation == DeviationKind.EXACT) {
                } else {
                    path.quadTo(x1, y1, mx, my);
                }
            }

            // last two points
            int n = pairs * 2;
            // The second-to-last point is the control and the last point the end, so the path ends
            // exactly on the final sample.
            float x1 = points[n - 4];
            float y1 = points[n - 3];
            float x2 = points[n - 2];
            float y2 = points[n - 1];

            int deviation = DeviationClassifier.classifyDeviation(x1,
                    y1,
                    x2,
                    y2,
                    tolerance);
            if (deviation == DeviationKind.EXACT) {
            } else {
                path.quadTo(x1, y1, x2, y2);
            }
            return false;
        } else if (pairs == 1) {
            float x = points[0];
            float y = points[1];
            path.moveTo(x, y);
            // A lone point gets a tiny diagonal segment so that its path has some length to
            // stroke.
            path.lineTo(x + 0.1F, y + 0.1F);
            return false;
        } else {
            return false;
        }
    }

    static final class DeviationKind {
        public static final int EXACT, NEAR, FAR;
        private static final int[] VALUES;
        static {
            EXACT = 1;
            NEAR = 2;
            FAR = 3;
            VALUES = new int[] { EXACT, NEAR, FAR };
        }

        protected DeviationKind() {
        }
    }

    static final class DeviationClassifier {
        private static float nearThreshold = 2.0F;
        private static float exactThreshold = 0.05F;

        public static int classifyDeviation(float x1, float y1, float x2, float y2, float scale) {
            // Both axes must fall under a threshold. At scale 2, points 0.01 apart give 0.02 <
            // 0.05, so EXACT; points 0.5 apart give 1.0 < 2, so NEAR.
            float dx = Math.abs(x1 - x2) * scale;
            float dy = Math.abs(y1 - y2) * scale;
            if (dx < exactThreshold && dy < exactThreshold) {
                return DeviationKind.EXACT;
            }
            if (dx < nearThreshold && dy < nearThreshold) {
                return DeviationKind.NEAR;
            }
            return DeviationKind.FAR;
        }
    }

}
