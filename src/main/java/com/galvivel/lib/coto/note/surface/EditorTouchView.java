/*
 * Routes the view's touch, scale, tap and drag callbacks to input handlers built in the
 * constructor. The selection handler wraps the stroke and zoom handlers, and its session state is
 * shared by the drag-selection and drag-target handlers, which also refer to each other.
 * Touch-down stops at the first handler that claims the event, whereas touch-up and pointer-up
 * reach every handler. Protected getters expose the handlers' trackers and the toolbar area
 * detector to subclasses.
 */
package com.galvivel.lib.coto.note.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.h.input.DragHandler;
import com.galvivel.lib.coto.note.h.input.DragListener;
import com.galvivel.lib.coto.note.h.input.DragSelectionHandler;
import com.galvivel.lib.coto.note.h.input.DragTargetHandler;
import com.galvivel.lib.coto.note.h.input.GestureInputHandler;
import com.galvivel.lib.coto.note.h.input.PointInside;
import com.galvivel.lib.coto.note.h.input.RegionTouchHandler;
import com.galvivel.lib.coto.note.h.input.StylusInputHandler;
import com.galvivel.lib.coto.note.h.input.StylusInputListener;
import com.galvivel.lib.coto.note.h.input.TouchListener;
import com.galvivel.lib.coto.note.h.input.TouchRegionListener;
import com.galvivel.lib.coto.note.h.input.TouchTarget;
import com.galvivel.lib.coto.note.h.input.ZoomPanHandler;
import com.galvivel.lib.coto.note.h.input.ZoomPanListener;
import com.galvivel.lib.coto.note.h.input.ZoomTouchHandler;
import com.galvivel.lib.coto.note.stroke.PointSource;
import com.galvivel.lib.coto.note.stroke.SecondaryToolTracker;
import com.galvivel.lib.coto.note.stroke.ToolTracker;
import com.galvivel.lib.coto.note.touch.TouchSessionState;

abstract class EditorTouchView extends TouchGestureView
    implements EditorSession {
    private final StylusInputListener strokeTouchHandler;
    private final ZoomPanListener scaleHandler;
    private final TouchTarget selectionHandler;
    private final DragHandler dragTouchHandler;
    private final DragListener dragGroupHandler;
    private final PointInside specialAreaManager;
    private final TouchListener specialAreaTouchHandler;
    private final TouchRegionListener toolbarTouchHandler;

    EditorTouchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        this.strokeTouchHandler = new StylusInputHandler(this);
        this.scaleHandler = new ZoomPanHandler(this);
        // Built after the stroke and zoom handlers because it takes both of them.
        this.selectionHandler = new GestureInputHandler(this, strokeTouchHandler, scaleHandler);

        // One session state object, shared below by the drag-selection and drag-target handlers.
        final TouchSessionState page = selectionHandler.getSessionState();
        dragTouchHandler = new DragSelectionHandler(this, getCmdManager(),
            strokeTouchHandler, scaleHandler, page) {
            @Override
            public final int getMode() {
                return dragGroupHandler.getDropZone();
            }
        };

        // Takes the drag-selection handler, so the two drag handlers refer to each other.
        dragGroupHandler =
            new DragTargetHandler(this, page,
                this.getToolbarManager(), dragTouchHandler);

        // Hit-tests the toolbar's group, ungroup, undo and redo slots.
        specialAreaManager = new SpecialAreaDetector(this.getToolbarManager());
        specialAreaTouchHandler =
            new ZoomTouchHandler(this, specialAreaManager) {
                // Busy while a lasso is active or a pan or scale is in progress.
                @Override
                public final boolean isBusy() {
                    return selectionHandler.getLassoTracker().isActive()
                        || (scaleHandler.isPanning() || scaleHandler.isScaling());
                }
            };

        toolbarTouchHandler = new RegionTouchHandler(this.getToolbarManager(),
            this.getCalibrationManager());
    }

    @Override
    public void onTouchDown(final MotionEvent event) {
        // A touch in a toolbar region is consumed before any drawing handler sees it; after that
        // the stroke, drag and selection handlers are tried in that order, and the first to return
        // true ends the chain.
        if (toolbarTouchHandler.onTouchRegion(event)) return;

        if (strokeTouchHandler.onTouchDown(event)) return;
        if (dragTouchHandler.onTouchDown(event)) return;
        selectionHandler.onTouchDown(event);

        // Reached only when none of the handlers above claimed the down event.
        getStrokeSaveService().flush();
    }

    @Override
    protected final boolean onScale(final ScaleGestureDetector detector) {
        return scaleHandler.onScale(detector);
    }

    @Override
    public final void onTouchUp(final MotionEvent event) {
        // Any pan is cancelled first, then every handler sees the up event whether or not it
        // claimed the down.
        scaleHandler.cancelPan();
        strokeTouchHandler.onTouchUp(event);
        dragTouchHandler.onTouchUp(event);
        selectionHandler.onTouchUp(event);
    }

    @Override
    public void onPointerDown(final MotionEvent event) {
        strokeTouchHandler.onPointerDown(event);
    }

    @Override
    protected final boolean isScaleEnabled() {
        return scaleHandler.isEnabled();
    }

    @Override
    protected final void onScaleEnd() {
        scaleHandler.endScale();
    }

    @Override
    public void onPointerUp(final MotionEvent event) {
        // Pointer-up resets the pan instead of cancelling it, then reaches all handlers in the
        // same order as touch-up.
        scaleHandler.resetPan();
        strokeTouchHandler.onPointerUp(event);
        dragTouchHandler.onPointerUp(event);
        selectionHandler.onPointerUp(event);
    }

    @Override
    public void onTouchMove(final MotionEvent event) {
        // Moves go only to the stroke and selection handlers; the drag handlers get drag events
        // through onDragEvent instead.
        strokeTouchHandler.onTouchMove(event);
        selectionHandler.onTouchMove(event);
    }

    @Override
    protected final boolean onSingleTap(final MotionEvent event) {
        // GestureForwarder calls this from onScroll with the current move event, so scroll
        // movement drives the pan handler.
        return scaleHandler.onPan(event);
    }

    @Override
    protected final boolean onDoubleTap(final MotionEvent event) {
        // Double taps go to the zoom touch handler, which holds the toolbar area detector and the
        // busy check above.
        return specialAreaTouchHandler.onTouch(event);
    }

    protected final PointSource getDeleteStrokeService() {
        return strokeTouchHandler.getEraserPoint();
    }

    protected final DragListener getDragGroupAndTrashcanFingerHandler() {
        return dragGroupHandler;
    }

    protected final TouchSessionState getDsGroupManager() {
        return selectionHandler.getSessionState();
    }

    protected final ToolTracker getDsGroupService() {
        return selectionHandler.getLassoTracker();
    }

    protected final SecondaryToolTracker getNewStrokeService() {
        return strokeTouchHandler.getPenTracker();
    }

    protected final PointInside getSpecialAreaManager() {
        return specialAreaManager;
    }

    @Override
    public final boolean onDragEvent(final DragEvent event) {
        // The superclass gets the event first; when it declines, both drag handlers receive it and
        // the view reports it as handled.
        if (super.onDragEvent(event)) return true;
        dragTouchHandler.onDrag(event);
        dragGroupHandler.onDrag(event);
        return true;
    }
}
