/*
 * xUtils bitmap callback that passes a loaded image to the detail activity's banner display. Start
 * and failure keep the base class behaviour, and progress is ignored. Only on completion are the
 * bitmap and its target ImageView handed to showBanner.
 */
package com.quaderex.app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class RecommendImageCallback extends BitmapLoadCallBack<ImageView> {

	final RecommendDetailActivity activity;

    public RecommendImageCallback(RecommendDetailActivity activity){
     	this.activity=activity;
    }

    @Override
    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
        super.onLoadFailed(container, uri, drawable);
    }

    @Override
    public void onLoadStarted(ImageView container, String uri, BitmapDisplayConfig loadOptions) {
        super.onLoadStarted(container, uri, loadOptions);
    }

    @Override
    public void onLoading(ImageView container, String uri, BitmapDisplayConfig loadOptions, long total, long current) {
    }

    @Override
    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig options, BitmapLoadFrom from) {
    	// The bitmap is not set on the container here; how it is shown is left entirely to
    	// showBanner.
    	activity.showBanner(container, bitmap);
    }
}
