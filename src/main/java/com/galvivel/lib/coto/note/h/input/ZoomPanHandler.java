/*
 * Applies two-finger pans and pinch zooms to the view transform's matrix and broadcasts each
 * change. A listener locks both while a pen stroke is in progress. Pan and scale share PanState. A
 * pan records its first position and then pre-concatenates a translation scaled to content units.
 * A scale whose span change passes a dead zone clears the pan and switches to scaling. Scaling
 * lasts until the span barely changes or endScale is called. A zoom step is skipped when it would
 * leave the allowed scale range.
 */
package com.galvivel.lib.coto.note.h.input;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.galvivel.lib.coto.note.geometry.MatrixMultiplier;
import com.galvivel.lib.coto.note.geometry.MatrixScale;
import com.galvivel.lib.coto.note.editor.ViewTransform;
import com.galvivel.lib.coto.note.h.observers.ActionType;
import com.galvivel.lib.coto.note.h.observers.Broadcaster;
import com.galvivel.lib.coto.note.h.observers.Listener;

public final class ZoomPanHandler implements ZoomPanListener {
	private final PanState panState;
	private final ViewTransform canvas;
	private final Matrix deltaMatrix;
	/**
	 * Written only by the broadcast listener; it is read by onPan, onScale and isEnabled.
	 */
	boolean inputLocked;
	private boolean scaling;

	public ZoomPanHandler(ViewTransform canvas) {
		this.canvas = canvas;
		this.deltaMatrix = new Matrix();
		this.panState = new PanState();
		// Pan and zoom stay locked while a pen stroke is in progress
		Broadcaster.getInstance().register(new Listener() {
			@Override
			public final void onEvent(int type) {
				if (type == ActionType.PEN_STROKE_STARTED) {
					inputLocked = true;
				} else if (type == ActionType.PEN_STROKE_ENDED) {
					inputLocked = false;
				}
			}
		});
	}

	@Override
	public final boolean isScaling() {
		return scaling;
	}

	private float currentScale() {
		// The X scale stands for the zoom because onScale applies one factor to both axes.
		return MatrixScale.getScaleX(canvas.getMyMatrix());
	}

	private void clearPanStart() {
		panState.started = false;
	}

	@Override
	public final boolean onPan(MotionEvent event) {
		if (inputLocked) {
			return false;
		} else if (scaling) {
			return false;
		} else if (event.getPointerCount() != 2) {
			return false;
		} else if (ToolTypes.isStylus(event, 0)) {
			return false;
		}
		final float x = event.getX();
		final float y = event.getY();
		// The first accepted event only anchors the position, so movement is measured from the
		// second event onward.
		if (!panState.started) {
			panState.setLastPosition(x, y);
			panState.started = true;
		} else {
			final float deltaX = x - panState.lastX;
			final float deltaY = y - panState.lastY;
			panState.setLastPosition(x, y);

			final float scale = currentScale();
			final float my = 1f;
			final float sy = 0f;
			// Dividing by the scale before preConcat turns screen pixels into content units. At
			// scale 2, a 10 px drag becomes a 5 unit translation that the matrix shows as 10 px
			// again.
			final float ty = deltaY / scale;
			final float mx = 1f;
			final float tx = deltaX / scale;
			final float sx = 0f;
			final float[] mv = new float[]{mx, sx, tx, sy, my, ty, 0, 0, 1};
			deltaMatrix.setValues(mv);
			canvas.getMyMatrix().preConcat(deltaMatrix);
			canvas.requestRedraw();
			Broadcaster.getInstance().dispatch(ActionType.VIEW_PANNED);
		}
		return true;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		if (inputLocked) {
			clearPanStart();
			scaling = false;
			return false;
		} else {
			final float current = detector.getCurrentSpan();
			final float previous = detector.getPreviousSpan();
			if (!scaling && panState.started) {
				// A pan turns into a zoom only once the span changes enough
				final float SPAN_DEAD_ZONE_PX = 60f / currentScale();
				if (!(Math.abs(current - previous) > SPAN_DEAD_ZONE_PX)) {
					return false;
				}
				clearPanStart();
			} else if (scaling) {
				// Once scaling, a span change under half a pixel ends it and returns false, so the
				// next pan re-anchors.
				if (Math.abs(current - previous) < 0.5f) {
					clearPanStart();
					scaling = false;
					return false;
				}
			}
			if (panState.started) {
				clearPanStart();
			}
			if (!scaling) {
				scaling = true;
			}
			final float scaleFactor = detector.getScaleFactor();
			final float scaleX = MatrixScale.getScaleX(canvas.getMyMatrix());
			final float afterX = scaleX * scaleFactor;
			// When the new scale is out of range, the matrix is left unchanged, but VIEW_SCALED is
			// still broadcast and true is returned.
			boolean b = (afterX < canvas.getMinimumScaleAsDevice())
					|| (canvas.getMaximumScaleAsDevice() < afterX);
			if (!b) {
				final float[] focus = {detector.getFocusX(), detector.getFocusY()};
				// Scale about the focus point: move it to the origin, scale, move it back
				float[] f1 = {
						1, 0, -focus[0],
						0, 1, -focus[1],
						0, 0, 1
				};
				float[] f2 = {
						1, 0, focus[0],
						0, 1, focus[1],
						0, 0, 1
				};
				float[] s = {
						scaleFactor, 0, 0,
						0, scaleFactor, 0,
						0, 0, 1
				};
				Matrix m0 = canvas.getMyMatrix();
				float[] t = {1, 0, 0,
						0, 1, 0,
						0, 0, 1};
				// getValues overwrites every entry of t, so the identity values only fill the
				// array beforehand.
				m0.getValues(t);
				// For example, with focus (100,50) and factor 2, the point (110,50) goes to
				// (10,0), then to (20,0), then back to (120,50), while the focus itself stays put.
				float[] t1 = MatrixMultiplier.multiply(f1, t);
				float[] t2 = MatrixMultiplier.multiply(s, t1);
				float[] t3 = MatrixMultiplier.multiply(f2, t2);
				m0.setValues(t3);
				canvas.requestRedraw();
			}
			Broadcaster.getInstance().dispatch(ActionType.VIEW_SCALED);
			return true;
		}
	}

	@Override
	public final void resetPan() {
		clearPanStart();
	}

	@Override
	public final void cancelPan() {
		clearPanStart();
	}

	@Override
	public final boolean isPanning() {
		return panState.started;
	}

	@Override
	public final boolean isEnabled() {
		return !inputLocked;
	}

	@Override
	public final void endScale() {
		scaling = false;
	}

	/**
	 * started marks an anchored pan. onScale clears it when scaling takes over, so the next pan
	 * records a fresh position.
	 */
	static final class PanState {
		boolean started;
		float lastX;
		float lastY;

		final void setLastPosition(float x, float y) {
			lastX = x;
			lastY = y;
		}

	}
}
