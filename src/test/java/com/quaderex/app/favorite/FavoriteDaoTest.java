/*
 * Checks FavoriteDao under Robolectric, starting each test from an empty favorite table. Adding
 * the same coupon twice keeps one row, and a brand with several coupons is listed once. Removal is
 * by coupon id. The other-times query returns unexpired coupons whose hours leave out the present,
 * and it deletes expired ones.
 */
package com.quaderex.app.favorite;

import static com.quaderex.app.AppTestSupport.clearFavorites;
import static com.quaderex.app.AppTestSupport.context;
import static com.quaderex.app.AppTestSupport.server;
import static com.quaderex.app.AppTestSupport.ELSEWHEN;
import static com.quaderex.app.AppTestSupport.brand;
import static com.quaderex.app.AppTestSupport.coupon;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FavoriteDaoTest {

	private FavoriteDao favorites;

	@Before
	public void setUp() throws Exception {
		// server() mounts a temporary card before the store is opened, and clearFavorites then
		// empties rows left by earlier tests.
		server();
		clearFavorites();
		favorites = new FavoriteDao(context());
	}

	@Test
	public void aCouponIsStoredOnceAndItsBrandListedOnce() {
		favorites.addFavorite(brand("1", "咖啡小站"), coupon("11", "2030-12-31", "00:00-23:59"));
		favorites.addFavorite(brand("1", "咖啡小站"), coupon("11", "2030-12-31", "00:00-23:59"));
		favorites.addFavorite(brand("1", "咖啡小站"), coupon("12", "2030-12-31", "00:00-23:59"));
		assertEquals(1, favorites.getFavoriteBrands().size());
		// Two rows, for 11 and 12, show that the repeated add of 11 made no third. With true, both
		// count, because their all-day period covers now.
		assertEquals(2, favorites.getFavoriteCoupons("1", true).size());
		favorites.removeFavorite("11");
		assertFalse(favorites.isFavorite("11"));
		assertTrue(favorites.isFavorite("12"));
	}

	@Test
	public void theOtherTimesModeKeepsCouponsOutsideTheirHoursAndDropsExpiredOnes() {
		favorites.addFavorite(brand("1", "咖啡小站"), coupon("11", "2030-12-31", "00:00-23:59"));
		favorites.addFavorite(brand("1", "咖啡小站"), coupon("12", "2030-12-31", ELSEWHEN));
		favorites.addFavorite(brand("1", "咖啡小站"), coupon("13", "2000-01-01", ELSEWHEN));
		// With false, 11 is left out because it is valid now, and 13 because it has expired, which
		// leaves only 12.
		assertEquals("12", favorites.getFavoriteCoupons("1", false).get(0).getId());
		assertEquals(1, favorites.getFavoriteCoupons("1", false).size());
		// The expired coupon is gone from the store itself after that query, not only from its
		// result, while 11 stays.
		assertFalse(favorites.isFavorite("13"));
		assertTrue(favorites.isFavorite("11"));
	}
}
