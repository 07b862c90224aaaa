package com.quaderex.app.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lidroid.xutils.a.a.b;
import com.lidroid.xutils.a.a.d;
import com.lidroid.xutils.a.c_2;

/**
 * Passes loaded bitmaps to GoodsAdapter.showBitmap. The progress overload does nothing.
 */
public class GoodsImageCallback extends d<ImageView> {
	final GoodsAdapter adapter;
	
	public GoodsImageCallback(final GoodsAdapter adapter)
	{
	super();
	this.adapter = adapter;
	}
	
	@Override
	public void a(ImageView container, String uri, c_2 options, long total, long current) {

	}

	/**
	 * The bitmap may be null, in which case showBitmap leaves the view unchanged.
	 */
	@Override
	public void a(ImageView container , String uri, Bitmap bitmap, c_2 options, b info) {

		adapter.showBitmap(container,bitmap);
	}

}
