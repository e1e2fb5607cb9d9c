/*
 * Lets callers give the feedback controller an activity and a vibration flag.
 */
package com.galvivel.lib.coto.note.stroke;

import android.app.Activity;

public interface FeedbackSettings {

  void setActivity(Activity activity);

  void setVibrationEnabled(boolean isVibrationEnabled);
}
