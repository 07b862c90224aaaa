package com.quaderex.app.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.a.a.b;
import com.lidroid.xutils.a.a.d;
import com.lidroid.xutils.a.c_2;

public class PagerImageCallback extends d<ImageView> {
    final PhotoPagerAdapter pagerAdapter;

    public PagerImageCallback(PhotoPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    /**
     * Does nothing; only the overload below changes the view.
     */
    @Override
    public void a(ImageView container, String url, c_2 params, long total,
                   long current) {

    }

    /**
     * Passes the bitmap to PhotoPagerAdapter.showBitmap, which ignores null.
     */
    @Override
    public void a(ImageView imageView, String url, Bitmap bitmap,
                   c_2 params, b imgFrom) {
        //将图片显示出来
        pagerAdapter.showBitmap(imageView, bitmap);
    }
}
