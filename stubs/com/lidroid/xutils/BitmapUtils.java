/*
 * Stand-in for xUtils' image loader, which no registry here serves. It loads http URLs through the
 * HTTP client's stand-in and local file paths from disk, decodes them with BitmapFactory within the
 * largest size set, and shows them in the view or hands them to the callback, on the main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.BinaryHttpResponseHandler;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Fetches and decodes each image anew on every call, without the memory and disk caches xUtils
 * keeps, and reports a bitmap that fails to decode as a failure to the callback on the main
 * thread.
 */
public class BitmapUtils {

	private static final AsyncHttpClient http = new AsyncHttpClient();

	private final Context context;
	private final BitmapDisplayConfig config = new BitmapDisplayConfig();

	public BitmapUtils(Context context) {
		this.context = context;
	}

	/** The image shown while loading. */
	public BitmapUtils configDefaultLoadingImage(int loadingImage) {
		config.loadingDrawable = context.getResources().getDrawable(loadingImage);
		return this;
	}

	/** The image shown when loading fails. */
	public BitmapUtils configDefaultLoadFailedImage(int failedImage) {
		config.failedDrawable = context.getResources().getDrawable(failedImage);
		return this;
	}

	/** The largest size a bitmap is decoded at. */
	public BitmapUtils configDefaultBitmapMaxSize(BitmapSize maxSize) {
		config.maxSize = maxSize;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config bitmapConfig) {
		config.bitmapConfig = bitmapConfig;
		return this;
	}

	public void display(ImageView view, String uri) {
		display(view, uri, new BitmapLoadCallBack<ImageView>() {
			@Override
			public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				container.setImageBitmap(bitmap);
			}
		});
	}

	public void display(ImageView view, String uri, BitmapLoadCallBack<ImageView> callback) {
		if (config.loadingDrawable != null)
			view.setImageDrawable(config.loadingDrawable);
		callback.onLoadStarted(view, uri, config);
		if (uri.startsWith("http://") || uri.startsWith("https://")) {
			http.get(uri, new BinaryHttpResponseHandler() {
				@Override
				public void onSuccess(byte[] data) {
					show(view, uri, decode(data), callback);
				}

				@Override
				public void onFailure(Throwable error, byte[] data) {
					show(view, uri, null, callback);
				}
			});
		} else {
			// A local file is read and decoded on the calling thread, unlike xUtils, which loads
			// in the background.
			Bitmap bitmap = null;
			try {
				bitmap = decode(Files.readAllBytes(new File(uri).toPath()));
			} catch (IOException e) {
				e.printStackTrace();
			}
			Bitmap loaded = bitmap;
			new Handler(Looper.getMainLooper()).post(() -> show(view, uri, loaded, callback));
		}
	}

	private void show(ImageView view, String uri, Bitmap bitmap, BitmapLoadCallBack<ImageView> callback) {
		if (bitmap != null)
			callback.onLoadCompleted(view, uri, bitmap, config, BitmapLoadFrom.URI);
		else
			callback.onLoadFailed(view, uri, config.failedDrawable);
	}

	private Bitmap decode(byte[] data) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = 1;
		while (config.maxSize != null && (options.outWidth / options.inSampleSize > config.maxSize.width
				|| options.outHeight / options.inSampleSize > config.maxSize.height))
			options.inSampleSize *= 2;
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = config.bitmapConfig;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
