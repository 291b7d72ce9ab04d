// Stand-in for the photo-filter library com.zomato.photofilters, which no registry here serves:
// a small Java replacement that does the pixel work on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Color;

public interface SubFilter {

	/** Returns the new colour of the pixel at x, y of a width by height image. */
	int process(int color, int x, int y, int width, int height);

	/** The colour with these channels, each clamped to 0..255, and the alpha of the given one. */
	static int rgb(int color, float red, float green, float blue) {
		return Color.argb(Color.alpha(color), clamp(red), clamp(green), clamp(blue));
	}

	static int clamp(float channel) {
		return Math.round(Math.max(0, Math.min(255, channel)));
	}
}
