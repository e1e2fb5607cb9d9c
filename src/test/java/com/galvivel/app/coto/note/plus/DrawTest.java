/*
 * Runs MainActivity's editor under Robolectric with native graphics and checks drawing end to end.
 * Synthetic touches go in through Editors, and results are read back from the stroke content
 * providers and from pixels of the rendered frame. Each test starts its own activity on emptied
 * storage, and stop() tears it down afterwards. Stroke rows appear only once buffered strokes are
 * written, so storage and frames are read through Editors' waiting helpers.
 */
package com.galvivel.app.coto.note.plus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.galvivel.app.coto.note.plus.provider.StrokeContentProvider;
import com.galvivel.app.coto.note.plus.provider.StrokePtsContentProvider;
import com.galvivel.lib.coto.note.editor.EditorStatus;
import com.galvivel.lib.coto.note.editor.ToolbarManager;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.tool.Pen;

import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 2, 3, 6, 7: pen, eraser, undo and redo, zoom and pan, run from MainActivity's editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTest {
    /**
     * Runs after every test, failing ones included, so the surface and activity each test started
     * are closed before the next test begins.
     */
    @After
    public void stop() {
        Editors.stop();
    }


    /**
     * Number of rows the provider returns for the where clause, or for every row when where is
     * null; try-with-resources closes the cursor.
     */
    static int count(MainActivity a, android.net.Uri uri, String where) {
        try (Cursor c = a.getContentResolver().query(uri, null, where, null, null)) {
            return c.getCount();
        }
    }

    /**
     * Builds the activity itself rather than through Editors.start() because it needs the
     * controller to pause and resume it. The stroke runs along y 200 through five points, so (160,
     * 200) lies on it and (160, 260) is 60 px below.
     */
    @Test
    public void aPenStrokeIsStoredWithThePensColourAndWidthAndDrawn() {
        Editors.freshStorage();
        final ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity a = Editors.start(run);
        final MyEditorView editor = Editors.editor(a);
        final Pen pen = (Pen) editor.getToolSet().getSelectedTool();
        Editors.stroke(editor, MotionEvent.TOOL_TYPE_STYLUS, 60, 200, 100, 200, 160, 200, 220, 200, 260, 200);
        Editors.awaitCommands(a);
        // the stroke waits in the queue until pausing writes it
        assertEquals(0, count(a, StrokeContentProvider.contentUri, null));
        // Pausing is what writes the buffered stroke; the resume brings the editor back so the
        // frame can be read.
        run.pause().resume();
        assertEquals(1, count(a, StrokeContentProvider.contentUri, null));
        final Bitmap frame = Editors.frame(a);

        // Column indexes follow the projection: 0 colour, 1 logical width, 2 the points row's
        // uuid, 3 the page uuid.
        try (Cursor c = a.getContentResolver().query(StrokeContentProvider.contentUri,
                new String[] {"color", "logical_stroke_width", "pts_uuid", "page_uuid"}, "removed=0", null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(pen.getColor(), c.getInt(0));
            assertEquals(pen.getWidth(), c.getInt(1));
            assertEquals(editor.getPageUuid(), c.getString(3));
            // The stroke's points are a row of a separate provider, joined to the stroke by the
            // uuid kept in pts_uuid.
            assertEquals(1, count(a, StrokePtsContentProvider.contentUri, "uuid='" + c.getString(2) + "'"));
        }
        // OR-ing 0xff000000 sets the pixel's alpha byte to full, so only the colour channels are
        // compared with the pen's colour.
        assertEquals(pen.getColor(), frame.getPixel(160, 200) | 0xff000000);
        // A red channel above 200 counts as blank paper, the opposite of ink().
        assertTrue(Color.red(frame.getPixel(160, 260)) > 200);
    }

    /**
     * Three horizontal strokes at y 100, 200 and 300; each erase targets one of them at x 160,
     * first with the stylus's eraser end, then with the eraser tool selected and an ordinary
     * stylus tip.
     */
    @Test
    public void theEraserEndAndTheEraserToolRemoveStoredStrokesUnderTheRing() {
        final MainActivity a = Editors.start();
        final MyEditorView editor = Editors.editor(a);
        for (int y = 100; y <= 300; y += 100) {
            Editors.stroke(editor, MotionEvent.TOOL_TYPE_STYLUS, 60, y, 160, y, 260, y);
        }
        // The strokes stay buffered: the eraser's touch down writes them before it looks for hits.
        Editors.awaitCommands(a);
        // The pen is still the selected tool here, so this removal comes from the touch's eraser
        // tool type alone.
        erase(a, MotionEvent.TOOL_TYPE_ERASER, 160, 100);
        assertEquals(2, strokes(a));
        assertFalse(ink(Editors.frame(a), 160, 100));
        // From here an ordinary stylus touch erases, because the eraser tool is selected.
        editor.getToolSet().getEraser().setSelected(true);
        erase(a, MotionEvent.TOOL_TYPE_STYLUS, 160, 200);
        final Bitmap frame = Editors.frame(a);

        assertEquals(1, strokes(a));
        assertTrue(ink(frame, 160, 300));
        assertFalse(ink(frame, 160, 200));

        // An eraser end on a second pointer, its gesture cancelled: the next finger's moves lack
        // that pointer and erase nothing.
        final long t = SystemClock.uptimeMillis();
        final MotionEvent.PointerProperties[] props = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        final MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        props[1].id = 1;
        props[0].toolType = MotionEvent.TOOL_TYPE_FINGER;
        props[1].toolType = MotionEvent.TOOL_TYPE_ERASER;
        coords[0].x = coords[1].x = 160;
        coords[0].y = coords[1].y = 300;
        // Pointer 0, a finger, goes down alone; the next event adds pointer 1, the eraser end, at
        // the same point over the stroke at y 300.
        editor.dispatchTouchEvent(Editors.event(t, t, MotionEvent.ACTION_DOWN, MotionEvent.TOOL_TYPE_FINGER, 160, 300));
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT,
                2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
        // The cancel ends the gesture with both pointers still down, so no pointer-up is ever sent
        // for the eraser end.
        editor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
        Editors.stroke(editor, MotionEvent.TOOL_TYPE_FINGER, 150, 300, 160, 300, 170, 300);
        // The stroke at y 300 survives the finger moving across it.
        assertEquals(1, strokes(a));
    }

    /**
     * Undo and redo are reached by tapping the centres of the rectangles the toolbar manager
     * reports, so the test follows wherever the toolbar lays those slots out.
     */
    @Test
    public void theUndoAndRedoSlotsHideAndBringBackADrawnStrokeAndMarkThePageModified() {
        final MainActivity a = Editors.start();
        final MyEditorView editor = Editors.editor(a);
        final ToolbarManager slots = editor.getToolbarManager();
        Editors.stroke(editor, MotionEvent.TOOL_TYPE_STYLUS, 60, 200, 160, 200, 260, 200);
        assertTrue(ink(Editors.frame(a), 160, 200));
        // As after a save: the page counts as unmodified until the undo.
        Broadcaster.getInstance().dispatch(ActionType.SAVED);
        assertEquals(EditorStatus.EDITING, editor.getEditorStatus());

        Editors.tap(editor, slots.getUndoRect().centerX(), slots.getUndoRect().centerY());
        assertEquals(0, strokes(a));
        assertFalse(ink(Editors.frame(a), 160, 200));
        // The status goes from EDITING after SAVED to PAUSED once the undo changes the page.
        assertEquals(EditorStatus.PAUSED, editor.getEditorStatus());
        Editors.tap(editor, slots.getRedoRect().centerX(), slots.getRedoRect().centerY());
        assertEquals(1, strokes(a));
        assertTrue(ink(Editors.frame(a), 160, 200));
    }

    /**
     * Each gesture's effect is read from the view matrix and from pixels near the stroke's right
     * end, which the zoom and the scroll shift.
     */
    @Test
    public void pinchTwoFingerScrollAndDoubleTapMoveTheViewWithinTheScaleLimits() {
        final MainActivity a = Editors.start();
        final MyEditorView editor = Editors.editor(a);
        Editors.stroke(editor, MotionEvent.TOOL_TYPE_STYLUS, 120, 207, 160, 207, 200, 207);
        // The stroke ends at x 200, so x 206 has no ink at scale 1.
        assertFalse(ink(Editors.frame(a), 206, 207));
        // Spans 180, 240 (the pinch starts), 300 (x1.25), 390 (x1.3 would pass the maximum 1.4).
        twoFingers(editor, 160, 117, 160, 297, 160, 87, 160, 327, 160, 57, 160, 357, 160, 12, 160, 402);
        // Zooming by 1.25 about the fingers' midpoint (160, 207) moves the stroke's end, 40 px
        // right of it, to 160 + 1.25 * 40 = 210, past x 206. The scale stays at 1.25 rather than
        // clamping to 1.4, so the move past the maximum is dropped whole.
        assertMatrix(editor, 1.25f, 160, 207);
        assertTrue(ink(Editors.frame(a), 206, 207));
        // Both fingers 60 px down; the first 20 only start the scroll.
        twoFingers(editor, 100, 100, 220, 100, 100, 120, 220, 120, 100, 140, 220, 140, 100, 160, 220, 160);
        // Only 40 of the 60 px reach the view: translation y goes from 207 to 247, and the stroke
        // row moves with it.
        assertMatrix(editor, 1.25f, 160, 247);
        Bitmap frame = Editors.frame(a);
        assertTrue(ink(frame, 206, 247));
        assertFalse(ink(frame, 160, 207));

        // A stylus double tap at (80, 150), page point (-64, -77.6), brings it to the centre at scale 1.
        // Each tap also draws a dot; the frame is read before the second one is stored.
        final long t = SystemClock.uptimeMillis();
        // First tap of the double tap, at the same point as the second and about 100 ms earlier by
        // event time.
        Editors.stroke(editor, MotionEvent.TOOL_TYPE_STYLUS, 80, 150, 80, 150);
        Editors.frame(a);
        editor.dispatchTouchEvent(Editors.event(t + 100, t + 100, MotionEvent.ACTION_DOWN, MotionEvent.TOOL_TYPE_STYLUS, 80, 150));
        // Worked: page x (80 - 160) / 1.25 = -64 and y (150 - 247) / 1.25 = -77.6; at scale 1 a
        // translation of 224, 284.6 puts that point at (160, 207).
        assertMatrix(editor, 1f, 224, 284.6f);
        frame = Editors.frame(a);
        // The stroke, page x -40 to 40 at page y 0, now spans x 184 to 264 at y 284.6, so (250,
        // 285) is inked and (206, 247) is not.
        assertTrue(ink(frame, 250, 285));
        assertFalse(ink(frame, 206, 247));
        // Lifts the second tap and settles, so its dot is stored before stop() ends the activity.
        editor.dispatchTouchEvent(Editors.event(t + 100, t + 110, MotionEvent.ACTION_UP, MotionEvent.TOOL_TYPE_STYLUS, 80, 150));
        Editors.settle(a);
    }

    /** Strokes shown on the editor's page (an earlier test's editor may still write to storage). */
    static int strokes(MainActivity a) {
        // The page uuid is read at call time, so the count follows whichever page the editor
        // shows.
        return count(a, StrokeContentProvider.contentUri, "removed=0 and page_uuid='" + Editors.editor(a).getPageUuid() + "'");
    }

    /**
     * Touches down at a point and moves on it, then lifts once the removal has run and the frames
     * have stopped changing (the saved strokes' paths are built), as at a hand's pace.
     */
    static void erase(MainActivity a, int toolType, float x, float y) {
        // All three events share down time t and are 10 ms apart: down at t, move at t + 10, up at
        // t + 20.
        final long t = SystemClock.uptimeMillis();
        final int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            // Waiting for a stable frame before the up lets the removal finish while the pointer
            // is still down.
            if (i == 2) {
                Editors.frame(a);
            }
            Editors.editor(a).dispatchTouchEvent(Editors.event(t, t + 10 * i, actions[i], toolType, x, y));
        }
    }

    static boolean ink(Bitmap frame, int x, int y) {
        // A pixel counts as ink when its red channel is below 200, the same threshold the first
        // test uses for blank paper.
        return Color.red(frame.getPixel(x, y)) < 200;
    }

    /** Two fingers: down at the first pair of points, moves through the others, up at the last. */
    static void twoFingers(MyEditorView editor, float... xy) {
        final long t = SystemClock.uptimeMillis();
        // Each step takes four values, two points: 16 values give n = 4, that is a down, a
        // pointer-down at step 0, three moves, then a pointer-up and an up at the last step.
        final int n = xy.length / 4;
        // The first finger goes down alone, with only the first point.
        editor.dispatchTouchEvent(Editors.event(t, t, MotionEvent.ACTION_DOWN, MotionEvent.TOOL_TYPE_FINGER, xy[0], xy[1]));
        for (int i = 0; i < n; i++) {
            // Index 1 shifted into the action marks the second pointer as the one going down.
            final int action = i == 0 ? MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT
                    : MotionEvent.ACTION_MOVE;
            editor.dispatchTouchEvent(Editors.event(t, t + 10 * i, action, MotionEvent.TOOL_TYPE_FINGER,
                    Arrays.copyOfRange(xy, 4 * i, 4 * i + 4)));
        }
        final float[] last = Arrays.copyOfRange(xy, xy.length - 4, xy.length);
        // The second finger lifts first, with both pointers still in the event; then the first
        // lifts alone at its last point.
        editor.dispatchTouchEvent(Editors.event(t, t + 10 * n, MotionEvent.ACTION_POINTER_UP
                | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, MotionEvent.TOOL_TYPE_FINGER, last));
        editor.dispatchTouchEvent(Editors.event(t, t + 10 * n, MotionEvent.ACTION_UP, MotionEvent.TOOL_TYPE_FINGER,
                last[0], last[1]));
    }

    /**
     * Matrix.getValues fills row-major: scale x, skew x, translate x, skew y, scale y, translate
     * y, then the perspective row, so this also asserts no skew and no perspective, within 0.01.
     */
    static void assertMatrix(MyEditorView editor, float scale, float x, float y) {
        final float[] v = new float[9];
        editor.getMyMatrix().getValues(v);
        assertArrayEquals(new float[] {scale, 0, x, 0, scale, y, 0, 0, 1}, v, 0.01f);
    }
}
