/*
 * Shared base for touch handlers. It keeps the editor session and forwards geometry and redraw
 * requests to it. It reports activity and cancels gestures through the tracker the subclass
 * supplies.
 */
package com.galvivel.lib.coto.note.touch;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.TouchGeometry;

public abstract class TouchHandlerBase implements TrackerProvider {

  final EditorSession model;

  public TouchHandlerBase(final EditorSession model) {
    this.model = model;
  }

  protected final TouchGeometry calibrationManager() {
    return model.getCalibrationManager();
  }

  /**
   * Asks the editor session to redraw.
   */
  protected final void requestRedraw() {
    model.requestRedraw();
  }

  public final boolean isActive() {
    return getTracker().isActive();
  }

  public final void cancelGesture() {
    // Cancelling only resets the tracker and requests no redraw.
    getTracker().reset();
  }
}
