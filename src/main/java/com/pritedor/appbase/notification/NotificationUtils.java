/*
 * Wraps a Context so it can create and hand out notification builders. On Android 8.0 and later,
 * the constructor first registers a "default" channel with lights, vibration, Do Not Disturb
 * bypass and secret lock-screen visibility. createNotification then ties each builder to that
 * channel. The NotificationManager is fetched lazily and cached for both steps.
 */
package com.pritedor.appbase.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.pritedor.appbase.DrawableRes;

/**
 * 通知工具
 */
public class NotificationUtils extends ContextWrapper {

    private NotificationManager notificationManager;

    public NotificationUtils(Context context) {
        super(context);
        // Notification channels exist only from Android 8.0 (O). Creating a channel again with an
        // existing id does not reset the sound, light or vibration settings the user already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createDefaultChannel();
        }

    }

    @TargetApi(Build.VERSION_CODES.O)
    private void createDefaultChannel() {
        // The id "default" must match the channel id passed to the builder in createNotification,
        // or notifications on O and later will not show.
        NotificationChannel notificationChannel = new NotificationChannel("default", "Default Channel",
                NotificationManager.IMPORTANCE_DEFAULT);

        notificationChannel.canBypassDnd();//可否绕过，请勿打扰模式
        notificationChannel.enableLights(true);//闪光
        notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
        notificationChannel.setLightColor(Color.RED);//指定闪光是的灯光颜色
        notificationChannel.canShowBadge();//桌面launcher消息角标
        notificationChannel.enableVibration(true);//是否允许震动
        notificationChannel.getAudioAttributes();//获取系统通知响铃声音配置
        notificationChannel.getGroup();//获取通知渠道组
        notificationChannel.setBypassDnd(true);//设置可绕过，请勿打扰模式
        // The vibration pattern starts with a delay, then alternates on and off durations in
        // milliseconds: wait 100, vibrate 100, pause 200.
        notificationChannel.setVibrationPattern(new long[]{100, 100, 200});//设置震动模式
        notificationChannel.shouldShowLights();//是否会闪光
        getNotificationManager().createNotificationChannel(notificationChannel);
    }

    /**
     * 通知管理器
     *
     * @return
     */
    public NotificationManager getNotificationManager() {
        // Looked up on the first call and reused after that.
        if (notificationManager == null)
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        return notificationManager;
    }


    /**
     * 创建通知
     *
     * @param title
     * @param content
     * @return
     */
    public NotificationCompat.Builder createNotification(String title, String content) {
        NotificationCompat.Builder builder = null;
        // On O and later, importance comes from the channel. Below O there is no channel, so the
        // priority is set on the builder instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), "default");
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(DrawableRes.ic_app_icon);
        // Auto-cancel removes the notification once the user taps it.
        builder.setAutoCancel(true);
        return builder;
    }

}
