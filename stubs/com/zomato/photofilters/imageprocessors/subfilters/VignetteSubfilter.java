// Stand-in for the photo-filter library com.zomato.photofilters, which no registry here serves:
// a small Java replacement that does the pixel work on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.content.Context;
import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Darkens towards the corners, by up to alpha/255 in the corners, and leaves the centre as it is. */
public class VignetteSubfilter implements SubFilter {

	private final int mAlpha;

	/**
	 * The context is unused; the library loads its vignette image from it rather than computing
	 * one.
	 */
	public VignetteSubfilter(Context context, int alpha) {
		mAlpha = alpha;
	}

	@Override
	public int process(int color, int x, int y, int width, int height) {
		float dx = (x + 0.5f - width / 2f) / (width / 2f);
		float dy = (y + 0.5f - height / 2f) / (height / 2f);
		// The squared distance from the centre: 0 there and 1 in the corners.
		float keep = 1 - mAlpha / 255f * (dx * dx + dy * dy) / 2;
		return SubFilter.rgb(color, Color.red(color) * keep, Color.green(color) * keep, Color.blue(color) * keep);
	}
}
