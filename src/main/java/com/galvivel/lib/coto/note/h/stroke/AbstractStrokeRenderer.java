package com.galvivel.lib.coto.note.h.stroke;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.galvivel.lib.coto.note.db.PtsReader;
import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.model.BoundedItem;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.model.codec.FloatArrayCodec;
import com.galvivel.lib.coto.note.query.PointsStore;
import com.galvivel.lib.coto.note.query.RectQuery;
import com.galvivel.lib.coto.note.storage.StorageHolder;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.geometry.MatrixScale;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.h.width.WidthTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * A stroke renderer which draws the strokes and items inside the visible area
 * on a canvas. Stroke paths are built asynchronously; when they are ready a
 * refresh is triggered.
 */
abstract class AbstractStrokeRenderer implements StrokeLayer, Refreshable {

    // =========================================================================
    // INNER CLASSES
    // =========================================================================

    /**
     * Internal interface that is passed to the RectQuery.
     * Implementations decide what to do (draw, ignore, ...) depending on what child
     * objects are visited.
     */
    interface RenderTarget extends RectQuery.RectCallback {
        /**
         * Set the canvas on which painting will be performed.
         *
         * @param canvas
         *            the canvas
         * @param matrix
         *            a composite matrix with translation and scale
         * @param scaleX
         *            the horizontal scale factor
         */
        void setRenderState(Canvas canvas, Matrix matrix, float scaleX);
    }

    /**
     * A task which performs path calculation in the background.
     */
    static final class PathLoadTask extends AbstractPathTask {

        private final EditorSession host;
        private final PointedStroke stroke;
        private final String key;
        private final float tolerance;
        private final PathCache pathCache;
        private final List<String> pendingKeys;
        private final Object lock;

        PathLoadTask(EditorSession host, PointedStroke stroke, List<String> pendingKeys,
                PathCache pathCache, String key, float tolerance, Object lock) {
            this.host = host;
            this.stroke = stroke;
            this.pendingKeys = pendingKeys;
            this.pathCache = pathCache;
            this.key = key;
            this.tolerance = tolerance;
            this.lock = lock;
        }

        @Override
        public final void run() {
            // If the point array is already in the points store, the storage read is skipped.
            final PointsStore store = host.getPointsStore();
            float[] cachedPoints = store.getStrokePoints(stroke);
            if (cachedPoints != null) {
                storePath(cachedPoints);
                return;
            }

            PtsReader.PtsCallback listener = new PtsReader.PtsCallback() {
                @Override
                public final void onPts(BinaryData binary) {
                    // The points are cached under the binary's uuid before the path is built, so
                    // later tasks take the fast path above.
                    try {
                        float[] points = FloatArrayCodec.deserialize(binary.getData());
                        store.putPoints(binary.getUuid(), points);
                        storePath(points);
                    } catch (Exception e) {
                        // undecodable data is skipped
                    }
                }
            };
            // If decoding fails, storePath is never reached, the key stays in pendingKeys, and
            // onStroke will not submit this key again.
            PtsReader.queryPts(host.getStorage().getStrokePtsStorage(), key, listener);
        }

        private void storePath(float[] points) {
            Path path = new Path();
            // The return value chooses the cache. It must agree with PathCache.getPath, which
            // picks the map from the same scale through isFlat.
            boolean isHighTolerance = PathSmoother.buildSmoothPath(path, points, tolerance);
            if (isHighTolerance) {
                // A full cache is emptied wholesale rather than trimmed. Because the check runs
                // before put, a map can reach maxEntries + 1.
                if (pathCache.primaryCache.size() > PathCache.maxEntries) {
                    pathCache.primaryCache.clear();
                }
                pathCache.primaryCache.put(key, path);
            } else {
                if (pathCache.secondaryCache.size() > PathCache.maxEntries) {
                    pathCache.secondaryCache.clear();
                }
                pathCache.secondaryCache.put(key, path);
            }
            // The key is removed only after the path is stored, so while the task runs the key is
            // always either pending or cached.
            synchronized (lock) {
                pendingKeys.remove(key);
            }
            // Notification comes last, so a stroke queued for redraw already has its path in the
            // cache.
            if (listener != null) {
                listener.onTaskFinished(this);
            }
        }

        @Override
        public final PointedStroke getStroke() {
            return stroke;
        }
    }

