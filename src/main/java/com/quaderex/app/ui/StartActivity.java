/*
 * Splash screen. When a network is available it requests the brand list and the index banner ads,
 * and it always posts message 1000 to StartHandler two seconds after create. banners is
 * package-visible so the response handlers can fill it. cacheImage downloads an image into the ad
 * folder, named after its URL's hash code, unless that file already exists. onDestroy removes the
 * pending message so it cannot arrive after the activity is gone.
 */
package com.quaderex.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;

import com.loopj.android.http.RequestParams;
import com.quaderex.app.R;
import com.quaderex.app.model.AdItem;
import com.quaderex.app.util.ApiClient;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.StoragePaths;

import lib.common.util.net.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页
 */
@SuppressLint("HandlerLeak")
public class StartActivity extends BaseActivity {

  List<AdItem> banners = new ArrayList<AdItem>();
  private Handler handler = new StartHandler(this);

  FileStore fileCache;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_start);
    fileCache = new FileStore(this);
    loadBrands();
    loadBanners();
    // The message is posted whether or not the requests have returned by then.
    handler.sendEmptyMessageDelayed(1000, 2000);
  }

  /**
   * 加载广告
   */
  private void loadBanners() {
    if (NetworkUtil.isNetworkAvailable(this)) {
      ApiClient.initCommonParams();
      ApiClient.sendRequest("http://api.appserver.example/index/ad/indexBanner", new RequestParams(ApiClient.commonParams),
          new StartResultHandler(this));
    }
  }

  final void cacheImage(String imageUrl) {
    String fileName = String.valueOf(imageUrl.hashCode());
    // A file that is already cached is not fetched again. The check and the saved name both use
    // the hash text, so a URL hashing to 12345 maps to "12345".
    if (!FileStore.fileExists(StoragePaths.adDownloadDir + fileName)) {
      ApiClient.sendRequest(imageUrl, new StartFileHandler(this, fileName));
    }
  }

  private void loadBrands() {
    // Without a network, no request is sent and banners stays empty.
    if (NetworkUtil.isNetworkAvailable(this)) {
      ApiClient.initCommonParams();
      ApiClient.sendRequest("http://api.appserver.example/brand/brand/getList", new RequestParams(ApiClient.commonParams),
          new StartDataHandler(this));
    }
  }

  @Override
  protected void onStop() {
    super.onStop();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    handler.removeMessages(1000);
  }

}
