/*
 * xUtils bitmap callback that drives the big-photo screen's load states. The library calls
 * onLoadStarted first, which switches the activity to its loading view. It then calls either
 * onLoadFailed, which shows the retry view plus a failure toast, or onLoadCompleted, which hands
 * the bitmap and its ImageView to showPhoto. Progress updates are ignored.
 */
package com.quaderex.app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.quaderex.app.util.UiUtils;

public class ShowBigPhotoImageCallback extends BitmapLoadCallBack<ImageView> {

	final ShowBigPhotoActivity activity;

    public ShowBigPhotoImageCallback(ShowBigPhotoActivity activity){
     	this.activity=activity;
    }

    @Override
    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
        super.onLoadFailed(container, uri, drawable);
		// Base failure handling runs first, then the activity switches to its retry view before
		// the toast appears.
		activity.showRetry();
    	UiUtils.showToast(activity, "图片加载失败");
    }

    @Override
    public void onLoadStarted(ImageView container, String uri, BitmapDisplayConfig loadOptions) {
        super.onLoadStarted(container, uri, loadOptions);
    	activity.showLoading();
    }

    @Override
    public void onLoading(ImageView container, String uri, BitmapDisplayConfig loadOptions, long total, long current) {
    }

    @Override
    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig options, BitmapLoadFrom from) {
    	activity.showPhoto(container, bitmap);
    }
}
