/*
 * Shows a confirmation dialog with a checkbox and reports the checkbox state to a toggle callback
 * when OK is pressed. showConfirmDialog keeps the callback in a field on the activity and passes
 * the dialog texts to a DialogFragment as arguments. The fragment builds an AlertDialog with a
 * MessageCheckView from those arguments. Its button handler reads the callback back from the
 * hosting activity, so the fragment holds no reference to the callback itself.
 */
package com.galvivel.app.coto.note.plus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import com.galvivel.app.coto.note.plus.dialog.MessageCheckView;
import com.galvivel.app.coto.note.plus.dialog.OnToggleListener;

abstract class StylusConfirmActivity extends EditorActivity {
	@Override
	protected final void showConfirmDialog(
			final OnToggleListener callback) {
		final String title = 
				getString(R.string.d_title_confirm_limitation);
		final String contents = 
				getString(R.string.d_msg_confirm_limitation);
		final String acceptMsg = 
				getString(R.string.d_checkbox_msg_confirm_limitation);
		final String okLabel = 
				getString(R.string.ok_label);
		// A second call before OK is pressed replaces the stored callback, and the earlier dialog
		// will then report to the newer one.
		this.callback = callback;
		final FragmentManager fm = 
				getFragmentManager();
		final ConfirmDialogFragment fragment = new ConfirmDialogFragment();
		// Pass the dialog texts as fragment arguments.
		{
			// Passing the texts as arguments keeps them available when the framework recreates the
			// fragment. The key names must match those read in onCreateDialog.
			final Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("contents", contents);
			bundle.putString("accept", acceptMsg);
			bundle.putString("ok", okLabel);
			fragment.setArguments(bundle);
		}
		fragment.show(fm, "stylus_confirm_dialog");
	}

	private OnToggleListener callback;
	
	public static final class ConfirmDialogFragment 
		extends DialogFragment
			implements android.content.DialogInterface.OnClickListener{
		
			private MessageCheckView confirmView;

			@Override
			public final void onClick(final DialogInterface dialog, int which) {
				final OnToggleListener callback = 
						((StylusConfirmActivity)getActivity()).callback;
				boolean isChecked = false;
				if(null != callback){
					if(null != confirmView){
						isChecked = confirmView.checkBox.isChecked();
					}
					callback.onToggled(isChecked);
				}
			}

			@Override
			public final Dialog onCreateDialog(final Bundle src) {
				final Activity activity = getActivity();
				final AlertDialog.Builder builder = 
						new AlertDialog.Builder(activity);
				final String title = getArguments().getString("title");
				final String contents = getArguments().getString("contents");
				final String acceptMsg = getArguments().getString("accept");
				final String okLabel = getArguments().getString("ok");
				builder.setTitle(title);
				this.confirmView = 
						new MessageCheckView(
								activity, 
								contents,
								acceptMsg);
				builder.setView(this.confirmView);
				builder.setPositiveButton(okLabel, this);
				return builder.create();
		}
	};
}
