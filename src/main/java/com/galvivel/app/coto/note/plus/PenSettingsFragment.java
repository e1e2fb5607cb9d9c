package com.galvivel.app.coto.note.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvivel.app.coto.note.plus.view.MyPenSettingsView;
import com.galvivel.lib.coto.note.app.toolbar.ToolbarView;

/**
 * Fragment that inflates the pen settings layout and hands it the editor's origin, if it has been
 * set.
 */
public final class PenSettingsFragment extends android.support.v4.app.g {

    int[] editorOrigin;

    MyPenSettingsView penSettingsView;

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        final ToolbarView settingsView = (MyPenSettingsView) inflater.inflate(
                R.layout.fragment_new_pen_settings, container, false);
        // The origin is handed over as soon as the view is inflated. If it is null, the view keeps
        // its own value.
        if (editorOrigin != null) {
            settingsView.editorOrigin = editorOrigin;
        }
        penSettingsView = (MyPenSettingsView) settingsView;
        return settingsView;
    }

}
