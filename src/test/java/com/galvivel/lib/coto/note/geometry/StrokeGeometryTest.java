/*
 * Tests three separate helpers that share no state. PathSimplifier.simplifyPoints runs on PointF
 * lists built from flat x,y pairs. MatrixMapper runs over a ViewTransform proxy that returns one
 * Matrix the test keeps changing. WidthTable.widthAtLevel is checked inside and beyond its level
 * range.
 */
package com.galvivel.lib.coto.note.geometry;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.graphics.PointF;

import com.galvivel.lib.coto.note.editor.ViewTransform;
import com.galvivel.lib.coto.note.h.width.WidthTable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The rules a pen stroke rests on: simplified points, page and screen mapping, level widths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StrokeGeometryTest {

    /**
     * Takes x,y pairs; an odd count throws ArrayIndexOutOfBoundsException at xy[i + 1].
     */
    private static float[] simplify(float... xy) {
        final List<PointF> points = new ArrayList<PointF>();
        for (int i = 0; i < xy.length; i += 2) {
            points.add(new PointF(xy[i], xy[i + 1]));
        }
        return PathSimplifier.simplifyPoints(points);
    }

    @Test
    public void simplifyingKeepsOnlyPointsMoreThan04FromTheChord() {
        assertArrayEquals(new float[] {0, 0, 4, 0}, simplify(0, 0, 1, 0.3f, 2, 0, 3, 0.35f, 4, 0), 0f);
        // (1,1.6) and (3,1.4) lie 1.6 and 1.4 from the whole chord, but only about 0.055 from
        // (0,0)-(2,3) and (2,3)-(4,0). Dropping them shows that points are judged against the
        // chords between the points that are kept.
        assertArrayEquals(new float[] {0, 0, 2, 3, 4, 0}, simplify(0, 0, 1, 1.6f, 2, 3, 3, 1.4f, 4, 0), 0f);
        // A closed loop measures from its start point.
        assertArrayEquals(new float[] {0, 0, 3, 4, 0, 0}, simplify(0, 0, 3, 4, 0, 0), 0f);
        assertArrayEquals(new float[] {5, 6}, simplify(5, 6), 0f);
        assertArrayEquals(new float[0], simplify(), 0f);
    }

    @Test
    public void theMapperFollowsTheViewMatrixBothWays() {
        final Matrix matrix = new Matrix();
        // Every mapper call gets this same matrix, so the preScale below also reaches mapInverse.
        final MatrixMapper mapper = new MatrixMapper((ViewTransform) Proxy.newProxyInstance(
                ViewTransform.class.getClassLoader(), new Class<?>[] {ViewTransform.class}, (p, m, args) -> matrix));
        matrix.setScale(2, 2);
        matrix.postTranslate(160, 207);
        final float[] points = {10, 5, -80, -100};
        mapper.mapPoints(points);
        // With x' = 2x + 160 and y' = 2y + 207, (10,5) goes to (180,217) and (-80,-100) goes to
        // (0,7).
        assertArrayEquals(new float[] {180, 217, 0, 7}, points, 0f);
        // Now x' = x + 160 and y' = y + 207, so the inverse turns (180,217) into (20,10).
        matrix.preScale(0.5f, 0.5f);
        mapper.mapInverse(points);
        assertArrayEquals(new float[] {20, 10, -160, -200}, points, 0f);
    }

    @Test
    public void widthsGrowWithTheSquareOfTheLevelFromMinus5To5AndNoOtherLevelHasOne() {
        // The four expected widths fit 0.09·l² + 0.9·l + 2.75.
        assertEquals(0.5f, WidthTable.widthAtLevel(-5), 1e-6f);
        assertEquals(1.94f, WidthTable.widthAtLevel(-1), 1e-6f);
        assertEquals(2.75f, WidthTable.widthAtLevel(0), 1e-6f);
        assertEquals(9.5f, WidthTable.widthAtLevel(5), 1e-6f);
        // Levels -6 and 6 must throw NullPointerException. A returned width fails with an
        // AssertionError naming the level, and any other exception propagates.
        for (int level : new int[] {-6, 6}) {
            try {
                WidthTable.widthAtLevel(level);
                throw new AssertionError(level);
            } catch (NullPointerException expected) {
            }
        }
    }
}
