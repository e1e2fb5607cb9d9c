/*
 * Collects one pen pointer's samples into the shared `SecondaryStroke` tracker from down through
 * moves, then on up turns the collected path into a stroke-add command for the editor session. A
 * down is accepted only while no stroke is active, so later pointers are ignored until the first
 * one lifts. Move and up read coordinates through the calibration geometry and hold the tracker's
 * lock while adding points. Up first feeds its own final samples through the move path, then takes
 * the point list and clears the tracker before submitting.
 */
package com.galvivel.lib.coto.note.touch;

import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.TouchGeometry;
import com.galvivel.lib.coto.note.action.StrokeAddCommand;
import com.galvivel.lib.coto.note.stroke.SecondaryStroke;
import com.galvivel.lib.coto.note.stroke.StrokeTracker;
import com.galvivel.lib.coto.note.tool.Pen;
import com.galvivel.lib.coto.note.tool.Tool;
import com.galvivel.lib.coto.note.tool.ToolType;

import java.util.List;

/**
 * ペンタッチの処理.
 *
 * <p>1つのペンタッチシーケンス (DOWN → MOVE → UP) の点を集め、
 * UP でストローク追加コマンドを送る。
 */
public final class PenTouchHandler extends TouchHandlerBase implements TrackerProvider {

  /**
   * Public and also returned by `getTracker`, so other code can read the stroke in progress; every
   * method here synchronizes on this object.
   */
  public final SecondaryStroke tracker = new SecondaryStroke();

  public PenTouchHandler(final EditorSession host) {
    super(host);
  }

  public void onPointerDown(MotionEvent e, int pid, TouchGeometry calibrationManager_) {
    synchronized(tracker) {
      // A down while a stroke is active is ignored, so only the first pointer of a sequence is
      // tracked.
      if (tracker.active) return;
      tracker.begin(e, pid, new PointF(
          calibrationManager_.getPointerX(e, pid),
          calibrationManager_.getPointerY(e, pid)));
    }
  }

  public void onPointerMove(MotionEvent e) {
    synchronized(tracker) {
      if (!tracker.active) return;
      // Maps the stored pointer id to its index in this event; if that pointer is absent the index
      // is -1, no points are added, and a redraw is still requested.
      int pid = e.findPointerIndex(tracker.pointerId);
      if (pid >= 0) {
        final TouchGeometry calibrationManager_ = calibrationManager();
        int historySize = e.getHistorySize();
        // Every historical sample of a batched move goes in, then the current position.
        for (int i = 0; i < historySize; i++) {
          float x = calibrationManager_.getPointerX(e, pid, i);
          float y = calibrationManager_.getPointerY(e, pid, i);
          tracker.addPoint(x, y);
        }
        float x = calibrationManager_.getPointerX(e, pid);
        float y = calibrationManager_.getPointerY(e, pid);
        tracker.addPoint(x, y);
      }
    }
    requestRedraw();
  }

  public void onPointerUp(MotionEvent e) {
    // The up event's own position and history are added before the path is read.
    onPointerMove(e);
    // If no stroke was begun, nothing is submitted.
    if (!tracker.active) return;

    // The list is read before `clear()`, which resets the tracker for the next sequence.
    final List<PointF> pointList = tracker.getPath().getPointList();
    tracker.clear();

    if (pointList != null) {
      // Black and width 0 are used when the selected tool is not a pen; a pen supplies its own
      // colour and width.
      int color = Color.BLACK;
      int width = 0;
      Tool tool = model.getToolSet().getSelectedTool();
      if (tool.getType()==ToolType.PEN) {
        Pen pen = (Pen)tool;
        color = pen.getColor();
        width = pen.getWidth();
      }
      StrokeAddCommand cmd = new StrokeAddCommand(model,
          pointList,
          width,
          color);
      model.submitCommand(cmd);
    }
  }

  @Override
  public StrokeTracker getTracker() {
    return tracker;
  }
}
