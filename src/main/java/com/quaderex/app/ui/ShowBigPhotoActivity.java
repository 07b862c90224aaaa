/*
 * Shows one large image from the "bigPicUrl" extra in a zoomable view. With a network the image is
 * fetched from the URL. Without one, it uses a copy in the picture download folder named after the
 * URL's hash code, or shows a poor-network toast if there is no copy. ShowBigPhotoImageCallback
 * gets this activity, which offers showLoading, showPhoto and showRetry. In the retry state, a tap
 * on the loading area fetches the URL again. Tapping the image or the back button closes the
 * activity.
 */
package com.quaderex.app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.polites.android.GestureImageView;
import com.quaderex.app.R;
import com.quaderex.app.util.FileStore;
import com.quaderex.app.util.StoragePaths;
import com.quaderex.app.util.UiUtils;

import lib.common.util.net.NetworkUtil;

/**
 * 查看大图
 */
public class ShowBigPhotoActivity extends Activity implements View.OnClickListener {

  private GestureImageView photoView;
  private ImageView backButton;
  private TextView titleView;
  private RelativeLayout loadingContainer;
  private RelativeLayout photoContainer;
  private ProgressBar progressBar;
  private TextView retryText;

  /**
   * Stays null when the extra is missing, and then nothing is loaded.
   */
  private String bigPicUrl = null;
  public BitmapUtils bitmapUtils;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_photo);
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      bigPicUrl = extras.getString("bigPicUrl");
    }
    backButton = (ImageView) findViewById(R.id.back_button);
    backButton.setOnClickListener(this);
    titleView = (TextView) findViewById(R.id.page_title);
    titleView.setText("优惠劵");
    photoView = (GestureImageView) findViewById(R.id.gesture_iv);
    photoView.setOnClickListener(this);
    loadingContainer = (RelativeLayout) findViewById(R.id.loading_container);
    photoContainer = (RelativeLayout) findViewById(R.id.photo_container);
    progressBar = (ProgressBar) findViewById(R.id.loading_bar);
    retryText = (TextView) findViewById(R.id.loading_text);
    bitmapUtils = new BitmapUtils(this);
    if (bigPicUrl != null) {
      // Without a network, the image is read from the local download folder instead of the
      // URL.
      if (NetworkUtil.isNetworkAvailable(this)) {
        bitmapUtils.display(photoView, bigPicUrl, new ShowBigPhotoImageCallback(this));
      } else {
        // The name is the decimal text of String.hashCode; for example, a URL that hashes to
        // -12345 gives "-12345".
        String fileName = String.valueOf(bigPicUrl.hashCode());
        if (FileStore.fileExists(StoragePaths.picDownloadDir + fileName)) {
          // The slash in front of the folder path makes it an absolute file path.
          bitmapUtils.display(photoView, "/" + StoragePaths.picDownloadDir + fileName, new ShowBigPhotoImageCallback(this));
        } else {
          UiUtils.showToast(ShowBigPhotoActivity.this, "网络不给力！");
        }
      }
    }
  }

  /**
   * A null bitmap is ignored. Otherwise the loading area is hidden and the photo area shows the
   * bitmap.
   */
  final void showPhoto(ImageView view, Bitmap bitmap) {
    if (bitmap != null) {
      loadingContainer.setVisibility(View.GONE);
      photoContainer.setVisibility(View.VISIBLE);
      view.setImageBitmap(bitmap);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.gesture_iv:
        this.finish();
        break;
      case R.id.loading_container:
        bitmapUtils.display(photoView, bigPicUrl, new ShowBigPhotoImageCallback(this));
        break;
      case R.id.back_button:
        this.finish();
        break;
    }
  }

  /**
   * Shows the spinner and hides the retry text. The loading area is made unclickable, so taps
   * cannot start a second fetch while one is running.
   */
  final void showLoading() {
    photoContainer.setVisibility(View.GONE);
    loadingContainer.setVisibility(View.VISIBLE);
    loadingContainer.setClickable(false);
    progressBar.setVisibility(View.VISIBLE);
    retryText.setVisibility(View.GONE);
  }

  /**
   * Makes the loading area clickable, with this activity as its listener. A tap then reaches the
   * loading_container case in onClick, which fetches the URL again.
   */
  final void showRetry() {
    photoContainer.setVisibility(View.GONE);
    loadingContainer.setVisibility(View.VISIBLE);
    loadingContainer.setOnClickListener(this);
    loadingContainer.setClickable(true);
    progressBar.setVisibility(View.GONE);
    retryText.setVisibility(View.VISIBLE);
  }

}
