/*
 * Holds the settings for a progress dialog. Two factories fill it for a spinner or a 0 to 100 bar,
 * and ProgressDialogs reads it to build the dialog.
 */
package com.galvivel.lib.coto.note.app;

import android.app.ProgressDialog;

public final class ProgressConfig {
    /**
     * Neither factory sets the title, so it stays null unless code in this package assigns it.
     */
    String title;
    String message;
    boolean cancelable;
    int max;
    int progress;
    private Integer style;

    public static ProgressConfig forSpinner(String message) {
        ProgressConfig config = new ProgressConfig();
        // A null message leaves the field null rather than replacing it.
        if (message != null) {
            config.message = message;
        }
        config.setStyle(ProgressDialog.STYLE_SPINNER);
        config.cancelable = false;
        return config;
    }

    public static ProgressConfig forBar(String message) {
        ProgressConfig config = new ProgressConfig();
        if (message != null) {
            config.message = message;
        }
        config.setStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Progress runs from 0 to 100, so callers set percentages on the bar.
        config.max = 100;
        config.progress = 0;
        config.cancelable = false;
        return config;
    }

    public final boolean isIndeterminate() {
        return getStyle() == ProgressDialog.STYLE_SPINNER;
    }

    private void setStyle(int style) {
        this.style = style;
    }

    /**
     * A config built without a factory has no style and falls back to the spinner, so
     * isIndeterminate returns true for it.
     */
    public final int getStyle() {
        if (this.style == null) {
            // STYLE_SPINNER
            this.style = ProgressDialog.STYLE_SPINNER;
        }
        return this.style;
    }
}
