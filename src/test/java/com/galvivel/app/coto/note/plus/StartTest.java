/*
 * Checks first start on MainActivity. Accepting the EULA stores the acceptance, opens one tab with
 * a new page, and a second start reopens that page with no dialog. Declining finishes the activity
 * and leaves the EULA unaccepted.
 */
package com.galvivel.app.coto.note.plus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: start and EULA. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void acceptingCreatesAPageInANewTabThatTheNextStartReopens() {
        // Starts from empty storage, so the first setup shows the EULA dialog and has no tabs.
        Editors.freshStorage();
        final ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity a = first.get();
        assertSame(a.getTabView(), a.getActionBar().getCustomView());
        assertNotNull(Editors.eulaDialog(a));
        assertEquals(0, a.getTabView().getTabModel().tabs.size());

        Editors.answerEula(a, true);

        assertTrue(AppPreferences.isEulaAccepted(a));
        final TabModel model = a.getTabView().getTabModel();
        assertEquals(1, model.tabs.size());
        assertEquals(0, model.selectedIndex);
        final String uuid = model.getTab(0).page.getUuid();
        assertEquals(uuid, a.getDocument().getPageUuid());
        // The first activity is destroyed before the second start, so the second start can only
        // get the tab from stored state.
        first.pause().stop().destroy();

        final MainActivity b = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(Editors.eulaDialog(b));
        final TabModel restored = b.getTabView().getTabModel();
        assertEquals(1, restored.tabs.size());
        // The restored selected tab holds the same page uuid that the document opens.
        assertEquals(uuid, restored.getTab(restored.selectedIndex).page.getUuid());
        assertEquals(uuid, b.getDocument().getPageUuid());
    }

    @Test
    public void decliningFinishes() {
        final MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Editors.answerEula(a, false);
        assertTrue(a.isFinishing());
        assertFalse(AppPreferences.isEulaAccepted(a));
    }
}
