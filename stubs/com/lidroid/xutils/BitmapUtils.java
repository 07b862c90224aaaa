/*
 * Stand-in for the image loader the app uses (its library can't be had under these obfuscated
 * names). It loads http URLs through the HTTP client's stand-in and local file paths from disk,
 * decodes them with BitmapFactory within the largest size set, and shows them in the view or hands
 * them to the callback, on the main thread.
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
import com.lidroid.xutils.a.a.b;
import com.lidroid.xutils.a.a.d;
import com.lidroid.xutils.a.b_2;
import com.lidroid.xutils.a.c_2;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class BitmapUtils {

	private static final AsyncHttpClient http = new AsyncHttpClient();

	private final Context context;
	private final c_2 config = new c_2();

	public BitmapUtils(Context context) {
		this.context = context;
	}

	/** The image shown while loading. */
	public BitmapUtils a(int loadingImage) {
		config.loadingDrawable = context.getResources().getDrawable(loadingImage);
		return this;
	}

	/** The image shown when loading fails. */
	public BitmapUtils b(int failedImage) {
		config.failedDrawable = context.getResources().getDrawable(failedImage);
		return this;
	}

	/** The largest size a bitmap is decoded at. */
	public BitmapUtils a(b_2 maxSize) {
		config.maxSize = maxSize;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config bitmapConfig) {
		config.bitmapConfig = bitmapConfig;
		return this;
	}

	public void display(ImageView view, String uri) {
		display(view, uri, new d<ImageView>() {
			@Override
			public void a(ImageView container, String uri, Bitmap bitmap, c_2 config, b from) {
				container.setImageBitmap(bitmap);
			}
		});
	}

	public void display(ImageView view, String uri, d<ImageView> callback) {
		if (config.loadingDrawable != null)
			view.setImageDrawable(config.loadingDrawable);
		callback.a(view, uri, config);
		if (uri.startsWith("http://") || uri.startsWith("https://")) {
			http.get(uri, new BinaryHttpResponseHandler() {
				@Override
				public void onSuccess(byte[] data) {
					show(view, uri, decode(data), b.NETWORK, callback);
				}

				@Override
				public void onFailure(Throwable error, byte[] data) {
					show(view, uri, null, b.NETWORK, callback);
				}
			});
		} else {
			Bitmap bitmap = null;
			try {
				bitmap = decode(Files.readAllBytes(new File(uri).toPath()));
			} catch (IOException e) {
				e.printStackTrace();
			}
			Bitmap loaded = bitmap;
			new Handler(Looper.getMainLooper()).post(() -> show(view, uri, loaded, b.FILE, callback));
		}
	}

	private void show(ImageView view, String uri, Bitmap bitmap, b from, d<ImageView> callback) {
		if (bitmap != null)
			callback.a(view, uri, bitmap, config, from);
		else
			callback.a(view, uri, config.failedDrawable);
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
