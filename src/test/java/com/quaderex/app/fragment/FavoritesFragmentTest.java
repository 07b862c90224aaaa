/*
 * Exercises the favorites screen inside MainActivity. Each test seeds the store through
 * FavoriteDao and opens the screen by tapping the middle tab. It then checks the expandable brand
 * list, the coupon popup, child-view reuse and reloading on the favorites-changed broadcast. The
 * static popup flag and the stored favorites are reset first, because both outlive a single test.
 */
package com.quaderex.app.fragment;

import static com.quaderex.app.AppTestSupport.clearFavorites;
import static com.quaderex.app.AppTestSupport.ELSEWHEN;
import static com.quaderex.app.AppTestSupport.brand;
import static com.quaderex.app.AppTestSupport.context;
import static com.quaderex.app.AppTestSupport.coupon;
import static com.quaderex.app.AppTestSupport.idleFor;
import static com.quaderex.app.AppTestSupport.server;
import static com.quaderex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaderex.app.R;
import com.quaderex.app.favorite.FavoriteDao;
import com.quaderex.app.model.Coupon;
import com.quaderex.app.ui.MainActivity;
import com.quaderex.app.view.AppPopupWindow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoritesFragmentTest {

	private FavoriteDao favorites;

	@Before
	public void setUp() throws Exception {
		server();
		clearFavorites();
		// isShowing is static, so a popup flag left true by another test would stop this test's
		// popup from opening.
		AppPopupWindow.isShowing = false;
		favorites = new FavoriteDao(context());
	}

	private FavoritesFragment open() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.middle_tab).performClick();
		// The tab switch runs through the main looper, so 100 ms of looper time let it complete
		// before the container is looked up.
		idleFor(100);
		return (FavoritesFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private static void tapGroup(FavoritesFragment fragment, int group) {
		// The group's packed position is turned into a flat list position, so the tap lands on the
		// group row whatever is expanded above it.
		fragment.listView.performItemClick(null,
				fragment.listView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)), 0);
	}

	@Test
	public void brandsListTheirFavoritesOneGroupOpenAtATimeAndExpiredOnesGo() {
		favorites.addFavorite(brand("1", "咖啡小站"), coupon("11", "2030-12-31", "00:00-23:59"));
		favorites.addFavorite(brand("1", "咖啡小站"), coupon("12", "2030-12-31", ELSEWHEN));
		favorites.addFavorite(brand("2", "面包工坊"), coupon("21", "2000-01-01", "00:00-23:59"));
		favorites.addFavorite(brand("3", "鲜果时光"), coupon("31", "2030-12-31", "00:00-23:59"));
		FavoritesFragment fragment = open();

		// Brand 1 keeps 11 but not 12, which is outside its hours now. Brand 2's only coupon is
		// expired, so its group is dropped and the coupon deleted. Brand 3 keeps 31. That leaves
		// two groups.
		assertEquals(2, fragment.expandedGroups.size());
		assertEquals("咖啡小站", fragment.expandedGroups.get(0).getName());
		assertEquals("coupon 11", fragment.expandedGroups.get(0).getItems().get(0).getName());
		assertEquals(1, fragment.expandedGroups.get(0).getItems().size());
		assertEquals("鲜果时光", fragment.expandedGroups.get(1).getName());
		assertFalse(favorites.isFavorite("21"));
		// The first group is expanded on load.
		assertTrue(fragment.listView.isGroupExpanded(0));

		tapGroup(fragment, 1);
		assertTrue(fragment.listView.isGroupExpanded(1));
		// Opening group 1 closed group 0, so one group is open at a time.
		assertFalse(fragment.listView.isGroupExpanded(0));

		// Flat position 2 is group 1's first child: group 0's row is 0 and group 1's row is 1,
		// with group 0 now collapsed.
		fragment.listView.performItemClick(null, 2, 0);
		assertTrue(fragment.couponPopup.isShowing());
		fragment.couponPopup.dismiss();

		// tabFav switches to the other-times list, where coupon 12 alone remains for the first
		// brand and no other brand appears.
		fragment.getView().findViewById(R.id.tabFav).performClick();
		assertEquals(1, fragment.expandedGroups.size());
		assertEquals("coupon 12", fragment.expandedGroups.get(0).getItems().get(0).getName());
	}

	@Test
	public void aReusedCouponViewDropsThePreviousPriceAndPicture() throws Exception {
		Coupon priced = coupon("11", "2030-12-31", "00:00-23:59");
		priced.setPrice("5");
		priced.setProductThumb("http://api.couponbox.example/img/coupon.png");
		favorites.addFavorite(brand("1", "咖啡小站"), priced);
		favorites.addFavorite(brand("1", "咖啡小站"), coupon("12", "2030-12-31", "00:00-23:59"));
		FavoritesFragment fragment = open();
		// Passing null builds a fresh child view. Passing that view back below makes the adapter
		// rebind it, as a recycled row would be.
		View child = fragment.groupAdapter.getChildView(0, 0, false, null, fragment.listView);
		TextView price = (TextView) child.findViewById(R.id.item_price_text);
		ImageView picture = (ImageView) child.findViewById(R.id.item_grid_thumb);
		assertEquals("￥5", price.getText().toString());
		// The picture loads asynchronously, so the test waits for it before rebinding.
		waitFor(() -> picture.getDrawable() != null);
		fragment.groupAdapter.getChildView(0, 1, true, child, fragment.listView);
		// Coupon 12 has no price and no product picture, so both must be cleared rather than left
		// over from coupon 11.
		assertEquals("", price.getText().toString());
		assertNull(picture.getDrawable());
	}

	@Test
	public void aFavoritesBroadcastReloadsTheListAndAnEmptyOneShowsTheEmptyView() {
		favorites.addFavorite(brand("1", "咖啡小站"), coupon("11", "2030-12-31", "00:00-23:59"));
		FavoritesFragment fragment = open();
		assertEquals(View.VISIBLE, fragment.listView.getVisibility());

		favorites.removeFavorite("11");
		// The broadcast follows the removal, so the reload reads a store that is already empty; 10
		// ms of looper time deliver it.
		context().sendBroadcast(new Intent(context().getString(R.string.fav_change_action)));
		idleFor(10);
		assertEquals(View.GONE, fragment.listView.getVisibility());
		assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.fav_empty).getVisibility());
	}
}
