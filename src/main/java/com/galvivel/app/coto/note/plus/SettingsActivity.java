/*
 * Settings screen that hosts SettingsFragment under a themed toolbar in fullscreen. When the base
 * class reports a purchase, updateUnlockState refreshes the unlock entry's enabled state and icon
 * from the premium preference. Home closes the screen.
 */
package com.galvivel.app.coto.note.plus;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

public class SettingsActivity extends UnlockBaseActivity {
    /**
     * Request code SettingsFragment passes when it starts ColorComposerActivity from this
     * activity.
     */
    static int colorComposerRequestCode = 100;

    @Override
    protected final void updateUnlockState() {
        // The fragment is found by its layout id; when it is absent nothing is refreshed.
        SettingsFragment sf =
                (SettingsFragment)getFragmentManager().findFragmentById(R.id.settings_fragment);
        if (sf != null) {
            // unlock limits
            final String key = "unlock_limits";
            final Preference pref = sf.findPreference(key);
            // The entry is assumed to be a PreferenceScreen; if the key were missing, ps would be
            // null and setEnabled would throw.
            PreferenceScreen ps = (PreferenceScreen) pref;

            final Context ctx = ((SettingsActivity)sf.getActivity()).getApplicationContext();
            final boolean isUnlocked = AppPreferences.isPremiumUnlocked(ctx);
            // Locked: the entry stays clickable with the star icon. Unlocked: it is disabled and
            // shows the disabled icon. No click listener is attached here.
            if (!isUnlocked) {
                ps.setEnabled(true);
                ps.setIcon(R.drawable.ic_star);
            } else {
                ps.setEnabled(false);
                ps.setIcon(R.drawable.ic_star_disabled);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // get Toolbar
        final Toolbar toolbar = findViewById(R.id.my_settings_toolbar);
        a(toolbar);
        // fetch the ActionBar
        final android.support.v7.app.a_2 ab = this.d().a();
        if (ab != null) {
            ab.a(new ColorDrawable(AppTheme.themeColor));
            ab.a(true);
            ab.b(true);
            final Resources r = getResources();
            final String title
                    = r.getString(R.string.settings_activity_title);
            ab.a(title);

            // full-screen
            final Window w = getWindow();
            // The fullscreen flag is set only inside the action bar branch, so it is skipped when
            // there is no action bar.
            w.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        // As elsewhere, the super result is ignored and only home returns true.
        super.onOptionsItemSelected(item);
        final int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                return true;
            default:
                break;
        }
        return false;
    }
}