    /**
     * Implementation that converts drawables to paths which are then drawn.
     */
    final class RenderVisitor implements RenderTarget {

        /**
         * There is one visitor per renderer. setRenderState overwrites this state, so drawAll
         * calls must not overlap.
         */
        private Canvas canvas;
        private Matrix matrix;
        private float scale;

        private RenderVisitor() {
        }

        @Override
        public final void setRenderState(Canvas canvas, Matrix matrix, float scaleX) {
            this.canvas = canvas;
            this.matrix = matrix;
            this.scale = scaleX;
        }

        /**
         * Draw a rectangle.
         */
        @Override
        public final void onBounds(BoundedItem rect) {
            rectPath.reset();
            // The margin scales with screen density; for example, 160 dpi gives 8 units beyond
            // each edge.
            float margin = densityDpi * 0.05F;
            float x0 = rect.getLeft() - margin;
            float y0 = rect.getTop() - margin;
            float x1 = rect.getRight() + margin;
            float y1 = rect.getBottom() + margin;
            // The shared rectPath field is rebuilt on every call and closed by a line back to the
            // start point.
            rectPath.moveTo(x0, y0);
            rectPath.lineTo(x1, y0);
            rectPath.lineTo(x1, y1);
            rectPath.lineTo(x0, y1);
            rectPath.lineTo(x0, y0);
            drawGroupBorder(canvas, rect, rectPath, matrix, scale);
        }

        /**
         * Draw a stroke. If a cached path exists it is drawn to canvas;
         * otherwise a task for the background thread is submitted.
         */
        @Override
        public final void onStroke(PointedStroke stroke) {
            String uuid = stroke.getPtsUuid();
            // The cache is chosen by the current scale. Zooming across the flatness threshold
            // misses and schedules a new task at the new scale.
            Path path = pathCache.getPath(scale, uuid);
            if (path != null) {
                drawColoredPath(canvas, stroke, path, matrix, scale);
                return;
            }

            boolean isProcessing = false;
            // Checking and adding under one lock ensures at most one task per pts uuid is in
            // flight.
            synchronized (lock) {
                if (pendingKeys.contains(uuid)) {
                    isProcessing = true;
                } else {
                    pendingKeys.add(uuid);
                }
            }
            if (!isProcessing) {
                PathLoadTask task = new PathLoadTask(host, stroke, pendingKeys, pathCache, uuid, scale, lock);
                // The listener is set and the task registered in activeTasks before submission.
                // Otherwise a fast task could finish before being added and would never be
                // removed.
                task.setListener(taskQueue);
                synchronized (taskQueue.lock) {
                    taskQueue.activeTasks.add(task);
                }
                taskQueue.executor.submit(task);
            }
        }
    }

    // =========================================================================
    // FIELDS
    // =========================================================================

    private final EditorSession host;
    private final StorageHolder params;
    private final Page page;
    private final PathCache pathCache;
    private final PathTaskQueue taskQueue;
    private final Matrix inverseMatrix;
    private final RectF visibleRect;
    private final Matrix strokeMatrix;
    private final Matrix composeMatrix;
    private final Path localPath;
    private final Path rectPath;
    private final Paint localPaint;
    private final RenderTarget renderVisitor;
    private final int densityDpi;
    private final List<String> pendingKeys;
    private final Object lock;

    // =========================================================================
    // CONSTRUCTOR
    // =========================================================================

    AbstractStrokeRenderer(EditorSession host, ExecutorService executor) {
        this.pendingKeys = new ArrayList<String>();
        this.lock = new Object();
        this.localPath = new Path();
        this.inverseMatrix = new Matrix();
        this.visibleRect = new RectF();
        this.localPaint = new Paint();
        this.composeMatrix = new Matrix();
        this.strokeMatrix = new Matrix();
        this.rectPath = new Path();
        this.renderVisitor = new RenderVisitor();
        this.host = host;
        this.params = host.getStorage().getStrokeStorage();
        this.page = host.getPage();
        this.pathCache = host.getStrokePathCache();
        this.localPaint.setAntiAlias(true);
        this.localPaint.setColor(0xFF000000);
        this.localPaint.setStyle(Paint.Style.STROKE);
        this.localPaint.setStrokeCap(Paint.Cap.ROUND);
        this.taskQueue = new PathTaskQueue(this, executor);
        Resources resources = host.getContext().getResources();
        // Used only for the rectangle margin in onBounds.
        this.densityDpi = resources.getDisplayMetrics().densityDpi;
    }

