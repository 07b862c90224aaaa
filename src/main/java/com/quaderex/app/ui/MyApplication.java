/*
 * Holds process-wide state: a static reference to the application, the push token and version name
 * read once at start, and a list of open activities. At start it installs CrashHandler as the
 * default uncaught exception handler, and its callback, ExceptionCallback, runs exitApp. exitApp
 * finishes each registered activity, tells the analytics library the process is ending, and then
 * ends the process.
 */
package com.quaderex.app.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.android.tpush.XGPushConfig;
import com.umeng.analytics.MobclickAgent;
import com.quaderex.app.util.CrashHandler;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {

  private static MyApplication instance = null;

  private static String token;
  private static String versionName;
  /**
   * exitApp finishes only activities that called registerActivity; in this code that is
   * MainActivity.
   */
  private static List<Activity> activities = new ArrayList<Activity>();

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    token = XGPushConfig.getToken(this);
    try {
      // If the package lookup fails, versionName stays null and getVersionName returns null.
      versionName = getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    /**
     * 初始化异常捕捉器。
     */
    CrashHandler crashHandler = new CrashHandler(getApplicationContext());
    Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    crashHandler.setErrorCallback(new ExceptionCallback(this));
  }

  public static String getToken() {
    return token;
  }

  public static String getVersionName() {
    return versionName;
  }

  public static MyApplication getInstance() {
    return instance;
  }

  public static void registerActivity(Activity activity) {
    activities.add(activity);
  }

  public static void unregisterActivity(Activity activity) {
    activities.remove(activity);
  }

  public void exitApp(Context context) {
    for (Activity activity : activities) {
      activity.finish();
    }
    MobclickAgent.onKillProcess(this);
    System.exit(0);
    android.os.Process.killProcess(android.os.Process.myPid());
  }

  @Override
  public void onLowMemory() {
    super.onLowMemory();
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
  }
}
