/*
 * Stand-in for the image loader's bitmap size: a(Context) is the screen's size, a(int) the same
 * scaled down by that factor.
 */
package com.lidroid.xutils.a;

import android.content.Context;
import android.util.DisplayMetrics;

public class b_2 {

	public final int width;
	public final int height;

	private b_2(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public static b_2 a(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new b_2(metrics.widthPixels, metrics.heightPixels);
	}

	public b_2 a(int factor) {
		return new b_2(width / factor, height / factor);
	}
}
