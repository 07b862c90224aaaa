package com.quaderex.app.ui;

import com.quaderex.app.util.ErrorCallback;

class ExceptionCallback implements ErrorCallback {

  /**
   * Despite the name, this holds the application object.
   */
  final MyApplication activity;

  ExceptionCallback(MyApplication activity) {
    this.activity = activity;
  }

  @Override
  public void onUncaughtError(String crashInfo, Thread thread, Throwable ex) {
    System.out.println("====奔溃");
    activity.exitApp(activity);
  }

}
