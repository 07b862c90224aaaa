/*
 * Stand-in for xUtils' display config: the loading and failure images, the bitmap config and the
 * largest size.
 */
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.lidroid.xutils.bitmap.core.BitmapSize;

public class BitmapDisplayConfig {

	public Drawable loadingDrawable;
	public Drawable failedDrawable;
	public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
	public BitmapSize maxSize;
}
