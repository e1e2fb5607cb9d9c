/*
 * Starts a platform drag-and-drop for the selection or grouped stroke under a finger press, and
 * turns the drag events that follow into moves, taps or inserted strokes. onTouchDown maps the
 * press into document coordinates and tests it first against the stroke snapshot's bounds, then
 * against stored stroke bounds. A hit stores a GestureResult in pendingState and calls
 * DragSession.begin, which writes the strokes as text items into ClipData and starts the drag.
 * onDrag then sends a drop to DragSession.end when the drag is this handler's own, or to onDrop
 * when the strokes come from elsewhere; a drag that ends still active is aborted. onTouchUp and
 * onPointerUp reset an active session and, for a pressed group, select it.
 */
package com.galvivel.lib.coto.note.h.input;

import android.content.ClipData;
import android.content.ClipDescription;
import android.database.Cursor;
import android.graphics.Matrix;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

import com.galvivel.lib.coto.note.action.ActionStack;
import com.galvivel.lib.coto.note.action.MoveAction;
import com.galvivel.lib.coto.note.action.StrokeBatchAction;
import com.galvivel.lib.coto.note.db.BoundsMapper;
import com.galvivel.lib.coto.note.db.PtsReader;
import com.galvivel.lib.coto.note.storage.StorageHolder;
import com.galvivel.lib.coto.note.geometry.MatrixMapper;
import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.util.FloatArrayStrings;
import com.galvivel.lib.coto.note.model.BinaryData;
import com.galvivel.lib.coto.note.model.BoundsArray;
import com.galvivel.lib.coto.note.model.codec.FloatArrayCodec;
import com.galvivel.lib.coto.note.model.PointedStroke;
import com.galvivel.lib.coto.note.query.GroupQuery;
import com.galvivel.lib.coto.note.query.ItemDao;
import com.galvivel.lib.coto.note.query.bounds.ListBounds;
import com.galvivel.lib.coto.note.selection.ItemKind;
import com.galvivel.lib.coto.note.selection.ReadOnlySelection;
import com.galvivel.lib.coto.note.selection.SelectionCopy;
import com.galvivel.lib.coto.note.selection.SelectionItem;
import com.galvivel.lib.coto.note.stroke.SecondaryToolTracker;
import com.galvivel.lib.coto.note.editor.surface.DropZone;
import com.galvivel.lib.coto.note.surface.ModeChanger;
import com.galvivel.lib.coto.note.touch.EraseQuery;
import com.galvivel.lib.coto.note.touch.StrokeDragShadowBuilder;
import com.galvivel.lib.coto.note.touch.TouchSessionState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts dragging the touched selection or stroke group, and handles
 * the drag events that follow, including strokes dropped from elsewhere.
 *
 */
public abstract class DragSelectionHandler implements DragHandler {
		
	/**
	 * Creates the handler.
	 * @param view Editor view.
	 * @param sessionHost Action stack cleared when a drag starts.
	 * @param stylusInput Stylus input handler to be accessed.
	 * @param touchMode Pinch and touch scroll handler to be accessed.
	 * @param selection Session state holding the selection.
	 */
	protected DragSelectionHandler(
			final EditorSession view,
			final ActionStack sessionHost, 
			final StylusInputListener stylusInput,
			final ZoomPanListener touchMode,
			final TouchSessionState selection
			) {
		this.view = view;
		this.sessionHost = sessionHost;
		this.dragSession = new DragSession();
		// Only the pen tracker is kept from the stylus input; TouchFilter uses it to reject
		// presses while that tool is active.
		this.gestures = stylusInput.getPenTracker();
		this.touchMode = touchMode;
		this.selection = selection;
		
		// Maps between view and document coordinates through the editor view's matrix; onTouchDown
		// and end use its inverse.
		matrixHelper = new MatrixMapper(this.view);
		
		// densityDpi times 0.1 is a tenth of an inch in pixels, e.g. 32 at 320 dpi; in end, an
		// offset below this on both axes counts as a tap, not a move.
		DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
		/* Threshold after which it will be a drag. */
		dragThreshold = metrics.densityDpi * 0.1f;
	}
	
