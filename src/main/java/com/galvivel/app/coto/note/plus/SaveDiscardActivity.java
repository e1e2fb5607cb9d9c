/*
 * Adds two dialogs to the editor activity. The first is a save/discard/cancel prompt whose answer
 * is routed back by a listener key. The second is a full-screen new-or-open chooser, shown when no
 * tabs are left. On a button press, the prompt fetches the listener kept on MainActivity and
 * passes it the chosen CloseAction together with the key.
 */
package com.galvivel.app.coto.note.plus;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;

import com.galvivel.lib.coto.note.closing.CloseAction;
import com.galvivel.lib.coto.note.closing.CloseActionListener;
import com.galvivel.lib.coto.note.app.commons.dialog.NewOrOpenSelectionView;
import com.galvivel.lib.coto.note.app.commons.dialog.SelectionListener;

/**
 * Extends {@link StylusConfirmActivity} with a Save/Discard/Cancel prompt
 * (via {@link #showSaveDiscard(String, CloseActionListener)}) and, in {@link #onNoTabsLeft()},
 * a dialog asking whether to create a new page or open an existing one. Also bridges
 * {@code Html.fromHtml} across platform versions.
 */
abstract class SaveDiscardActivity extends StylusConfirmActivity {
	private static String NEW_OR_OPEN_TAG = "newOrOpenSelection";
	private static String SAVE_DISCARD_TAG = "saveDiscardCancel";
	DialogFragment dialog;

	@SuppressWarnings("deprecation")
	static CharSequence fromHtml(final String message) {
		// From API 24 the one-argument Html.fromHtml is deprecated. FROM_HTML_MODE_LEGACY keeps
		// the older parsing, so text renders the same on every version.
		if (Build.VERSION.SDK_INT >= 24) {
			return Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
		}
		return Html.fromHtml(message);
	}

	public abstract void setListener(String listenerKey, CloseActionListener listener);

	@Override protected final void showSaveDiscard(final String listenerKey, final CloseActionListener listener) {
		// The listener is registered before the fragment is shown, so it is in place before any
		// button can be pressed.
		setListener(listenerKey, listener);
		
		final FragmentManager fm = getSupportFragmentManager();
		final SaveDiscardDialogFragment newFragment = new SaveDiscardDialogFragment();
		final Bundle bundle = new Bundle();
		bundle.putString("title", getResources().getString(R.string.d_title_ask_save_discard_cancel));
		bundle.putString("message", getResources().getString(R.string.d_msg_ask_save_discard_cancel));
		// Only the key goes into the bundle. onClick reaches the listener through the activity and
		// passes this key back with the answer.
		bundle.putString("saveDiscardCancelListenerKey", listenerKey);
		newFragment.setArguments(bundle);
		newFragment.show(fm, SAVE_DISCARD_TAG);
	}

	public static final class SaveDiscardDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

		private String listenerKey;

		@Override
		public final Dialog c() {
			final String title = q.getString("title");
			final String message = q.getString("message");
			listenerKey = q.getString("saveDiscardCancelListenerKey");
			final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(title);
			CharSequence fromHtml = fromHtml(message);
			builder.a.h = fromHtml;
			builder.a.i = builder.a.a.getText(R.string.save_label);
			builder.a.k = this;
			builder.a.o = builder.a.a.getText(R.string.discard_label);
			builder.a.q = this;
			builder.a.l = builder.a.a.getText(R.string.cancel_label);
			builder.a.n = this;
			final Dialog dialog = builder.create();

			return dialog;
		}

		@Override public final void onClick(final DialogInterface dialog, final int which) {
			final FragmentActivity rawActivity = (FragmentActivity) getActivity();
			if (rawActivity != null) {
				// The host is cast to MainActivity. If it has no listener yet, a ListenerDelegate
				// is created and kept on the activity, so later presses reuse it.
				final MainActivity activity = ((MainActivity) rawActivity);
				CloseActionListener storedListener = activity.listener;
				if (storedListener == null) {
					activity.listener = new ListenerDelegate(activity);
					storedListener = activity.listener;
				}
				final CloseActionListener listener = storedListener;
				int action;
				// Neutral maps to DISCARD, positive to SAVE and negative to CANCEL. Any other
				// value returns without notifying the listener.
				switch (which) {
					case Dialog.BUTTON_NEUTRAL:
						action = CloseAction.DISCARD;
						break;
					case Dialog.BUTTON_POSITIVE:
						action = CloseAction.SAVE;
						break;
					case Dialog.BUTTON_NEGATIVE:
						action = CloseAction.CANCEL;
						listener.onChosen(action, listenerKey);
						return;
					default: return;
				}
				listener.onChosen(action, listenerKey);
			}
		}

	}

	@Override protected final void onNoTabsLeft() {
		// A fragment transaction committed after the activity state is saved throws
		// IllegalStateException, so in that case no dialog is shown.
		if (isInstanceStateSaved()) {
			return;
		}
		if (getSupportFragmentManager().findFragmentByTag(NEW_OR_OPEN_TAG) != null) {
			// dialog already shown
			return;
		}
		final Runnable r = new Runnable() {
			@Override
			public final void run() {
				dialog = new NewOrOpenDialogFragment();
				dialog.show(getSupportFragmentManager(), NEW_OR_OPEN_TAG);
			}
		};
		// Showing is posted through runOnUiThread, so this method may be called from a background
		// thread.
		runOnUiThread(r);
	}

	public static final class NewOrOpenDialogFragment extends DialogFragment {

		@Override public final Dialog c() {
			final Dialog dialog = new Dialog(getActivity());
			// No Titles
			dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.new_or_open_selection_dialog);
			final NewOrOpenSelectionView view = (NewOrOpenSelectionView) dialog.findViewById(R.id.new_or_open_selection_view);
			// A selection goes first to the EditorActivity's dialog listener. The dialog then
			// closes 250 ms later through DelayedDismiss on a new thread, which keeps the sleep
			// off the UI thread.
			view.listeners2.add(new SelectionListener() {
				@Override
				public final void onSelected(final int selection) {
					((EditorActivity) getActivity()).getDialogListener().onSelected(selection);
					
					final Dialog dialog = NewOrOpenDialogFragment.this.f;
					if (dialog != null) {
						final Thread t = new Thread(new DelayedDismiss(getActivity(), dialog));
						t.start();
					}
				}
			});
			dialog.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			dialog.getWindow().setLayout(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			// A transparent ColorDrawable, so only the layout's own drawing is visible.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Touches outside the chooser do not close it, so the user has to choose new or open.
			dialog.setCanceledOnTouchOutside(false);
			c = false;
			if (f != null) {
				f.setCancelable(false);
			}
			return dialog;
		}

	}

}
