/*
 * Shows the detail page of a recommended app named by the "appId" extra, with "appName" as the
 * title. When appId is present, it sends a request whose response DetailJsonCallback parses into
 * this activity's package-visible views and detailUrl. The download button opens a confirmation
 * dialog, and BrowserOpenListener and CancelClickListener handle its two buttons. showBanner makes
 * the banner visible only when it is given a non-null bitmap.
 */
package com.quaderex.app.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.quaderex.app.R;
import com.quaderex.app.util.ApiClient;

import lib.common.util.net.NetworkUtil;

@SuppressLint("InflateParams")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class RecommendDetailActivity extends BaseActivity implements View.OnClickListener {

  // 顶部区域
  private ImageView backButton;
  private TextView titleView;

  // 内容
  LinearLayout loadingLayout;
  LinearLayout errorLayout;
  ScrollView contentView;

  ImageView bannerView;

  ImageView logoView;
  TextView nameView;
  TextView logotypeView;
  private Button downloadButton;

  TextView introTitleView;
  TextView introView;

  // 传递过来的参数
  private String appId;
  private String appName;

  /**
   * Set from the "url" field of a successful response; it stays null until then.
   */
  String detailUrl;

  /**
   * Created once in onCreate; DetailJsonCallback uses it to load the logo and the banner.
   */
  public BitmapUtils bitmapUtils;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_myapp_detail);
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      appId = extras.getString("appId");
      appName = extras.getString("appName");
    }
    backButton = (ImageView) findViewById(R.id.back_button);
    backButton.setOnClickListener(this);
    titleView = (TextView) findViewById(R.id.page_title);
    titleView.setText(appName);
    loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
    errorLayout = (LinearLayout) findViewById(R.id.error_layout);
    contentView = (ScrollView) findViewById(R.id.myapp_content_view);
    nameView = (TextView) findViewById(R.id.myapp_name);
    bannerView = (ImageView) findViewById(R.id.myapp_banner);
    logoView = (ImageView) findViewById(R.id.myapp_logo);
    downloadButton = (Button) findViewById(R.id.myapp_download);
    logotypeView = (TextView) findViewById(R.id.myapp_logotype);
    introTitleView = (TextView) findViewById(R.id.myapp_title);
    introView = (TextView) findViewById(R.id.myapp_intro);
    downloadButton.setOnClickListener(this);
    bitmapUtils = new BitmapUtils(this);
    // Without appId no request is sent, and the screen keeps whatever the layout shows by default.
    if (appId != null) {
      loadDetail();
    }
  }

  /**
   * 加载详情
   */
  private void loadDetail() {
    // Without a network, no request is sent and the error layout replaces the loading
    // one.
    if (NetworkUtil.isNetworkAvailable(this)) {
      // commonParams is a static map on ApiClient. It is initialised first, then the app id is
      // added, and a RequestParams is built from it.
      ApiClient.initCommonParams();
      ApiClient.commonParams.put("recommend_app_id", appId);
      ApiClient.sendRequest("http://api.appserver.example/index/app/getInfo", new RequestParams(ApiClient.commonParams),
          new DetailJsonCallback(this));
    } else {
      errorLayout.setVisibility(View.VISIBLE);
      loadingLayout.setVisibility(View.GONE);
    }
  }

  /**
   * A null bitmap leaves the banner hidden. Otherwise the banner view becomes visible and the
   * bitmap is set on the view passed in.
   */
  final void showBanner(ImageView view, Bitmap bitmap) {
    if (bitmap != null) {
      bannerView.setVisibility(View.VISIBLE);
      view.setImageBitmap(bitmap);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_button:
        finish();
        break;
      case R.id.myapp_download:
        showDownloadDialog();
        break;
    }
  }

  private void showDownloadDialog() {
    // The message uses the text currently in nameView, so before a response arrives it shows
    // whatever the layout holds.
    AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("下载提示")
        .setMessage("您是否确定下载" + nameView.getText().toString() + "应用？")
        .setPositiveButton("立即下载", new BrowserOpenListener(this))
        .setNegativeButton("取消", new CancelClickListener(this));
    builder.show();
  }

}
