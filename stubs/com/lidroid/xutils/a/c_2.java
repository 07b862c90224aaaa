/*
 * Stand-in for the image loader's display config: the loading and failure images, the bitmap
 * config and the largest size.
 */
package com.lidroid.xutils.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class c_2 {

	public Drawable loadingDrawable;
	public Drawable failedDrawable;
	public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	public b_2 maxSize;
}
