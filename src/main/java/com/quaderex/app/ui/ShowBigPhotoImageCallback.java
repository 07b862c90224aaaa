package com.quaderex.app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.a.c_2;
import com.quaderex.app.util.UiUtils;

public class ShowBigPhotoImageCallback extends com.lidroid.xutils.a.a.d<ImageView> {

	final ShowBigPhotoActivity activity;

    public ShowBigPhotoImageCallback(ShowBigPhotoActivity activity){
     	this.activity=activity;
    }

    @Override
    public void a(ImageView container, String uri, Drawable drawable) {
        super.a(container, uri, drawable);
		activity.showRetry();
    	UiUtils.showToast(activity, "图片加载失败");
    }

    @Override
    public void a(ImageView container, String uri, c_2 loadOptions) {
        super.a(container, uri, loadOptions);
    	// The loading state is shown only after super has handled the options.
    	activity.showLoading();
    }

    @Override
    public void a(ImageView container, String uri, c_2 loadOptions, long total, long current) {
    }

    @Override
    public void a(ImageView container, String uri, Bitmap bitmap, c_2 options, com.lidroid.xutils.a.a.b from) {
    	// The received bitmap and its view go to the activity through showPhoto.
    	activity.showPhoto(container, bitmap);
    }
}
