/*
 * Turns two-finger events into vertical shove steps: each move compares both fingers' heights with
 * the last event, and only when both moved the same way does it report their mean movement. Other
 * finger counts or a finger lifting stop tracking, so the next two-finger event only sets the
 * base.
 */
package com.dalladex.instanteffects;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Reports shoves: two fingers moving vertically the same way.
 */
public class ShoveGestureDetector {

	public static class SimpleOnShoveGestureListener {
		public boolean onShove(ShoveGestureDetector detector) {
			return false;
		}
	}

	private final SimpleOnShoveGestureListener mListener;
	private boolean mTracking = false;
	private float mPrevY0, mPrevY1;
	private float mPixelsDelta;

	public ShoveGestureDetector(Context context, SimpleOnShoveGestureListener listener) {
		mListener = listener;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (event.getPointerCount() != 2 || action == MotionEvent.ACTION_POINTER_UP) {
			mTracking = false;
			return true;
		}
		float y0 = event.getY(0);
		float y1 = event.getY(1);
		// The first two-finger event, usually the second finger going down, only records the
		// heights.
		if (mTracking && action == MotionEvent.ACTION_MOVE) {
			float dy0 = y0 - mPrevY0;
			float dy1 = y1 - mPrevY1;
			// The product is positive only when both moved and in the same direction; a vertical
			// pinch or one still finger reports nothing, yet the base is still updated below.
			if (dy0 * dy1 > 0) {
				// Upwards is positive, and screen y grows downwards.
				mPixelsDelta = -(dy0 + dy1) / 2;
				mListener.onShove(this);
			}
		}
		mPrevY0 = y0;
		mPrevY1 = y1;
		mTracking = true;
		return true;
	}

	public float getShovePixelsDelta() {
		return mPixelsDelta;
	}
}
