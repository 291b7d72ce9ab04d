/*
 * Drives the editor's gestures in Robolectric with hand-built MotionEvents and reads the outcome
 * from the views' image matrices and alpha. Each test starts with overlay 1 on the top view;
 * events go either to that view, where its touch listener gets them, or to the activity's own
 * onTouchEvent. twoFingers plays a whole two-finger gesture in the order a device sends it, which
 * the detectors need to start and stop tracking.
 */
package com.dalladex.instanteffects;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

/** Touches on the overlay, as the top view's touch listener gets them, and on the activity. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

	/**
	 * Puts pointer index 1 into the action's index bits, so ACTION_POINTER_DOWN | SECOND means the
	 * second finger going down or up.
	 */
	private static final int SECOND = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

	private Imageselection editor;
	private Consumer<MotionEvent> overlay;
	private long time = 0;

	@Before
	public void openWithOverlay() throws Exception {
		// A grey 640x480 photo; the click on imgButton1 puts an overlay picture on the top view so
		// there is something to move.
		editor = Photos.edit(Color.GRAY);
		editor.findViewById(R.id.imgButton1).performClick();
		overlay = editor.topImageView::dispatchTouchEvent;
	}

	/** An event with a finger at each x, y pair. */
	private MotionEvent event(int action, float... xy) {
		// Values are read as x, y pairs; an odd last value is dropped.
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			// Ids 0, 1 and so on, so a pointer's index equals its id and finger 0 stays finger 0
			// in every event.
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Each event is 10 ms after the last, so the detectors see time move forward.
		time += 10;
		return MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** Two fingers go down at the first positions, move through the others and go up. */
	private void twoFingers(Consumer<MotionEvent> target, float[]... positions) {
		float[] last = positions[positions.length - 1];
		// The first finger goes down alone and then both are reported, as a device does.
		target.accept(event(MotionEvent.ACTION_DOWN, positions[0][0], positions[0][1]));
		target.accept(event(MotionEvent.ACTION_POINTER_DOWN | SECOND, positions[0]));
		for (int i = 1; i < positions.length; i++) {
			target.accept(event(MotionEvent.ACTION_MOVE, positions[i]));
		}
		// The second finger lifts first, which ends the rotate and shove tracking before the last
		// finger goes up.
		target.accept(event(MotionEvent.ACTION_POINTER_UP | SECOND, last));
		target.accept(event(MotionEvent.ACTION_UP, last[0], last[1]));
	}

	private static float[] matrix(ImageView view) {
		float[] values = new float[9];
		view.getImageMatrix().getValues(values);
		return values;
	}

	@Test
	public void dragMovesTheOverlay() {
		overlay.accept(event(MotionEvent.ACTION_DOWN, 100, 100));
		float[] before = matrix(editor.topImageView);
		overlay.accept(event(MotionEvent.ACTION_MOVE, 130, 120));
		float[] after = matrix(editor.topImageView);
		// One finger's focus is the finger itself, so moving it from (100, 100) to (130, 120) must
		// move the overlay by 30 and 20.
		assertEquals(30, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01);
		assertEquals(20, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.01);
	}

	@Test
	public void twistTurnsTheOverlayWithTheFingers() {
		// The right finger goes up: the line between them turns 30 degrees counter-clockwise.
		twoFingers(overlay, new float[] {100, 200, 200, 200}, new float[] {106.7f, 225, 193.3f, 175});
		float[] values = matrix(editor.topImageView);
		// The fingers report +30 counter-clockwise; the matrix's angle, taken from MSKEW_Y and
		// MSCALE_X, is expected at -30.
		assertEquals(-30, Math.toDegrees(Math.atan2(values[Matrix.MSKEW_Y], values[Matrix.MSCALE_X])), 0.1);
	}

	@Test
	public void pinchScalesTheOverlayUpToTen() {
		// The span must pass the detector's slop before it scales.
		twoFingers(overlay, new float[] {60, 200, 260, 200}, new float[] {40, 200, 280, 200}, new float[] {-80, 200, 400, 200});
		assertEquals(1.2f, matrix(editor.topImageView)[Matrix.MSCALE_X], 0.001);
		// The same start but a span of 4800 pixels is expected to stop at a scale of 10.
		twoFingers(overlay, new float[] {60, 200, 260, 200}, new float[] {40, 200, 280, 200}, new float[] {-2240, 200, 2560, 200});
		assertEquals(10f, matrix(editor.topImageView)[Matrix.MSCALE_X], 0.001);
	}

	@Test
	public void shoveChangesTheOverlayAlphaFromTheBarsValue() {
		editor.opacitySeekBar.setProgress(100);
		// Both fingers rise 50 pixels, a shove of +50, so an alpha of 100 from the bar is expected
		// to become 150.
		twoFingers(overlay, new float[] {100, 300, 200, 300}, new float[] {100, 250, 200, 250});
		assertEquals(150, editor.topImageView.getImageAlpha());
		// A 400-pixel shove downwards would give 100 - 400 = -300, and the alpha is expected to
		// stop at 0.
		twoFingers(overlay, new float[] {100, 300, 200, 300}, new float[] {100, 700, 200, 700});
		assertEquals(0, editor.topImageView.getImageAlpha());
	}

	@Test
	public void pinchOutsideTheOverlayScalesThePhoto() {
		// The fingers of the overlay pinch, sent to the activity rather than the top view, are
		// expected to scale the photo view instead.
		twoFingers(editor::onTouchEvent, new float[] {60, 200, 260, 200}, new float[] {40, 200, 280, 200}, new float[] {-80, 200, 400, 200});
		assertEquals(0.5f, matrix(editor.bottomImageView)[Matrix.MSCALE_X], 0.001);
	}
}
