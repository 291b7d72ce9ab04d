// Stand-in for the photo-filter library com.zomato.photofilters, which no registry here serves:
// a small Java replacement that does the pixel work on the bitmap's pixels.
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {

	private final List<SubFilter> mSubFilters = new ArrayList<SubFilter>();

	public void addSubFilter(SubFilter subFilter) {
		mSubFilters.add(subFilter);
	}

	/** Applies the subfilters in the order added to the mutable bitmap, and returns it. */
	public Bitmap processFilter(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		for (SubFilter subFilter : mSubFilters) {
			for (int i = 0; i < pixels.length; i++) {
				pixels[i] = subFilter.process(pixels[i], i % width, i / width, width, height);
			}
		}
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
