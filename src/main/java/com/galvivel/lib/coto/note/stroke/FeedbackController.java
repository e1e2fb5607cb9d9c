/*
 * Plays the system key-click sound through the activity's AudioManager when the broadcaster
 * reports an undo request or a tap on one of the group, ungroup, fullscreen, pen settings or redo
 * areas. The listener is registered in the constructor, but clicks only sound after setActivity
 * supplies an activity.
 */
package com.galvivel.lib.coto.note.stroke;

import android.app.Activity;
import android.media.AudioManager;

import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.h.observers.Listener;

public final class FeedbackController implements FeedbackSettings {

  /**
   * Null until setActivity is called, so matching events before then are ignored.
   */
  Activity activity;

  private boolean vibrationEnabled;

  public FeedbackController() {
    Broadcaster.getInstance().register(new Listener() {

      @Override
      public void onEvent(int type) {
        // Taps on the toolbar slots play a key-click sound.
        switch (type) {
          case ActionType.UNDO_REQUESTED:
          case ActionType.GROUP_RECT_TAPPED:
          case ActionType.UNGROUP_RECT_TAPPED:
          case ActionType.FULLSCREEN_RECT_TAPPED:
          case ActionType.PEN_SETTINGS_RECT_TAPPED:
          case ActionType.REDO_RECT_TAPPED:
            if (activity != null) {
              // activity can be null at first call of this callback
              AudioManager audioManager = (AudioManager) activity.getSystemService(Activity.AUDIO_SERVICE);
              audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
            }
            break;

          default:
            break;
        }
      }

    });
  }

  /**
   * Passing null silences the click again.
   */
  @Override
  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void setVibrationEnabled(boolean enabled) {
    this.vibrationEnabled = enabled;
  }
}
