/*
 * Shows one of two cached progress dialogs, a horizontal bar or a spinner, chosen by isInfinite
 * and remembered in progressMode. Each dialog is built once through ProgressDialogs from a
 * ProgressConfig, then reused.
 */
package com.galvivel.lib.coto.note.app;

import android.app.ProgressDialog;

import com.galvivel.lib.coto.note.app.commons.EulaActivity;

public abstract class ProgressActivity extends EulaActivity {
    public ProgressDialog barDialog;
    public ProgressDialog spinnerDialog;
    public int progressMode = ProgressMode.BAR;

    ProgressActivity() {
    }

    public static final class ProgressMode {
        public static final int BAR = 1;
        public static final int SPINNER = 2;
        /**
         * Lists both modes; nothing shown here reads it.
         */
        private static final int[] VALUES = new int[]{BAR, SPINNER};

        protected ProgressMode() {
        }
    }

    /**
     * The message is used only when a dialog is first created. A reused dialog keeps its first
     * message. The bar is reset to 0 on every call.
     */
    public final void showProgress(String message, boolean isInfinite) {
        this.progressMode = isInfinite ? ProgressMode.SPINNER : ProgressMode.BAR;
        ProgressDialog dialog;
        boolean isBarMode = this.progressMode == ProgressMode.BAR;
        if (isBarMode) {
            if (this.barDialog == null) {
                this.barDialog = ProgressDialogs.create(this,
                        ProgressConfig.forBar(message));
            }
            this.barDialog.setProgress(0);
            dialog = this.barDialog;
        } else {
            if (this.spinnerDialog == null) {
                this.spinnerDialog = ProgressDialogs.create(this,
                        ProgressConfig.forSpinner(message));
            }
            dialog = this.spinnerDialog;
        }
        dialog.show();
    }
}
