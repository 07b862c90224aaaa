package com.quaderex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** What the tests share: the API server's replacement on the proxy's port, a mounted card, waiting. */
public final class AppTestSupport {

	public static final File SAMPLE_DATA = new File("stubs/data");
	private static ApiServer server;

	private AppTestSupport() {
	}

	/** Starts the server once, points it at the sample data and mounts the card, as on a phone. */
	public static ApiServer server() throws IOException {
		if (server == null)
			server = ApiServer.start(Integer.getInteger("http.proxyPort"), SAMPLE_DATA);
		server.dataDir = SAMPLE_DATA;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return server;
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	public static void offline() {
		ConnectivityManager manager = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
	}

	/** Runs the main looper, and lets the server answer, until done or 5 s have passed. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Runs the main looper for that much of its time. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
