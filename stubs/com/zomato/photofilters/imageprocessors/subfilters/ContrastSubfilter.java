// Stand-in for the photo-filter library com.zomato.photofilters, which no registry here serves:
// a small Java replacement that does the pixel work on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors.subfilters;

import android.graphics.Color;

import com.zomato.photofilters.imageprocessors.SubFilter;

/** Scales each channel's distance from mid-grey 128 by the factor. */
public class ContrastSubfilter implements SubFilter {

	private final float mContrast;

	public ContrastSubfilter(float contrast) {
		mContrast = contrast;
	}

	@Override
	public int process(int color, int x, int y, int width, int height) {
		return SubFilter.rgb(color, 128 + (Color.red(color) - 128) * mContrast,
				128 + (Color.green(color) - 128) * mContrast, 128 + (Color.blue(color) - 128) * mContrast);
	}
}
