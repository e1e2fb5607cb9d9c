package com.galvivel.app.coto.note.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;

import com.galvivel.app.coto.note.plus.provider.StrokeContentProvider;
import com.galvivel.app.coto.note.plus.provider.StrokePtsContentProvider;
import com.galvivel.lib.coto.note.tool.Pen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 2, 3, 6, 7: pen, eraser, undo and redo, zoom and pan, run from MainActivity's editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTest {

    static int count(MainActivity a, android.net.Uri uri, String where) {
        try (Cursor c = a.getContentResolver().query(uri, null, where, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void aPenStrokeIsStoredWithThePensColourAndWidthAndDrawn() {
        final MainActivity a = Editors.start();
        final MyEditorView editor = Editors.editor(a);
        final Pen pen = (Pen) editor.getToolSet().getSelectedTool();
        Editors.stroke(editor, MotionEvent.TOOL_TYPE_STYLUS, 60, 200, 100, 200, 160, 200, 220, 200, 260, 200);
        final Bitmap frame = Editors.frame(a);

        try (Cursor c = a.getContentResolver().query(StrokeContentProvider.contentUri,
                new String[] {"color", "logical_stroke_width", "pts_uuid", "page_uuid"}, "removed=0", null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(pen.getColor(), c.getInt(0));
            assertEquals(pen.getWidth(), c.getInt(1));
            assertEquals(editor.getPageUuid(), c.getString(3));
            assertEquals(1, count(a, StrokePtsContentProvider.contentUri, "uuid='" + c.getString(2) + "'"));
        }
        assertEquals(pen.getColor(), frame.getPixel(160, 200) | 0xff000000);
        assertTrue(Color.red(frame.getPixel(160, 260)) > 200);
    }
}
