/*
 * Exercises BannerWebViewActivity, which loads the URL from its webviewUrl extra into a WebView
 * and wraps it with a title, toolbar buttons, a popup menu and back-key handling. One test walks a
 * single activity through all of these in order, because later steps rely on earlier state: the
 * history pushed before back and forward, and the menu instance reused after it is dismissed.
 * ShadowWebView records loads, cache clears and navigation calls, so each button is checked by its
 * counter.
 */
package com.quaderex.app.ui;

import static com.quaderex.app.AppTestSupport.context;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaderex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BannerWebViewActivityTest {

	private static final String URL = "http://www.couponbox.example/summer";
	/**
	 * One down event reused for both presses; onKeyDown is called directly with it, bypassing
	 * window dispatch.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	@Test
	public void thePageLoadsItsButtonsAndMenuActAndBackStepsThroughHistory() {
		Intent intent = new Intent(context(), BannerWebViewActivity.class).putExtra("webviewUrl", URL);
		BannerWebViewActivity activity = Robolectric.buildActivity(BannerWebViewActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf(activity.webView);
		assertEquals(URL, web.getLastLoadedUrl());
		// Invoking the chrome client's title callback by hand feeds the title a real page load
		// would report; the activity must copy it into page_title.
		web.getWebChromeClient().onReceivedTitle(activity.webView, "夏日特惠");
		assertEquals("夏日特惠", ((TextView) activity.findViewById(R.id.page_title)).getText().toString());

		// Refresh must clear the WebView cache and show the progress container again.
		activity.findViewById(R.id.refresh_btn).performClick();
		assertTrue(web.wasClearCacheCalled());
		assertEquals(View.VISIBLE, activity.progressContainer.getVisibility());
		// Two history entries give the shadow something to go back and forward through; the
		// invocation counters, not the current URL, are asserted.
		web.pushEntryToHistory(URL);
		web.pushEntryToHistory(URL + "/next");
		activity.findViewById(R.id.back_btn).performClick();
		assertEquals(1, web.getGoBackInvocations());
		activity.findViewById(R.id.forward_btn).performClick();
		assertEquals(1, web.getGoForwardInvocations());

		activity.findViewById(R.id.menu_btn).performClick();
		PopupWindow menu = shadowOf(activity.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.copy_layout).performClick();
		ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(URL, clipboard.getText().toString());
		// Cancel dismisses the menu; the next menu_btn click must show the same PopupWindow again,
		// which is why the variable menu stays valid.
		menu.getContentView().findViewById(R.id.cancel_layout).performClick();
		assertFalse(menu.isShowing());
		activity.findViewById(R.id.menu_btn).performClick();
		assertTrue(menu.isShowing());
		menu.getContentView().findViewById(R.id.browser_layout).performClick();
		assertFalse(menu.isShowing());
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(URL, browser.getDataString());

		// While the WebView can go back, the back key navigates it (the second goBack) and keeps
		// the activity; only once canGoBack is false does it finish.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertEquals(2, web.getGoBackInvocations());
		assertFalse(activity.isFinishing());
		web.setCanGoBack(false);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, BACK);
		assertTrue(activity.isFinishing());
	}
}
