/*
 * Short-lived foreground service that redraws the home-screen widgets. The static starters send it
 * an intent, optionally carrying a decdayId, and do not start it when a service with this class
 * name is already running. onStartCommand posts a notification, enters the foreground, refreshes
 * through DecDayWidgetHelper and DecDayWidget2Helper, then stops itself, and onDestroy clears the
 * notification.
 */
package com.pritedor.module.decday.widget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.pritedor.appbase.notification.NotificationUtils;
import com.pritedor.core.utils.AppUtils;
import com.pritedor.module.decday.R;
import com.pritedor.module.decday.widget2.DecDayWidget2Helper;

public class DayAppWidgetService extends Service {

  private NotificationCompat.Builder notificationBuilder;
  private NotificationUtils notificationUtils;

  public static void startService(Context context) {
    boolean result = AppUtils.isServiceRunning(context, "com.pritedor.module.decday.widget.DayAppWidgetService");//如果此service已在运行则不启动
    if (!result) {
      Intent serviceIntent = new Intent(context, DayAppWidgetService.class);
      if ((Build.VERSION_CODES.O <= Build.VERSION.SDK_INT)) {//O的时候直接启动服务，在服务里面通过startForeground来启动
        context.startForegroundService(serviceIntent);
      } else {
        context.startService(serviceIntent);
      }
    }
  }

  public static void startServiceForDecDay(Context context, Long decdayId) {
    boolean result = AppUtils.isServiceRunning(context, "com.pritedor.module.decday.widget.DayAppWidgetService");//如果此service已在运行则不启动
    if (!result) {
      Intent serviceIntent = new Intent(context, DayAppWidgetService.class);
      // Carries the record id so the refresh can be narrowed to it; if the service is already
      // running, no intent is sent and the id is not delivered.
      serviceIntent.putExtra("decdayId", decdayId);
      if ((Build.VERSION_CODES.O <= Build.VERSION.SDK_INT)) {//O的时候直接启动服务，在服务里面通过startForeground来启动
        context.startForegroundService(serviceIntent);
      } else {
        context.startService(serviceIntent);
      }
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  @Override
  public void onDestroy() {
    stopForeground(true);// 停止前台服务--参数：表示是否移除之前的通知
    notificationUtils.getNotificationManager().cancelAll();
    super.onDestroy();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    notificationUtils = new NotificationUtils(this);
    notificationBuilder = notificationUtils.createNotification(getResources().getString(R.string.app_name)
        , "桌面组件更新中");
    notificationBuilder.setOngoing(true);
    notificationUtils.getNotificationManager().notify(20012, notificationBuilder.build());
    // On Android O and later, a service started with startForegroundService must call
    // startForeground promptly; the same id 20012 was used for the notify call above.
    startForeground(20012, notificationBuilder.build());// 开始前台服务

    // -1 is the value read when the intent came from startService, which adds no id.
    long decdayId = intent.getLongExtra("decdayId", -1L);
    DecDayWidgetHelper.refreshWidgets(DayAppWidgetService.this, decdayId);
    DecDayWidget2Helper.refreshWidgets(this, decdayId);
    // stopSelf is called only after both helpers return, so the refresh runs within this call.
    stopSelf();
    return super.onStartCommand(intent, flags, startId);
  }
}
