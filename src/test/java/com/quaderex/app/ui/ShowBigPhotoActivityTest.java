/*
 * Tests ShowBigPhotoActivity, which shows the image at its bigPicUrl extra, downloaded from the
 * ApiServer or, offline, read from a copy under StoragePaths.picDownloadDir named by the URL's
 * hashCode. assertPhotoShown waits for the photo container to appear, then checks the loading
 * container is gone and the image view has a drawable. The tests cover closing by tap or back
 * button, a failed download with tap-to-retry, and the offline cached and uncached cases.
 */
package com.quaderex.app.ui;

import static com.quaderex.app.AppTestSupport.context;
import static com.quaderex.app.AppTestSupport.offline;
import static com.quaderex.app.AppTestSupport.server;
import static com.quaderex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.quaderex.app.R;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.StoragePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ShowBigPhotoActivityTest {

	/**
	 * The query part belongs to the URL, so it also changes the cache file name derived from its
	 * hashCode.
	 */
	private static final String PHOTO = "http://api.couponbox.example/img/coupon.png?id=1001";

	@Before
	public void setUp() throws Exception {
		server();
	}

	private static ShowBigPhotoActivity open(String url) {
		Intent intent = new Intent(context(), ShowBigPhotoActivity.class).putExtra("bigPicUrl", url);
		return Robolectric.buildActivity(ShowBigPhotoActivity.class, intent).setup().get();
	}

	private static void assertPhotoShown(ShowBigPhotoActivity activity) throws InterruptedException {
		waitFor(() -> activity.findViewById(R.id.photo_container).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.loading_container).getVisibility());
		assertNotNull(((ImageView) activity.findViewById(R.id.gesture_iv)).getDrawable());
	}

	@Test
	public void thePhotoLoadsAndATapOnItOrTheBackButtonCloses() throws Exception {
		ShowBigPhotoActivity activity = open(PHOTO);
		assertPhotoShown(activity);
		activity.findViewById(R.id.gesture_iv).performClick();
		assertTrue(activity.isFinishing());

		// A second activity is needed because the first is already finishing; its back button is
		// tried without waiting for the load.
		ShowBigPhotoActivity other = open(PHOTO);
		other.findViewById(R.id.back_button).performClick();
		assertTrue(other.isFinishing());
	}

	@Test
	public void aFailedLoadOffersARetryAndOfflineTheCachedFileShowsOrItToasts() throws Exception {
		// The server has no missing.png, so the load fails, toasts and shows the loading text as a
		// retry prompt.
		ShowBigPhotoActivity failed = open("http://api.couponbox.example/img/missing.png");
		waitFor(() -> "图片加载失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, failed.findViewById(R.id.loading_text).getVisibility());
		// Tapping the loading container retries: the progress bar returns and the text hides.
		failed.findViewById(R.id.loading_container).performClick();
		assertEquals(View.VISIBLE, failed.findViewById(R.id.loading_bar).getVisibility());
		assertEquals(View.GONE, failed.findViewById(R.id.loading_text).getVisibility());

		offline();
		// Copies the server's image file to the path the activity looks for, picDownloadDir plus
		// PHOTO.hashCode(), so the offline open finds it.
		FileStore.writeBytes(Files.readAllBytes(new File("stubs/data/img/coupon.png").toPath()),
				StoragePaths.picDownloadDir + PHOTO.hashCode(), StoragePaths.picDownloadDir);
		assertPhotoShown(open(PHOTO));
		ShadowToast.reset();
		// The appended text changes the URL's hashCode, so no cached file matches and, being
		// offline, the activity toasts the network error.
		open(PHOTO + "&uncached");
		assertEquals("网络不给力！", ShadowToast.getTextOfLatestToast());
	}
}
