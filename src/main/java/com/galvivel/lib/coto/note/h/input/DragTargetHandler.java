package com.galvivel.lib.coto.note.h.input;

import android.graphics.RectF;
import android.view.DragEvent;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.ToolbarManager;
import com.galvivel.lib.coto.note.action.SelectionDeleteCommand;
import com.galvivel.lib.coto.note.geometry.MatrixMapper;
import com.galvivel.lib.coto.note.selection.ReadOnlySelection;
import com.galvivel.lib.coto.note.editor.surface.DropZone;
import com.galvivel.lib.coto.note.touch.TouchSessionState;

/**
 * Tracks a drag over the view and decides where the dragged selection
 * would be dropped. The selection bounds are mapped through the view
 * matrix before they are compared with the menu area.
 */
public final class DragTargetHandler implements DragListener {
	
	/*
	 * Indicates if being dragged.
	 */
	private boolean dragging;
	
	/*
	 * Application state.
	 */
	private final TouchSessionState model;
	
	/*
	 * Toolbar whose menu area is checked against the drop.
	 */
	private final ToolbarManager canvasView;
	
	/*
	 * Editor view.
	 */
	private final EditorSession view;
	
	/*
	 * Mathematical helper class.
	 */
	private final MatrixMapper matrixHelper;
	
	/*
	 * Drag source providing the drag anchor.
	 */
	private final DragHandler dropListener;

	/**
	 * Creates the handler.
	 * 
	 * @param view Editor view.
	 * @param model Application state.
	 * @param canvasView Toolbar whose menu area is checked against the drop.
	 * @param dropListener Drag source providing the drag anchor.
	 */
	public DragTargetHandler(
			final EditorSession view, 
			final TouchSessionState model,
			final ToolbarManager canvasView,
			final DragHandler dropListener) {
	
		this.view = view;
		this.model = model;
		this.canvasView = canvasView;
		this.dropListener = dropListener;
		
		matrixHelper = new MatrixMapper(view);
		bounds = new RectF();
	}
	
	private float startX;
	private float startY;
	
	private final RectF bounds;
	
	@Override
	public final int getDropZone() {

		ReadOnlySelection selection = model.getActiveSnapshot();
		
		// There is no drop zone unless a drag has started and there is a selection.
		if (!dragging || selection == null) {
			return DropZone.NONE;
		}

		RectF b = selection.getBounds();		
		float[] target = new float[4];
		target[0] = b.left;
		target[1] = b.top;
		target[2] = b.right;
		target[3] = b.bottom;

		// target holds left, top, right, bottom. After mapping, they are in the same coordinates
		// as the menu rectangle.
		matrixHelper.mapPoints(target);

		/* No drop if item is under menu. */
		bounds.set(canvasView.getTrashRect());
				
		if (bounds.intersects(target[0], target[1], target[2], target[3])) {
			return DropZone.NONE;
		}

		// DragSelectionHandler returns -1 here while no drag shadow exists.
		float anchorX = dropListener.getAnchorX();
		float anchorY = dropListener.getAnchorY();

		/* If either value is not positive, the drag did not begin on the 
		 * drag handler. */
		if (anchorX <= 0.0f || anchorY <= 0.0f) {
			return DropZone.NONE;
		}
				
		float width = target[2] - target[0];
		float height = target[3] - target[1];
		
		/* Item position relative to the current drag point. */
		float x = startX - anchorX * width;
		float y = startY - anchorY * height;

		target[0] = x;
		target[1] = y;
		target[2] = target[0] + width;
		target[3] = target[1] + height;
		
		// This second test uses the position projected at the drag point, not where the selection
		// currently sits.
		if (bounds.intersects(target[0], target[1], target[2], target[3])) {
			return DropZone.INSIDE;
		} else {
			return DropZone.OUTSIDE;
		}
	}

	@Override
	public final boolean onDrag(final DragEvent ev) {
		
		int action = ev.getAction();
		
		if (action == DragEvent.ACTION_DRAG_LOCATION) {

			// This is the last drag position in view coordinates, read later by getDropZone.
			startX = ev.getX();
			startY = ev.getY();

			view.requestRedraw();
			
		} else if (action == DragEvent.ACTION_DRAG_STARTED) {
			
			dragging = true;
			
		} else if (action == DragEvent.ACTION_DRAG_ENDED) {

			// The zone is computed before dragging is cleared, because getDropZone returns NONE
			// once dragging is false.
			if (getDropZone() == DropZone.INSIDE) {
						
				ReadOnlySelection selection = model.getActiveSnapshot();
			
				if (selection != null) {
					SelectionDeleteCommand delete = 
							new SelectionDeleteCommand(view, selection);
				
					view.submitCommand(delete);
				}
			}
					
			// Dragging is cleared after every ended drag, whatever the zone.
			dragging = false;
		}

		return true;
	}
}
