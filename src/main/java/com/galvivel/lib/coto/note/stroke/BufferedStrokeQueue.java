/*
 * Buffers stroke records and their optional point blobs in memory and writes them to storage in
 * one batch. A write happens when the idle timer fires, when the broadcaster reports an undo, page
 * change, note close, app pause or save request, or when stop is called.
 */
package com.galvivel.lib.coto.note.stroke;

import com.galvivel.lib.coto.note.db.PtsWriter;
import com.galvivel.lib.coto.note.db.StrokeWriter;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.idle.IdleCallback;
import com.galvivel.lib.coto.note.idle.IdleTimer;
import com.galvivel.lib.coto.note.idle.IdleTimerControl;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.h.observers.Listener;
import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.model.StrokeRecord;
import com.galvivel.lib.coto.note.storage.StorageHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * ストロークと点列データを溜め、アイドル時または特定のイベント時にまとめて書き出すキュー。
 */
public final class BufferedStrokeQueue implements StrokeSaveQueue {

  private final Object lock = new Object();
  private final EditorSession host;
  private final List<StrokeRecord> pendingStrokes;
  private final List<BinaryData> pendingPts;
  private final IdleTimerControl scheduler;

  public BufferedStrokeQueue(EditorSession host) {
    this.host = host;
    this.pendingStrokes = new ArrayList<StrokeRecord>();
    this.pendingPts = new ArrayList<BinaryData>();

    this.scheduler = new IdleTimer(new IdleCallback() {
      @Override
      public void onIdle() {
        flush();
      }
    });

    Broadcaster.getInstance().register(new Listener() {

      @Override
      public void onEvent(int type) {
        switch (type) {
          case ActionType.UNDO_REQUESTED:
          case ActionType.PAGE_CHANGING:
          case ActionType.NOTE_CLOSING:
          case ActionType.APP_PAUSING:
          case ActionType.SAVE_REQUESTED:
            flush();
            break;

          default:
            break;
        }
      }

    });
  }

  @Override
  public void flush() {
    synchronized (lock) {
      // An empty queue returns here, so a flush with nothing to write sends no STROKES_SAVED
      // event.
      if (pendingStrokes.size() + pendingPts.size() <= 0) {
        return;
      }
      StorageHolder params = host.getStorage().getStrokeStorage();
      // Point blobs are handed over before the stroke records. If a writer throws, any list it has
      // not reached keeps its entries for the next flush.
      PtsWriter.insertMissing(host.getStorage().getStrokePtsStorage(), pendingPts);
      pendingPts.clear();

      StrokeWriter.insertAll(params, pendingStrokes);
      pendingStrokes.clear();

      // Dispatched while still holding lock, so a listener that calls enqueue or flush on this
      // same thread re-enters the lock without blocking.
      Broadcaster.getInstance().dispatch(ActionType.STROKES_SAVED);
    }
  }

  @Override
  public void enqueue(StrokeRecord stroke) {
    enqueue(stroke, null);
  }

  @Override
  public void enqueue(StrokeRecord stroke, BinaryData pts) {
    synchronized (lock) {
      pendingStrokes.add(stroke);
      if (pts != null) {
        pendingPts.add(pts);
      }
    }
    scheduler.touch();
  }

  @Override
  public void stop() {
    // Writes whatever is pending first, then stops the idle timer.
    flush();
    scheduler.stop();
  }

}
