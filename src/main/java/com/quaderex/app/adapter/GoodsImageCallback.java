/*
 * Bitmap load callback for GoodsAdapter thumbnails: progress reports are ignored, and each
 * completed load goes to the adapter's showBitmap, which processes the bitmap and fades it in.
 */
package com.quaderex.app.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class GoodsImageCallback extends BitmapLoadCallBack<ImageView> {
	final GoodsAdapter adapter;
	
	public GoodsImageCallback(final GoodsAdapter adapter)
	{
	super();
	this.adapter = adapter;
	}
	
	@Override
	public void onLoading(ImageView container, String uri, BitmapDisplayConfig options, long total, long current) {

	}

	@Override
	public void onLoadCompleted(ImageView container , String uri, Bitmap bitmap, BitmapDisplayConfig options, BitmapLoadFrom info) {

		// A null bitmap is forwarded too, and showBitmap ignores it.
		adapter.showBitmap(container,bitmap);
	}

}
