/*
 * Robolectric runs these with native graphics, so views really draw into bitmaps and their pixels
 * can be checked. The checks cover colour picking in the composer, the unlock purchase entry in
 * settings, the stroke, copy-stroke and stroke-points content providers, lenient JSON colour
 * palettes and icon outlines. The flows start MainActivity through the shared Editors helper and
 * then answer activity starts by hand through Robolectric shadows. The stroke providers are
 * queried through a ContentResolver, so each check sees what was actually stored.
 */
package com.galvivel.app.coto.note.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.MotionEvent;

import com.android.billingclient.api.c;
import com.galvivel.app.coto.note.plus.billing.BillingService;
import com.galvivel.app.coto.note.plus.provider.CopyStrokeContentProvider;
import com.galvivel.app.coto.note.plus.provider.KeyValueContentProvider;
import com.galvivel.app.coto.note.plus.provider.StrokeContentProvider;
import com.galvivel.app.coto.note.plus.provider.StrokePtsContentProvider;
import com.galvivel.app.coto.note.plus.view.ColorComposerView;
import com.galvivel.lib.coto.note.app.palette.JsonColorPalette;
import com.galvivel.lib.coto.note.app.palette.PaletteStore;
import com.galvivel.lib.coto.note.tool.Pen;
import com.galvivel.lib.svgicon.ArrowLeftIcon;
import com.galvivel.lib.svgicon.OverlappingSquaresIcon;
import com.galvivel.lib.svgicon.PathIcon;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/** Jobs 15, 16, 17: colour composer, unlock purchase, copy-stroke provider; palettes and icon paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ComposerTest {
    /**
     * JUnit runs this after each test, also when an assertion failed, so the Editors.stop call is
     * reached whatever the test did.
     */
    @After
    public void stop() {
        Editors.stop();
    }


    /** Draws the composer's view, which lays out its pens and cells. */
    static Bitmap draw(ActivityController<ColorComposerActivity> cc) {
        final ColorComposerView v = cc.get().findViewById(R.id.color_composer_fragment);
        // The bitmap takes the view's size, so the activity must already be set up and laid out. A
        // zero width or height would make createBitmap throw.
        final Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static int columns(Activity a) {
        // A new store is built on the key-value provider's URI on each call, so the count comes
        // from what that provider holds at that moment, not from the composer view.
        return PaletteStore.create(a, KeyValueContentProvider.contentUri).getColumnCount();
    }

    @Test
    public void aPaletteColourPickedForAPenDrawsTheNextStrokeAndTheChosenPaletteIsKept() {
        final MainActivity a = Editors.start();
        SettingsTest.menu(a, R.id.action_settings);
        final Intent toSettings = shadowOf(a).getNextStartedActivityForResult().intent;
        final ActivityController<SettingsActivity> sc = Robolectric.buildActivity(SettingsActivity.class, toSettings).setup();
        // Entry 4 is expected to open the composer, which the request-code check below confirms.
        SettingsTest.click(sc.get(), 4);
        final ShadowActivity.IntentForResult toComposer = shadowOf(sc.get()).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.colorComposerRequestCode, toComposer.requestCode);

        final ActivityController<ColorComposerActivity> cc =
                Robolectric.buildActivity(ColorComposerActivity.class, toComposer.intent).setup();
        draw(cc);
        final ColorComposerView v = cc.get().findViewById(R.id.color_composer_fragment);
        // The palette shown before any change has six columns.
        assertEquals(6, columns(a));
        // Pens are 48 px from (32, 32); the cells 48 px from (32, 120). The first pen, then the
        // lower right of the last cell (13,71,161); the second pen, then column 0 of row 1 of
        // color_palette_0 (244,67,54).
        Editors.tap(v, 56, 56);
        // Trace: (305-32)/48 is 5.7, so column 5, the last of six. (300-120)/48 is 3.75, so row 3.
        Editors.tap(v, 305, 300);
        Editors.tap(v, 104, 56);
        Editors.tap(v, 56, 192);
        ((android.widget.Toolbar) cc.get().findViewById(R.id.my_color_composer_toolbar)).getMenu()
                .performIdentifierAction(R.id.action_color_palette_simple, 0);
        // Switching to the simple palette is persisted at once, without closing the composer.
        assertEquals(4, columns(a));
        cc.pause().stop().destroy();
        // A new composer keeps the simple palette: its column 2 of row 0 is (220,0,0).
        final ActivityController<ColorComposerActivity> again =
                Robolectric.buildActivity(ColorComposerActivity.class, toComposer.intent).setup();
        // (152-32)/48 is 2.5 and (144-120)/48 is 0.5, so this pixel is the centre of column 2 in
        // row 0.
        assertEquals(Color.rgb(220, 0, 0), draw(again).getPixel(152, 144));
        again.pause().stop().destroy();
        sc.pause().stop().destroy();

        // The result carries no data, so the pen colours checked below must reach the editor by
        // some other route than the result intent.
        shadowOf(a).receiveResult(toSettings, Activity.RESULT_CANCELED, null);
        final MyEditorView editor = Editors.editor(a);
        // The second pen was the last one tapped in the composer, so it is expected to be the
        // selected tool.
        assertEquals(editor.getToolSet().getPen1(), editor.getToolSet().getSelectedTool());
        assertEquals(Color.rgb(13, 71, 161), editor.getToolSet().getPen0().getColor());
        // The stroke is drawn with the selected second pen, so its stored colour must be the
        // palette colour given to that pen.
        Editors.stroke(editor, MotionEvent.TOOL_TYPE_STYLUS, 60, 300, 160, 300, 260, 300);
        Editors.frame(a);
        try (Cursor cur = a.getContentResolver().query(StrokeContentProvider.contentUri,
                new String[] {"color"}, "removed=0", null, null)) {
            cur.moveToFirst();
            assertEquals(Color.rgb(244, 67, 54), cur.getInt(0));
        }
    }

    @Test
    public void theUnlockEntryLaunchesThePurchaseAndAnOwnedPurchaseUnlocksOnResume() {
        final ActivityController<SettingsActivity> sc = Robolectric.buildActivity(SettingsActivity.class).setup();
        final SettingsActivity s = sc.get();
        final BillingService real = s.billingHelper;
        final List<String> calls = new ArrayList<>();
        // A dynamic proxy works here because BillingService is an interface. Each call is logged
        // with its arguments and then passed to the real helper, so the purchase flow still runs.
        s.billingHelper = (BillingService) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {BillingService.class}, (p, m, args) -> {
                    calls.add(m.getName() + Arrays.toString(args));
                    return m.invoke(real, args);
                });
        // Entry 5 is the unlock entry, so exactly one purchase launch with the product id and type
        // is expected.
        SettingsTest.click(s, 5);
        assertEquals(Arrays.asList("launchPurchase[unlock_100, inapp]"), calls);
        assertFalse(AppPreferences.isLimitUnlocked(s));
        final Preference entry = ((PreferenceFragment) s.getFragmentManager()
                .findFragmentById(R.id.settings_fragment)).findPreference("unlock_limits");
        assertTrue(entry.isEnabled());

        c.ownProductForTest("unlock_100");
        try {
            // Pausing and resuming the activity runs onResume again, the point at which an owned
            // purchase is expected to unlock the limits.
            sc.pause().resume();
        } finally {
            c.ownProductForTest(null);
        }
        assertTrue(AppPreferences.isLimitUnlocked(s));
        // Once the limits are unlocked, the unlock entry is disabled.
        assertFalse(entry.isEnabled());
    }

    @Test
    public void theCopyStrokeProviderGivesAStoredStrokeAsJson() throws Exception {
        final MainActivity a = Editors.start();
        final MyEditorView editor = Editors.editor(a);
        final Pen pen = (Pen) editor.getToolSet().getSelectedTool();
        Editors.stroke(editor, MotionEvent.TOOL_TYPE_STYLUS, 60, 200, 160, 200, 260, 200);
        Editors.frame(a);
        final long id;
        final String ptsUuid;
        try (Cursor cur = a.getContentResolver().query(StrokeContentProvider.contentUri,
                new String[] {"_id", "pts_uuid"}, null, null, null)) {
            cur.moveToFirst();
            id = cur.getLong(0);
            ptsUuid = cur.getString(1);
        }
        try (Cursor cur = a.getContentResolver().query(
                ContentUris.withAppendedId(CopyStrokeContentProvider.contentUri, id), null, null, null, null)) {
            assertEquals(1, cur.getCount());
            cur.moveToFirst();
            final JSONObject json = new JSONObject(cur.getString(cur.getColumnIndex("json")));
            assertEquals(0, json.getInt("type"));
            assertEquals(ptsUuid, json.getString("ptsUuid"));
            assertEquals(pen.getColor(), json.getInt("color"));
            assertEquals(pen.getWidth(), json.getInt("logicalStrokeWidth"));
            // Page coordinates are view coordinates minus (160, 207); the straight line keeps its ends.
            assertEquals("[\"-100.0\",\"-7.0\",\"100.0\",\"-7.0\"]", json.getJSONArray("pts").toString());
        }
    }

    static ContentValues pts(String uuid, byte[] pts) {
        final ContentValues v = new ContentValues();
        v.put("uuid", uuid);
        v.put("pts", pts);
        return v;
    }

    static int count(ContentResolver r, String selection) {
        // A null selection counts every row. The try-with-resources closes the cursor before the
        // count is returned.
        try (Cursor cur = r.query(StrokePtsContentProvider.contentUri, null, selection, null, null)) {
            return cur.getCount();
        }
    }

    @Test
    public void aRowUriUpdatesAndDeletesOnlyItsRowAndAFailedBulkInsertEndsItsTransaction() throws Exception {
        Editors.freshStorage();
        final ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
        // insert returns the URI of the new row, which the update and delete below use to reach
        // only that row.
        final Uri first = r.insert(StrokePtsContentProvider.contentUri, pts("a", new byte[] {1}));
        r.insert(StrokePtsContentProvider.contentUri, pts("b", new byte[] {1}));
        final ContentValues two = new ContentValues();
        two.put("pts", new byte[] {2});
        assertEquals(1, r.update(first, two, null, null));
        // x'02' is an SQLite blob literal, so this matches only the row whose pts were replaced
        // with the single byte 2.
        assertEquals(1, count(r, "pts=x'02'"));
        assertEquals(1, r.delete(first, null, null));
        // Only row b is left after the delete.
        assertEquals(1, count(r, null));

        // The second row repeats a stored uuid; the next batch must still commit, as seen from
        // another thread.
        try {
            r.bulkInsert(StrokePtsContentProvider.contentUri, new ContentValues[] {pts("c", new byte[] {1}), pts("b", new byte[] {1})});
        } catch (SQLiteConstraintException expected) {
        }
        // This batch must succeed even though the one before it failed partway.
        r.bulkInsert(StrokePtsContentProvider.contentUri, new ContentValues[] {pts("d", new byte[] {1})});
        final ExecutorService other = Executors.newSingleThreadExecutor();
        try {
            // Two rows means b and d: c, from the failed batch, was not kept. The ten-second bound
            // makes a query that blocks fail instead of hanging the run.
            assertEquals(2, (int) other.submit(() -> count(r, null)).get(10, TimeUnit.SECONDS));
        } finally {
            other.shutdownNow();
        }
    }

    @Test
    public void aShortColourListIsPaddedWithWhiteAndABadEntryGivesAnEmptyPalette() {
        // org.json accepts unquoted keys and single-quoted strings. One colour for a 2 by 2 grid
        // leaves three cells, which are filled with white, so cell (1,1) has green 255.
        final JsonColorPalette shortList = new JsonColorPalette("{columnCount:2,rowCount:2,colorList:['1,2,3']}");
        assertEquals(2, shortList.getRowCount());
        assertEquals(1, shortList.getColor(0, 0).getRed());
        assertEquals(255, shortList.getColor(1, 1).getGreen());
        // The second entry has only two components, and that one bad entry empties the whole
        // palette, so both counts are 0.
        final JsonColorPalette bad = new JsonColorPalette("{columnCount:2,rowCount:1,colorList:['1,2,3','4,5']}");
        assertEquals(0, bad.getColumnCount());
        assertEquals(0, bad.getRowCount());
    }

    static float[] outline(Path p) {
        // Path.approximate returns triples of fraction, x and y, with an error of at most 0.01.
        // Equal array lengths therefore mean both outlines break into the same number of points.
        return p.approximate(0.01f);
    }

    @Test
    public void theIconsFollowTheirPathStringsScaledToTheirBounds() {
        // The 24 x 24 grid on (10, 20, 58, 68): twice the size, moved by (10, 20).
        final Matrix m = new Matrix();
        m.setScale(2, 2);
        // Scale comes first, then translation, so a grid point (4,4) lands at (18,28), and 24 grid
        // units span the 48 pixels of the bounds.
        m.postTranslate(10, 20);
        final Path squares = new Path();
        squares.moveTo(4, 4); squares.lineTo(14, 4); squares.lineTo(14, 14); squares.lineTo(4, 14); squares.close();
        squares.moveTo(15, 9); squares.lineTo(19, 9); squares.lineTo(19, 19); squares.lineTo(9, 19);
        squares.lineTo(9, 15); squares.lineTo(15, 15); squares.close();
        final Path arrow = new Path();
        arrow.moveTo(10.56f, 5.3999996f); arrow.lineTo(4.56f, 12f); arrow.lineTo(10.56f, 18.6f); arrow.lineTo(10.56f, 15f);
        arrow.quadTo(18.96f, 15.6f, 21.359999f, 4.7999997f); arrow.quadTo(18.96f, 9.6f, 10.56f, 9f); arrow.close();
        final PathIcon[] icons = {new OverlappingSquaresIcon(), new ArrowLeftIcon()};
        final Path[] expected = {squares, arrow};
        for (int i = 0; i < icons.length; i++) {
            icons[i].setBounds(new RectF(10, 20, 58, 68));
            // Each expected path sits at its own index, so it is transformed only once.
            expected[i].transform(m);
            final float[] want = outline(expected[i]);
            final float[] got = outline(icons[i].getPath());
            assertEquals(want.length, got.length);
            for (int k = 0; k < want.length; k++) {
                assertEquals(want[k], got[k], 1e-3f);
            }
        }
    }
}
