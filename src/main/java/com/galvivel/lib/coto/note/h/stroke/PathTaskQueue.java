/*
 * Collects strokes whose background path task has finished and decides when to ask the renderer to
 * refresh. The renderer adds each task to activeTasks under lock before submitting it to the
 * executor. On completion a task reports here and its stroke is queued for drainPending. refresh
 * is called when no task remains active or when more than 50 strokes are waiting.
 */
package com.galvivel.lib.coto.note.h.stroke;

import com.galvivel.lib.coto.note.model.PointedStroke;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

final class PathTaskQueue implements TaskListener {

    // =========================================================================
    // FIELDS
    // =========================================================================

    private final Refreshable listener;
    private final List<PointedStroke> pendingStrokes;
    final Object lock;
    final List<PathTask> activeTasks;
    final ExecutorService executor;

    // =========================================================================
    // CONSTRUCTOR
    // =========================================================================

    public PathTaskQueue(Refreshable listener, ExecutorService backgroundExecutor) {
        this.pendingStrokes = new ArrayList<PointedStroke>();
        this.lock = new Object();
        this.activeTasks = new ArrayList<PathTask>();
        this.listener = listener;
        this.executor = backgroundExecutor;
    }

    // =========================================================================
    // DATA ACCESS
    // =========================================================================

    public final List<PointedStroke> drainPending() {
        synchronized (lock) {
            // Copies and empties the list under the lock, so each finished stroke is handed out by
            // one drain only.
            List<PointedStroke> copy = new ArrayList<PointedStroke>(pendingStrokes);
            pendingStrokes.clear();
            return copy;
        }
    }

    // =========================================================================
    // EVENT HANDLING
    // =========================================================================

    @Override
    public final void onTaskFinished(PathTask task) {
        // These are two separate lock holds, so a drain in between can take this stroke before the
        // count below is read.
        synchronized (lock) {
            pendingStrokes.add(task.getStroke());
        }
        int shouldRefresh;
        synchronized (lock) {
            activeTasks.remove(task);
            boolean idle = activeTasks.size() == 0;
            // With 51 queued strokes a refresh fires even while tasks are still running, so long
            // loads show progress.
            boolean nearlyIdle = pendingStrokes.size() > 50;
            shouldRefresh = (idle || nearlyIdle) ? 1 : 0;
        }
        if (shouldRefresh != 0) {
            // Runs after the lock is released, on the thread that finished the task.
            listener.refresh();
        }
    }
}
