/*
 * Runs HomeFragment inside MainActivity against the stub server's sample data. It checks banners
 * and their timer, brand selection and its coupons, paging by load more and by pull to refresh,
 * and view reuse in both coupon adapters. It also covers the coupon popup, collecting favorites
 * and sharing. setUp mounts the card and clears the static popup flag before each test. Most tests
 * call launchAndLoad, which waits for the first brand's ten available coupons and the unavailable
 * list's adapter. Fragment fields are read directly, and the banner timer through reflection.
 */
package com.quaderex.app.fragment;

import static com.quaderex.app.AppTestSupport.clearFavorites;
import static com.quaderex.app.AppTestSupport.context;
import static com.quaderex.app.AppTestSupport.idleFor;
import static com.quaderex.app.AppTestSupport.offline;
import static com.quaderex.app.AppTestSupport.pull;
import static com.quaderex.app.AppTestSupport.server;
import static com.quaderex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quaderex.app.R;
import com.quaderex.app.favorite.FavoriteDao;
import com.quaderex.app.model.Coupon;
import com.quaderex.app.ui.BannerWebViewActivity;
import com.quaderex.app.ui.MainActivity;
import com.quaderex.app.ui.ShowBigPhotoActivity;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.JsonParser;
import com.quaderex.app.util.PrefStore;
import com.quaderex.app.util.StoragePaths;
import com.quaderex.app.view.AppPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

	/**
	 * Kept so a test can drive the activity on to pause, stop and destroy.
	 */
	private ActivityController<MainActivity> controller;
	private MainActivity activity;
	private HomeFragment home;

	@Before
	public void setUp() throws Exception {
		server();
		AppPopupWindow.isShowing = false;
	}

	private void launch() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		// The home fragment is found by the tag MainActivity adds it under.
		home = (HomeFragment) activity.getSupportFragmentManager().findFragmentByTag("brandFragment");
	}

	private void launchAndLoad() throws InterruptedException {
		launch();
		// Ten is the first page of the first brand in the sample data. Waiting for the adapter too
		// means the unavailable list has been bound.
		waitFor(() -> home.availableCoupons.size() == 10 && home.unavailableAdapter != null);
	}

	private String text(int id) {
		return ((TextView) home.refreshListView.findViewById(id)).getText().toString();
	}

	private static int resourceOf(View dot) {
		// Compares the resource id each dot's drawable was made from, since the drawables
		// themselves are separate objects.
		return shadowOf(((ImageView) dot).getDrawable()).getCreatedFromResId();
	}

	/** The popup's page that shows the named coupon. */
	private View page(String name) {
		// The pager creates its pages on layout, so the looper runs first. Only pages near the
		// current one exist, so a coupon far from it would not be found.
		idleFor(100);
		ViewPager pager = (ViewPager) home.couponPopup.getContentView();
		for (int i = 0; i < pager.getChildCount(); i++) {
			TextView nameView = (TextView) pager.getChildAt(i).findViewById(R.id.name_text);
			if (name.equals(nameView.getText().toString()))
				return pager.getChildAt(i);
		}
		throw new AssertionError("no page shows " + name);
	}

	@Test
	public void bannersFromTheServerFlipWithDotsAndABrowserBannerOpensTheBrowser() throws Exception {
		launch();
		// The sample data has two banners, and the flipper fills only after the request returns.
		waitFor(() -> home.bannerFlipper.getChildCount() == 2);
		assertEquals(View.GONE, home.bannerPlaceholder.getVisibility());
		LinearLayout dots = (LinearLayout) home.refreshListView.findViewById(R.id.indicator_linearlayout);
		assertEquals(2, dots.getChildCount());
		// The banner response was also written to the file cache, and that file parses to the same
		// two items.
		assertEquals(2, JsonParser.parseAdItems(new FileStore(context()).readFile(context().getString(R.string.cache_banners))).size());

		home.bannerFlipper.performClick();
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(BannerWebViewActivity.class.getName(), browser.getComponent().getClassName());
		// Tapping the shown banner opens the in-app web view with the banner's url under the
		// webviewUrl extra.
		assertEquals("http://www.couponbox.example/summer", browser.getStringExtra("webviewUrl"));

		// The flipper advances on its own timer. Once it shows banner 1, dot 1 has the selected
		// drawable and dot 0 the default.
		waitFor(() -> home.bannerFlipper.getDisplayedChild() == 1);
		assertEquals(R.drawable.ic_indicator_pane_select, resourceOf(dots.getChildAt(1)));
		assertEquals(R.drawable.ic_indicator_pane_default, resourceOf(dots.getChildAt(0)));
	}

	@Test
	public void aBannerTimerStopsWhenTheBannersAreShownAgainAndWhenTheViewGoes() throws Exception {
		launchAndLoad();
		waitFor(() -> home.bannerFlipper.getChildCount() == 2);
		// bannerTimer is private, so it is read through reflection after the banners are first
		// shown.
		Timer first = bannerTimer();
		home.showBanners();
		// Showing banners again cancels the running timer before a new one starts, so two timers
		// never flip the same flipper.
		assertTrue(isCancelled(first));
		Timer second = bannerTimer();
		assertFalse(isCancelled(second));
		// Destroying the activity takes down the fragment's view, which cancels the current timer.
		controller.pause().stop().destroy();
		assertTrue(isCancelled(second));
	}

	private Timer bannerTimer() throws Exception {
		Field field = HomeFragment.class.getDeclaredField("bannerTimer");
		field.setAccessible(true);
		return (Timer) field.get(home);
	}

	/**
	 * Timer has no query for being cancelled, but schedule throws IllegalStateException on a
	 * cancelled one. The 60 s delay keeps a live timer from running the empty task during the
	 * test.
	 */
	private static boolean isCancelled(Timer timer) {
		try {
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
				}
			}, 60000);
			return false;
		} catch (IllegalStateException cancelled) {
			return true;
		}
	}

	@Test
	public void cachedBannersComeBeforeTheServerAndOneBannerHasNoDots() throws Exception {
		// A single cached banner, with empty image and url, is written before launch. After
		// loading, one banner shows, and a single banner gets no indicator dots.
		new FileStore(context()).saveText("{\"result\":\"succeed\",\"datas\":[{\"img\":\"\",\"url\":\"\"}]}",
				context().getString(R.string.cache_banners));
		launchAndLoad();
		assertEquals(1, home.bannerFlipper.getChildCount());
		assertEquals(0, ((ViewGroup) home.refreshListView.findViewById(R.id.indicator_linearlayout)).getChildCount());
	}

	@Test
	public void selectingABrandShowsItsNameAndLoadsItsCoupons() throws Exception {
		launchAndLoad();
		assertEquals("咖啡小站", text(R.id.brandNameView));
		assertEquals(10, home.couponAdapter.getCount());
		assertEquals("拿铁立减1元", ((TextView) home.couponAdapter.getView(0, null, home.refreshListView)
				.findViewById(R.id.name_text)).getText().toString());
		// productListView holds the coupons not usable now, two of them for the first brand.
		assertEquals(2, home.productListView.getAdapter().getCount());

		// Selecting the second brand starts a new request, whose coupons split into two available
		// and one unavailable.
		home.brandGallery.setSelection(1);
		waitFor(() -> home.availableCoupons.size() == 2 && home.unavailableCoupons.size() == 1);
		assertEquals("面包工坊", text(R.id.brandNameView));
		assertEquals("生日蛋糕九折", home.unavailableCoupons.get(0).getName());
	}

	@Test
	public void offlineCachedBrandsShowAndLoadingCouponsToasts() throws Exception {
		// The sample brands file is cached before the network goes off, so the brand name comes
		// from the cache while the coupon request fails with a toast.
		new FileStore(context()).saveText(new String(Files.readAllBytes(new File("stubs/data/brands.json").toPath()), "UTF-8"),
				context().getString(R.string.cache_brands));
		offline();
		launch();
		waitFor(() -> "网络不给力~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("咖啡小站", text(R.id.brandNameView));
		assertTrue(home.availableCoupons.isEmpty());
	}

	@Test
	public void anUnknownBrandToastsTheServersText() throws Exception {
		// The cached brand's id is unknown to the server. The server's text is shown as a toast,
		// and no coupons load.
		new FileStore(context()).saveText("[{\"id\":\"9\",\"name\":\"旧品牌\",\"logo\":\"\"}]",
				context().getString(R.string.cache_brands));
		launch();
		waitFor(() -> "品牌不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(home.availableCoupons.isEmpty());
	}

	@Test
	public void loadMoreAppendsPagesUntilAnEmptyOneAndPullRefreshesPageOne() throws Exception {
		launchAndLoad();
		// The footer's image has its own click listener, which starts load more like a tap on the
		// footer.
		View more = home.refreshListView.findViewById(R.id.xlistview_footer_anim_image);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// Page 2 adds two coupons to the first ten.
		waitFor(() -> home.availableCoupons.size() == 12);
		assertEquals("拿铁立减12元", home.availableCoupons.get(11).getName());
		more.performClick();
		// Page 3 is empty, so the list stays at 12 and a toast reports there are no more.
		waitFor(() -> "抱歉，只有这么多了~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, home.availableCoupons.size());

		// Pulling down past the header reloads page 1, so the twelve are replaced by ten.
		pull(home.refreshListView);
		waitFor(() -> home.availableCoupons.size() == 10);
		String time = text(R.id.xlistview_header_time);
		assertFalse(time.isEmpty());
		// The time shown in the header is the same text saved in preferences as the last refresh
		// time.
		assertEquals(time, new PrefStore(context()).getString(context().getString(R.string.PREF_REFRESH_TIME)));
	}

	@Test
	public void pullingUpAgainWhileAPageLoadsAsksForItOnce() throws Exception {
		launchAndLoad();
		ListView list = home.refreshListView;
		// The last row is shown so that a pull up counts as being at the end of the list.
		list.setSelection(list.getCount() - 1);
		idleFor(100);
		assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
		pullUp(list);
		// The second pull arrives while page 2 is loading. currentPage is 2, not 3, so it asked
		// once.
		pullUp(list);
		assertEquals(2, home.currentPage);
		waitFor(() -> home.availableCoupons.size() == 12);
	}

	private static void pullUp(ListView list) {
		// The reverse of pull: the finger goes down at y 400, moves up to 10, and lifts there.
		list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10, 0));
		list.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void aReusedRowOrCellDropsThePreviousCouponsPriceAndPicture() throws Exception {
		launchAndLoad();
		// Each adapter is checked with its own price and picture view ids.
		assertReuseClears(home.couponAdapter, home.availableCoupons, home.refreshListView, R.id.price_text, R.id.photo_image);
		assertReuseClears(home.unavailableAdapter, home.unavailableCoupons, home.productListView, R.id.item_price_text,
				R.id.item_grid_thumb);
	}

	/** Binds a view to the first coupon, priced and with a picture, then reuses it for one with neither. */
	private static void assertReuseClears(Adapter adapter, List<Coupon> coupons, ListView list, int price, int picture)
			throws InterruptedException {
		View view = adapter.getView(0, null, list);
		ImageView image = (ImageView) view.findViewById(picture);
		TextView priceText = (TextView) view.findViewById(price);
		waitFor(() -> image.getDrawable() != null);
		assertFalse(priceText.getText().toString().isEmpty());
		// The second coupon loses its price and picture in the adapter's own list, so the rebind
		// has nothing to show for them.
		coupons.get(1).setPrice(null);
		coupons.get(1).setProductThumb(null);
		// Handing back the used view rebinds it, as a list does when it recycles a row.
		adapter.getView(1, view, list);
		assertEquals("", priceText.getText().toString());
		assertNull(image.getDrawable());
	}

	@Test
	public void aTappedCouponOpensThePopupPagerAtItWithCloseAndBigPhoto() throws Exception {
		launchAndLoad();
		// Flat position 4, less the list's two header rows, is coupon index 2, which is why the
		// pager opens at item 2.
		home.refreshListView.performItemClick(null, 4, 0);
		assertTrue(AppPopupWindow.isShowing && home.couponPopup.isShowing());
		assertEquals(2, ((ViewPager) home.couponPopup.getContentView()).getCurrentItem());
		View page = page("拿铁立减3元");
		page.findViewById(R.id.photo_image).performClick();
		Intent photo = shadowOf(activity).getNextStartedActivity();
		assertEquals(ShowBigPhotoActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals(home.availableCoupons.get(2).getThumb(), photo.getStringExtra("bigPicUrl"));
		page.findViewById(R.id.image_close).performClick();
		// The close image dismisses the popup, and dismiss clears the static flag as well.
		assertFalse(AppPopupWindow.isShowing || home.couponPopup.isShowing());

		// The unavailable list opens the same popup pager over its own coupons.
		home.productListView.performItemClick(null, 1, 0);
		assertTrue(home.couponPopup.isShowing());
		page("第二杯半价").findViewById(R.id.image_close).performClick();
		assertFalse(AppPopupWindow.isShowing);
	}

	@Test
	public void collectingFromACouponRowStoresItAndUncollectingRemovesIt() throws Exception {
		clearFavorites();
		launchAndLoad();
		Coupon coupon = home.availableCoupons.get(0);
		FavoriteDao favorites = new FavoriteDao(context());
		// The thumbnail file is named by the hashCode of the coupon's thumb url inside the picture
		// folder. Collecting downloads it and uncollecting deletes it.
		File thumb = new File(StoragePaths.picDownloadDir + coupon.getThumb().hashCode());
		View row = home.couponAdapter.getView(0, null, home.refreshListView);
		row.findViewById(R.id.secondary_icon).performClick();
		assertTrue(favorites.isFavorite(coupon.getId()));
		assertEquals("咖啡小站", favorites.getFavoriteBrands().get(0).getName());
		// After collecting, the row shows its badge and hides the collect icon.
		assertEquals(View.VISIBLE, row.findViewById(R.id.badge).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.secondary_icon).getVisibility());
		assertFavoritesBroadcast();
		waitFor(thumb::exists);

		row.findViewById(R.id.badge).performClick();
		assertFalse(favorites.isFavorite(coupon.getId()));
		assertEquals(View.VISIBLE, row.findViewById(R.id.secondary_icon).getVisibility());
		assertFalse(thumb.exists());
		assertFavoritesBroadcast();
	}

	@Test
	public void collectingFromTheUnavailableListAndFromThePopup() throws Exception {
		clearFavorites();
		launchAndLoad();
		collectAndUncollect(home.unavailableAdapter.getView(0, null, home.productListView), R.id.item_add_icon,
				R.id.item_favorited, "1101");
		// Position 2 is the first coupon after the two header rows, so its page is the one found
		// below.
		home.refreshListView.performItemClick(null, 2, 0);
		collectAndUncollect(page("拿铁立减1元"), R.id.normal_collect_image, R.id.checked_collect_image, "1001");
		home.couponPopup.dismiss();
	}

	/** Taps the collect icon, then the collected one, in view. */
	private void collectAndUncollect(View view, int collect, int collected, String couponId) {
		FavoriteDao favorites = new FavoriteDao(context());
		view.findViewById(collect).performClick();
		assertTrue(favorites.isFavorite(couponId));
		assertEquals(View.VISIBLE, view.findViewById(collected).getVisibility());
		assertFavoritesBroadcast();
		view.findViewById(collected).performClick();
		assertFalse(favorites.isFavorite(couponId));
		assertEquals(View.VISIBLE, view.findViewById(collect).getVisibility());
		assertFavoritesBroadcast();
	}

	private void assertFavoritesBroadcast() {
		List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
		// Only the latest broadcast is checked, so each call confirms that the change just made
		// sent the favorites-changed action.
		assertEquals(context().getString(R.string.fav_change_action), sent.get(sent.size() - 1).getAction());
	}

	@Test
	public void shareHandsItsTextToTheShareChooser() throws Exception {
		launch();
		// The share icon is invisible, so shareApp is called directly rather than through a tap.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.share_imageview).getVisibility());
		home.shareApp();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the ACTION_SEND intent in its EXTRA_INTENT extra, and the shared text
		// is checked only by its start.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("分享一首好听的DJ"));
	}
}
