/*
 * Clears MainActivity's backPressedOnce for any message it receives, which ends the two-second
 * window for a second back press.
 */
package com.quaderex.app.ui;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
  final MainActivity activity;

  MainHandler(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    super.handleMessage(msg);
    activity.backPressedOnce = false;
  }
}
