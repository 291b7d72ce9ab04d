// Stand-in for the photo-filter library com.zomato.photofilters, which no registry here serves:
// a small Java replacement that does the pixel work on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Adds depth times each fraction to its channel. */
public class ColorOverlaySubfilter implements SubFilter {

	private final int mDepth;
	private final float mRed, mGreen, mBlue;

	public ColorOverlaySubfilter(int depth, float red, float green, float blue) {
		mDepth = depth;
		mRed = red;
		mGreen = green;
		mBlue = blue;
	}

	@Override
	public int process(int color, int x, int y, int width, int height) {
		return SubFilter.rgb(color, Color.red(color) + mDepth * mRed, Color.green(color) + mDepth * mGreen, Color.blue(color) + mDepth * mBlue);
	}
}
