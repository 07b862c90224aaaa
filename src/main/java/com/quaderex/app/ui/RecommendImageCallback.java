package com.quaderex.app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lidroid.xutils.a.c_2;

public class RecommendImageCallback extends com.lidroid.xutils.a.a.d<ImageView> {

	final RecommendDetailActivity activity;

    public RecommendImageCallback(RecommendDetailActivity activity){
     	this.activity=activity;
    }

    @Override
    public void a(ImageView container, String uri, Drawable drawable) {
        super.a(container, uri, drawable);
    }

    @Override
    public void a(ImageView container, String uri, c_2 loadOptions) {
        super.a(container, uri, loadOptions);
    }

    @Override
    public void a(ImageView container, String uri, c_2 loadOptions, long total, long current) {
    }

    @Override
    public void a(ImageView container, String uri, Bitmap bitmap, c_2 options, com.lidroid.xutils.a.a.b from) {
    	activity.showBanner(container, bitmap);
    }
}
