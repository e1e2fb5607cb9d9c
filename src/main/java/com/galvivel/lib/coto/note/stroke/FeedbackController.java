package com.galvivel.lib.coto.note.stroke;

import android.app.Activity;
import android.media.AudioManager;

import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.h.observers.Listener;

public final class FeedbackController implements FeedbackSettings {

  Activity activity;

  private boolean vibrationEnabled;

  public FeedbackController() {
    // Each instance registers its own listener when it is constructed.
    Broadcaster.getInstance().register(new Listener() {

      @Override
      public void onEvent(int type) {
        // These UI events play a key-click sound.
        switch (type) {
          case ActionType.UNDO_REQUESTED:
          case ActionType.PEN_SELECTED:
          case ActionType.ERASER_SELECTED:
          case ActionType.COLOR_SELECTED:
          case ActionType.WIDTH_SELECTED:
          case ActionType.MODE_SELECTED:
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

  @Override
  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void setVibrationEnabled(boolean enabled) {
    this.vibrationEnabled = enabled;
  }
}
