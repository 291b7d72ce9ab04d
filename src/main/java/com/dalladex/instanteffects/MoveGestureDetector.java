/*
 * Turns raw touch events into drag steps: each event's focus is the mean of the fingers that stay
 * down, and on a move the change since the last focus goes to the listener. The caller passes
 * every event of a gesture in order, and the listener reads the step back through getFocusDelta
 * while onMove runs.
 */
package com.dalladex.instanteffects;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Reports drags: the movement of the focus point, the mean of the pointers that are down.
 */
public class MoveGestureDetector {

	public static class SimpleOnMoveGestureListener {
		public boolean onMove(MoveGestureDetector detector) {
			return false;
		}
	}

	private final SimpleOnMoveGestureListener mListener;
	/**
	 * The focus of the last event seen; it is the base that the next move is measured from.
	 */
	private final PointF mFocus = new PointF();
	/**
	 * One object reused for every step, so a value kept past onMove changes on the next move.
	 */
	private final PointF mFocusDelta = new PointF();

	public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// A pointer going up no longer counts, so the focus is taken from the others.
		int skipped = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		float sumX = 0, sumY = 0;
		int count = 0;
		for (int i = 0; i < event.getPointerCount(); i++) {
			if (i != skipped) {
				sumX += event.getX(i);
				sumY += event.getY(i);
				count++;
			}
		}
		// Two fingers at (100, 200) and (200, 200) give (150, 200); when the second one lifts,
		// only (100, 200) counts, and since that is no move it only resets the base.
		float focusX = sumX / count;
		float focusY = sumY / count;
		// Any other action starts the focus afresh, so a finger going down or up is no jump.
		if (action == MotionEvent.ACTION_MOVE) {
			mFocusDelta.set(focusX - mFocus.x, focusY - mFocus.y);
			mListener.onMove(this);
		}
		mFocus.set(focusX, focusY);
		return true;
	}

	public PointF getFocusDelta() {
		return mFocusDelta;
	}
}
