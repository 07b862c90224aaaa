/*
 * Keeps every link navigation inside the activity's WebView. Each URL is loaded into the same
 * view, and returning true tells the WebView the app has handled it.
 */
package com.quaderex.app.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class BannerWebClient extends WebViewClient {
  final BannerWebViewActivity activity;

  BannerWebClient(BannerWebViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return true;
  }
}
