/*
 * Stand-in for xUtils' bitmap size: a width and a height, and the same scaled down by a factor.
 */
package com.lidroid.xutils.bitmap.core;

public class BitmapSize {

	public final int width;
	public final int height;

	public BitmapSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public BitmapSize scaleDown(int factor) {
		return new BitmapSize(width / factor, height / factor);
	}
}
