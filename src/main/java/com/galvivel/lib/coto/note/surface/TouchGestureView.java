/*
 * Routes each touch event first through a scale detector and a gesture detector, then to the
 * abstract down, pointer, move and up hooks by masked action. A move during a scale gesture is not
 * passed on, and handled actions end in performClick.
 */
package com.galvivel.lib.coto.note.surface;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Handles touch and gesture events
 */
abstract class TouchGestureView extends RedrawSurfaceView {

	TouchGestureView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.scaleDetector = new ScaleGestureDetector(context, new ScaleForwarder(this));
		this.gestureDetector = new GestureDetector(context,
				new GestureForwarder(this));

	}

	/**
	 * Reports a hover event in which the secondary button has just been pressed.
	 */
	@Override
	public boolean onHoverEvent(MotionEvent event) {
		if (super.onHoverEvent(event)) {
			return true;
		}
		int newButtonState = event.getButtonState();
		// True only on the hover event where the button state changes to exactly the secondary
		// button; the secondary button held together with another button does not count.
		// lastButtonState starts at 0.
		boolean result = lastButtonState != newButtonState
				&& MotionEvent.BUTTON_SECONDARY == newButtonState;
		lastButtonState = newButtonState;
		return result;
	};

	private int lastButtonState;

	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public abstract void onTouchDown(MotionEvent event);

	public abstract void onPointerDown(MotionEvent event);

	public abstract void onTouchUp(MotionEvent event);

	public abstract void onPointerUp(MotionEvent event);

	public abstract void onTouchMove(MotionEvent event);

	protected abstract boolean onSingleTap(MotionEvent e);

	protected abstract boolean onDoubleTap(MotionEvent e);

	protected abstract boolean onScale(ScaleGestureDetector detector);

	protected abstract void onScaleEnd();

	protected abstract boolean isScaleEnabled();

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);

		// handle pointer events (ScaleDetector have already seen some)
		int action = event.getAction();
		switch (action & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: {
			onTouchDown(event);
			break;
		}
		case MotionEvent.ACTION_POINTER_DOWN: {
			onPointerDown(event);
			break;
		}
		case MotionEvent.ACTION_POINTER_UP: {
			onPointerUp(event);
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			// While a scale gesture runs, moves belong to it, so onTouchMove is skipped and false
			// is returned.
			if (scaleDetector.isInProgress()) {
				return false;
			}
			onTouchMove(event);

			break;
		}
		case MotionEvent.ACTION_UP: {
			onTouchUp(event);
			break;
		}
		// Cancel and any other action reach no hook, so no onTouchUp follows a cancelled gesture.
		default:
			return false;
		}
		// performClick always returns true, so every handled action reports the event as consumed
		// and also triggers the usual click and accessibility handling.
		return performClick();
	}

	@Override
	public final boolean performClick() {
		super.performClick();
		return true;
	}

}