	/**
	 * Get current editor mode.
	 * @return current editor mode
	 */
	protected abstract int getMode();
	
	/*
	 * Threshold after which it will be a drag.
	 */
	private final float dragThreshold;
	
	/* Modes applied after a drag, per item kind. */
	private static ModeChanger defaultSettings = new ModeChanger(ItemKind.KIND_LASSO);
	/**
	 * Each finished drag applies one of these two shared mode changers: the group one when the
	 * dragged item is a group, the lasso one otherwise.
	 */
	private static ModeChanger alternateSettings = new ModeChanger(ItemKind.KIND_GROUP);

	/*
	 * Editor view.
	 */
	private final EditorSession view;
	
	/*
	 * Action stack.
	 */
	private final ActionStack sessionHost;
	
	/*
	 * Current drag session.
	 */
	private final DragState dragSession;
	
	/*
	 * Stylus input.
	 */
	private final SecondaryToolTracker gestures;
	
	/*
	 * Pinch and scroll state.
	 */
	private final ZoomPanListener touchMode;
	
	/*
	 * Application state.
	 */
	private final TouchSessionState selection;
	
	/*
	 * Mathematical helper for matrix inversions.
	 */
	private final MatrixMapper matrixHelper;

	/**
	 * Have the session state load these strokes.
	 * 
	 */
	@Override
	public final void loadStrokes(final List<String> strokeUuids) {
		selection.loadStrokes(strokeUuids);
	}

	/**
	 * Label of the ClipDescription built in begin; onDrag checks the MIME type, not this label,
	 * when a drag starts.
	 */
	private static final String CLIP_DESCRIPTION_LABEL = "pts";

	/**
	 * Handle drag events on this view.
	 */
	@Override
	public final boolean onDrag(final DragEvent ev) {

		int action = ev.getAction();

		// Returning true on drag start keeps this view receiving the drag's later events; an own
		// drag is always accepted, a foreign one only if its clip has the stroke MIME type that
		// begin writes.
		if(action == DragEvent.ACTION_DRAG_STARTED){
			if(dragSession.isActive()){
				return true;
			}
			ClipDescription description = ev.getClipDescription();
			if(description.hasMimeType("application/vnd.galvivel.smallsketch.pts")){
				return true;
			}
			return false;
		}

		// A drop while the session is active is this handler's own drag being released; otherwise
		// the clip came from elsewhere and its strokes are inserted.
		if (action == DragEvent.ACTION_DROP) {
			if(dragSession.isActive()){
				/* finish our own drag */
				dragSession.end(ev);
			}else{
				/* strokes dropped from elsewhere */
				dragSession.onDrop(ev);
			}
			return true;
		}

		// end resets the active flag on every path, so only a session still active here, one that
		// never reached a drop, is aborted and its mode restored.
		if(action == DragEvent.ACTION_DRAG_ENDED){
			if (dragSession.isActive()) {
				dragSession.abort();
			}
			return true;
		}

		// Location, enter and exit events are accepted without further action.
		return true;
	}

