/*
 * Shows a license dialog on each start until the subclass reports acceptance, then hands the
 * outcome back to the activity. onStart builds a listener that finishes the activity on a refusal
 * or calls onEulaAccepted otherwise. It then shows EulaDialogFragment with the four strings the
 * subclass supplies, unless a fragment with the same tag is already attached. The fragment reads
 * that listener from its host activity when OK is pressed, and onEulaChecked runs at the end of
 * every onStart.
 */
package com.galvivel.lib.coto.note.app.commons;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.c;

import com.galvivel.lib.coto.note.app.commons.a.EulaContentView;
import com.galvivel.lib.coto.note.app.commons.a.EulaDecisionListener;

public abstract class EulaActivity extends c {

    /**
     * Set in onStart only while the license is unaccepted; the fragment reaches it through
     * getActivity, so a fresh listener is attached on every start.
     */
    private EulaDecisionListener eulaListener;

    /**
     * ダイアログの title
     */
    abstract protected String getDialogTitle();

    /**
     * 項目の文字
     */
    abstract protected String getDialogContents();

    /**
     * 同意のチェックボックスの文字
     */
    abstract protected String getAcceptLabel();

    /**
     * 最終ボタンの文字
     */
    abstract protected String getOkLabel();

    @Override
    public final void onStart() {
        super.onStart();
        if (!isEulaAccepted()) {
            eulaListener = new EulaDecisionListener() {
                @Override
                public void onDecision(boolean accepted) {
                    if (!accepted) {
                        finish();
                        return;
                    }
                    onEulaAccepted();
                }
            };
            // A fragment with this tag may already be attached, for example one restored after
            // recreation; no second dialog is shown then, but the listener above is still
            // replaced, so that dialog reports to this activity.
            if (!isEulaDialogShown()) {
                // The strings travel under the keys title, contents, accept and ok, which
                // onCreateDialog reads back by the same names.
                Bundle args = new Bundle();
                args.putString("title", getDialogTitle());
                args.putString("contents", getDialogContents());
                args.putString("accept", getAcceptLabel());
                args.putString("ok", getOkLabel());
                DialogFragment f = new EulaDialogFragment();
                f.setArguments(args);
                f.show(getFragmentManager(), "about_eula_message_dialog");
            }
        }
        // Runs even while the dialog is still open and undecided.
        onEulaChecked();
    }

    abstract public void onEulaChecked();

    abstract protected boolean isEulaAccepted();

    abstract protected void onEulaAccepted();

    protected final boolean isEulaDialogShown() {
        return getFragmentManager().findFragmentByTag("about_eula_message_dialog") != null;
    }

    public static final class EulaDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
        private EulaContentView contentView;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            EulaDecisionListener ea = ((EulaActivity) getActivity()).eulaListener;
            // The result is true only when the listener and content view exist and the box is
            // ticked, so pressing OK with the box unticked counts as a refusal.
            boolean decision =
                    ea != null && contentView != null && contentView.acceptCheckBox.isChecked();
            ea.onDecision(decision);
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Activity context = getActivity();
            AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
            alertBuilder.setTitle(getArguments().getString("title"));
            String content = getArguments().getString("contents");
            String accept = getArguments().getString("accept");
            String ok = getArguments().getString("ok");
            // Kept so that onClick can read the checkbox; it is rebuilt each time the dialog is
            // created.
            contentView = new EulaContentView(context, content, accept);
            alertBuilder.setView(contentView);
            alertBuilder.setPositiveButton(ok, this);
            return alertBuilder.create();
        }

    }// EulaDialogFragment
}
