/*
 * Handles a one-finger lasso. Down starts the `PenStroke` tracker and records the down point, and
 * moves add samples. On up, a short movement counts as a tap; otherwise the traced outline becomes
 * a query for ungrouped strokes in the enclosed area. Strokes found become the stroke set and move
 * the phase to COMMITTED, while `setSelection` moves it to SELECTED. `stateLock` guards phase,
 * `strokeSet`, `selection`, `redrawPending` and `downPoint`; `groupLock` guards `selectedGroup`. A
 * `Broadcaster` listener registered in the constructor reacts to group, ungroup, text-dismissal,
 * touch-down, redraw and gesture-restart events.
 */
package com.galvivel.lib.coto.note.touch;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.action.HitTestListener;
import com.galvivel.lib.coto.note.action.UngroupAction;
import com.galvivel.lib.coto.note.action.GroupAction;
import com.galvivel.lib.coto.note.editor.points.PointBounds;
import com.galvivel.lib.coto.note.geometry.MatrixMapper;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.h.observers.Listener;
import com.galvivel.lib.coto.note.selection.MutableSelection;
import com.galvivel.lib.coto.note.selection.ReadOnlySelection;
import com.galvivel.lib.coto.note.selection.SelectionCopy;
import com.galvivel.lib.coto.note.selection.SelectionItem;
import com.galvivel.lib.coto.note.stroke.PenStroke;
import com.galvivel.lib.coto.note.stroke.StrokeTracker;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.query.GroupQuery;
import com.galvivel.lib.coto.note.query.PointsStore;
import com.galvivel.lib.coto.note.query.NoteDao;
import com.galvivel.lib.coto.note.query.RectQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * 一本指で囲んだ範囲のストロークを選択するタッチハンドラ.
 *
 * <p>フェーズ ({@link TouchSessionState.Phase}):
 * <ul>
 *   <li>{@link TouchSessionState.Phase#IDLE IDLE} — 初期状態</li>
 *   <li>{@link TouchSessionState.Phase#SELECTED SELECTED} — setSelection で選択が渡された</li>
 *   <li>{@link TouchSessionState.Phase#COMMITTED COMMITTED} — stroke 集合が構築された</li>
 * </ul>
 */
public final class TouchStrokeController extends TouchHandlerBase
    implements TouchSessionState {

  // --- Lock ---
  /** フェーズ、strokeSet、selection、downPoint の同期 */
  private final Object stateLock = new Object();
  /** selectedGroup 用ロック */
  final Object groupLock = new Object();

  // --- State ---
  private int phase = Phase.IDLE;
  /**
   * Null until the first `buildStrokeSet`; each later build replaces it.
   */
  private MutableSelection strokeSet;
  private ReadOnlySelection selection;
  /**
   * Set by `scheduleRedraw` and cleared by `buildStrokeSet`; while true, `hasStrokes` reports
   * false and `getStrokeSet` marks the set as selected.
   */
  private boolean redrawPending;
  /**
   * Package-private; read and written only under `groupLock` in this class.
   */
  String selectedGroup;

  /** ダウン位置 (タップ/スワイプ判定用). lock下でのみアクセス */
  private PointF downPoint;
  /** これ未満の移動ではタップ扱い */
  private final float tapSlop;

  /**
   * Begun on down with pointer index 0 and cleared after a lasso is processed.
   */
  public final PenStroke tracker;

  public TouchStrokeController(final EditorSession host) {
    super(host);
    // A tenth of an inch in pixels; e.g. 480 dpi gives a 48 px slop.
    tapSlop = host.getContext().getResources().getDisplayMetrics().densityDpi * 0.1f;
    tracker = new PenStroke();

    Broadcaster.getInstance().register(new Listener() {
      @Override
      public void onEvent(int eventId) {
        if (eventId == ActionType.GROUP_SELECTION) {
          final EditorSession host = model;
          final String pageUuid = host.getPageUuid();
          final ReadOnlySelection snap = getStrokeSnapshot();
          // Grouping needs both a current page and a stroke set; if either is missing the event
          // does nothing.
          if (pageUuid != null && snap != null) {
            final GroupAction action = new GroupAction(host, pageUuid, snap);
            host.submitCommand(action);
            scheduleRedraw();
          }

        } else if (eventId == ActionType.UNGROUP) {
          // selectedGroup に属する uuid を集めて UngroupAction を送る
          final EditorSession host = model;
          // selectedGroup is read once under groupLock, and the query and delete use that value even
          // if it changes afterwards.
          final String groupUuid;
          synchronized(groupLock) {
            groupUuid = (selectedGroup!=null) ? selectedGroup : null;
          }
          final List<String> uuids = new ArrayList<String>();
          NoteDao.loadUuidsByGroup(host.getStorage().getStrokeStorage(), groupUuid,
              new NoteDao.GroupUuidCallback() {
                @Override
                public void onUuid(String uuid) {
                  uuids.add(uuid);
                }
              });
          // If the group yields no uuids, nothing is submitted and selectedGroup is kept.
          if (uuids.size() > 0) {
            final UngroupAction action = new UngroupAction(host, groupUuid, uuids);
            host.submitCommand(action);
            clearSelectedGroup();
          }

        } else if (eventId == ActionType.DISMISS_TEXT
            || eventId == ActionType.CANCEL_TEXT
            || eventId == ActionType.TOUCH_DOWN) {
          // onTouchDown broadcasts TOUCH_DOWN too, so every accepted down reaches this branch and
          // clears selectedGroup.
          clearSelectedGroup();

        } else if (eventId == ActionType.REDRAW) {
          scheduleRedraw();

        } else if (eventId == ActionType.RESET_GESTURE
            || eventId == ActionType.RESTART_GESTURE
            || eventId == ActionType.RESTART_STROKE) {
          // All three gesture events cancel the base gesture and request a redraw.
          restartGesture();

        } else if (eventId == ActionType.SCHEDULE_REDRAW) {
          scheduleRedraw();
        }
      }
    });
  }

  /**
   * ストローククエリ結果を受け取って集合を構築しフェーズを進める.
   */
  private void buildStrokeSet(List<PointedStroke> src) {
    final String pageUuid = model.getPageUuid();
    // Without a page, the stroke set and phase are left unchanged.
    if (pageUuid==null) return;
    synchronized(stateLock) {
      // Replaces any earlier set, and clearing `redrawPending` lets `hasStrokes` report the new
      // set at once.
      strokeSet = SelectionItem.createDefault(pageUuid, src, model.getPointsStore());
      redrawPending = false;
      phase = Phase.COMMITTED;
    }
  }

  /**
   * Gesture をキャンセルして再描画を要求する.
   */
  private void restartGesture() {
    super.cancelGesture();
    scheduleRedraw();
  }

  /**
   * redrawPending を立てて再描画を要求する.
   */
  private void scheduleRedraw() {
    synchronized(stateLock) {
      redrawPending = true;
    }
    requestRedraw();
  }

  private void broadcastTouchUp() {
    // Every registered listener receives `TOUCH_UP` before the redraw is requested.
    Broadcaster.getInstance().dispatch(ActionType.TOUCH_UP);
    requestRedraw();
  }

  public void onTouchDown(MotionEvent e) {
    synchronized(tracker) {
      // A second down during an active lasso is ignored.
      if (tracker.active) return;
      // Uses raw view coordinates of pointer index 0, with no calibration geometry.
      tracker.begin(e, 0, new PointF(e.getX(0), e.getY(0)));
    }
    synchronized(stateLock) {
      downPoint = new PointF(e.getX(0), e.getY(0));
    }
    Broadcaster.getInstance().dispatch(ActionType.TOUCH_DOWN);
    requestRedraw();
  }

  /**
   * 選択集合を設定し SELECTED フェーズへ進める.
   */
  @Override
  public void setSelection(ReadOnlySelection sel) {
    synchronized(stateLock) {
      selection = sel;
      // Moves to SELECTED even when `sel` is null.
      phase = Phase.SELECTED;
    }
  }

  /**
   * selectedGroup を設定する.
   */
  @Override
  public void setSelectedGroup(String groupUuid) {
    synchronized(groupLock) {
      selectedGroup = groupUuid;
    }
  }

  /**
   * 指定リストのストロークをロードして stroke 集合のフェーズへ進める.
   */
  @Override
  public void loadStrokes(List<String> strokeUuids) {
    final List<PointedStroke> src = new ArrayList<PointedStroke>();
    // Only strokes delivered to the callback before `buildStrokeSet` runs are included.
    GroupQuery.forEachWithUuids(model.getStorage().getStrokeStorage(), strokeUuids,
        new GroupQuery.ItemCallback() {
          @Override
          public void onItem(PointedStroke stroke) {
            src.add(stroke);
          }
        });
    // There is no size check here, so an empty result still builds a set and moves to COMMITTED.
    buildStrokeSet(src);
  }

  public void onTouchMove(MotionEvent e) {
    synchronized(tracker) {
      if (!tracker.active) return;
      int historySize = e.getHistorySize();
      // Batched moves feed every historical sample, then the current coordinates.
      for (int i = 0; i < historySize; i++) {
        // Only pointer index 0 is sampled, matching the pointer used on down.
        float x = e.getHistoricalX(0, i);
        float y = e.getHistoricalY(0, i);
        tracker.addPoint(x, y);
      }
      float x = e.getX(0);
      float y = e.getY(0);
      tracker.addPoint(x, y);
    }
    requestRedraw();
  }

  public void onTouchUp(MotionEvent e) {
    // An up with no active lasso only requests a redraw.
    if (!tracker.active) {
      requestRedraw();
      return;
    }
    // Adds the up event's final samples before the points are read.
    onTouchMove(e);

    synchronized(stateLock) {
      // With no recorded down point, the gesture is cancelled and no selection is made.
      if (downPoint==null) {
        cancelGesture();
        broadcastTouchUp();
        return;
      }
      final float x = e.getX(0);
      final float y = e.getY(0);
      // ダウン位置とアップ位置の差が tapSlop 未満ならタップとみなし、選択はしない
      if (Math.abs(downPoint.x - x) < tapSlop &&
          Math.abs(downPoint.y - y) < tapSlop) {
        // Example: with a 48 px slop, a move of 30 px in x and 10 px in y is a tap.
        cancelGesture();
        broadcastTouchUp();
        return;
      }
      // The down point is consumed, so a later up without a new down is cancelled above.
      downPoint = null;
    }

    // Points are read before `clear()` resets the tracker.
    final float[] pts = tracker.getPointsSource().getPoints();
    tracker.clear();

    final PointBounds selectBounds = new PointBounds(pts);
    // 囲んだ範囲にかかるストロークを集める
    List<PointedStroke> strokes = new ArrayList<PointedStroke>();
    {
      final EditorSession host = model;
      final List<PointedStroke> out = strokes;
      // Stroke saves are flushed first, then the storage query below runs; with no page, nothing
      // is collected.
      host.getStrokeSaveService().flush();
      final Page page = host.getPage();
      if (page!=null) {
        final PointsStore store = host.getPointsStore();
        final MatrixMapper mapper = new MatrixMapper(host);
        final Rect rect = selectBounds.bounds;
        // The bounding corners and every outline point are mapped back through `mapInverse`. The
        // rectangle limits the storage query, and the mapped outline goes to `HitTestListener`
        // with the output list.
        final float[] cornerPts = {rect.left, rect.top, rect.right, rect.bottom};
        mapper.mapInverse(cornerPts);
        final RectF area = new RectF(cornerPts[0], cornerPts[1], cornerPts[2], cornerPts[3]);
        final float[] pathPts = selectBounds.getPoints();
        mapper.mapInverse(pathPts);
        RectQuery.forEachUngroupedInRect(
            host.getStorage().getStrokeStorage(),
            page.getUuid(),
            area,
            new HitTestListener(store,
                new PointBounds(pathPts),
                out));
      }
    }
    // With no hits, the gesture restarts and the earlier stroke set and phase are kept; `TOUCH_UP`
    // is broadcast in both cases.
    if (strokes.size() > 0) {
      buildStrokeSet(strokes);
    } else {
      restartGesture();
    }
    broadcastTouchUp();
  }

  @Override
  public StrokeTracker getTracker() {
    return tracker;
  }

  @Override
  public boolean hasStrokes() {
    synchronized(stateLock) {
      // False while a redraw is pending, even if a set exists.
      return strokeSet!=null && !redrawPending;
    }
  }

  @Override
  public MutableSelection getStrokeSet() {
    synchronized(stateLock) {
      if (strokeSet==null) return null;
      // The live mutable set is returned after its selected flag is set from `redrawPending`.
      strokeSet.setSelected(redrawPending);
      return strokeSet;
    }
  }

  @Override
  public ReadOnlySelection getStrokeSnapshot() {
    synchronized(stateLock) {
      return (strokeSet!=null) ? new SelectionCopy(strokeSet) : null;
    }
  }

  @Override
  public ReadOnlySelection getSelectionSnapshot() {
    synchronized(stateLock) {
      return (selection!=null) ? new SelectionCopy(selection) : null;
    }
  }

  @Override
  public ReadOnlySelection getActiveSnapshot() {
    // COMMITTED returns only the stroke snapshot and other phases only the selection snapshot;
    // neither falls back to the other when null.
    if (phase==Phase.COMMITTED) {
      synchronized(stateLock) {
        final ReadOnlySelection snap = getStrokeSnapshot();
        return (snap!=null) ? snap : null;
      }
    }
    synchronized(stateLock) {
      final ReadOnlySelection snap = getSelectionSnapshot();
      return (snap!=null) ? snap : null;
    }
  }

  @Override
  public String getSelectedGroup() {
    synchronized(groupLock) { return selectedGroup; }
  }

  /**
   * Package-private; the listener calls it after an ungroup and on text-dismissal or touch-down
   * events.
   */
  final void clearSelectedGroup() {
    synchronized(groupLock) { selectedGroup = null; }
  }

}