	/**
	 * Check if we are grabbing an item: either the current selection or
	 * a grouped stroke under the touch point. If so, start dragging it.
	 */
	@Override
	public final boolean onTouchDown(final MotionEvent ev) {

		// Presses during a pen-tool gesture, pan or pinch, or with more than one pointer or a
		// non-finger tool, never start a drag.
		if (TouchFilter.shouldIgnore(ev, gestures, touchMode)) {
			return false;
		}

		GestureResult state = new GestureResult();
		
		// The first pointer is mapped from view to document coordinates so it can be compared with
		// stored stroke bounds.
		float[] point = new float[2];
		point[0] = ev.getX(0);
		point[1] = ev.getY(0);

		matrixHelper.mapInverse(point);

		float x = point[0];
		float y = point[1];

		// The snapshot is tried first: a press inside the bounds of a snapshot that is not
		// selected drags it as is, with no database lookup.
		ReadOnlySelection snapshot = selection.getStrokeSnapshot();
		if (snapshot != null 
				&& !snapshot.isSelected() 
				&& snapshot.getBounds().contains(x, y)) {

			// Saves pending strokes and empties the action stack before the drag starts; the group
			// path below does the same.
			releaseDrag();

			state.handled = true;
			state.item = snapshot;
		} else {

			String pageUuid = view.getPageUuid();
			if(pageUuid!=null){
				// The anonymous callback cannot assign a local variable, so the found uuid is
				// passed out through this map under the key "result".
				final Map<String, String> map = new HashMap<String, String>();
				{

					final StorageHolder x1 = view.getStorage().getStrokeStorage();
					ItemDao.UuidCallback callback = new ItemDao.UuidCallback() {

						@Override
						public void onUuid(String uuid) {
							map.put("result", uuid);
						}

					};

					if (pageUuid != null) {
						// Builds a where-clause for live rows of type 1 on this page whose stored
						// bounds strictly contain the point, e.g. x=50 matches left=40, right=60
						// but not left=50.
						StringBuffer buf = new StringBuffer();
						buf.append("left<")
								.append(x).append(" and ");

						buf.append("right>")
								.append(x).append(" and ");

						buf.append("top<")
								.append(y).append(" and ");

						buf.append("bottom>")
								.append(y).append(" and ");

						buf.append("page_uuid=\"").append(pageUuid).append("\"")
								.append(" and ");

						buf.append("type=1").append(" and ");

						buf.append("removed=0");

						Cursor currentItem = null;
						try {
							// With ascending update time the first row is the earliest-updated
							// overlapping item; only its first column is read, as the uuid.
							currentItem = x1.getAccess().query(
									BoundsMapper.keyColumns,
									buf.toString(), null,
									"update_time ASC");
							if (currentItem.moveToFirst()) {
								String uuid = currentItem.getString(0);

								callback.onUuid(uuid);
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							if (currentItem != null) {
								currentItem.close();
							}
						}
					}
				}

				String key = "result";
				final String uuid = map.get(key);

				if (uuid != null) {
					releaseDrag();

					final List<PointedStroke> pois = new ArrayList<PointedStroke>();
					// Collects every stroke in the hit item's group; an empty result leaves the
					// state unhandled.
					GroupQuery.forEachInGroup(view.getStorage().getStrokeStorage(), uuid, new GroupQuery.ItemCallback() {
						@Override
						public void onItem(PointedStroke item) {
							pois.add(item);
						}
					});

					if (pois.size() > 0) {
						// The group is wrapped as a selection copy, made the current selection,
						// and becomes the drag item.
						SelectionCopy item = new SelectionCopy(
								SelectionItem.create(uuid, pageUuid, pois,
										view.getPointsStore()));

						selection.setSelection(item);

						state.handled = true;
						state.item = item;
					}
				}
			}
			
		}

		// pendingState lets finishDrag treat a press and release on a group as a group tap.
		if (state.handled) {
			pendingState = state;
			
			dragSession.begin(ev, state.item);
		} else {
			pendingState = null;
		}
		
		return state.handled;
	}

	/* Drag session. */
	final class DragSession implements DragState {

		/*
		 * Whether a drag is in progress.
		 */
		private boolean active;
		/**
		 * Set by begin; end and abort read its type and id, so they must not run before begin.
		 */
		private ReadOnlySelection item;

		/**
		 * Press position kept in view coordinates, so end maps it with the matrix in force at drop
		 * time.
		 */
		private float downX;
		private float downY;		
		
		/*
		 * End dragging mode.
		 */
		private void resetDrag() {
			// Only clears the flag and redraws; each caller applies the mode change itself.
			active = false;
			view.requestRedraw();
		}
		
		@Override
		public void onDrop(DragEvent ev) {
			// Each clip item is one stroke's point list as text, parsed back into floats.
			ClipData clipData = ev.getClipData();
			List<float[]> strokes = new ArrayList<float[]>();
			int n = clipData.getItemCount();

			for (int index = 0; index < n; index++) {
				ClipData.Item item = clipData.getItemAt(index);
				strokes.add(FloatArrayStrings.parseFloats(item.getText().toString()));
			}

			// An empty clip inserts nothing.
			if(strokes.size()>0) {

				float x = ev.getX();
				float y = ev.getY();


				List<BoundsArray> boundsList = new ArrayList<>();
				for(float[] points : strokes){
					boundsList.add(new BoundsArray(points));
				}


				// Union of all stroke bounds, used to centre the dropped group on the drop point.
				float left = ListBounds.minLeft(boundsList);
				float top = ListBounds.minTop(boundsList);
				float right = ListBounds.maxRight(boundsList);
				float bottom = ListBounds.maxBottom(boundsList);
				float width = right - left;
				float height = bottom - top;


				float[] cursor = new float[2];
				cursor[0] = x;
				cursor[1] = y;
				// Drop coordinates arrive in view coordinates; the inverse mapping gives the
				// document point to centre on.
				new MatrixMapper(view).mapInverse(cursor);

				/* Centre the dropped strokes on the drop point. */
				float dx = cursor[0] - left - width / 2;
				// E.g. bounds 0..100 by 0..40 and a drop at document (300,200) give
				// dx=300-0-50=250 and dy=200-0-20=180, putting the group's centre on the drop
				// point.
				float dy = cursor[1] - top - height / 2;

				// A pure translation: scale 1, no skew, no perspective.
				float[] m = new float[9];
				m[Matrix.MSCALE_X] = 1.0f;
				m[Matrix.MSKEW_X] = 0.0f;
				m[Matrix.MTRANS_X] = (float) (dx);
				m[Matrix.MSKEW_Y] = 0.0f;
				m[Matrix.MSCALE_Y] = 1.0f;
				m[Matrix.MTRANS_Y] = (float) (dy);
				m[Matrix.MPERSP_0] = 0.0f;
				m[Matrix.MPERSP_1] = 0.0f;
				m[Matrix.MPERSP_2] = 1.0f;

				Matrix matrix = new Matrix();
				matrix.setValues(m);


				// mapPoints rewrites each array in place, so the parsed lists become document
				// coordinates.
				for(float[] points : strokes){
					matrix.mapPoints(points);
				}


				// All dropped strokes are added by a single command submitted to the view.
				StrokeBatchAction strokeAction = new StrokeBatchAction(view, strokes);
				view.submitCommand(strokeAction);

			}

		}

		@Override
		public boolean isActive() {
			return active;
		}

		@Override
		public void reset() {
			resetDrag();
		}

		@Override
		public void begin(final MotionEvent ev, final ReadOnlySelection item) {

			// The session is marked active before the drag starts, so the ACTION_DRAG_STARTED of
			// this same drag is accepted by onDrag.
			active = true;
			this.item = item;

			downX = ev.getX(0);
			downY = ev.getY(0);

			/* Touch point in view coordinates. */
			float[] target = new float[2];
			target[0] = downX;
			target[1] = downY;


			// The shadow is written under lock because getAnchorX and getAnchorY read it under the
			// same lock. It uses view coordinates, not mapped ones.
			synchronized (lock) {
				dragState = new StrokeDragShadowBuilder(view, target, item);
			}

			List<ClipData.Item> strokes = new ArrayList<ClipData.Item>();
			// Finds the item's strokes, reads each stroke's point data, decodes it and applies the
			// stroke's own matrix, giving document coordinates.
			List<PointedStroke> pointedStrokes = EraseQuery.findStrokes(view, item);
			final List<float[]> strips = new ArrayList<float[]>(pointedStrokes.size());
			final List<BoundsArray> boundsList = new ArrayList<>(pointedStrokes.size());
			for(PointedStroke pointedStroke : pointedStrokes){
				String id = pointedStroke.getPtsUuid();
				// The callback fills strips and boundsList; a stroke whose data fails to decode is
				// skipped, so the clip can hold fewer strokes than the item.
				PtsReader.queryPts(view.getStorage().getStrokePtsStorage(), id, new PtsReader.PtsCallback() {
					@Override
					public void onPts(BinaryData data) {
						try{
							byte[] byteArray = data.getData();
							float[] points = FloatArrayCodec.deserialize(byteArray);
							Matrix matrix = new Matrix();
							matrix.setValues(pointedStroke.getMatrixValues());
							matrix.mapPoints(points);
							boundsList.add(new BoundsArray(points));
							strips.add(points);
						}catch(Exception e){
						}
					}
				});
			}




			/* Move the strokes so that their bounds start at the origin. */
			float left = ListBounds.minLeft(boundsList);
			// E.g. strokes spanning x 120..180 and y 40..90 are shifted by (-120,-40), so the clip
			// holds positions relative to the group's top-left corner.
			float top = ListBounds.minTop(boundsList);

			float[] m = new float[9];
			m[Matrix.MSCALE_X] = 1.0f;
			m[Matrix.MSKEW_X] = 0.0f;
			m[Matrix.MTRANS_X] = (float) (-left);
			m[Matrix.MSKEW_Y] = 0.0f;
			m[Matrix.MSCALE_Y] = 1.0f;
			m[Matrix.MTRANS_Y] = (float) (-top);
			m[Matrix.MPERSP_0] = 0.0f;
			m[Matrix.MPERSP_1] = 0.0f;
			m[Matrix.MPERSP_2] = 1.0f;

			Matrix matrix = new Matrix();
			matrix.setValues(m);


			// Translated in place, so the strips arrays themselves are shifted.
			for(float[] points : strips){
				matrix.mapPoints(points);
			}



			// Each stroke becomes one text item, in strip order; onDrop on a receiving view parses
			// them back item by item.
			for(float[] points : strips){
				String csv = FloatArrayStrings.toCsv(points);
				ClipData.Item clipDataItem = new ClipData.Item(csv);
				strokes.add(clipDataItem);
			}


			ClipData dragData = null;

			// With no strokes the ClipData stays null and the drag starts without data.
			if (strokes.size() > 0) {
				ClipDescription description = new ClipDescription(
						CLIP_DESCRIPTION_LABEL,
						new String[]{"application/vnd.galvivel.smallsketch.pts"});
				// The ClipData constructor takes the first item; the rest are appended after it.
				ClipData.Item clipDataItem = strokes.get(0);
				dragData = new ClipData(description, clipDataItem);
				if (strokes.size() > 1) {

					for (int index = 1, n = strokes.size();
							index < n; index++) {
						dragData.addItem(strokes.get(index));
					}
				}
			}

			// From Android N the global flag lets the drag cross into other applications' windows;
			// older versions use startDrag with no flags.
			if(android.os.Build.VERSION.SDK_INT>=Build.VERSION_CODES.N) {
				((View) view).startDragAndDrop(
						/* ClipData */dragData,
						/* DragShadowBuilder */dragState,
						/* Object */null,
						/* flags */View.DRAG_FLAG_GLOBAL);
			}else{
				((View) view).startDrag(
						/* ClipData */dragData,
						/* DragShadowBuilder */dragState,
						/* Object */null,
						/* flags */0 );
			}

			// A lasso drag hides everything but the lasso and disables the mode; a group drag
			// enables it.
			if (item.getType() == ItemKind.KIND_LASSO) {
				Broadcaster.getInstance().dispatch(
						ActionType.HIDE_NON_LASSO);
				Broadcaster.getInstance().dispatch(ActionType.DISABLE_MODE);
			} else {
				Broadcaster.getInstance().dispatch(ActionType.ENABLE_MODE);
			}

			view.requestRedraw();
		}

		@Override
		public void end(DragEvent ev) {
			// When getMode reports the inside drop zone, the drag only resets and restores the
			// mode; no move is recorded.
			if(getMode()==DropZone.INSIDE){
				resetDrag();
				((item.getType()==ItemKind.KIND_GROUP)?alternateSettings:defaultSettings).applyMode();
				return;
			}
			// Both press and release are mapped with the current matrix, so the offset is in
			// document units.
			float[] downPoint = new float[2];
			float[] upPoint = new float[2];

			downPoint[0] = downX;
			downPoint[1] = downY;
			matrixHelper.mapInverse(downPoint);

			upPoint[0] = ev.getX();
			upPoint[1] = ev.getY();
			matrixHelper.mapInverse(upPoint);

			float x1 = downPoint[0];
			float y1 = downPoint[1];
			float x2 = upPoint[0];
			float y2 = upPoint[1];

			// E.g. press mapping to (10,10) and release to (60,25) give dx=50, dy=15; the item
			// moves if either exceeds dragThreshold.
			float dx = x2 - x1;
			float dy = y2 - y1;

			// Both offsets under the threshold count as a tap: nothing moves, and a group becomes
			// the selected group.
			if (Math.abs(dx) < dragThreshold && Math.abs(dy) < dragThreshold) {

				resetDrag();

				((item.getType()==ItemKind.KIND_GROUP)?alternateSettings:defaultSettings).applyMode();

				if(item.getType()==ItemKind.KIND_GROUP){
					selection.setSelectedGroup(item.getId());
					Broadcaster.getInstance().dispatch(ActionType.GROUP_TAPPED);
					view.requestRedraw();
				}
			}else{
				// The move carries the item's mode changer and this handler, and is run through
				// the view's submitCommand.
				MoveAction action = new MoveAction(view, item, dx, dy, ((item.getType()==ItemKind.KIND_GROUP)?alternateSettings:defaultSettings), DragSelectionHandler.this);
				view.submitCommand(action);

				resetDrag();
			}

			// Cleared so a later finishDrag finds no pending item from this press.
			pendingState = null;
		}

		@Override
		public void abort() {
			// Reached when a drag ends without a drop reaching end; no move is recorded, only the
			// mode is restored.
			resetDrag();
			((item.getType()==ItemKind.KIND_GROUP)?alternateSettings:defaultSettings).applyMode();
		}
	}

	/*
	 * Temporary container for onTouchDown result.
	 */
	private GestureResult pendingState;

	/**
	 * Finish the drag gesture.
	 */
	@Override
	public final void onTouchUp(final MotionEvent ev) {
		// The up event ends the drag session and handles the pending item.
		finishDrag();
	}

	/**
	 * Finish the drag gesture.
	 */
	@Override
	public final void onPointerUp(final MotionEvent ev) {
		// A secondary pointer lifting finishes the gesture the same way as the final up.
		finishDrag();
	}

	/*
	 * Flush pending strokes and clear the action stack.
	 */
	private void releaseDrag() {
		// Pending strokes are saved before the action stack is emptied.
		view.getStrokeSaveService().flush();

		sessionHost.clear();
	}
	
	/*
	 * Reset an active drag and handle the item touched last.
	 */
	private void finishDrag() {
		// FINISH_DRAG is dispatched only when a session was active, and the reset follows it.
		if (dragSession.isActive()) {
			Broadcaster.getInstance().dispatch(ActionType.FINISH_DRAG);
			dragSession.reset();
		}
		
		// A press on a group that is still pending at touch-up is treated as a tap: the group is
		// selected and redrawn.
		if(pendingState!=null && pendingState.handled){
			ReadOnlySelection item = pendingState.item;
			if(item.getType()==ItemKind.KIND_GROUP){
				
				selection.setSelectedGroup(item.getId());
				Broadcaster.getInstance().dispatch(ActionType.GROUP_TAPPED);
				view.requestRedraw();
			}
		}
		pendingState = null;
	}

	/**
	 * Operations the handler calls on its session; begin must come before end and abort, which
	 * read the item it stores.
	 */
	interface DragState{
		public void end(DragEvent ev);

		public void reset();

		public void abort();

		public boolean isActive();

		public void onDrop(DragEvent ev);

		public void begin(MotionEvent ev, ReadOnlySelection item);
	}

	/* State after onTouchDown. */
	static final class GestureResult {
		/**
		 * handled is true only when onTouchDown found an item, and item is then set.
		 */
		boolean handled;
		ReadOnlySelection item;
	}

	/**
	 * Shadow of the latest drag; null until the first begin and never cleared afterwards.
	 */
	private StrokeDragShadowBuilder dragState;

	/**
	 * Guards dragState between begin and the anchor getters.
	 */
	private final Object lock = new Object();

	@Override
	public final float getAnchorX() {
		// Returns -1 before any drag has begun, otherwise the anchor recorded by the shadow
		// builder.
		synchronized (lock) {
			if (dragState == null) {
				return -1.0f;
			} else {
				return dragState.anchorX;
			}
		}
	}

	@Override
	public final float getAnchorY() {
		synchronized (lock) {
			if (dragState == null) {
				return -1.0f;
			} else {
				return dragState.anchorY;
			}
		}
	}
}
