// Stand-in for the photo-filter library com.zomato.photofilters, which no registry here serves:
// a small Java replacement that does the pixel work on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.SubFilter;

/**
 * Maps each channel through the curve through its knots: first the rgb curve for all three, then
 * the channel's own. A null curve leaves the channel as it is.
 */
public class ToneCurveSubfilter implements SubFilter {

	private final int[] mRed, mGreen, mBlue;

	public ToneCurveSubfilter(Point[] rgbKnots, Point[] redKnots, Point[] greenKnots, Point[] blueKnots) {
		int[] rgb = table(rgbKnots, identity());
		mRed = table(redKnots, rgb);
		mGreen = table(greenKnots, rgb);
		mBlue = table(blueKnots, rgb);
	}

	@Override
	public int process(int color, int x, int y, int width, int height) {
		return SubFilter.rgb(color, mRed[Color.red(color)], mGreen[Color.green(color)], mBlue[Color.blue(color)]);
	}

	private static int[] identity() {
		int[] levels = new int[256];
		for (int i = 0; i < 256; i++) {
			levels[i] = i;
		}
		return levels;
	}

	/** The levels after this curve, straight between its knots, given the levels before it. */
	private static int[] table(Point[] knots, int[] before) {
		if (knots == null) {
			return before;
		}
		int[] after = new int[256];
		for (int i = 0; i < 256; i++) {
			after[i] = SubFilter.clamp(curve(knots, before[i]));
		}
		return after;
	}

	/**
	 * Joins the knots with straight lines, where the library fits a Bezier spline through them;
	 * levels outside the knots take the end knot's y.
	 */
	private static float curve(Point[] knots, float level) {
		if (level <= knots[0].x) {
			return knots[0].y;
		}
		for (int k = 1; k < knots.length; k++) {
			if (level <= knots[k].x) {
				Point a = knots[k - 1], b = knots[k];
				return a.y + (b.y - a.y) * (level - a.x) / (b.x - a.x);
			}
		}
		return knots[knots.length - 1].y;
	}
}
