package com.quaderex.app.ui;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the app's own screens: each registers with MyApplication while it lives, so that exitApp
 * finishes it.
 */
public class BaseActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    MyApplication.registerActivity(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    MyApplication.unregisterActivity(this);
  }
}
