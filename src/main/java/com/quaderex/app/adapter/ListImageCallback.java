package com.quaderex.app.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.a.a.b;
import com.lidroid.xutils.a.a.d;
import com.lidroid.xutils.a.c_2;

public class ListImageCallback extends d<ImageView> {
    final ListItemAdapter adapter;

    public ListImageCallback(ListItemAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Does nothing; only the overload below changes the view.
     */
    @Override
    public void a(ImageView container, String url, c_2 params, long total,
            long current) {

    }

    /**
     * Passes the bitmap to ListItemAdapter.showBitmap, which ignores null.
     */
    @Override
    public void a(ImageView imageView, String url, Bitmap bitmap,
            c_2 params, b imgFrom) {
        //将图片显示出来
        adapter.showBitmap(imageView, bitmap);
    }
}
