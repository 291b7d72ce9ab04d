// Stand-in for the photo-filter library com.zomato.photofilters, which no registry here serves:
// a small Java replacement that does the pixel work on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Adds the value to red, green and blue. */
public class BrightnessSubfilter implements SubFilter {

	private final int mBrightness;

	public BrightnessSubfilter(int brightness) {
		mBrightness = brightness;
	}

	@Override
	public int process(int color, int x, int y, int width, int height) {
		return SubFilter.rgb(color, Color.red(color) + mBrightness, Color.green(color) + mBrightness, Color.blue(color) + mBrightness);
	}
}
