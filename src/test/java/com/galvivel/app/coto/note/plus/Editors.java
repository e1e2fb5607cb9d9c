/*
 * Drives MainActivity under Robolectric the way a user and the host would: clears the database
 * singletons, builds and starts the activity, accepts the EULA dialog and creates the editor's
 * surface through its shadow. Every started controller goes into RUNNING so that stop() can close
 * them after the test. Touches are built as MotionEvents and dispatched to the editor view.
 * Results are read only after settle() or frame() have waited for the command queue, the stroke
 * writer, the main looper and a frame that no longer changes.
 */
package com.galvivel.app.coto.note.plus;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.galvivel.lib.coto.note.action.CommandManager;
import com.galvivel.lib.coto.note.app.commons.a.EulaContentView;
import com.galvivel.lib.coto.note.storage.KeyValueDbHelper;
import com.galvivel.lib.coto.note.storage.PageDbHelper;
import com.galvivel.lib.coto.note.storage.StrokeDbHelper;
import com.galvivel.lib.coto.note.storage.StrokePtsDbHelper;

import host.ShadowSurfaceFrame;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

/** Starts MainActivity as a user would and feeds its editor touches, for the job tests. */
final class Editors {
    private Editors() {
    }

    /**
     * Null when the dialog fragment is not shown, which is how start() tells whether the EULA
     * still needs an answer.
     */
    static AlertDialog eulaDialog(MainActivity a) {
        final DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag("about_eula_message_dialog");
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    static void answerEula(MainActivity a, boolean accept) {
        final AlertDialog d = eulaDialog(a);
        // The dialog must be showing, since d is used unchecked; the checkbox is found by walking
        // its content view for the EulaContentView.
        find(d.findViewById(android.R.id.content), EulaContentView.class).acceptCheckBox.setChecked(accept);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the click posted before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    /** MainActivity after the EULA is accepted, with its first page open and its surface shown. */
    static MainActivity start() {
        freshStorage();
        return start(Robolectric.buildActivity(MainActivity.class).setup());
    }

    /**
     * Drops the process-wide database helpers, which outlive a test's application under
     * Robolectric, so that each test starts on empty storage.
     */
    static void freshStorage() {
        // Each helper class must hold its singleton in a static field named instance; a missing
        // field fails the test with an AssertionError.
        for (Class<?> c : new Class<?>[] {PageDbHelper.class, StrokeDbHelper.class,
                StrokePtsDbHelper.class, KeyValueDbHelper.class}) {
            try {
                final java.lang.reflect.Field f = c.getDeclaredField("instance");
                f.setAccessible(true);
                f.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    static MainActivity start(ActivityController<MainActivity> controller) {
        // Recorded first so that stop() still closes this activity if accepting the EULA or
        // creating the surface throws.
        RUNNING.add(controller);
        final MainActivity a = controller.get();
        if (eulaDialog(a) != null) {
            answerEula(a, true);
        }
        // Gives the editor a surface to draw on, whose frames frame() later reads back.
        surface(a).createSurface();
        return a;
    }

    /**
     * Shared by every test in the process; only stop() empties it.
     */
    private static final List<ActivityController<MainActivity>> RUNNING = new ArrayList<>();

    /**
     * Closes what start() opened, as the host would: the surface goes, then the activity, so that
     * no editor thread outlives its test.
     */
    static void stop() {
        for (ActivityController<MainActivity> c : RUNNING) {
            // The surface goes before the lifecycle ends; an activity that is already destroyed
            // only loses its surface.
            surface(c.get()).destroySurface();
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        RUNNING.clear();
    }

    static MyEditorView editor(MainActivity a) {
        return a.findViewById(R.id.my_editor_view);
    }

    static ShadowSurfaceFrame surface(MainActivity a) {
        return Shadow.extract(editor(a));
    }

    /** Waits for the commands and the stroke queue, then for frames to stop changing. */
    static Bitmap frame(MainActivity a) {
        settle(a);
        Bitmap last = nextFrame(a);
        // Up to 30 comparisons 100 ms apart, about 3 s; two equal frames in a row end the wait,
        // and on timeout the last frame is returned anyway.
        for (int i = 0; i < 30; i++) {
            pause(100);
            final Bitmap next = nextFrame(a);
            if (next.sameAs(last)) {
                return next;
            }
            last = next;
        }
        return last;
    }

    private static Bitmap nextFrame(MainActivity a) {
        final ShadowSurfaceFrame s = surface(a);
        // The frame object held before the redraw; a new object, not new pixels, signals that a
        // frame arrived.
        final Bitmap before = s.getFrame();
        editor(a).requestRedraw();
        // At most 500 polls 2 ms apart, about 1 s; if no frame arrives, the old one comes back.
        for (int i = 0; i < 500 && s.getFrame() == before; i++) {
            pause(2);
        }
        return s.getFrame();
    }

    static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the submitted commands and writes the buffered strokes. */
    static void settle(MainActivity a) {
        // Commands run before the flush, so strokes buffered by those commands get written; idling
        // the main looper last runs anything posted to it.
        awaitCommands(a);
        editor(a).getStrokeSaveService().flush();
        ShadowLooper.idleMainLooper();
    }

    /** Waits until the submitted commands have run (CommandManager.awaitIdle, polled faster). */
    static void awaitCommands(MainActivity a) {
        try {
            // Reads CommandManager's private queue and calls its size() reflectively; a missing
            // field or method fails the test.
            final java.lang.reflect.Field f = CommandManager.class.getDeclaredField("queue");
            f.setAccessible(true);
            final Object queue = f.get(editor(a).getCmdManager());
            final java.lang.reflect.Method size = queue.getClass().getMethod("size");
            size.setAccessible(true);
            // Has no time limit: it polls every 5 ms until the queue is empty.
            while ((Integer) size.invoke(queue) > 0) {
                pause(5);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A stroke of one pointer of the given tool type (MotionEvent.TOOL_TYPE_*) through the points. */
    static void stroke(View v, int toolType, float... xy) {
        final long t = SystemClock.uptimeMillis();
        // Index of the last point: 3 points give DOWN, MOVE, UP; 2 give DOWN then UP; a single
        // point gives only DOWN.
        final int last = xy.length / 2 - 1;
        for (int i = 0; i <= last; i++) {
            final int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // All events share down time t and are 10 ms apart.
            v.dispatchTouchEvent(event(t, t + 10L * i, action, toolType, xy[2 * i], xy[2 * i + 1]));
        }
    }

    /** A finger tap at a point of view v. */
    static void tap(View v, float x, float y) {
        stroke(v, MotionEvent.TOOL_TYPE_FINGER, x, y, x, y);
    }

    static MotionEvent event(long down, long time, int action, int toolType, float... xy) {
        // Two values per pointer; ids run from 0 to n - 1, and every pointer gets the same tool
        // type, with pressure and size 1.
        final int n = xy.length / 2;
        final MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = toolType;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1f;
            coords[i].size = 1f;
        }
        // Meta and button state 0, precision 1, and device, edge flags, source and flags all 0.
        return MotionEvent.obtain(down, time, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0);
    }

    /**
     * Depth-first in child order, checking the view itself before its children; the first match
     * wins, and null means none was found.
     */
    static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                final T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
