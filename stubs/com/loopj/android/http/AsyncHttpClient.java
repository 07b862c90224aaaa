/*
 * Stand-in for android-async-http's client behind util.ApiClient. The library itself sends through
 * Apache HttpClient, which ignores the JVM's proxy setting that leads the app to its server here.
 * Requests go out with the platform's HttpURLConnection, so that setting applies, off the main
 * thread; callbacks come back on the main thread.
 */
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncHttpClient {

	private static final ExecutorService requests = Executors.newCachedThreadPool(runnable -> {
		Thread thread = new Thread(runnable, "http-client");
		thread.setDaemon(true);
		return thread;
	});

	private int timeout = 10 * 1000;

	/** Connect and read timeout in milliseconds. */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/** Sends the params as a form POST; the answer's body goes to callback as text. */
	public void post(String url, RequestParams params, AsyncHttpResponseHandler callback) {
		callback.onStart();
		requests.execute(() -> {
			String body = null;
			try {
				body = new String(fetch(url, params.form()), StandardCharsets.UTF_8);
			} catch (IOException e) {
				e.printStackTrace();
			}
			String content = body;
			onMainThread(() -> {
				if (content != null)
					callback.onSuccess(content);
				callback.onFinish();
			});
		});
	}

	/** Fetches url; the answer's bytes go to callback. */
	public void get(String url, BinaryHttpResponseHandler callback) {
		requests.execute(() -> {
			try {
				byte[] data = fetch(url, null);
				onMainThread(() -> callback.onSuccess(data));
			} catch (IOException e) {
				onMainThread(() -> callback.onFailure(e, null));
			}
		});
	}

	private byte[] fetch(String url, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		if (form != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.getBytes(StandardCharsets.UTF_8));
			}
		}
		if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
		try (InputStream in = connection.getInputStream()) {
			return in.readAllBytes();
		}
	}

	private static void onMainThread(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
