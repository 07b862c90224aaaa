/*
 * Tests RecommendDetailActivity, which reads appId and appName from its intent, fetches that app's
 * detail from the ApiServer, fills its views and hides the loading layout. Both the detail and the
 * logo image arrive asynchronously, so the test polls for the banner and then separately for the
 * logo. The second test covers an error answer from the server, shown as a toast with the content
 * kept hidden, and no network, shown by the error layout.
 */
package com.quaderex.app.ui;

import static com.quaderex.app.AppTestSupport.context;
import static com.quaderex.app.AppTestSupport.idleFor;
import static com.quaderex.app.AppTestSupport.offline;
import static com.quaderex.app.AppTestSupport.server;
import static com.quaderex.app.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.quaderex.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommendDetailActivityTest {

	@Before
	public void setUp() throws Exception {
		server();
	}

	/**
	 * Every activity gets the same appName; only appId selects what the server returns.
	 */
	private static RecommendDetailActivity open(String appId) {
		Intent intent = new Intent(context(), RecommendDetailActivity.class).putExtra("appId", appId)
				.putExtra("appName", "记账本");
		return Robolectric.buildActivity(RecommendDetailActivity.class, intent).setup().get();
	}

	@Test
	public void theAppsDetailLoadsAndDownloadAsksThenOpensItsUrl() throws Exception {
		RecommendDetailActivity activity = open("101");
		// The banner turning visible marks the detail answer as applied; contentView and
		// loadingLayout are checked only after it.
		waitFor(() -> activity.bannerView.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, activity.contentView.getVisibility());
		assertEquals(View.GONE, activity.loadingLayout.getVisibility());
		assertEquals("记账本", ((TextView) activity.findViewById(R.id.page_title)).getText().toString());
		assertEquals("记账本", activity.nameView.getText().toString());
		assertEquals("工具", activity.logotypeView.getText().toString());
		assertEquals("简单好用的记账工具", activity.introTitleView.getText().toString());
		assertEquals("随手记下每一笔开销。", activity.introView.getText().toString());
		// The logo loads separately from the text fields, so it is waited for on its own.
		waitFor(() -> activity.logoView.getDrawable() != null);

		// Download goes through a confirm dialog; its positive button starts a VIEW intent with
		// the app's download URL, and idleFor lets that posted step run.
		activity.findViewById(R.id.myapp_download).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idleFor(10);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://apps.shop.example/101.apk", browser.getDataString());

		activity.findViewById(R.id.back_button).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void anUnknownAppToastsTheServersTextAndOfflineShowsTheErrorLayout() throws Exception {
		// The server has no app 999 and answers with an error text, which the activity shows as a
		// toast.
		RecommendDetailActivity unknown = open("999");
		waitFor(() -> "应用不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, unknown.contentView.getVisibility());

		// offline affects activities built after it, so this one shows its error layout right
		// after setup without any waiting.
		offline();
		RecommendDetailActivity offlineDetail = open("101");
		assertEquals(View.VISIBLE, offlineDetail.findViewById(R.id.error_layout).getVisibility());
		assertEquals(View.GONE, offlineDetail.loadingLayout.getVisibility());
	}
}
