/*
 * Dismisses a dialog a quarter second after it starts. run sleeps 250 ms on its own thread, then
 * posts the dismiss to the activity's UI thread.
 */
package com.galvivel.app.coto.note.plus;

import android.app.Activity;
import android.app.Dialog;

final class DelayedDismiss implements Runnable {
	final Dialog dialog;
	private final Activity activity;

	DelayedDismiss(final Activity activity, final Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		try {
			// An interrupted sleep is ignored, and the dismiss still follows.
			Thread.sleep(250);
		} catch (final Exception e) {
		}
		activity.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				dialog.dismiss();
			}
		});
	}
}
