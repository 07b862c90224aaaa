/*
 * Handles any uncaught error reported by the crash handler: it prints a marker line, then calls
 * MyApplication.exitApp to finish the registered activities and end the process.
 */
package com.quaderex.app.ui;

import com.quaderex.app.util.ErrorCallback;

class ExceptionCallback implements ErrorCallback {

  final MyApplication application;

  ExceptionCallback(MyApplication application) {
    this.application = application;
  }

  @Override
  public void onUncaughtError(String crashInfo, Thread thread, Throwable ex) {
    System.out.println("====奔溃");
    application.exitApp(application);
  }

}
