package com.galvivel.app.coto.note.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.widget.CheckBox;

import com.galvivel.lib.coto.note.app.commons.a.EulaContentView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Job 1: start and EULA. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    static AlertDialog eulaDialog(MainActivity a) {
        final DialogFragment f = (DialogFragment) a.getFragmentManager().findFragmentByTag("about_eula_message_dialog");
        return f == null ? null : (AlertDialog) f.getDialog();
    }

    static void answerEula(MainActivity a, boolean accept) {
        final AlertDialog d = eulaDialog(a);
        final CheckBox box = findCheckBox(d.findViewById(android.R.id.content));
        box.setChecked(accept);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static CheckBox findCheckBox(android.view.View v) {
        if (v instanceof EulaContentView) {
            return ((EulaContentView) v).acceptCheckBox;
        }
        if (v instanceof android.view.ViewGroup) {
            final android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                final CheckBox c = findCheckBox(g.getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    @Test
    public void acceptingCreatesAPageInANewTabThatTheNextStartReopens() {
        final ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity a = first.get();
        assertSame(a.getTabView(), a.getActionBar().getCustomView());
        assertNotNull(eulaDialog(a));
        assertEquals(0, a.getTabView().getTabModel().tabs.size());

        answerEula(a, true);

        assertTrue(AppPreferences.isEulaAccepted(a));
        final TabModel model = a.getTabView().getTabModel();
        assertEquals(1, model.tabs.size());
        assertEquals(0, model.selectedIndex);
        final String uuid = model.getTab(0).page.getUuid();
        assertEquals(uuid, a.getDocument().getPageUuid());
        first.pause().stop().destroy();

        final MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(eulaDialog(b));
        final TabModel restored = b.getTabView().getTabModel();
        assertEquals(1, restored.tabs.size());
        assertEquals(uuid, restored.getTab(restored.selectedIndex).page.getUuid());
        assertEquals(uuid, b.getDocument().getPageUuid());
    }

    @Test
    public void decliningFinishes() {
        final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        answerEula(a, false);
        assertTrue(a.isFinishing());
        assertFalse(AppPreferences.isEulaAccepted(a));
    }
}
