package com.galvivel.app.coto.note.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toolbar;

import com.galvivel.app.coto.note.plus.dialog.MessageCheckView;
import com.galvivel.app.coto.note.plus.limit.ActionRecord;
import com.galvivel.app.coto.note.plus.limit.ActionRecords;
import com.galvivel.app.coto.note.plus.limit.ActionType;
import com.galvivel.app.coto.note.plus.limit.LimitPolicy;
import com.galvivel.app.coto.note.plus.provider.PageContentProvider;
import com.galvivel.app.coto.note.plus.provider.StrokeContentProvider;
import com.galvivel.app.coto.note.plus.provider.StrokePtsContentProvider;
import com.galvivel.lib.coto.note.editor.EditorStatus;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.tool.Pen;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.InflaterInputStream;

/**
 * Jobs 8 to 11: page tabs, save and save as with the usage limit, open, share as PDF; run from
 * MainActivity's menu and tab bar, with the host's document pickers answered by the test.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentTest {
    @After
    public void stop() {
        // JUnit runs this after every test, including failed ones, so Editors.stop is always
        // reached.
        Editors.stop();
    }


    /** The document provider behind the host's pickers: content://docs/NAME is the file NAME in its folder. */
    public static final class Documents extends ContentProvider {
        static File file(String name) {
            // The folder is created on each call, so a name can be opened for writing before
            // anything else made the folder. The file itself may not exist yet.
            final File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "docs");
            dir.mkdirs();
            return new File(dir, name);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // Whatever projection is asked for, the cursor has one row with the display name taken
            // from the URI's last segment.
            final MatrixCursor c = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[] {uri.getLastPathSegment()});
            return c;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The picker's mode string, such as "r" or "w", becomes open flags. A name that is a
            // directory, as in the closing checks, makes the open fail.
            return ParcelFileDescriptor.open(file(uri.getLastPathSegment()), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void documents() {
        // Registered before every test, so the doc URIs below resolve to this provider.
        Robolectric.setupContentProvider(Documents.class, "docs");
    }

    static Uri doc(String name) {
        return Uri.parse("content://docs/" + name);
    }

    static JSONObject archive(String name) throws Exception {
        // Reads the whole file and parses it as one UTF-8 JSON object. A file that is not gzip, or
        // one that is cut short, throws here.
        try (GZIPInputStream in = new GZIPInputStream(new FileInputStream(Documents.file(name)))) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    static void await(BooleanSupplier done) {
        // At most 300 rounds of a 20 ms pause followed by running the main looper's queued work,
        // which is at least six seconds. The final assert fails if the condition never became
        // true.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Editors.pause(20);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    /** The menu item, after the file menu was opened (which sets the items' states). */
    static MenuItem item(MainActivity a, int id) {
        final android.view.Menu menu = ((Toolbar) a.findViewById(R.id.my_toolbar)).getMenu();
        a.onOptionsItemSelected(menu.findItem(R.id.action_file_menu));
        return menu.findItem(id);
    }

    static void choose(MainActivity a, int id) {
        // Asserts the item is enabled, so a disabled item cannot be chosen through this helper;
        // that case calls onOptionsItemSelected directly.
        final MenuItem item = item(a, id);
        assertTrue(item.isEnabled());
        a.onOptionsItemSelected(item);
        ShadowLooper.idleMainLooper();
    }

    /** Answers the picker the activity started with the document NAME. */
    static void pick(MainActivity a, String action, String name) {
        // Takes the next started activity-for-result off the shadow's queue, so a later null check
        // shows that no further picker was started.
        final ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(action, r.intent.getAction());
        // The read and write grant flags let the activity keep a persisted permission on the
        // picked URI, which the save checks look for.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(doc(name))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION));
    }

    static void save(MainActivity a, String name) {
        choose(a, R.id.action_save);
        pick(a, Intent.ACTION_CREATE_DOCUMENT, name);
        // The archive is read right after this returns, so reaching this status is the signal the
        // checks rely on.
        await(() -> a.getDocument().getEditorStatus() == EditorStatus.SAVING);
    }

    static void stroke(MainActivity a, float y) {
        // Three points with the middle one 10 px lower, so the stroke is not a straight line.
        Editors.stroke(Editors.editor(a), MotionEvent.TOOL_TYPE_STYLUS, 60, y, 120, y + 10, 200, y);
        Editors.settle(a);
    }

    static Dialog dialog(MainActivity a, String tag) {
        // Queued fragment transactions run first, so a dialog just requested can be found. The
        // result is null when no fragment has the tag.
        ShadowLooper.idleMainLooper();
        final DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag(tag);
        return f == null ? null : f.getDialog();
    }

    static void click(Dialog d, int button) {
        ((AlertDialog) d).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static int rows(MainActivity a, Uri table, String column, String value) {
        // Builds a selection such as uuid='abc' for DrawTest.count.
        return DrawTest.count(a, table, column + "='" + value + "'");
    }

    static List<String> tabs(MainActivity a) {
        final List<String> uuids = new ArrayList<>();
        for (TabPage t : a.getTabView().getTabModel().tabs.items) {
            uuids.add(t.page.getUuid());
        }
        return uuids;
    }

    /** Touches tab INDEX on its thumbnail (the close cross of the selected tab), or "+" after the last tab. */
    static void tapTab(MainActivity a, int index) {
        final PageTabView view = a.getTabView();
        // Drawing once into a throwaway bitmap comes before reading the tab rectangles, which are
        // used right after.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        final TabModel model = view.getTabModel();
        final RectF last = model.getTab(model.tabs.size() - 1).getTabRect();
        // Past the last tab, the touch lands half a tab height to the right of it: a last tab
        // ending at x 300 with height 40 is touched at x 320. Every touch uses the last tab's
        // vertical centre.
        touch(view, index < model.tabs.size() ? model.getTab(index).getThumbRect().centerX()
                : last.right + last.height() / 2, last.centerY());
    }

    static void touch(View v, float x, float y) {
        final long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Touches the new-or-open dialog's first (new) or second (open) choice, 96 px icons side by side. */
    static void newOrOpen(MainActivity a, int choice) {
        final View v = dialog(a, "newOrOpenSelection").findViewById(R.id.new_or_open_selection_view);
        // The two choices sit 48 px to each side of the centre: in a 400 px wide view, choice 1 is
        // touched at x 152 and choice 2 at x 248.
        touch(v, v.getWidth() / 2f + (choice == 1 ? -48 : 48), v.getHeight() / 2f);
        await(() -> dialog(a, "newOrOpenSelection") == null);
    }

    @Test
    public void tabsAreAddedSelectedAndRestoredOnTheNextStart() {
        Editors.freshStorage();
        final ActivityController<MainActivity> run = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity a = Editors.start(run);
        final String first = a.getDocument().getPageUuid();
        // With one tab, index 1 is the "+" spot, so this adds a second tab; the menu then adds a
        // third, which becomes the selected one.
        tapTab(a, 1);
        choose(a, R.id.action_add);
        final List<String> uuids = tabs(a);
        assertEquals(3, uuids.size());
        assertEquals(2, a.getTabView().getTabModel().selectedIndex);
        assertEquals(uuids.get(2), a.getDocument().getPageUuid());
        assertEquals(1, rows(a, PageContentProvider.contentUri, "uuid", uuids.get(1)));

        final List<Integer> events = new ArrayList<>();
        // Registered only after the tabs were added, so the last two events come from the tap on
        // tab 0.
        Broadcaster.getInstance().register(events::add);
        tapTab(a, 0);
        assertEquals(0, a.getTabView().getTabModel().selectedIndex);
        assertEquals(first, a.getDocument().getPageUuid());
        assertEquals(List.of(com.galvivel.lib.coto.note.h.observers.ActionType.TAB_CHANGED,
                com.galvivel.lib.coto.note.h.observers.ActionType.PAGE_CHANGED),
                events.subList(events.size() - 2, events.size()));

        // The instance state is saved before destroy, and the next start is expected to bring back
        // the same tabs and selection.
        run.pause().stop().saveInstanceState(new Bundle()).destroy();
        final MainActivity b = Editors.start(Robolectric.buildActivity(MainActivity.class).setup());
        assertEquals(uuids, tabs(b));
        assertEquals(0, b.getTabView().getTabModel().selectedIndex);
        assertEquals(first, b.getDocument().getPageUuid());

        // five tabs are the most: the "+" is gone and its spot adds no page
        tapTab(b, 3);
        // Tabs 3 and 4 are "+" spots in turn, giving four and then five tabs.
        tapTab(b, 4);
        final String fifth = b.getDocument().getPageUuid();
        tapTab(b, 5);
        assertEquals(5, tabs(b).size());
        assertEquals(fifth, b.getDocument().getPageUuid());
    }

    @Test
    public void closingAsksWhenModifiedDeletesTheLocalCopyAndOffersNewOrOpenWhenNoTabIsLeft() {
        final MainActivity a = Editors.start();
        final String first = a.getDocument().getPageUuid();
        stroke(a, 200);
        // Tab 0 is already selected, so the touch hits its close cross. The new stroke makes the
        // page modified, so the save, discard or cancel question appears.
        tapTab(a, 0);
        // The negative button cancels: the tab and its stroke stay.
        click(dialog(a, "saveDiscardCancel"), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of(first), tabs(a));
        assertEquals(1, rows(a, StrokeContentProvider.contentUri, "page_uuid", first));
        // a save that cannot be written keeps the page
        Documents.file("folder").mkdirs();
        tapTab(a, 0);
        click(dialog(a, "saveDiscardCancel"), DialogInterface.BUTTON_POSITIVE);
        pick(a, Intent.ACTION_CREATE_DOCUMENT, "folder");
        // Waits until the progress bar dialog has been shown and hidden and no spinner is left
        // showing, that is until the failed save has ended.
        await(() -> a.barDialog != null && !a.barDialog.isShowing() && (a.spinnerDialog == null || !a.spinnerDialog.isShowing()));
        assertEquals(List.of(first), tabs(a));
        assertEquals(1, rows(a, StrokeContentProvider.contentUri, "page_uuid", first));
        tapTab(a, 0);
        // The neutral button discards: the page, its strokes and all stroke-points rows are
        // deleted along with the tab.
        click(dialog(a, "saveDiscardCancel"), DialogInterface.BUTTON_NEUTRAL);
        await(() -> tabs(a).isEmpty());
        assertEquals(0, rows(a, PageContentProvider.contentUri, "uuid", first));
        assertEquals(0, rows(a, StrokeContentProvider.contentUri, "page_uuid", first));
        assertEquals(0, DrawTest.count(a, StrokePtsContentProvider.contentUri, null));

        newOrOpen(a, 1);
        final String added = a.getDocument().getPageUuid();
        assertEquals(List.of(added), tabs(a));
        // A fresh page with no strokes closes without the question.
        choose(a, R.id.action_close);
        await(() -> tabs(a).isEmpty());
        assertNull(dialog(a, "saveDiscardCancel"));
        assertEquals(0, rows(a, PageContentProvider.contentUri, "uuid", added));
        // The second choice starts the open-document picker instead of adding a page.
        newOrOpen(a, 2);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void aPageLeftThroughPlusStillAsksOnCloseWhenModified() {
        final MainActivity a = Editors.start();
        stroke(a, 200);
        // Touching "+" adds and selects a second tab. Touching tab 0 then reselects the first
        // page, and touching it again hits its close cross, so its earlier stroke must still count
        // as a change.
        tapTab(a, 1);
        tapTab(a, 0);
        tapTab(a, 0);
        assertNotNull(dialog(a, "saveDiscardCancel"));
    }

    @Test
    public void saveWritesTheArchiveToItsDocumentAndSaveAsToANewOne() throws Exception {
        final MainActivity a = Editors.start();
        stroke(a, 200);
        // Save as stays disabled until the page has a document of its own.
        assertFalse(item(a, R.id.action_save_as).isEnabled());
        save(a, "one.cotonote");
        assertEquals(doc("one.cotonote"), a.getDocument().getPage().getUri(a));
        final JSONObject one = archive("one.cotonote");
        // org.json keeps no fixed order for names, so this expects the order its map gives for
        // these five keys.
        assertEquals("[\"meta\",\"page\",\"strokePts\",\"stroke\",\"group\"]", one.names().toString());
        assertEquals(a.getDocument().getPageUuid(), one.getJSONObject("page").getString("uuid"));
        // Each stroke refers to its points through ptsUuid, which matches the uuid of the points
        // entry.
        assertEquals(one.getJSONArray("strokePts").getJSONObject(0).getString("uuid"),
                one.getJSONArray("stroke").getJSONObject(0).getString("ptsUuid"));

        stroke(a, 260);
        assertTrue(item(a, R.id.action_save_as).isEnabled());
        // The page already has its document, so save writes there without starting a picker.
        choose(a, R.id.action_save);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        await(() -> a.getDocument().getEditorStatus() == EditorStatus.SAVING);
        assertEquals(2, archive("one.cotonote").getJSONArray("stroke").length());

        choose(a, R.id.action_save_as);
        pick(a, Intent.ACTION_CREATE_DOCUMENT, "two.cotonote");
        // each of the three saves recorded an upload
        await(() -> a.getBillingManager().isLimitReached());
        assertEquals(doc("two.cotonote"), a.getDocument().getPage().getUri(a));
        assertEquals(2, archive("two.cotonote").getJSONArray("stroke").length());
        // The persisted permission comes from the grant flags that pick adds to the result.
        assertEquals(doc("two.cotonote"), a.getContentResolver().getPersistedUriPermissions().get(0).getUri());
    }

    /** A page's stroke rows without their own ids: colour, width, bounds, points. */
    static List<String> strokes(MainActivity a, String page) {
        final List<String> out = new ArrayList<>();
        try (Cursor c = a.getContentResolver().query(StrokeContentProvider.contentUri,
                new String[] {"color", "logical_stroke_width", "left", "top", "right", "bottom", "pts_uuid"},
                "page_uuid=?", new String[] {page}, "top")) {
            while (c.moveToNext()) {
                final StringBuilder row = new StringBuilder();
                for (int i = 0; i < c.getColumnCount(); i++) {
                    row.append(c.getString(i)).append(',');
                }
                out.add(row.toString());
            }
        }
        return out;
    }

    @Test
    public void openImportsASavedArchiveAsANewPageInANewTabAndIgnoresAFileThatIsNotOneOrIsCutShort() throws Exception {
        final MainActivity a = Editors.start();
        stroke(a, 200);
        stroke(a, 260);
        save(a, "saved.cotonote");
        final String saved = a.getDocument().getPageUuid();
        choose(a, R.id.action_open);
        pick(a, Intent.ACTION_OPEN_DOCUMENT, "saved.cotonote");
        // Opening adds a tab after the current one and selects it, so two tabs are expected.
        await(() -> tabs(a).size() == 2);
        final String opened = a.getDocument().getPageUuid();
        assertNotEquals(saved, opened);
        assertEquals(opened, tabs(a).get(1));
        assertEquals(1, a.getTabView().getTabModel().selectedIndex);
        assertEquals(doc("saved.cotonote"), a.getDocument().getPage().getUri(a));
        assertEquals(2, strokes(a, opened).size());
        // The rows compare equal, pts_uuid included. The query below still requires that no stroke
        // of the opened page has the uuid of a stroke of the saved page.
        assertEquals(strokes(a, saved), strokes(a, opened));
        assertEquals(0, DrawTest.count(a, StrokeContentProvider.contentUri, "page_uuid='" + opened
                + "' AND uuid IN (SELECT uuid FROM stroke_storage WHERE page_uuid='" + saved + "')"));

        // Plain text is not gzip, so this open is expected to add no tab.
        Files.write(Documents.file("notes.txt").toPath(), "not an archive".getBytes());
        choose(a, R.id.action_open);
        pick(a, Intent.ACTION_OPEN_DOCUMENT, "notes.txt");
        // nor does an archive cut short after its page
        final JSONObject big = archive("saved.cotonote");
        final JSONArray pts = big.getJSONArray("strokePts").getJSONObject(0).getJSONArray("pts");
        for (int i = 0; i < 4000; i++) {
            // 4000 more values, alternately 0.0 and 10.5, make the compressed data long enough
            // that dropping its last 40 bytes cuts into the stroke data after the page.
            pts.put(i % 2 * 10.5);
        }
        final ByteArrayOutputStream gz = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
            out.write(big.toString().getBytes("UTF-8"));
        }
        Files.write(Documents.file("cut.cotonote").toPath(), Arrays.copyOf(gz.toByteArray(), gz.size() - 40));
        choose(a, R.id.action_open);
        pick(a, Intent.ACTION_OPEN_DOCUMENT, "cut.cotonote");
        // loads run one after another: once this one is in, the others were done
        choose(a, R.id.action_open);
        pick(a, Intent.ACTION_OPEN_DOCUMENT, "saved.cotonote");
        // Waits for a page other than the first opened one that holds both strokes. Three tabs in
        // all mean neither the text file nor the cut archive added one.
        await(() -> !opened.equals(a.getDocument().getPageUuid()) && strokes(a, a.getDocument().getPageUuid()).size() == 2);
        assertEquals(3, tabs(a).size());
    }

    static ActionRecord upload(long time) {
        return new ActionRecord() {
            public long getTimestamp() {
                return time;
            }

            public ActionType getAction() {
                return ActionType.UPLOAD_ACTION;
            }
        };
    }

    @Test
    public void pastTwoSavesIn24HoursSaveAsksForTheUnlockUnlessUnlockedAndTheAskCanBeHidden() {
        final MainActivity a = Editors.start();
        final LimitPolicy limit = a.getBillingManager();
        for (int i = 0; i < 3; i++) {
            // 86400000 ms is 24 hours, plus 60000 ms for one minute, so these three uploads lie
            // outside the window and save still starts the picker.
            limit.recordAction(upload(System.currentTimeMillis() - 86400000L - 60000L));
        }
        stroke(a, 200);
        choose(a, R.id.action_save);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(a).getNextStartedActivityForResult().intent.getAction());

        for (int i = 0; i < 3; i++) {
            // Three uploads made now are inside the window, so the next save asks first.
            limit.recordAction(ActionRecords.createRecord(ActionType.UPLOAD_ACTION));
        }
        choose(a, R.id.action_save);
        // Confirming without the check box starts no picker and leaves the message shown for later
        // saves.
        click(dialog(a, "stylus_confirm_dialog"), DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertFalse(AppPreferences.isLimitsMessageHidden(a));

        choose(a, R.id.action_save);
        final Dialog ask = dialog(a, "stylus_confirm_dialog");
        // With the box checked, the question is hidden from now on and the save item is disabled.
        Editors.find(ask.findViewById(android.R.id.content), MessageCheckView.class).checkBox.setChecked(true);
        click(ask, DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppPreferences.isLimitsMessageHidden(a));
        assertFalse(item(a, R.id.action_save).isEnabled());
        // Called directly because choose asserts the item is enabled. Neither the dialog nor a
        // picker follows.
        a.onOptionsItemSelected(item(a, R.id.action_save));
        assertNull(dialog(a, "stylus_confirm_dialog"));
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        // Once unlocked, save starts the picker again despite the recorded uploads.
        AppPreferences.setLimitUnlocked(a, true);
        choose(a, R.id.action_save);
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(a).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void shareMakesAPdfOfTheStrokesBoundsAndViewsItThroughItsFileProviderUri() throws Exception {
        final MainActivity a = Editors.start();
        final MyEditorView editor = Editors.editor(a);
        Editors.stroke(editor, MotionEvent.TOOL_TYPE_STYLUS, 60, 200, 120, 210, 200, 200);
        Editors.stroke(editor, MotionEvent.TOOL_TYPE_STYLUS, 80, 260, 130, 300, 180, 280);
        Editors.settle(a);
        a.onOptionsItemSelected(item(a, R.id.action_share));
        // Sharing runs in the background, so this waits until the view intent has been started.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);

        final Intent view = shadowOf(a).getNextStartedActivity();
        // Exactly one file in the images cache folder, the PDF that the intent points to.
        final File[] files = new File(a.getCacheDir(), "images").listFiles();
        assertEquals(1, files.length);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URI comes from the app's FileProvider authority and not from a file path, and the
        // read grant flag lets the viewer open it.
        assertEquals(FileProvider.getUriForFile(a, "com.galvivel.app.coto.note.plus.fileProvider", files[0]),
                view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        final String pdf = new String(Files.readAllBytes(files[0].toPath()), "ISO-8859-1");
        assertTrue(pdf.startsWith("%PDF-"));
        // the strokes span 140 x 100 (x 60..200, y 200..300); 5% of the larger side (7) is added on each edge
        assertTrue(pdf.contains("/MediaBox [0 0 154 114]"));
        final byte[] rgb;
        try (InflaterInputStream in = new InflaterInputStream(new ByteArrayInputStream(
                pdf.substring(pdf.lastIndexOf(">>\nstream\n") + 10).getBytes("ISO-8859-1")))) {
            rgb = in.readAllBytes();
        }
        final int pen = ((Pen) editor.getToolSet().getSelectedTool()).getColor();
        int inked = 0;
        for (int i = 0; i < rgb.length; i += 3) {
            // The bytes are RGB triples. A pixel counts as inked when its red and blue match the
            // pen colour; green is not compared.
            inked += (rgb[i] & 0xff) == Color.red(pen) && (rgb[i + 2] & 0xff) == Color.blue(pen) ? 1 : 0;
        }
        // More than 100 such pixels show that the strokes were drawn into the page image.
        assertTrue(inked > 100);
    }
}
