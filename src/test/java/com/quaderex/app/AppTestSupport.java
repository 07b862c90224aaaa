package com.quaderex.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.ListView;

import com.quaderex.app.favorite.FavoriteDbHelper;
import com.quaderex.app.model.CategoryItem;
import com.quaderex.app.model.Coupon;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/** What the tests share: the API server's replacement on the proxy's port, a mounted card, waiting. */
public final class AppTestSupport {

	public static final File SAMPLE_DATA = new File("stubs/data");
	private static ApiServer server;
	private static File card;

	/** A time of day that leaves out now. */
	public static final String ELSEWHEN = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? "23:00-23:30" : "00:00-00:30";

	private AppTestSupport() {
	}

	public static CategoryItem brand(String id, String name) {
		CategoryItem brand = new CategoryItem();
		brand.setId(id);
		brand.setName(name);
		brand.setLogo("http://api.couponbox.example/img/brand" + id + ".png");
		return brand;
	}

	public static Coupon coupon(String id, String expiration, String period) {
		Coupon coupon = new Coupon();
		coupon.setId(id);
		coupon.setName("coupon " + id);
		coupon.setExpirationTime(expiration);
		coupon.setValidPeriod(period);
		coupon.setThumb("http://api.couponbox.example/img/coupon.png");
		return coupon;
	}

	/** Starts the server once, points it at the sample data and mounts the card, as on a phone. */
	public static ApiServer server() throws IOException {
		if (server == null)
			server = ApiServer.start(Integer.getInteger("http.proxyPort"), SAMPLE_DATA);
		server.dataDir = SAMPLE_DATA;
		if (card == null)
			card = Files.createTempDirectory("sdcard").toFile();
		ShadowEnvironment.setExternalStorageDirectory(card.toPath());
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

	/** Empties the favorites store on the card. */
	public static void clearFavorites() {
		SQLiteDatabase database = FavoriteDbHelper.getInstance(context()).getWritableDatabase();
		database.delete("favorite", null, null);
		database.close();
	}

	/** A data folder for the server that holds only the given files. */
	public static File dataWith(String... namesAndContents) throws IOException {
		File dir = Files.createTempDirectory("data").toFile();
		for (int i = 0; i < namesAndContents.length; i += 2)
			Files.write(new File(dir, namesAndContents[i]).toPath(), namesAndContents[i + 1].getBytes("UTF-8"));
		return dir;
	}

	/** Pulls the list down past its header and lets go, as a finger does. */
	public static void pull(ListView list) {
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
	}

	/** Runs the main looper for that much of its time. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
