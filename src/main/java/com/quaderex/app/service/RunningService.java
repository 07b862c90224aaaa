/*
 * Keeps the app running as a foreground service that shows one ongoing notification. Each start
 * command calls startForeground with a freshly built notification, and a tap on that notification
 * starts this service again. onDestroy takes the notification down, and binding is not offered
 * because onBind returns null.
 */
package com.quaderex.app.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quaderex.app.R;

/**
 * 后台运行服务
 */
public class RunningService extends Service {

  @Override
  public void onStart(Intent intent, int startId) {
    super.onStart(intent, startId);
  }

  /**
   * 为后台运行提供通知信息
   */
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    // The notification id is fixed at 1, so repeated start commands replace the same notification
    // rather than adding new ones.
    startForeground(1, buildNotification(intent));
    return super.onStartCommand(intent, flags, startId);
  }

  /**
   * 构建通知
   */
  private Notification buildNotification(Intent intent) {
    String title = getResources().getString(R.string.app_name);
    // The app name resource is used for both the ticker text and the notification title.
    Notification notification = new Notification(R.drawable.push_icon, title, System.currentTimeMillis());
    // Tapping the notification sends the same intent back to this service; after a restart with
    // no intent, one that names this service.
    PendingIntent pendingIntent = PendingIntent.getService(this, 0,
        intent != null ? intent : new Intent(this, RunningService.class), 0);
    notification.setLatestEventInfo(this, title, "正在运行", pendingIntent);
    return notification;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Passing true removes the notification when the service leaves the foreground state.
    stopForeground(true);
    stopSelf();
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
