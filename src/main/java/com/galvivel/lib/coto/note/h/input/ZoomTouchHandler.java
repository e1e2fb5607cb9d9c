package com.galvivel.lib.coto.note.h.input;

import android.view.MotionEvent;

import com.galvivel.lib.coto.note.editor.ViewTransform;
import com.galvivel.lib.coto.note.geometry.MatrixMapper;
import com.galvivel.lib.coto.note.geometry.MatrixScale;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;

/**
 * Centres the view on the touched point and returns it to its initial scale.
 */
public abstract class ZoomTouchHandler implements TouchListener {

	/*
	 * Viewport transform.
	 */
	private final ViewTransform view;

	/*
	 * Points for which the gesture is ignored.
	 */
	private final PointInside hitTest;

	/**
	 * Creates the handler.
	 * @param view Viewport transform.
	 * @param hitTest Points for which the gesture is ignored.
	 */
	public ZoomTouchHandler(final ViewTransform view, final PointInside hitTest) {

		this.view = view;
		this.hitTest = hitTest;
		matrixHelper = new MatrixMapper(this.view);
	}
	
	/*
	 * Helper for matrix inversions.
	 */
	private final MatrixMapper matrixHelper;

	/**
	 * Check if we're busy.
	 * @return true if currently busy
	 */
	protected abstract boolean isBusy();

	@Override
	public final boolean onTouch(final MotionEvent ev) {
		// Finger touches are reported as unhandled so other handlers can take them.
		if (ToolTypes.isFinger(ev)) {
			return false;
		}

		if (isBusy()) {
			return false;
		}

		float x = ev.getX();
		float y = ev.getY();

		if(hitTest.contains(x, y)){
			/* Do not scale inside the excluded area. */
			return false;
		}

		/* Centre surface under cursor. */
		float[] point = new float[2];
		point[0] = x;
		point[1] = y;



		// Only the X scale is read, and it also divides the Y offset, so this relies on equal X
		// and Y scale.
		float scaleX = MatrixScale.getScaleX(view.getMyMatrix());



			// Take width 1000, touch x 300 and scale 2. The offset is (500 - 300) / 2 = 100
			// document units. preTranslate applies it before the scale, so the screen shift is
			// 200, which moves the touched point to the centre.
			point[0] = (view.getWidth() / 2.0f - point[0]) / scaleX;
			point[1] = (view.getHeight() / 2.0f - point[1]) / scaleX;
			view.getMyMatrix().preTranslate(point[0], point[1]);


		/* View centre in document coordinates. */
		point[0] = view.getWidth() / 2.0f;
		point[1] = view.getHeight() / 2.0f;

		// The pivot is taken after the translation, so it is the new view centre in document
		// coordinates.
		matrixHelper.mapInverse(point);

		/* Scale back to the initial scale around the view centre. */
		float scaleFactor = view.getInitialScaleAsDevice() / scaleX;
		view.getMyMatrix().preScale(scaleFactor, scaleFactor, point[0], point[1]);

		// The cache is dropped before the SCALE broadcast, so listeners react after the matrix and
		// cache agree.
		view.requestRedraw();
		Broadcaster.getInstance().dispatch(ActionType.SCALE);

		return true;
	}
}
