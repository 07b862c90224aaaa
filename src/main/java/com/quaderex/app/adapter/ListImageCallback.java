/*
 * Routes finished xUtils bitmap loads for list rows to ListItemAdapter.showBitmap. A new instance
 * is made for each display call in getView, and load progress is not handled.
 */
package com.quaderex.app.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class ListImageCallback extends BitmapLoadCallBack<ImageView> {
    final ListItemAdapter adapter;

    public ListImageCallback(ListItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoading(ImageView container, String url, BitmapDisplayConfig params, long total,
            long current) {

    }

    /**
     * The bitmap may be null; showBitmap then leaves the row's image untouched.
     */
    @Override
    public void onLoadCompleted(ImageView imageView, String url, Bitmap bitmap,
            BitmapDisplayConfig params, BitmapLoadFrom imgFrom) {
        //将图片显示出来
        adapter.showBitmap(imageView, bitmap);
    }
}
