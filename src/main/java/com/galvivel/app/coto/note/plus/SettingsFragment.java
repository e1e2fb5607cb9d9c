/*
 * Loads the preference hierarchy from XML and wires two entries. "color_composer" opens
 * ColorComposerActivity through the hosting SettingsActivity. "unlock_limits" is enabled and
 * starts an in-app purchase when premium is not unlocked, and is disabled otherwise. The view
 * background is painted with the theme color.
 */
package com.galvivel.app.coto.note.plus;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SettingsFragment extends PreferenceFragment {
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        {
            final String key = "color_composer";
            final Preference pref = this.findPreference(key);
            PreferenceScreen ps = (PreferenceScreen) pref;
            if (ps != null) {
                ps.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                    @Override
                    public final boolean onPreferenceClick(final Preference pf) {
                        // Assumes the fragment is hosted by SettingsActivity; any other host makes
                        // this cast throw.
                        final SettingsActivity activity = (SettingsActivity) getActivity();
                        final Intent intent = new Intent(activity, ColorComposerActivity.class);
                        // Started from the activity, not the fragment, so the result is delivered
                        // to the activity with this request code.
                        activity.startActivityForResult(intent, SettingsActivity.colorComposerRequestCode);
                        return true;
                    }
                });
            }
        }
        {
            // unlock limits
            final String key = "unlock_limits";
            final Preference pref = this.findPreference(key);
            PreferenceScreen ps = (PreferenceScreen) pref;
            if (ps != null) {
                final Context ctx = ((SettingsActivity)this.getActivity()).getApplicationContext();
                // Premium state is read once at creation; SettingsActivity.updateUnlockState
                // refreshes the entry after a purchase.
                final boolean isUnlocked = AppPreferences.isPremiumUnlocked(ctx);
                if (!isUnlocked) {
                    ps.setEnabled(true);
                    ps.setIcon(R.drawable.ic_star);
                    // pref and ps are the same object, so the listener lands on the entry just
                    // enabled.
                    pref.setOnPreferenceClickListener(new OnPreferenceClickListener() {
                        @Override
                        public final boolean onPreferenceClick(final Preference pf) {
                            final SettingsActivity activity = (SettingsActivity) getActivity();
                            // unlocked stays null until a purchase query reports or the first
                            // click; this fills it from the stored limit-unlocked preference.
                            if (activity.unlocked == null) {
                                final Context ctx = activity.getApplicationContext();
                                activity.unlocked = AppPreferences.isLimitUnlocked(ctx);
                            }
                            if (!activity.unlocked){
                                // Without a billing helper the click does nothing, though it still
                                // reports as handled.
                                if (activity.billingHelper != null) {
                                    // The same product id that UnlockBaseActivity looks for in the
                                    // purchase list.
                                    final String skuId = "unlock_100";
                                    final String itemType = "inapp";
                                    activity.billingHelper.launchPurchase(skuId, itemType);
                                }
                            }
                            return true;
                        }
                    });
                } else {
                    ps.setEnabled(false);
                    ps.setIcon(R.drawable.ic_star_disabled);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = super.onCreateView(inflater, container, savedInstanceState);
        final ColorDrawable cd = new ColorDrawable(AppTheme.themeColor);
        // The theme color replaces the default background of the preference list view.
        v.setBackground(cd); // or setBackgroundDrawable
        return v;
    }
}
