/*
 * Updates BannerWebViewActivity's toolbar from page events. Each new title sets the title text and
 * the current url. Each progress step sets the width of the loading strip and switches the back
 * and forward images between enabled and disabled. It writes directly into the activity's
 * package-visible fields, so initViews must set those fields before this client is attached.
 */
package com.quaderex.app.ui;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.quaderex.app.R;

class BannerChromeClient extends WebChromeClient {
  final BannerWebViewActivity activity;

  BannerChromeClient(BannerWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onReceivedTitle(WebView view, String title) {
    super.onReceivedTitle(view, title);
    activity.titleView.setText(title);
    // url follows the page actually shown, so refresh, copy and open-in-browser act on the page
    // reached after redirects or link taps.
    activity.url = view.getUrl();
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // Progress above 70 counts as finished, so the strip is stretched to full width and then
    // hidden. At 40 on a 1080-pixel screen, the width is 1080 * 40 / 100 = 432.
    if (newProgress > 70) {
      newProgress = 100;
    }
    activity.progressLayoutParams.width = activity.screenWidth * newProgress / 100;
    activity.progressContainer.setLayoutParams(activity.progressLayoutParams);
    if (newProgress == 100) {
      activity.progressContainer.setVisibility(View.GONE);
    }
    if (activity.webView.canGoBack()) {
      activity.goBackButton.setBackgroundResource(R.drawable.back_enable);
    } else {
      activity.goBackButton.setBackgroundResource(R.drawable.back_unable);
    }
    if (activity.webView.canGoForward()) {
      activity.goForwardButton.setBackgroundResource(R.drawable.forward_enable);
    } else {
      activity.goForwardButton.setBackgroundResource(R.drawable.forward_unable);
    }
  }
}
