/*
 * Tests the pen settings overlay, the settings screen and fullscreen switching on a started
 * MainActivity. Touches go to the window's decor view at points shifted by the target view's place
 * in the window, so they are dispatched down the view tree as real touches would be. Each check
 * then looks at the selected pen, a stored stroke row, the window flags, the action bar or
 * AppSettings.
 */
package com.galvivel.app.coto.note.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.galvivel.app.coto.note.plus.provider.StrokeContentProvider;
import com.galvivel.app.coto.note.plus.view.MyPenSettingsView;
import com.galvivel.lib.coto.note.app.commons.AppSettings;
import com.galvivel.lib.coto.note.tool.Pen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 12, 13, 14: pen settings overlay, settings screen, fullscreen, run from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    @After
    public void stop() {
        Editors.stop();
    }


    /** A finger touch sequence through the window at the given points of view v. */
    static void touch(MainActivity a, View v, float... xy) {
        final int[] at = new int[2];
        v.getLocationInWindow(at);
        for (int i = 0; i < xy.length; i += 2) {
            // The points are shifted in place from view to window coordinates, so the caller's
            // array is changed.
            xy[i] += at[0];
            xy[i + 1] += at[1];
        }
        Editors.stroke(a.getWindow().getDecorView(), MotionEvent.TOOL_TYPE_FINGER, xy);
        // Idling the main looper runs work that the touch posted before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
    }

    static void tapSlot(MainActivity a, RectF slot) {
        // Two identical points at the slot's centre make a tap with no movement.
        touch(a, Editors.editor(a), slot.centerX(), slot.centerY(), slot.centerX(), slot.centerY());
    }

    static MyPenSettingsView overlay(MainActivity a) {
        return Editors.find(a.getWindow().getDecorView(), MyPenSettingsView.class);
    }

    @Test
    public void theTopLeftSlotTogglesThePenSettingsWhosePenAndWidthTheNextStrokeTakes() {
        final MainActivity a = Editors.start();
        final MyEditorView editor = Editors.editor(a);
        final RectF slot = editor.getToolbarManager().getPenSettingsRect();
        tapSlot(a, slot);

        final MyPenSettingsView v = overlay(a);
        // The first tap opened the overlay; the same tap at the end closes it again.
        assertTrue(v.isShown());
        final Bitmap shown = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(shown));
        // The panel starts 24 px right of and 72 px below the editor; 16 px spacing, 48 px tools.
        final float tx = 24 + v.editorOrigin[0];
        final float ty = 72 + v.editorOrigin[1];
        // Samples a grey pixel of the drawn panel to check where the panel sits.
        assertEquals(0xFFCCCCCC, shown.getPixel((int) tx + 8, (int) ty + 72));
        // The third pen, then a drag on the slider from slot -2 to slot 3.
        touch(a, v, tx + 136, ty + 40, tx + 136, ty + 40);
        // Slider slots are 19.2 px apart, so moving from 3 to 8 slot widths past the 16 px spacing
        // is five slots, from -2 to 3.
        touch(a, v, tx + 16 + 3 * 19.2f, ty + 104, tx + 16 + 5.5f * 19.2f, ty + 104,
                tx + 16 + 8 * 19.2f, ty + 104, tx + 16 + 8 * 19.2f, ty + 104);

        final Pen pen = (Pen) editor.getToolSet().getSelectedTool();
        // The third pen is getPen2, since the pens are numbered from zero.
        assertEquals(editor.getToolSet().getPen2(), pen);
        assertEquals(3, pen.getWidth());
        Editors.stroke(editor, MotionEvent.TOOL_TYPE_STYLUS, 60, 300, 160, 300, 260, 300);
        Editors.frame(a);
        try (Cursor c = a.getContentResolver().query(StrokeContentProvider.contentUri,
                new String[] {"color", "logical_stroke_width"}, "removed=0", null, null)) {
            c.moveToFirst();
            assertEquals(pen.getColor(), c.getInt(0));
            // The stroke drawn after closing the settings gets the chosen pen's colour and width
            // 3.
            assertEquals(3, c.getInt(1));
        }

        tapSlot(a, slot);
        assertNull(overlay(a));
    }

    /** Picks a main menu item as the toolbar's menu does. */
    static void menu(MainActivity a, int id) {
        final android.widget.Toolbar t = a.findViewById(R.id.my_toolbar);
        // performIdentifierAction returns true only when the item was handled, so an unknown id
        // fails here.
        assertTrue(t.getMenu().performIdentifierAction(id, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the preference at the given position of the settings list. */
    static void click(SettingsActivity s, int position) {
        final ListView list = s.findViewById(android.R.id.list);
        // Builds the row's view through the adapter and clicks it, passing the position as both
        // the position and the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void theSettingsScreenIsAppliedOnReturn() {
        final MainActivity a = Editors.start();
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
        // Pen 0's width is written straight to the preferences before the settings open; the last
        // assertion shows it is read again on return.
        prefs.edit().putInt(AppSettings.pen0StrokeWidthKey, 4).commit();
        menu(a, R.id.action_settings);

        // The settings are started for a result, and the same intent is used to build the
        // SettingsActivity below.
        final Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        final ActivityController<SettingsActivity> sc = Robolectric.buildActivity(SettingsActivity.class, started).setup();
        final SettingsActivity s = sc.get();
        assertEquals("Settings", s.getActionBar().getTitle());
        final View list = s.getFragmentManager().findFragmentById(R.id.settings_fragment).getView();
        assertEquals(AppTheme.themeColor, ((ColorDrawable) list.getBackground()).getColor());
        click(s, 1);
        click(s, 2);
        // The two clicks at positions 1 and 2 leave the status bar setting on.
        assertTrue(AppSettings.isStatusBarShown(s));
        sc.pause().stop().destroy();

        // Even a cancelled result makes MainActivity apply the settings again: no fullscreen flag,
        // the screen kept on, the action bar shown, and pen 0 at width 4.
        shadowOf(a).receiveResult(started, Activity.RESULT_CANCELED, null);
        final int flags = a.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertTrue(a.getActionBar().isShowing());
        assertEquals(4, Editors.editor(a).getToolSet().getPen0().getWidth());
    }

    @Test
    public void theMenuAndTheTopRightSlotFlipFullscreen() {
        final MainActivity a = Editors.start();
        final MyEditorView editor = Editors.editor(a);
        menu(a, R.id.action_fullscreen);
        assertTrue(AppSettings.isFullscreen(a));
        assertFalse(a.getActionBar().isShowing());
        assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(editor.getToolbarManager().isFullscreen());

        // The top-right slot flips back what the menu set, both in AppSettings and in the toolbar
        // manager.
        tapSlot(a, editor.getToolbarManager().getFullscreenRect());
        assertFalse(AppSettings.isFullscreen(a));
        assertTrue(a.getActionBar().isShowing());
        assertFalse(editor.getToolbarManager().isFullscreen());
    }
}
