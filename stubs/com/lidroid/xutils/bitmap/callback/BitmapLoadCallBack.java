/*
 * Stand-in for xUtils' load callback: started, loading, completed and failed. A failure shows the
 * failure image unless a subclass does otherwise.
 */
package com.lidroid.xutils.bitmap.callback;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

public abstract class BitmapLoadCallBack<T extends ImageView> {

	public void onLoadStarted(T container, String uri, BitmapDisplayConfig config) {
	}

	public void onLoading(T container, String uri, BitmapDisplayConfig config, long total, long current) {
	}

	public abstract void onLoadCompleted(T container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
			BitmapLoadFrom from);

	public void onLoadFailed(T container, String uri, Drawable failedDrawable) {
		container.setImageDrawable(failedDrawable);
	}
}
