/*
 * Drives the recommend tab of MainActivity under Robolectric against the test ApiServer, checking
 * list rows, the detail and download intents, pull-to-refresh, the empty and error texts, and the
 * offline case. Each test builds a fresh activity through open(), which clicks the second tab and
 * idles so the fragment transaction commits before the fragment is looked up. Loading finishes off
 * the main thread, so checks on its result poll a condition with waitFor instead of asserting at
 * once.
 */
package com.quaderex.app.fragment;

import static com.quaderex.app.AppTestSupport.dataWith;
import static com.quaderex.app.AppTestSupport.idleFor;
import static com.quaderex.app.AppTestSupport.offline;
import static com.quaderex.app.AppTestSupport.pull;
import static com.quaderex.app.AppTestSupport.server;
import static com.quaderex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quaderex.app.R;
import com.quaderex.app.ui.MainActivity;
import com.quaderex.app.ui.RecommendDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

	/**
	 * Made fresh in setUp; the second test swaps its dataDir between loads to change what the next
	 * request answers.
	 */
	private ApiServer server;
	private MainActivity activity;

	@Before
	public void setUp() throws Exception {
		server = server();
	}

	/**
	 * The fragment is found by container id, so this relies on the second tab's fragment being the
	 * one in fragment_container after the click; idling 100 ms lets the posted transaction run.
	 */
	private RecommendFragment open() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		activity.findViewById(R.id.tab_two).performClick();
		idleFor(100);
		return (RecommendFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void recommendedAppsOpenTheirDetailAndTheirAddButtonAsksToDownload() throws Exception {
		RecommendFragment fragment = open();
		// The adapter is assigned only once data has arrived, so a non-null adapter marks a
		// finished load.
		waitFor(() -> fragment.adapter != null);
		assertEquals(View.GONE, fragment.loadingView.getVisibility());
		// Row 0 is built straight from the adapter, so its texts can be read without measuring or
		// laying out the ListView.
		View row = fragment.adapter.getView(0, null, fragment.listView);
		assertEquals("记账本", text(row, R.id.title_text));
		assertEquals("工具", text(row, R.id.price_text));

		// Clicking list position 2 must open app 102, so any change in how click positions map to
		// items fails here.
		fragment.listView.performItemClick(null, 2, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(RecommendDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("appId"));
		assertEquals("天气通", detail.getStringExtra("appName"));

		// The add button of the row built for position 0 leads, after the dialog's positive
		// button, to a browser intent for that row's download URL.
		row.findViewById(R.id.add_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(10);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://apps.shop.example/101.apk", browser.getDataString());

		// Pull-to-refresh must replace the adapter with a new instance; comparing identity with
		// the old one is how the reload is detected.
		Object before = fragment.adapter;
		pull(fragment.listView);
		waitFor(() -> fragment.adapter != before);
	}

	@Test
	public void aFailedAnswerShowsTheServersTextAndNoAppsSaysSo() throws Exception {
		// With no data files given, the request gets a failed answer; the fragment shows its error
		// view with that answer's text.
		server.dataDir = dataWith();
		RecommendFragment fragment = open();
		waitFor(() -> fragment.errorView.getVisibility() == View.VISIBLE);
		assertEquals("暂无推荐应用", fragment.emptyText.getText().toString());

		// An empty JSON array is a successful answer with no items, reported with a different text
		// but still through the error view.
		server.dataDir = dataWith("apps.json", "[]");
		pull(fragment.listView);
		waitFor(() -> "暂无数据...".equals(fragment.emptyText.getText().toString()));
		assertEquals(View.VISIBLE, fragment.errorView.getVisibility());
	}

	@Test
	public void offlineShowsTheErrorView() {
		// offline() takes effect before the activity is built, so the first load fails at once:
		// the error view is visible and loading hidden right after open(), with no waiting.
		offline();
		RecommendFragment fragment = open();
		assertEquals(View.VISIBLE, fragment.errorView.getVisibility());
		assertEquals(View.GONE, fragment.loadingView.getVisibility());
	}
}
