/*
 * Builds an Android ProgressDialog from a ProgressConfig.
 */
package com.galvivel.lib.coto.note.app;

import android.app.Activity;
import android.app.ProgressDialog;

public final class ProgressDialogs {
    public static ProgressDialog create(Activity activity, ProgressConfig config) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setTitle(config.title);
        dialog.setMessage(config.message);
        dialog.setCancelable(config.cancelable);
        dialog.setProgressStyle(config.getStyle());
        // Only a horizontal bar gets max and progress; a spinner is set indeterminate and those
        // fields are not used.
        if (config.isIndeterminate()) {
            dialog.setIndeterminate(true);
        } else {
            dialog.setIndeterminate(false);
            dialog.setMax(config.max);
            dialog.setProgress(config.progress);
        }
        return dialog;
    }
}
