/*
 * Shows a web page whose address comes in the "webviewUrl" extra. Around it are a title bar, a
 * progress strip, back, forward and refresh buttons, and a bottom popup menu that opens the page
 * in a browser or copies its address. BannerChromeClient and BannerWebClient get this activity and
 * write to its package-visible fields, which keeps the title, url, strip and button images
 * current. One onClick handles both the toolbar buttons and the popup rows by view id. The popup
 * is built on first use and then reused.
 */
package com.quaderex.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quaderex.app.R;
import com.quaderex.app.util.UiUtils;

import lib.common.util.screen.ScreenUtil;

@SuppressLint("SetJavaScriptEnabled")
public class BannerWebViewActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Package-visible so that BannerChromeClient can check canGoBack and canGoForward.
   */
  WebView webView = null;
  private WebSettings webSettings = null;

  private ImageView backButton;
  TextView titleView;

  /**
   * Loading strip whose width is set in pixels as a share of screenWidth. reload resets it to
   * zero, and the chrome client widens it and hides it at 100.
   */
  LinearLayout progressContainer;
  /**
   * The same LayoutParams object is changed and applied again on each update; no new one is
   * created.
   */
  ViewGroup.LayoutParams progressLayoutParams;
  int screenWidth;

  ImageView goBackButton;
  ImageView goForwardButton;
  private ImageView refreshButton;
  private ImageView menuButton;
  private PopupWindow menuPopup = null;

  /**
   * Starts as the intent extra and is then overwritten with the shown page on every title. If no
   * extra is given it stays null and nothing is loaded.
   */
  String url;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_webview);
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      url = extras.getString("webviewUrl");
    }
    initViews();
  }

  /**
   * 初始化
   */
  private void initViews() {
    backButton = (ImageView) findViewById(R.id.back_button);
    backButton.setOnClickListener(this);
    titleView = (TextView) findViewById(R.id.page_title);
    titleView.setText("详情");
    screenWidth = ScreenUtil.getScreenWidth(this);
    progressContainer = (LinearLayout) findViewById(R.id.my_loading_layout);
    progressLayoutParams = progressContainer.getLayoutParams();
    webView = (WebView) findViewById(R.id.web_view);
    goBackButton = (ImageView) findViewById(R.id.back_btn);
    goForwardButton = (ImageView) findViewById(R.id.forward_btn);
    refreshButton = (ImageView) findViewById(R.id.refresh_btn);
    menuButton = (ImageView) findViewById(R.id.menu_btn);
    goBackButton.setOnClickListener(this);
    goForwardButton.setOnClickListener(this);
    refreshButton.setOnClickListener(this);
    menuButton.setOnClickListener(this);

    // Both clients are set before loadUrl below, so title and progress events from the first page
    // reach the toolbar.
    webView.setWebViewClient(new BannerWebClient(this));

    webView.setWebChromeClient(new BannerChromeClient(this));

    // 设置背景透明
    webView.setBackgroundColor(Color.TRANSPARENT);

    webSettings = webView.getSettings();
    // Stops pages in this WebView from reading local files.
    webSettings.setAllowFileAccess(false);
    // 启用JavaScript
    try {
      webSettings.setJavaScriptEnabled(true);
    } catch (Exception e) {

    }
    webView.requestFocusFromTouch();

    if (url != null) {
      webView.loadUrl(url);
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Only the first key-down of a press is handled, so repeats from a held key are ignored. Back
    // first steps back through page history. When there is no history left, the activity closes
    // and returns RESULT_OK with its starting intent.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      if (webView.canGoBack()) {
        webView.goBack();
      } else {
        this.onBackPressed();
        setResult(RESULT_OK, getIntent());
        finish();
      }
    }

    return false;
  }

  /**
   * Loads url again from scratch. The strip goes back to zero width and is shown, the page in
   * progress is stopped, and the cache, including its disk files, is cleared before the new load.
   */
  private void reload() {
    progressLayoutParams.width = 0;
    progressContainer.setLayoutParams(progressLayoutParams);
    progressContainer.setVisibility(View.VISIBLE);
    webView.stopLoading();
    webView.clearCache(true);
    webView.loadUrl(url);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    webView.removeAllViews();
    webView.destroy();
  }

  @Override
  public void onClick(View v) {
    // Ids from the popup layout arrive here too, because showMenu registers this activity as the
    // listener for its rows.
    switch (v.getId()) {
      case R.id.back_button:
        this.onBackPressed();
        setResult(RESULT_OK, getIntent());
        finish();
        break;
      case R.id.back_btn:
        if (webView.canGoBack()) {
          webView.goBack();
        }
        break;
      case R.id.forward_btn:
        if (webView.canGoForward()) {
          webView.goForward();
        }
        break;
      case R.id.refresh_btn:
        reload();
        break;
      case R.id.menu_btn:
        showMenu();
        break;
      case R.id.browser_layout:
        if (menuPopup.isShowing()) {
          menuPopup.dismiss();
        }
        // A null or empty url does nothing. Otherwise the address goes to any app that handles a
        // VIEW intent; if starting it throws, a toast says no browser is installed.
        if (url != null && !"".equals(url)) {
          try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
          } catch (Exception e) {
            UiUtils.showToast(this, "您的手机未安装浏览器！");
          }
        }
        break;
      case R.id.copy_layout:
        if (url != null && !"".equals(url)) {
          ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
          // Whitespace around the address is trimmed before it is put on the clipboard.
          cmb.setText(url.trim());
        }
        break;
      case R.id.cancel_layout:
        if (menuPopup != null) {
          if (menuPopup.isShowing()) {
            menuPopup.dismiss();
          }
        }
        break;
    }
  }

  /**
   * The popup is built on the first call only, and every call shows it pinned to the bottom of the
   * window.
   */
  private void showMenu() {
    if (menuPopup == null) {
      // 获取自定义布局的视图
      LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
      View menuView = inflater.inflate(R.layout.popup_window, null, false);
      // 浏览器布局
      TextView browserLayout = (TextView) menuView.findViewById(R.id.browser_layout);
      // 复制网址布局
      TextView copyLayout = (TextView) menuView.findViewById(R.id.copy_layout);
      // 取消布局
      TextView cancelLayout = (TextView) menuView.findViewById(R.id.cancel_layout);
      // 监听
      browserLayout.setOnClickListener(this);
      copyLayout.setOnClickListener(this);
      cancelLayout.setOnClickListener(this);

      // Takes the full width and only the height of its content. Passing true makes it focusable,
      // so it receives key events.
      menuPopup = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
      // Setting a background drawable lets setOutsideTouchable dismiss the popup when the user
      // touches outside it.
      menuPopup.setBackgroundDrawable(new BitmapDrawable());
      menuPopup.setFocusable(true);
      menuPopup.setOutsideTouchable(true);
      menuPopup.setAnimationStyle(R.style.Bottom_popup_Anim);
      menuPopup.showAtLocation(menuButton, Gravity.BOTTOM, 0, 0);
    } else {
      menuPopup.showAtLocation(menuButton, Gravity.BOTTOM, 0, 0);
    }
  }
}
