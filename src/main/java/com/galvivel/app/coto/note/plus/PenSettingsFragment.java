package com.galvivel.app.coto.note.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvivel.app.coto.note.plus.view.MyPenSettingsView;
import com.galvivel.lib.coto.note.app.toolbar.ToolbarView;

/**
 * Fragment that inflates the pen settings layout and hands it the pen colours, if they have been
 * set.
 */
public final class PenSettingsFragment extends android.support.v4.app.g {

    int[] penColors;

    MyPenSettingsView penSettingsView;

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        final ToolbarView settingsView = (MyPenSettingsView) inflater.inflate(
                R.layout.fragment_new_pen_settings, container, false);
        // The colours must be assigned before the view is inflated. If they are null, the view
        // keeps its own values.
        if (penColors != null) {
            settingsView.editorOrigin = penColors;
        }
        penSettingsView = (MyPenSettingsView) settingsView;
        return settingsView;
    }

}
