/*
 * Unit tests for the util package: JsonParser's rules for banner and list answers,
 * UiUtils.fitListViewHeight, isNotExpired and isInTimeRange, and the FileStore and PrefStore
 * storage helpers. The parser cases pin the contract: null signals a missing, failed or incomplete
 * answer, while a valid empty array gives an empty list.
 */
package com.quaderex.app.util;

import static com.quaderex.app.AppTestSupport.ELSEWHEN;
import static com.quaderex.app.AppTestSupport.context;
import static com.quaderex.app.AppTestSupport.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quaderex.app.model.AdItem;
import com.quaderex.app.model.Coupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	/**
	 * One complete coupon object; its name holds an escaped newline, and a copy with the code key
	 * removed shows that one missing key rejects the whole list.
	 */
	private static final String COUPON = "{\"id\":\"1\",\"name\":\"a\\nb\",\"product_thumb\":\"p\",\"code\":\"c\",\"price\":\"5\","
			+ "\"expiration_time\":\"2030-12-31\",\"start_time\":\"09:00\",\"end_time\":\"18:00\",\"thumb_250\":\"t\",\"thumb\":\"u\"}";

	@Test
	public void bannersNeedASucceededAnswerWithDatasAndKeepWhatWasReadBeforeABadOne() {
		// Null, empty, a failed result and a success without datas all give null rather than an
		// empty list.
		assertNull(JsonParser.parseAdItems(null));
		assertNull(JsonParser.parseAdItems(""));
		assertNull(JsonParser.parseAdItems("{\"result\":\"failed\",\"datas\":[]}"));
		assertNull(JsonParser.parseAdItems("{\"result\":\"succeed\"}"));
		// The second item lacks img and is dropped, leaving one; the kept item has no click URL or
		// view id keys, so those getters return null.
		List<AdItem> ads = JsonParser.parseAdItems(
				"{\"result\":\"succeed\",\"datas\":[{\"img\":\"i\",\"url\":\"u\"},{\"url\":\"v\"}]}");
		assertEquals(1, ads.size());
		assertNull(ads.get(0).getClickUrl());
		assertNull(ads.get(0).getViewId());
	}

	@Test
	public void listsNeedEveryKeyOfEveryItem() {
		List<Coupon> coupons = JsonParser.parseCoupons("[" + COUPON + "]");
		// The newline is stripped ("a\nb" becomes "ab"), and the valid period joins start and end
		// time with a hyphen.
		assertEquals("ab", coupons.get(0).getName());
		assertEquals("09:00-18:00", coupons.get(0).getValidPeriod());
		assertNull(JsonParser.parseCoupons("[" + COUPON + "," + COUPON.replace("\"code\":\"c\",", "") + "]"));
		// Items missing keys their parser requires make the whole parse null; an empty array still
		// gives size 0, and null input gives null.
		assertNull(JsonParser.parseCategories("[{\"id\":\"1\",\"name\":\"n\"}]"));
		assertNull(JsonParser.parseBrands("[{\"id\":\"1\",\"name\":\"n\",\"logo\":\"l\",\"url\":\"u\"}]"));
		assertEquals(0, JsonParser.parseCategories("[]").size());
		assertNull(JsonParser.parseCategories(null));
	}

	@Test
	public void fittingAScrolledListsHeightLeavesItsRowsOnScreenAsTheyAre() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 30; i++)
			rows.add("row " + i);
		ListView list = new ListView(context());
		list.setAdapter(new ArrayAdapter<String>(context(), android.R.layout.simple_list_item_1, rows));
		// Scrolling to row 10 then laying out at 200 by 300 makes row 10 the first visible;
		// fitListViewHeight must resize without resetting that scroll, so child 0 still shows "row
		// 10".
		list.setSelection(10);
		list.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 200, 300);
		list.setLayoutParams(new ListView.LayoutParams(200, 300));
		assertEquals(10, list.getFirstVisiblePosition());
		UiUtils.fitListViewHeight(list);
		assertEquals("row 10", ((TextView) list.getChildAt(0)).getText().toString());
	}

	@Test
	public void expiryCountsWholeDaysAndTimeRangesIncludeBothEnds() {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// Today counts as not expired and yesterday as expired, so whole days are compared; an
		// unparsable date also counts as not expired.
		assertTrue(UiUtils.isNotExpired(day.format(new Date())));
		assertFalse(UiUtils.isNotExpired(day.format(new Date(System.currentTimeMillis() - 86400000L))));
		assertTrue(UiUtils.isNotExpired("not a date"));
		String now = new SimpleDateFormat("HH:mm").format(new Date());
		// A range starting and ending at the current minute must match, so both ends are
		// inclusive; ELSEWHEN must fall outside.
		assertTrue(UiUtils.isInTimeRange(now + "-" + now));
		assertTrue(UiUtils.isInTimeRange("00:00-23:59"));
		assertFalse(UiUtils.isInTimeRange(ELSEWHEN));
	}

	@Test
	public void filesAndPreferencesStoreWhatWasWritten() throws Exception {
		server();
		FileStore files = new FileStore(context());
		// A second save under the same name replaces the first; saving under an empty name must
		// not throw, and a name never written reads as null.
		files.saveText("one", "cache");
		files.saveText("two", "cache");
		assertEquals("two", files.readFile("cache"));
		files.saveText("ignored", "");
		assertNull(files.readFile("missing"));

		String dir = StoragePaths.picDownloadDir;
		// writeBytes takes the full path plus its directory, whereas deleteFile takes directory
		// and name separately; fileExists(null) gives false.
		FileStore.writeBytes(new byte[] { 1, 2 }, dir + "photo", dir);
		assertTrue(FileStore.fileExists(dir + "photo"));
		assertEquals(2, new File(dir + "photo").length());
		FileStore.deleteFile(dir, "photo");
		assertFalse(FileStore.fileExists(dir + "photo"));
		assertFalse(FileStore.fileExists(null));

		PrefStore prefs = new PrefStore(context());
		// An unset key reads as an empty string, and a value put through one PrefStore is read by
		// a new instance, so it is persisted rather than held in the object.
		assertEquals("", prefs.getString("unset"));
		assertTrue(prefs.putString("key", "value"));
		assertEquals("value", new PrefStore(context()).getString("key"));
	}
}
