// Stand-in for the photo-filter library com.zomato.photofilters, which no registry here serves:
// a small Java replacement that does the pixel work on the bitmap's pixels.
package com.zomato.photofilters.geometry;

public class Point {

	public final float x;
	public final float y;

	public Point(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
