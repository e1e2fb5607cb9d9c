/*
 * Exercises selection and editing on the canvas of a started MainActivity: finger lassos, grouping
 * and ungrouping through toolbar slots, dragging a selection to move it or drop it on the trash,
 * and dropping point text from another window. Each scenario drives the editor with synthetic
 * touch and drag events through the shared Editors helpers. It then checks either pixels of a
 * rendered frame or rows read back through StrokeContentProvider. Undo and redo go through the
 * editor's command manager, and Editors.settle runs before storage is read again. The last two
 * tests call HitTestListener, GroupQuery, RectQuery and ItemDao directly on a storage holder, with
 * no view involved.
 */
package com.galvivel.app.coto.note.plus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipDescription;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.MotionEvent;

import com.galvivel.app.coto.note.plus.provider.StrokeContentProvider;
import com.galvivel.app.coto.note.plus.provider.StrokePtsContentProvider;
import com.galvivel.lib.coto.note.action.HitTestListener;
import com.galvivel.lib.coto.note.db.BoundsWriter;
import com.galvivel.lib.coto.note.db.StrokeWriter;
import com.galvivel.lib.coto.note.editor.points.PointBounds;
import com.galvivel.lib.coto.note.model.BoundedItem;
import com.galvivel.lib.coto.note.model.CanvasElement;
import com.galvivel.lib.coto.note.model.CanvasElementImpl;
import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.model.StrokeRecordImpl;
import com.galvivel.lib.coto.note.model.StrokeSnapshot;
import com.galvivel.lib.coto.note.model.codec.FloatArrayCodec;
import com.galvivel.lib.coto.note.query.GroupQuery;
import com.galvivel.lib.coto.note.query.ItemDao;
import com.galvivel.lib.coto.note.query.PointsStore;
import com.galvivel.lib.coto.note.query.NoteDao;
import com.galvivel.lib.coto.note.query.RectQuery;
import com.galvivel.lib.coto.note.storage.StorageHolder;
import com.galvivel.lib.coto.note.tool.Pen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowWindowManagerGlobal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Jobs 4 and 5: lasso, group and ungroup, drag and move, delete to trash, drop in, run from
 * MainActivity's editor on finger touches and drag events; then the hit test, GroupQuery and the
 * bounds rows. Under Robolectric a window's surface is valid only in legacy graphics, so the tests
 * that start a drag (View.startDragAndDrop, whose clip Robolectric keeps) run there and read
 * storage; the others look at the rendered frame.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectionTest {
    @After
    public void stop() {
        Editors.stop();
    }

    /**
     * MIME type that dragFromTo requires of the clip a drag starts with, and that the
     * external-drop test puts on its own clip.
     */
    private static final String PTS = "application/vnd.galvivel.smallsketch.pts";

    /** Stroke A at view (100,110)-(150,130), stroke B 180 px below it; page = view - (160, 207). */
    private static MyEditorView drawTwo(MainActivity a) {
        final MyEditorView editor = Editors.editor(a);
        Editors.stroke(editor, MotionEvent.TOOL_TYPE_STYLUS, 100, 110, 125, 120, 150, 130);
        // With page = view - (160, 207), A's top edge 110 lands at page y -97 and B's top 290 at
        // page y 83; the tests find each stroke row by these two values.
        Editors.stroke(editor, MotionEvent.TOOL_TYPE_STYLUS, 100, 290, 125, 300, 150, 310);
        Editors.frame(a);
        return editor;
    }

    /**
     * Seven points tracing a box from (60,80) to (200,170) and back up to (60,100). It encloses
     * all of A (x 100..150, y 110..130) but stops far above B at y 290, so only A is selected.
     */
    private static final float[] LASSO = {60, 80, 130, 80, 200, 80, 200, 170, 130, 170, 60, 170, 60, 100};

    /** Draws both strokes and lassos A. */
    private static MyEditorView selectA(MainActivity a) {
        final MyEditorView editor = drawTwo(a);
        // A finger, unlike the stylus used for ink, draws a lasso; the first test checks this
        // through the dashed box it leaves.
        Editors.stroke(editor, MotionEvent.TOOL_TYPE_FINGER, LASSO);
        return editor;
    }

    /** Lassos A, taps the canvas tool slot, and returns the new group's uuid. */
    private static String groupA(MainActivity a) {
        Editors.tap(selectA(a), 136, 373);
        Editors.frame(a);
        // Column 0 of stroke() is group_uuid, read from A's row at page top -97.
        return stroke(a, -97)[0];
    }

    /** group_uuid, removed, left, top of the stroke row whose top edge is at the page y given. */
    private static String[] stroke(MainActivity a, int top) {
        // Top is matched by a strict range so an integer page y finds its row; for example, top
        // -97 gives "type=0 and top>-98 and top<-96". type=0 picks stroke rows, and the tests read
        // group bounds rows with type=1.
        return row(a, "type=0 and top>" + (top - 1) + " and top<" + (top + 1), "group_uuid", "removed", "left", "top");
    }

    private static String[] row(MainActivity a, String where, String... columns) {
        try (Cursor c = a.getContentResolver().query(StrokeContentProvider.contentUri, columns, where, null, null)) {
            // Zero or several matches fail the test with the where clause as the message, so
            // callers can rely on a unique row.
            assertEquals(where, 1, c.getCount());
            c.moveToFirst();
            final String[] values = new String[columns.length];
            for (int i = 0; i < values.length; i++) {
                // Every column is read as text, so callers compare strings such as "-60" or "0".
                values[i] = c.getString(i);
            }
            return values;
        }
    }

    private static void undoOrRedo(MainActivity a, boolean redo) {
        if (redo) {
            Editors.editor(a).getCmdManager().redo();
        } else {
            Editors.editor(a).getCmdManager().undo();
        }
        Editors.settle(a);
    }

    /**
     * Only ACTION_DROP carries the ClipData, as on the platform; every event carries the
     * description so the editor can check the MIME type at each step.
     */
    private static boolean drag(MyEditorView editor, int action, float x, float y, ClipData clip) {
        return editor.dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y)
                .setClipData(action == DragEvent.ACTION_DROP ? clip : null)
                .setClipDescription(clip.getDescription()).build());
    }

    /** A finger goes down at (x, y) and the drag it starts is dropped at (toX, toY). */
    private static ClipData dragFromTo(MainActivity a, float x, float y, float toX, float toY) {
        final MyEditorView editor = Editors.editor(a);
        // Clearing the shadow's last clip ensures the clip read below comes from the drag this
        // touch starts through View.startDragAndDrop.
        ShadowWindowManagerGlobal.clearLastDragClipData();
        // A single finger ACTION_DOWN on the selection is enough to start the drag.
        editor.dispatchTouchEvent(Editors.event(0, 0, MotionEvent.ACTION_DOWN, MotionEvent.TOOL_TYPE_FINGER, x, y));
        final ClipData clip = ShadowWindowManagerGlobal.getLastDragClipData();
        assertTrue(clip.getDescription().hasMimeType(PTS));
        // The full platform order is sent: started at the touch point, then location, drop and
        // ended at the target.
        drag(editor, DragEvent.ACTION_DRAG_STARTED, x, y, clip);
        drag(editor, DragEvent.ACTION_DRAG_LOCATION, toX, toY, clip);
        drag(editor, DragEvent.ACTION_DROP, toX, toY, clip);
        drag(editor, DragEvent.ACTION_DRAG_ENDED, toX, toY, clip);
        Editors.settle(a);
        return clip;
    }

    /** Pixels of the colour in rows y-1..y+1 between x0 and x1. */
    private static int pixels(Bitmap frame, int color, int y, int x0, int x1) {
        // Counts exact colour matches in a band three rows high, so y 80 with x 60..130 checks 210
        // pixels. Callers ask for more than 20 so that gaps in a dashed line still pass.
        int n = 0;
        for (int row = y - 1; row <= y + 1; row++) {
            for (int x = x0; x < x1; x++) {
                n += frame.getPixel(x, row) == color ? 1 : 0;
            }
        }
        return n;
    }

    @Test
    public void aFingerLassoSelectsTheStrokesInsideItWithADashedBox() {
        final MainActivity a = Editors.start();
        final MyEditorView editor = drawTwo(a);
        // The grouping paint's colour is the dash colour searched for in the frames below.
        final int dash = editor.getPaintFactory().getGroupingStrokePaint().getColor();
        final long t = SystemClock.uptimeMillis();
        // LASSO holds 7 points, so this loop sends points 0 to 5 (one DOWN, then MOVEs), and the
        // seventh point (60,100) becomes the ACTION_UP below.
        for (int i = 0; i < LASSO.length / 2 - 1; i++) {
            editor.dispatchTouchEvent(Editors.event(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    MotionEvent.TOOL_TYPE_FINGER, LASSO[2 * i], LASSO[2 * i + 1]));
        }
        // While the finger is down, the lasso's top edge at y 80 is drawn in the dash colour.
        assertTrue(pixels(Editors.frame(a), dash, 80, 60, 130) > 20);
        editor.dispatchTouchEvent(Editors.event(t, t + 9, MotionEvent.ACTION_UP, MotionEvent.TOOL_TYPE_FINGER, 60, 100));

        final Bitmap frame = Editors.frame(a);
        assertEquals("the lasso is gone on lift", 0, pixels(frame, dash, 80, 60, 130));
        // The box is the selection's bounds padded by densityDpi / 20 = 8 px.
        assertTrue(pixels(frame, dash, 102, 92, 158) > 20);
        // A spans x 100..150 and y 110..130, so padding it by 8 gives a box with x 92..158 and y
        // 102..138; rows 102 and 138 are its two horizontal edges.
        assertTrue(pixels(frame, dash, 138, 92, 158) > 20);
        // y 282 is where B's box edge would be (290 - 8), so no dashes there means B was left out
        // of the selection.
        assertEquals(0, pixels(frame, dash, 282, 92, 158));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void theToolSlotGroupsTheSelectionAndTheClearSlotUngroupsItBothUndoable() {
        final MainActivity a = Editors.start();
        final String group = groupA(a);
        assertNotEquals("0", group);
        // B's row, at page top 83, keeps group_uuid "0", the ungrouped value.
        assertEquals("0", stroke(a, 83)[0]);
        final String where = "type=1 and uuid='" + group + "'";
        // The group's bounds row is A's view box minus (160, 207): 100-160 = -60, 110-207 = -97,
        // 150-160 = -10, 130-207 = -77.
        assertArrayEquals(new String[] {"0", "-60", "-97", "-10", "-77"},
                row(a, where, "removed", "left", "top", "right", "bottom"));
        // Undo clears A's group_uuid and only flags the group row as removed, so redo can bring
        // back the same uuid.
        undoOrRedo(a, false);
        assertEquals("0", stroke(a, -97)[0]);
        assertEquals("1", row(a, where, "removed")[0]);
        undoOrRedo(a, true);
        assertEquals(group, stroke(a, -97)[0]);
        assertEquals("0", row(a, where, "removed")[0]);

        // A tap on the group marks it; the clear slot then ungroups it.
        Editors.frame(a);
        // (125,120) is A's middle point, so this tap marks the group; (184,373) is the clear slot.
        Editors.tap(Editors.editor(a), 125, 120);
        Editors.tap(Editors.editor(a), 184, 373);
        Editors.settle(a);
        // Ungrouping leaves the same state as undoing the grouping: A is back at "0" and the group
        // row is flagged as removed.
        assertEquals("0", stroke(a, -97)[0]);
        assertEquals("1", row(a, where, "removed")[0]);
        undoOrRedo(a, false);
        assertEquals(group, stroke(a, -97)[0]);
        assertEquals("0", row(a, where, "removed")[0]);
        undoOrRedo(a, true);
        assertEquals("0", stroke(a, -97)[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void aDragOfTheSelectionDroppedOnTheCanvasMovesItsStrokes() throws Exception {
        final MainActivity a = Editors.start();
        selectA(a);
        // Reads A's transform before the drag, so its translation can be compared afterwards.
        final float[] before = FloatArrayCodec.deserialize(matrix(a));
        // The drag runs from A's middle point to (165,200), a shift of (40, 80).
        final ClipData clip = dragFromTo(a, 125, 120, 165, 200);
        // The clip holds A's points moved to the origin, as CSV.
        final String points = clip.getItemAt(0).getText().toString();
        // A's last point (150,130) minus its first (100,110) gives 50,20.
        assertTrue(points, points.startsWith("0.0,0.0,") && points.endsWith(",50.0,20.0"));

        // A moved by (40, 80): its left goes from -60 to -20 and its top from -97 to -17, and it
        // stays ungrouped and not removed.
        assertArrayEquals(new String[] {"0", "0", "-20", "-17"}, stroke(a, -17));
        final float[] after = FloatArrayCodec.deserialize(matrix(a));
        // Indexes 2 and 5 of a row-major 3x3 matrix are the x and y translations, which grow by
        // exactly the drag's offset.
        assertEquals(40f, after[2] - before[2], 0.01f);
        assertEquals(80f, after[5] - before[5], 0.01f);
        // B, at top 83, keeps its left of -60, so only the selection moved.
        assertEquals("-60", stroke(a, 83)[2]);
        undoOrRedo(a, false);
        assertEquals("-60", stroke(a, -97)[2]);
        // Undo restores both A's row and its stored matrix.
        assertArrayEquals(before, FloatArrayCodec.deserialize(matrix(a)), 0.01f);
        undoOrRedo(a, true);
        assertEquals("-20", stroke(a, -17)[2]);
    }

    private static byte[] matrix(MainActivity a) {
        // Only A can match top<0, since B's top is 83; A still matches after the move, with top
        // -17.
        try (Cursor c = a.getContentResolver().query(StrokeContentProvider.contentUri,
                new String[] {"matrix_values"}, "type=0 and top<0", null, null)) {
            c.moveToFirst();
            return c.getBlob(0);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public void aGroupDroppedOnTheTrashIsDeletedUndoably() {
        final MainActivity a = Editors.start();
        final String group = groupA(a);
        final String where = "type=1 and uuid='" + group + "'";
        // The trash is ToolbarHandles.getTrashRect: view (255.2,349.2)-(303.2,397.2).
        dragFromTo(a, 125, 120, 280, 373);
        // A keeps its group and its position (-60, -97); the trash only flags it as removed.
        assertArrayEquals(new String[] {group, "1", "-60", "-97"}, stroke(a, -97));
        // The group row is both removed and hidden, and undo clears both flags.
        assertArrayEquals(new String[] {"1", "1"}, row(a, where, "removed", "hidden"));
        // B was not in the group and stays undeleted.
        assertEquals("0", stroke(a, 83)[1]);
        undoOrRedo(a, false);
        assertEquals("0", stroke(a, -97)[1]);
        assertArrayEquals(new String[] {"0", "0"}, row(a, where, "removed", "hidden"));
        undoOrRedo(a, true);
        assertEquals("1", stroke(a, -97)[1]);
    }

    @Test
    public void strokePointsDroppedFromAnotherWindowAreInsertedAtTheDropPointWithTheLastPen() {
        final MainActivity a = Editors.start();
        final MyEditorView editor = Editors.editor(a);
        final Pen pen = editor.getToolSet().getPen1();
        // The eraser is selected after pen 1, so pen 1 is the last pen chosen, and the dropped
        // stroke must take its colour and width.
        pen.setSelected(true);
        editor.getToolSet().getEraser().setSelected(true);
        // Three points spanning a box 40 wide and 20 high, under the PTS type, as if from another
        // window.
        final ClipData clip = new ClipData(new ClipDescription("pts", new String[] {PTS}),
                new ClipData.Item("0,0,40,0,40,20"));
        drag(editor, DragEvent.ACTION_DRAG_STARTED, 0, 0, clip);
        // No DRAG_LOCATION is sent, so the insert relies on the drop event's own coordinates.
        drag(editor, DragEvent.ACTION_DROP, 160, 250, clip);
        drag(editor, DragEvent.ACTION_DRAG_ENDED, 160, 250, clip);
        Editors.settle(a);

        // Centred on the drop point, page (0, 43).
        final String[] r = row(a, "type=0", "left", "top", "right", "bottom", "color", "logical_stroke_width", "pts_uuid", "removed");
        // The drop at view (160,250) gives page (0, 43); centring the 40x20 box there gives left
        // -20, top 33, right 20 and bottom 53.
        assertArrayEquals(new String[] {"-20", "33", "20", "53", String.valueOf(pen.getColor()),
                String.valueOf(pen.getWidth())}, Arrays.copyOf(r, 6));
        assertEquals("0", r[7]);
        // The row's pts_uuid points to exactly one stored point row.
        assertEquals(1, DrawTest.count(a, StrokePtsContentProvider.contentUri, "uuid='" + r[6] + "'"));
        undoOrRedo(a, false);
        // Undo keeps the stroke row and only flags it as removed; redo clears the flag.
        assertEquals("1", row(a, "type=0", "removed")[0]);
        undoOrRedo(a, true);
        assertEquals("0", row(a, "type=0", "removed")[0]);
    }

    /** The lasso keeps a stroke only when every point of it lies inside the lasso polygon. */
    @Test
    public void theHitTestKeepsStrokesWhollyInsideTheLasso() {
        // A right triangle with legs of 100 along the axes; a point is inside when x + y < 100.
        final PointBounds triangle = new PointBounds(new float[] {0, 0, 100, 0, 0, 100});
        // (10,50), (20,20) and (45,45) have sums of 60, 40 and 90, all inside, so the stroke is
        // kept.
        assertEquals(1, hits(triangle, 10, 50, 20, 20, 45, 45));
        assertEquals(0, hits(triangle, 60, 60));
        // (10,10) is inside but (150,10) is not, so a single point outside drops the whole stroke.
        assertEquals(0, hits(triangle, 10, 10, 150, 10));
    }

    private static int hits(PointBounds lasso, final float... box) {
        final List<PointedStroke> out = new ArrayList<PointedStroke>();
        // Only getTransformedPoints answers with data (the given points); the other getters return
        // null, and putPoints does nothing.
        new HitTestListener(new PointsStore() {
            @Override public float[] getItemPoints(StrokeRecord item) { return null; }
            @Override public float[] getStrokePoints(PointedStroke item) { return null; }
            @Override public float[] getTransformedPoints(PointedStroke item) { return box; }
            @Override public void putPoints(String uuid, float[] matrix) { }
        }, lasso, out).onStroke(new StrokeSnapshot("s", "p", 0, 1, null));
        return out.size();
    }

    @Test
    public void groupQueryAndTheBoundsRows() throws Exception {
        Editors.freshStorage();
        // The stroke storage behind the app's content providers, used directly with no activity.
        final StorageHolder rows = new ProviderStores(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getContentResolver()).getStrokeStorage();
        final byte[] identity = FloatArrayCodec.serialize(new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1});
        // Two strokes, a and b, on "page". The expected strings below show that a has colour 7 and
        // width 3, and b has colour 8 and width 4.
        StrokeWriter.insertAll(rows, Arrays.<StrokeRecord>asList(
                new StrokeRecordImpl("a", "page", "0", "pa", 1, 1, 7, 3, identity, 0, 0, 10, 10, false, false),
                new StrokeRecordImpl("b", "page", "0", "pb", 1, 1, 8, 4, identity, 20, 0, 30, 10, false, false)));
        // Only a joins group g; the bounds row inserted next gives g its own item with right 10
        // and bottom 10 on the same page.
        NoteDao.setGroup(rows, "g", Arrays.asList("a"));
        final CanvasElement bounds = new CanvasElementImpl("g");
        bounds.setPageUuid("page");
        bounds.setRight(10);
        bounds.setBottom(10);
        BoundsWriter.insert(rows, bounds);

        // GroupQuery reads stroke rows by group and by uuid.
        final List<String> found = new ArrayList<String>();
        final GroupQuery.ItemCallback collect = new GroupQuery.ItemCallback() {
            @Override
            public void onItem(PointedStroke item) {
                found.add(item.getUuid() + " " + item.getPtsUuid() + " " + item.getColor() + " " + item.getLogicalStrokeWidth());
            }
        };
        GroupQuery.forEachInGroup(rows, "g", collect);
        // A null group adds nothing here, so found holds only a's entry.
        GroupQuery.forEachInGroup(rows, null, collect);
        assertEquals(Arrays.asList("a pa 7 3"), found);
        found.clear();
        // Results come back in the order of the uuid list given.
        GroupQuery.forEachWithUuids(rows, Arrays.asList("a", "b"), collect);
        assertEquals(Arrays.asList("a pa 7 3", "b pb 8 4"), found);

        // The rect query sends strokes to onStroke and bounds rows to onBounds; the ungrouped one
        // leaves out grouped strokes.
        final RectF area = new RectF(-5, -5, 35, 15);
        assertEquals("a b g", rect(rows, area, false));
        // a is grouped, so the ungrouped query leaves out both a and the bounds row g.
        assertEquals("b", rect(rows, area, true));

        // Bounds rows are read back through BoundsMapper, moved by updateBounds, dropped once removed.
        ItemDao.updateBounds(rows, "g", new RectF(1, 2, 11, 12));
        assertEquals("g 1.0 2.0 11.0 12.0", items(rows));
        ItemDao.updateRemoved(rows, "g", true);
        // Once removed, g is no longer loaded, so no text is produced.
        assertEquals("", items(rows));
    }

    private static String rect(StorageHolder rows, RectF area, boolean ungrouped) {
        final StringBuilder sb = new StringBuilder();
        final RectQuery.RectCallback callback = new RectQuery.RectCallback() {
            @Override
            public void onStroke(PointedStroke stroke) {
                // Each uuid gets a leading space, and the final trim removes the first one.
                sb.append(' ').append(stroke.getUuid());
            }

            @Override
            public void onBounds(BoundedItem item) {
                sb.append(' ').append(item.getUuid());
            }
        };
        if (ungrouped) {
            RectQuery.forEachUngroupedInRect(rows, "page", area, callback);
        } else {
            RectQuery.forEachInRect(rows, "page", area, callback);
        }
        return sb.toString().trim();
    }

    private static String items(StorageHolder rows) {
        final StringBuilder sb = new StringBuilder();
        // The page supplier limits the loading to "page". Items are appended with no separator, so
        // the expected text assumes exactly one item.
        ItemDao.loadItems(rows, () -> "page", item -> sb.append(item.getUuid()).append(' ').append(item.getLeft())
                .append(' ').append(item.getTop()).append(' ').append(item.getRight()).append(' ').append(item.getBottom()));
        return sb.toString();
    }
}
