/*
 * Turns two-finger events into steps of turning: each event's angle of the line from finger 0 to
 * finger 1 is compared with the last one, and on a move the difference goes to the listener. Any
 * event with other than two fingers, or a finger lifting, ends tracking, so the next two-finger
 * event only sets a new base.
 */
package com.dalladex.instanteffects;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports twists of two fingers: the change of the angle of the line between them.
 */
public class RotateGestureDetector {

	public static class SimpleOnRotateGestureListener {
		public boolean onRotate(RotateGestureDetector detector) {
			return false;
		}
	}

	private final SimpleOnRotateGestureListener mListener;
	/**
	 * False until a two-finger event has set mPrevDegrees; a move while false gives no step.
	 */
	private boolean mTracking = false;
	private float mPrevDegrees;
	private float mDegreesDelta;

	public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (event.getPointerCount() != 2 || action == MotionEvent.ACTION_POINTER_UP) {
			mTracking = false;
			return true;
		}
		// Screen y grows downwards, so it is negated: counter-clockwise on the screen is positive.
		float degrees = (float) Math.toDegrees(Math.atan2(event.getY(0) - event.getY(1), event.getX(1) - event.getX(0)));
		if (mTracking && action == MotionEvent.ACTION_MOVE) {
			mDegreesDelta = degrees - mPrevDegrees;
			// Crossing the line at 180 degrees is a small turn, not almost a whole one.
			if (mDegreesDelta > 180) {
				mDegreesDelta -= 360;
			} else if (mDegreesDelta < -180) {
				mDegreesDelta += 360;
			}
			mListener.onRotate(this);
		}
		mPrevDegrees = degrees;
		mTracking = true;
		return true;
	}

	/**
	 * The last step only, in degrees; it is not reset when tracking stops.
	 */
	public float getRotationDegreesDelta() {
		return mDegreesDelta;
	}
}
