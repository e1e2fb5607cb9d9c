/*
 * Erases the strokes under a moving touch point. Touch down records the pointer id and marks the
 * tracker active. Each move of that pointer builds a square of the eraser radius around the point
 * and passes it through mapInverse. It then loads the page's strokes in that rectangle, flags them
 * removed, submits them as one StrokeRemoveCommand and stores the point on the tracker. Touch up
 * clears the tracker, and both moves and touch up dispatch ERASER_MOVED and redraw. The tracker
 * also serves as the monitor for all three handlers.
 */
package com.galvivel.lib.coto.note.touch;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.TouchGeometry;
import com.galvivel.lib.coto.note.action.StrokeRemoveCommand;
import com.galvivel.lib.coto.note.geometry.MatrixMapper;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.stroke.AbstractPointTracker;
import com.galvivel.lib.coto.note.stroke.StrokeTracker;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.query.NoteDao;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.ArrayList;
import java.util.List;

public final class EraserTouchHandler extends TouchHandlerBase implements TrackerProvider {

  public final AbstractPointTracker state;

  /**
   * Eraser half-width in screen pixels, ten density-independent pixels, so 20 px at density 2.
   */
  final float radius;

  private final EditorSession host;

  private final MatrixMapper hitTester;

  public EraserTouchHandler(final EditorSession host) {
    super(host);
    this.host = host;
    // The tracker reads the field on each call, so it sees the radius that is assigned later in
    // this constructor.
    this.state = new AbstractPointTracker() {
      @Override
      public float getRadius() {
        return EraserTouchHandler.this.radius;
      }
    };

    this.hitTester = new MatrixMapper(this.host);
    this.radius = host.getContext().getResources().getDisplayMetrics().density * 10;
  }

  public void onTouchMove(final MotionEvent e) {
    List<StrokeRecord> strokes = new ArrayList<StrokeRecord>();
    synchronized (this.state) {
      final TouchGeometry manager = calibrationManager();
      // Follows only the pointer recorded at touch down. findPointerIndex returns -1 if that
      // pointer is not in the event, and such a move is ignored.
      final int index = e.findPointerIndex(this.state.pointerId);
      if (index < 0) {
        return;
      }
      final float x = manager.getPointerX(e, index);
      final float y = manager.getPointerY(e, index);
      final PointF p = new PointF(x, y);
      final float px = p.x;
      final float py = p.y;
      // Square around the touch point. Point (100,50) with radius 20 gives 80,30,120,70, and
      // mapInverse then rewrites these four values in place.
      float[] bounds = new float[] { 
          px - this.radius, 
          py - this.radius, 
          px + this.radius, 
          py + this.radius };
      this.hitTester.mapInverse(bounds);
      final RectF rect = new RectF(bounds[0], bounds[1], bounds[2], bounds[3]);
      final List<StrokeRecord> list = new ArrayList<StrokeRecord>();
      final StorageHolder ctx = this.host.getStorage().getStrokeStorage();
      final String pageId = this.host.getPage().getUuid();
      NoteDao.loadNotesInRect(ctx, pageId, rect, new NoteDao.NoteCallback() {
        @Override
        public void onNote(final StrokeRecord element) {
          list.add(element);
        }
      });
      this.host.getPointsStore();
      for (final StrokeRecord node : list) {
        // The removed flag is set on the loaded records here, and the command receives those same
        // records.
        node.setRemoved(true);
        strokes.add(node);
      }
      final AbstractPointTracker state = this.state;
      // The point is written under the tracker's own lock as well as under the tracker monitor.
      synchronized (state.lock) {
        state.point = p;
      }
    }

    // The command is submitted outside the synchronized block. With no hits no command is made,
    // but ERASER_MOVED and the refresh still run on every move of the tracked pointer.
    if (strokes.size() > 0) {
      this.host.submitCommand(new StrokeRemoveCommand(this.host, strokes));
    }
    Broadcaster.getInstance().dispatch(ActionType.ERASER_MOVED);
    requestRedraw();
  }

  public void onTouchDown(MotionEvent e, int actionIndex) {
    synchronized (this.state) {
      this.state.pointerId = e.getPointerId(actionIndex);
      this.state.active = true;
    }
  }

  @Override
  public StrokeTracker getTracker() {
    return this.state;
  }

  public void onTouchUp() {
    synchronized (this.state) {
      this.state.clear();
    }
    Broadcaster.getInstance().dispatch(ActionType.ERASER_MOVED);
    requestRedraw();
  }
}
