/*
 * Tests the splash StartActivity, which fetches brands and banners from the ApiServer into files
 * named by cache_brands and cache_banners, saves each banner image in StoragePaths.adDownloadDir
 * under its URL's hashCode, and after two seconds starts MainActivity and finishes. setUp deletes
 * the first banner's file so each test can see whether it is fetched again. The tests check the
 * cached contents, that an existing banner file is kept, that back leaves without opening main,
 * and that offline nothing is written yet main still opens.
 */
package com.quaderex.app.ui;

import static com.quaderex.app.AppTestSupport.idleFor;
import static com.quaderex.app.AppTestSupport.offline;
import static com.quaderex.app.AppTestSupport.server;
import static com.quaderex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.quaderex.app.R;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.JsonParser;
import com.quaderex.app.util.StoragePaths;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

	private static final String BANNER = "http://api.couponbox.example/img/banner1.png";
	private File banner;

	@Before
	public void setUp() throws Exception {
		server();
		// Directory plus BANNER.hashCode(), matching how the activity names downloaded banners.
		banner = new File(StoragePaths.adDownloadDir + BANNER.hashCode());
		banner.delete();
	}

	@Test
	public void splashCachesBrandsAndBannersAndOpensMainAfterTwoSeconds() throws Exception {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		FileStore files = new FileStore(activity);
		// The banner file and the brands cache are both written off the main thread, so the test
		// polls until both exist.
		waitFor(() -> banner.exists() && files.readFile(activity.getString(R.string.cache_brands)) != null);
		// Index 1 of the parsed categories is checked, so the cached file must keep the server's
		// list order.
		assertEquals("面包工坊", JsonParser.parseCategories(files.readFile(activity.getString(R.string.cache_brands)))
				.get(1).getName());
		JSONObject banners = new JSONObject(files.readFile(activity.getString(R.string.cache_banners)));
		assertEquals("succeed", banners.getString("result"));
		assertEquals(2, JsonParser.parseAdItems(banners.toString()).size());
		// Loads can finish well before two seconds; main must not open until the delay has passed.
		assertNull(shadowOf(activity).getNextStartedActivity());

		idleFor(2000);
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aBannerImageAlreadyInTheAdFolderIsNotFetchedAgain() throws Exception {
		// The first banner file is pre-written with other bytes; once the second banner appears,
		// showing the download pass ran, the first must still hold them, so existing files are not
		// fetched again.
		FileStore.writeBytes("kept".getBytes(), banner.getPath(), StoragePaths.adDownloadDir);
		File other = new File(StoragePaths.adDownloadDir + "http://api.couponbox.example/img/banner2.png".hashCode());
		other.delete();
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitFor(other::exists);
		assertEquals("kept", new String(Files.readAllBytes(banner.toPath())));
		assertTrue(activity.getFileStreamPath(activity.getString(R.string.cache_banners)).exists());
	}

	@Test
	public void backOnTheSplashLeavesWithoutOpeningMain() throws Exception {
		ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
		// Back followed by full teardown must cancel the delayed start of MainActivity; idling
		// past two seconds shows no start happened.
		splash.get().onBackPressed();
		splash.pause().stop().destroy();
		idleFor(2000);
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
		// The requests still finish: their answers must not land in the next test.
		waitFor(banner::exists);
	}

	@Test
	public void offlineTheSplashRequestsNothing() throws Exception {
		offline();
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		// Sleeping in real time lets any background thread write, then idling passes the
		// two-second delay; the absent files show nothing was requested.
		Thread.sleep(300);
		idleFor(2000);
		assertTrue(!activity.getFileStreamPath(activity.getString(R.string.cache_brands)).exists()
				&& !activity.getFileStreamPath(activity.getString(R.string.cache_banners)).exists() && !banner.exists());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