    // =========================================================================
    // Refreshable
    // =========================================================================

    @Override
    public final void refresh() {
        Broadcaster.getInstance().dispatch(ActionType.STROKES_READY);
        host.requestRedraw();
    }

    // =========================================================================
    // StrokeLayer
    // =========================================================================

    @Override
    public final void drawAll(Canvas canvas) {
        // A copy is made so that inverting and reading it leaves the host's matrix untouched.
        Matrix matrix = new Matrix(host.getMyMatrix());
        matrix.invert(inverseMatrix);
        // Only the horizontal scale is used, both for line widths and for picking the path cache.
        renderVisitor.setRenderState(canvas, matrix, MatrixScale.getScaleX(matrix));
        float bindX0 = 0;
        float bindY0 = 0;
        float bindX1 = canvas.getWidth();
        float bindY1 = canvas.getHeight();
        float[] values = { bindX0, bindY0, bindX1, bindY1 };
        // The canvas corners are mapped back to page coordinates. For example, with scale 2 and no
        // translation, a 1000x800 canvas gives 0,0 to 500,400.
        inverseMatrix.mapPoints(values);
        bindX0 = values[0];
        bindY0 = values[1];
        bindX1 = values[2];
        bindY1 = values[3];
        float left = bindX0;
        float top = bindY0;
        float right = bindX1;
        float bottom = bindY1;
        visibleRect.set(left, top, right, bottom);
        // Only items whose bounds meet visibleRect reach the visitor.
        RectQuery.forEachInRect(params, page.getUuid(), visibleRect, renderVisitor);
    }

    /**
     * Draw an outlined rectangle.
     *
     * @param canvas
     *            the canvas
     * @param rect
     *            the rectangle
     * @param path
     *            the rectangle path
     * @param combinedMatrix
     *            a matrix with translation and scale
     * @param scale
     *            the horizontal scale factor to use
     */
    protected void drawGroupBorder(Canvas canvas, BoundedItem rect, Path path, Matrix combinedMatrix, float scale) {
        localPath.reset();
        localPath.addPath(path, combinedMatrix);
        Paint paint = host.getPaintFactory().getGroupBorderPaint();
        // The outline is drawn in screen space after the transform, so its width is the scale
        // factor in pixels.
        float strokeWidth = scale * 1.0F;
        paint.setStrokeWidth(strokeWidth);
        canvas.drawPath(localPath, paint);
    }

    /**
     * Draw a stroke in its own color.
     *
     * @param canvas
     *            the canvas
     * @param stroke
     *            the stroke
     * @param path
     *            cached path with local coordinates
     * @param matrix
     *            the global matrix
     * @param scale
     *            the horizontal scale factor
     */
    protected void drawColoredPath(Canvas canvas, PointedStroke stroke, Path path, Matrix matrix, float scale) {
        float width = WidthTable.widthOfStroke(stroke);
        int color = stroke.getColor();
        localPaint.setColor(color);
        // The level width is converted to screen pixels; for example, level 0 at scale 2 gives
        // 5.5.
        localPaint.setStrokeWidth(width * scale);
        float[] matrixValues = stroke.getMatrixValues();
        // The matrix values place the cached local path on the page.
        // Matrix.setValues needs at least 9 values.
        strokeMatrix.setValues(matrixValues);
        composeMatrix.set(matrix);
        // With preConcat, the stroke matrix is applied first, then the page-to-screen matrix.
        composeMatrix.preConcat(strokeMatrix);
        localPath.reset();
        localPath.addPath(path, composeMatrix);
        canvas.drawPath(localPath, localPaint);
    }

    /**
     * Draw strokes for which a path has already been generated (asynchronously).
     */
    @Override
    public final void drawStrokes(Canvas canvas) {
        Matrix matrix = new Matrix(host.getMyMatrix());
        float scale = MatrixScale.getScaleX(matrix);
        // Only strokes finished since the last drain are drawn. Their paths may be absent if the
        // scale crossed the threshold or the cache was cleared.
        List<PointedStroke> done = taskQueue.drainPending();
        for (PointedStroke stroke : done) {
            String uuid = stroke.getPtsUuid();
            Path path = pathCache.getPath(scale, uuid);
            if (path != null) {
                drawColoredPath(canvas, stroke, path, matrix, scale);
            }
        }
    }
}
