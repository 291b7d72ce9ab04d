// Stand-in for the photo-filter library com.zomato.photofilters, which no registry here serves:
// a small Java replacement that does the pixel work on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Scales each pixel's distance from its own grey, its luminance, by the factor. */
public class SaturationSubfilter implements SubFilter {

	private final float mLevel;

	public SaturationSubfilter(float level) {
		mLevel = level;
	}

	@Override
	public int process(int color, int x, int y, int width, int height) {
		int red = Color.red(color), green = Color.green(color), blue = Color.blue(color);
		float grey = 0.299f * red + 0.587f * green + 0.114f * blue;
		return SubFilter.rgb(color, grey + (red - grey) * mLevel, grey + (green - grey) * mLevel, grey + (blue - grey) * mLevel);
	}
}
