/*
 * Bridges xUtils BitmapUtils loads back to GalleryAdapter2. Progress callbacks are ignored, and
 * each completed load is handed to the adapter's showBitmap for the processed fade-in.
 */
package com.quaderex.app.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * 调用BitmapUtils来获取Bitmap的回调函数
 */
public class GalleryImageCallback extends BitmapLoadCallBack<ImageView> {
    final GalleryAdapter2 adapter;

    public GalleryImageCallback(GalleryAdapter2 adapter) {
        this.adapter = adapter;
    }

    /**
     * No progress handling; the total and current byte counts are ignored.
     */
    @Override
    public void onLoading(ImageView container, String url, BitmapDisplayConfig params, long total,
                  long current) {

    }

    /**
     * Runs once per finished load; a null bitmap is passed on and showBitmap skips it.
     */
    @Override
    public void onLoadCompleted(ImageView imageView, String url, Bitmap bitmap,
                  BitmapDisplayConfig params, BitmapLoadFrom imgFrom) {
        //将图片显示出来
        adapter.showBitmap(imageView, bitmap);
    }
}
