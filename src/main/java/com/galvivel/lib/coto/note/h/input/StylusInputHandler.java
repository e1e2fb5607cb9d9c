/*
 * Routes stylus and eraser pointers either to a pen drawer or to an eraser handler, both built on
 * the editor session. A down scans the pointers for the first stylus or eraser tool. A stylus
 * draws or erases depending on the selected tool, while the eraser end always erases. Moves go to
 * whichever handler is active, and an up ends both. The PEN_STROKE_STARTED and PEN_STROKE_ENDED
 * broadcasts are what ZoomPanHandler uses to lock and unlock pan and zoom.
 */
package com.galvivel.lib.coto.note.h.input;

import android.view.MotionEvent;

import com.galvivel.lib.coto.note.editor.EditorSession;
import com.galvivel.lib.coto.note.editor.TouchGeometry;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.stroke.PointSource;
import com.galvivel.lib.coto.note.stroke.SecondaryToolTracker;
import com.galvivel.lib.coto.note.touch.EraserTouchHandler;
import com.galvivel.lib.coto.note.touch.PenTouchHandler;
import com.galvivel.lib.coto.note.tool.ToolType;

public final class StylusInputHandler implements StylusInputListener {
	private final EditorSession canvas;
	private final PenTouchHandler penDrawer;
	private final EraserTouchHandler eraserHandler;
	private final TouchGeometry calibration;

	public StylusInputHandler(EditorSession canvas) {
		this.canvas = canvas;
		this.calibration = canvas.getCalibrationManager();
		penDrawer = new PenTouchHandler(canvas);
		eraserHandler = new EraserTouchHandler(canvas);
	}

	@Override
	public final boolean onTouchDown(MotionEvent event) {
		return dispatchTouch(event);
	}

	@Override
	public final void onTouchUp(MotionEvent event) {
		finishTouch(event);
	}

	@Override
	public final void onPointerUp(MotionEvent event) {
		finishTouch(event);
	}

	@Override
	public final boolean onPointerDown(MotionEvent event) {
		return dispatchTouch(event);
	}

	@Override
	public final void onTouchMove(MotionEvent event) {
		// The pen is checked first, so if both handlers were active, only the pen would receive
		// the move.
		if (penDrawer.tracker.isActive()) {
			penDrawer.onPointerMove(event);
		} else if (eraserHandler.isActive()) {
			eraserHandler.onTouchMove(event);
		}
	}

	@Override
	public final SecondaryToolTracker getPenTracker() {
		return penDrawer.tracker;
	}

	@Override
	public final PointSource getEraserPoint() {
		return eraserHandler.state;
	}

	/**
	 * Only the pen tool gives PEN. Every other tool gives ERASER.
	 */
	private int getInputMode() {
		if (canvas.getToolSet().getSelectedTool().getType() == ToolType.PEN) {
			return InputMode.PEN;
		}
		return InputMode.ERASER;
	}

	private boolean dispatchTouch(MotionEvent event) {
		final int pointerCount = event.getPointerCount();
		final int mode = getInputMode();
		// The loop stops at the first stylus or eraser pointer and skips finger pointers, so a
		// down made only of fingers returns false. For example, with a finger at index 0, a stylus
		// at index 1 and PEN mode, pointer 1 starts the stroke.
		for (int i = 0; i < pointerCount; i++) {
			calibration.getPointerX(event, i);
			calibration.getPointerY(event, i);
			if (ToolTypes.isStylus(event, i)) {
				// getInputMode returns only PEN or ERASER, so a stylus pointer always returns true
				// from one of these two branches.
				if (mode == InputMode.PEN) {
					penDrawer.onPointerDown(event, i, calibration);
					Broadcaster.getInstance().dispatch(ActionType.PEN_STROKE_STARTED);
					return true;
				} else if (mode == InputMode.ERASER) {
					dispatchEraserStarted();
					eraserHandler.onTouchDown(event, i);
					return true;
				}
			} else if (ToolTypes.isEraser(event, i)) {
				dispatchEraserStarted();
				eraserHandler.onTouchDown(event, i);
				return true;
			}
		}
		return false;
	}

	private void finishTouch(MotionEvent event) {
		// Both checks run independently, so an up ends whichever handler is active, and
		// PEN_STROKE_ENDED clears ZoomPanHandler's lock.
		if (penDrawer.isActive()) {
			penDrawer.onPointerUp(event);
			Broadcaster.getInstance().dispatch(ActionType.PEN_STROKE_ENDED);
		}
		if (eraserHandler.isActive()) {
			eraserHandler.onTouchUp();
		}
	}

	private static void dispatchEraserStarted() {
		Broadcaster.getInstance().dispatch(ActionType.ERASER_STARTED);
	}

	/**
	 * Plain int constants that getInputMode returns and dispatchTouch compares with ==.
	 */
	static final class InputMode {
		public static final int PEN = 1;
		public static final int ERASER = 2;
		private static final int[] MODES = {PEN, ERASER};

		protected InputMode() {
		}
	}
}
