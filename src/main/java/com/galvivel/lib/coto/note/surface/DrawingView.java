/*
 * Renders a note page onto the surface and wires up the editing helpers it needs. Events from the
 * shared Broadcaster either mark the offscreen buffer stale or change the stroke exclusions.
 * requestRedraw then schedules drawFrame. drawFrame repaints the buffer in full only when
 * backgroundDrawn is false; otherwise it stacks the overlay layers on what the buffer already
 * holds, and then copies the bitmap to the surface. Most helpers are created lazily on first use.
 * setPage and setDsParams drop the cached stroke renderer, matrix or tool set so that they are
 * rebuilt for the new page or storage.
 */
package com.galvivel.lib.coto.note.surface;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.galvivel.lib.coto.note.action.ActionStack;
import com.galvivel.lib.coto.note.action.Command;
import com.galvivel.lib.coto.note.action.CommandManager;
import com.galvivel.lib.coto.note.editor.TouchGeometry;
import com.galvivel.lib.coto.note.editor.ToolbarManager;
import com.galvivel.lib.coto.note.editor.background.PathPainter;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.h.observers.Listener;
import com.galvivel.lib.coto.note.h.outline.ButtonsLayer;
import com.galvivel.lib.coto.note.h.outline.CanvasLayer;
import com.galvivel.lib.coto.note.h.outline.PaintFactory;
import com.galvivel.lib.coto.note.h.outline.PaintProvider;
import com.galvivel.lib.coto.note.h.outline.PenStrokeLayer;
import com.galvivel.lib.coto.note.h.outline.PointerDotLayer;
import com.galvivel.lib.coto.note.h.outline.SelectionOverlay;
import com.galvivel.lib.coto.note.h.outline.ShapeLayer;
import com.galvivel.lib.coto.note.h.outline.TrashIconLayer;
import com.galvivel.lib.coto.note.h.outline.ToggleIconLayer;
import com.galvivel.lib.coto.note.h.outline.ToolIconLayer;
import com.galvivel.lib.coto.note.h.stroke.FilteredStrokeRenderer;
import com.galvivel.lib.coto.note.h.stroke.PathCache;
import com.galvivel.lib.coto.note.h.stroke.StrokeLayer;
import com.galvivel.lib.coto.note.model.Page;
import com.galvivel.lib.coto.note.model.PageImpl;
import com.galvivel.lib.coto.note.paper.ColorScheme;
import com.galvivel.lib.coto.note.paper.ColorSource;
import com.galvivel.lib.coto.note.query.PointsStore;
import com.galvivel.lib.coto.note.selection.ItemKind;
import com.galvivel.lib.coto.note.selection.ReadOnlySelection;
import com.galvivel.lib.coto.note.storage.StorageGroup;
import com.galvivel.lib.coto.note.stroke.BufferedStrokeQueue;
import com.galvivel.lib.coto.note.stroke.FeedbackController;
import com.galvivel.lib.coto.note.stroke.FeedbackSettings;
import com.galvivel.lib.coto.note.stroke.PathTransformer;
import com.galvivel.lib.coto.note.stroke.StrokeSaveQueue;
import com.galvivel.lib.coto.note.tool.InMemoryToolSet;
import com.galvivel.lib.coto.note.tool.PersistentToolSet;
import com.galvivel.lib.coto.note.tool.ToolSet;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class DrawingView extends EditorTouchView implements FeedbackSettings {

    /**
     * Monitor for the drawing flag only. It is released while a frame is painted, so a second
     * caller gets false at once instead of blocking.
     */
    private final Object lockObject = new Object();

    /**
     * True once setPage has received a non-null page; drawFrame then paints the page instead of
     * only clearing the surface to the paper colour.
     */
    private boolean pageLoaded;
    private boolean drawing;
    /**
     * False means the offscreen buffer must be wiped and repainted from the background and all
     * strokes on the next frame. Most broadcast events and setters clear it, and drawFrame sets it
     * back when it repaints.
     */
    private boolean backgroundDrawn;
    /**
     * Asks the next frame, after any full repaint, to draw the strokes again over the existing
     * buffer without wiping it. Only the toolbar visibility event sets it.
     */
    private boolean strokesNeedRedraw;

    /**
     * Guards creating and dropping the stroke renderer, so getStrokeAndGroupRender and
     * clearStrokeRenderer do not race when building or clearing it.
     */
    private final Object renderLock = new Object();

    private Page page;
    /**
     * Guards reads and writes of page through getPage, getPageUuid and setPage.
     */
    private final Object pageLock = new Object();

    /**
     * Zoom limits in device terms, derived once from the display density by PageImpl; initialScale
     * also seeds the first view matrix.
     */
    private final float initialScale;
    private final float minimumScale;
    private final float maximumScale;

    /**
     * Single background thread, created for each view and handed to the stroke renderer for its
     * work.
     */
    public final ExecutorService executor;

    private final PathCache strokePathCache;

    /**
     * Offscreen bitmap that holds the painted page between frames. Its canvas receives all page
     * drawing, and its bitmap is copied to the surface each frame.
     */
    public final EditorBitmapCache offscreenBuffer;

    private final PaintProvider paintFactory;

    /**
     * Drawing layers, built once in the constructor. The background layer is painted only on a
     * full repaint. The others are painted every frame, pen strokes first and the toggle icon
     * last, and the toggle icon only while the toolbar is visible.
     */
    private final CanvasLayer backgroundPainter;
    private final CanvasLayer penStrokeLayer;
    private final CanvasLayer selectionOverlay;
    private final CanvasLayer pointerDotLayer;
    private final CanvasLayer buttonsLayer;
    private final CanvasLayer trashIconLayer;
    private final CanvasLayer toggleIconLayer;
    private final CanvasLayer toolIconLayer;
    /**
     * Receives the activity and the vibration setting passed to setActivity and
     * setVibrationEnabled.
     */
    private final FeedbackSettings activityHelper;
    private TouchGeometry calibrationManager;
    private ActionStack cmdManager;
    private StorageGroup dsParams;
    private ToolbarManager toolbarManager;
    private ToolSet toolSet;
    private Matrix matrix;
    private PointsStore strokeHelper;
    private ColorSource styleManager;
    private StrokeSaveQueue strokeSaveService;
    private StrokeLayer strokeRenderer;

    /**
     * Subclass getters such as getBackgroundDrawer and getNewStrokeService are called here, before
     * a subclass's own constructor body has run, so they must not depend on its fields.
     * getToolbarManager is also first called here, which creates the toolbar handles and the
     * command manager during construction.
     */
    DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Density is the screen's pixels per dp, so the three scale limits adapt to the device.
        float deviceScale = context.getResources().getDisplayMetrics().density;
        this.initialScale = PageImpl.scaleByDefault(deviceScale);
        this.minimumScale = PageImpl.scaleByMin(deviceScale);
        this.maximumScale = PageImpl.scaleByMax(deviceScale);
        this.executor = Executors.newSingleThreadExecutor();
        this.strokePathCache = new PathCache();
        this.offscreenBuffer = new EditorBitmapCache();
        this.paintFactory = new PaintFactory(this);
        this.backgroundPainter = new ShapeLayer(this, getBackgroundDrawer());
        this.penStrokeLayer = new PenStrokeLayer(this, getNewStrokeService());
        this.selectionOverlay = new SelectionOverlay(this, getDsGroupManager(),
                getDsGroupService());
        this.pointerDotLayer = new PointerDotLayer(this, getDeleteStrokeService());
        this.buttonsLayer = new ButtonsLayer(this, getToolbarManager());
        this.trashIconLayer = new TrashIconLayer(this, getToolbarManager(),
                getDragGroupAndTrashcanFingerHandler());
        this.toggleIconLayer = new ToggleIconLayer(this, getToolbarManager());
        this.toolIconLayer = new ToolIconLayer(this, getToolbarManager());
        this.activityHelper = new FeedbackController();
        // Most cases only mark the buffer stale. The frame is painted on the next requestRedraw,
        // which only some cases call themselves.
        Broadcaster.getInstance().register(new Listener() {

            @Override
            public final void onEvent(int actionType) {

                // The listener is registered on the shared Broadcaster singleton and holds this
                // view, so it receives events from any code that dispatches to it; event types not
                // listed below are ignored.
                switch (actionType) {

                    case ActionType.SCHEME_CHANGED:
                    case ActionType.VIEW_CHANGED:
                    case ActionType.TOOLBAR_VALUE_CHANGED:
                    case ActionType.SIZE_CHANGED:
                    case ActionType.DIAGRAM_CHANGED:
                    case ActionType.LINE_COLOR_CHANGED:
                    case ActionType.STROKE_COLOR_CHANGED:
                    case ActionType.PAGES_CHANGED:
                    case ActionType.COPIED:
                    case ActionType.STROKE_WIDTH_CHANGED:
                    case ActionType.CALIBRATION_OFFSET_CHANGED:
                    case ActionType.PASTED_FROM_CLIPBOARD:
                    case ActionType.GROUP_ALIGNED:
                    case ActionType.ROTATED:
                    case ActionType.ALPHA_TEXT_CLEARED:
                        DrawingView.this.backgroundDrawn = false;
                        break;
                    case ActionType.SECOND_SELECTION_INCLUDED:
                        // Including a selection clears all excluded stroke keys, not only those of
                        // this selection, so the strokes it hid come back on the full repaint that
                        // clearing backgroundDrawn forces.
                        includeSelection(ItemKind.KIND_GROUP);
                        DrawingView.this.backgroundDrawn = false;
                        break;
                    // When a selection is excluded, its stroke uuids are excluded from stroke rendering.
                    // Only the second kind also excludes its stroke keys. Nothing happens if the
                    // selection is null.
                    case ActionType.SECOND_SELECTION_EXCLUDED:
                        excludeSelection(ItemKind.KIND_GROUP);
                        DrawingView.this.backgroundDrawn = false;
                        break;
                    case ActionType.FIRST_SELECTION_INCLUDED:
                        includeSelection(ItemKind.KIND_LASSO);
                        DrawingView.this.backgroundDrawn = false;
                        break;
                    case ActionType.FIRST_SELECTION_EXCLUDED:
                        excludeSelection(ItemKind.KIND_LASSO);
                        DrawingView.this.backgroundDrawn = false;
                        break;
                    // Marks the buffer stale and schedules a frame, so the whole page is repainted
                    // on the next tick.
                    case ActionType.REDRAW_REQUESTED:
                        DrawingView.this.backgroundDrawn = false;
                        requestRedraw();
                        break;

                    case ActionType.TOOLBAR_VISIBILITY_CHANGED:
                        // Leaves backgroundDrawn as it is, so the next frame draws the strokes
                        // over the current buffer instead of wiping it; no frame is requested
                        // here.
                        DrawingView.this.strokesNeedRedraw = true;
                        return;
                    case ActionType.NEW_GROUP_CLICKED:
                        includeSelection(ItemKind.KIND_GROUP);
                        DrawingView.this.backgroundDrawn = false;
                        break;
                    // Writes out buffered strokes without touching the buffer or requesting a
                    // frame.
                    case ActionType.FLUSH_STROKES:
                        DrawingView.this.getStrokeSaveService().flush();
                        return;
                    // The toolbar's visibility decides whether drawFrame paints the toggle icon
                    // layer, so the page is fully repainted on the next tick.
                    case ActionType.TOOLBAR_SHOWN:
                        DrawingView.this.getToolbarManager().setVisible(true);
                        DrawingView.this.backgroundDrawn = false;
                        requestRedraw();
                        return;
                    case ActionType.TOOLBAR_HIDDEN:
                        DrawingView.this.getToolbarManager().setVisible(false);
                        DrawingView.this.backgroundDrawn = false;
                        requestRedraw();
                        return;
                    case ActionType.NIB_SETTINGS_CHANGED:
                    case ActionType.PEN_SETTINGS_CHANGED:
                        DrawingView.this.getToolSet().load();
                        // The tool set is reloaded first; the pen paint is then cleared and
                        // requested again. After that, buffered strokes are flushed and a full
                        // repaint is scheduled.
                        final PenStrokeLayer penLayer = (PenStrokeLayer) DrawingView.this.penStrokeLayer;
                        penLayer.penPaint = null;
                        penLayer.getPenPaint();
                        DrawingView.this.backgroundDrawn = false;
                        DrawingView.this.getStrokeSaveService().flush();
                        requestRedraw();

                        return;

                }

            }
        });
    }

    /**
     * Picks the snapshot by kind: the group kind reads getSelectionSnapshot and any other kind
     * reads getStrokeSnapshot. The exclusions accumulate in the current stroke renderer and are
     * lost when setPage or setDsParams drops that renderer.
     */
    private void excludeSelection(final int kind) {
        final ReadOnlySelection selectionManager = (kind == ItemKind.KIND_GROUP ?

                getDsGroupManager().getSelectionSnapshot()
                :
                getDsGroupManager().getStrokeSnapshot()
        );
        if (selectionManager != null) {
            getStrokeAndGroupRender().addExcludedStrokeKeys(selectionManager.getStrokeUuids());
            if (kind == ItemKind.KIND_GROUP) {
                getStrokeAndGroupRender().addExcludedStrokeKeys(
                        selectionManager.getPtsUuids());
            }
        }
    }

    /**
     * Undoes exclusions wholesale: every excluded stroke key is removed, and for the group kind
     * every excluded rect key as well, whichever selection added them.
     */
    private void includeSelection(final int kind) {
        getStrokeAndGroupRender().clearExcludedStrokeKeys();
        if (kind == ItemKind.KIND_GROUP) {
            getStrokeAndGroupRender().clearExcludedRectKeys();
        }
    }

    /**
     * Dropping the renderer makes the next getStrokeAndGroupRender build a fresh one, with no
     * excluded keys, for the new page or storage.
     */
    private void clearStrokeRenderer() {
        synchronized (renderLock) {
            this.strokeRenderer = null;
        }
    }

    /**
     * @return GroupAndStrokeRenderer (not null).
     */
    private StrokeLayer getStrokeAndGroupRender() {
        // Lazily builds a FilteredStrokeRenderer that shares this view's executor; holding
        // renderLock keeps two threads from each building one.
        synchronized (renderLock) {
            if (this.strokeRenderer == null) {
                this.strokeRenderer = new FilteredStrokeRenderer(this, executor);
            }
            return strokeRenderer;
        }
    }

    /**
     * Commands go onto the lazily created command stack, which setPage clears, so the history does
     * not carry over from one page to the next.
     */
    @Override
    public final void submitCommand(final Command command) {
        getCmdManager().push(command);
    }

    /**
     * Returns false only when another frame is still being drawn. In every other case, including a
     * skipped or failed paint, it returns true after releasing the drawing flag.
     */
    @Override
    protected final boolean drawFrame() {
        // The flag is tested and set under lockObject so that only one caller paints at a time,
        // without holding the lock for the whole paint.
        synchronized (this.lockObject) {
            if (this.drawing)
                return false;
            this.drawing = true;
        }
        final SurfaceHolder holder = getHolder();
        if (!pageLoaded) {
            // no page: only clear the surface with the background color
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                // pageLoaded is checked again after lockCanvas, so the blank fill is skipped if a
                // page was set while waiting for the canvas.
                if (canvas != null && !pageLoaded) {
                    canvas.drawRect(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(),
                            paintFactory.getPaperBackgroundPaint());
                }
            } catch (Exception e) {
            } finally {
                // A locked canvas is posted back even when drawing threw, which releases the
                // surface for the next lockCanvas.
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        } else {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas != null) {
                    // render into the offscreen buffer, then copy it onto the surface
                    offscreenBuffer.ensureBitmap(this, canvas.getWidth(), canvas.getHeight(),
                            paintFactory.getPaperBackgroundPaint());
                    // If the buffer has no canvas, nothing is drawn or copied in this frame.
                    final Canvas bufferCanvas = offscreenBuffer.canvas;
                    if (bufferCanvas != null) {
                        // Until storage parameters and a page are both set, the buffer is copied
                        // as ensureBitmap left it.
                        if (dsParams != null && page != null) {
                            // Full repaint: wipe the buffer with the paper colour, draw the
                            // background, then every stroke and group. The flag is set first, so a
                            // pending strokesNeedRedraw is still honoured in this same frame and
                            // draws the strokes once more on top.
                            if (!backgroundDrawn) {
                                bufferCanvas.drawRect(0.0f, 0.0f, bufferCanvas.getWidth(),
                                        bufferCanvas.getHeight(), paintFactory.getPaperBackgroundPaint());
                                backgroundDrawn = true;
                                backgroundPainter.draw(bufferCanvas);
                                getStrokeAndGroupRender().drawAll(bufferCanvas);
                            }
                            if (backgroundDrawn && strokesNeedRedraw) {
                                strokesNeedRedraw = false;
                                getStrokeAndGroupRender().drawStrokes(bufferCanvas);
                            }
                            // These layers are painted into the buffer every frame, on top of what
                            // it already holds, and reach the screen through the bitmap copy
                            // below.
                            penStrokeLayer.draw(bufferCanvas);
                            selectionOverlay.draw(bufferCanvas);
                            pointerDotLayer.draw(bufferCanvas);
                            buttonsLayer.draw(bufferCanvas);
                            trashIconLayer.draw(bufferCanvas);
                            toolIconLayer.draw(bufferCanvas);
                            if (getToolbarManager().isVisible()) {
                                toggleIconLayer.draw(bufferCanvas);
                            }
                        }
                        // In this branch the surface canvas receives only the buffer, copied at
                        // the origin without a paint.
                        canvas.drawBitmap(offscreenBuffer.bitmap, 0.0f, 0.0f, null);
                    }
                }
            } catch (Exception e) {
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
        // Clears the drawing flag under the same lock so that the next caller can paint.
        synchronized (this.lockObject) {
            this.drawing = false;
            return true;
        }
    }

    /**
     * Supplies the background painter; it is called from this class's constructor.
     */
    protected abstract PathPainter getBackgroundDrawer();

    @Override
    public final int getBackgroundGraphLineOpacityValue() {
        return getPaintFactory().getBackgroundGraphLineOpacityValue();
    }

    /**
     * Created on the first call and reused afterwards.
     */
    @Override
    public final TouchGeometry getCalibrationManager() {
        if (this.calibrationManager == null) {
            this.calibrationManager = new OffsetTouchCoordinates();
        }
        return calibrationManager;
    }

    /**
     * Also created as a side effect of the constructor's getToolbarManager call, which passes it
     * to the toolbar handles.
     */
    @Override
    public final ActionStack getCmdManager() {
        if (this.cmdManager == null) {
            this.cmdManager = new CommandManager(this);
        }
        return cmdManager;
    }

    @Override
    public StorageGroup getStorage() {
        return dsParams;
    }

    @Override
    public final float getInitialScaleAsDevice() {
        return initialScale;
    }

    @Override
    public final float getMaximumScaleAsDevice() {
        return maximumScale;
    }

    @Override
    public final float getMinimumScaleAsDevice() {
        return minimumScale;
    }

    /**
     * Maps page coordinates to view pixels by scaling with initialScale and moving the page origin
     * to the view centre. Example: a 1000×800 view with initialScale 2 maps page point (10, 5) to
     * (500 + 20, 400 + 10) = (520, 410). The same object is returned until setPage clears it; if
     * it is first built before layout, width and height are 0 and the origin maps to the view's
     * corner.
     */
    @Override
    public Matrix getMyMatrix() {
        if (this.matrix == null) {
            final float cx = getWidth() / 2.0f;
            final float cy = getHeight() / 2.0f;
            final float scale = this.initialScale;

            this.matrix = new Matrix();
            final float[] mat = new float[9];
            mat[Matrix.MSCALE_X] = scale;
            mat[Matrix.MSKEW_X] = 0;
            mat[Matrix.MTRANS_X] = cx;
            mat[Matrix.MSKEW_Y] = 0;
            mat[Matrix.MSCALE_Y] = scale;
            mat[Matrix.MTRANS_Y] = cy;
            mat[Matrix.MPERSP_0] = 0;
            mat[Matrix.MPERSP_1] = 0;
            mat[Matrix.MPERSP_2] = 1;
            this.matrix.setValues(mat);

        }
        return this.matrix;
    }

    @Override
    public final Page getPage() {
        synchronized (this.pageLock) {
            return this.page;
        }
    }

    /**
     * Returns null when no page is set. The page is read under pageLock, so the uuid comes from
     * one consistent page reference.
     */
    @Override
    public final String getPageUuid() {
        synchronized (this.pageLock) {
            if (this.page != null) {
                return this.page.getUuid();
            } else {
                return null;
            }
        }
    }

    @Override
    public final PaintProvider getPaintFactory() {
        return this.paintFactory;
    }

    @Override
    public PointsStore getPointsStore() {
        if (strokeHelper == null) {
            strokeHelper = new PathTransformer(this);
        }
        return strokeHelper;
    }

    @Override
    public final PathCache getStrokePathCache() {
        return strokePathCache;
    }

    @Override
    public final StrokeSaveQueue getStrokeSaveService() {
        if (strokeSaveService == null) {
            strokeSaveService = new BufferedStrokeQueue(this);
        }
        return strokeSaveService;
    }

    @Override
    public final ColorSource getStyleManager() {
        if (this.styleManager == null) {
            this.styleManager = new ColorScheme();
        }
        return this.styleManager;
    }

    /**
     * The choice is made at creation time: with storage, tools persist in its key-value storage;
     * without it, they live in memory only. setDsParams clears the cached set so the next call
     * chooses again.
     */
    @Override
    public final ToolSet getToolSet() {
        if (this.toolSet == null) {
            toolSet = getStorage() == null ? new InMemoryToolSet()
                    : new PersistentToolSet(getStorage().getKeyValueStorage());
        }
        return toolSet;
    }

    /**
     * Needs the command manager and the group manager passed in; the first call comes from this
     * class's constructor.
     */
    @Override
    public final ToolbarManager getToolbarManager() {
        if (this.toolbarManager == null) {
            this.toolbarManager = new ToolbarHandles(getContext(), this, getCmdManager(),
                    getDsGroupManager());
        }
        return this.toolbarManager;
    }

    @Override
    public final void setActivity(final Activity activity) {
        activityHelper.setActivity(activity);
    }

    /**
     * The background is only drawn on a full repaint, so the flag is cleared before a frame is
     * requested.
     */
    @Override
    public final void setBackgroundGraphLineOpacityValue(
            final int backgroundGraphLineOpacityValue) {
        getPaintFactory().setBackgroundGraphLineOpacityValue(backgroundGraphLineOpacityValue);
        this.backgroundDrawn = false;
        requestRedraw();
    }

    /**
     * Swapping storage drops the stroke renderer and the tool set, so both are rebuilt against the
     * new storage on their next use. No frame is requested here.
     */
    public final void setDsParams(StorageGroup diagramSurfaceParams) {
        this.dsParams = diagramSurfaceParams;
        clearStrokeRenderer();
        this.toolSet = null;
    }

    /**
     * The page is published under pageLock before the history is cleared and the renderer and
     * matrix are dropped. Code reacting to PAGE_SELECTED and the next frame therefore see the new
     * page and rebuild these helpers.
     */
    @Override
    public void setPage(Page aPage) {
        synchronized (this.pageLock) {
            this.page = aPage;
        }
        // The undo history is cleared on every call, including when null or the same page is set
        // again.
        getCmdManager().clear();
        if (aPage == null) {
            this.pageLoaded = false;
        } else {
            this.pageLoaded = true;
        }
        clearStrokeRenderer();
        this.matrix = null;
        Broadcaster.getInstance().dispatch(ActionType.PAGE_SELECTED);
        // Cleared after the dispatch, so a full repaint follows no matter what PAGE_SELECTED
        // handlers did.
        this.backgroundDrawn = false;
        requestRedraw();
    }

    /**
     * Set new Style Manager change color settings
     *
     * @param styleManager
     */
    public final void setStyleManager(final ColorSource styleManager) {
        this.styleManager = styleManager;
        // Replaces the colour source returned by getStyleManager, then announces the change to
        // every Broadcaster listener before scheduling a frame.
        Broadcaster.getInstance().dispatch(ActionType.STYLE_CHANGED);
        requestRedraw();
    }

    @Override
    public final void setVibrationEnabled(boolean flag) {
        // Forwarded to the feedback controller, which also holds the activity.
        activityHelper.setVibrationEnabled(flag);
    }
}
