/*
 * Handles the system's broadcasts for the second widget style. Deleting widgets removes their
 * binding rows, and an update refreshes through WidgetUpdater.refreshAll. The custom refresh
 * action, sent when the day number is tapped, redraws that one widget and shows a toast.
 */
package com.pritedor.module.decday.widget2;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import lib.frame.core.log.Logger;
import app.data.repository.SunAppWidgetRepository;
import app.data.repository.impl.SunAppWidgetRepositoryImpl;

import com.pritedor.core.utils.ToastUtils;
import com.pritedor.data.dao.bean.SunAppWidget;
import com.pritedor.module.decday.widget.WidgetUpdater;

public class DecDayAppWidgetProvider2 extends AppWidgetProvider
{


    @Override
    public void onDeleted(Context context, int[] appWidgetIds)
    {
        Logger.d("DecDayAppWidgetProvider2", "onDeleted");

        super.onDeleted(context, appWidgetIds);
        int len = appWidgetIds.length;
        SunAppWidgetRepository bindRepository = new SunAppWidgetRepositoryImpl();
        for (int i = 0; i < len; i++) {
            int appWidgetId = appWidgetIds[i];
            // Each removed widget's binding row is deleted, so later refreshes no longer find it.
            bindRepository.deleteByWidgetId(appWidgetId);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // super dispatches the standard widget actions to onUpdate and onDeleted, so only the
        // custom action is handled here.
        super.onReceive(context, intent);

        Logger.d("DecDayAppWidgetProvider2", "onReceive");

        if (TextUtils.equals("com.pritedor.module.decday.widget2.action.refresh", intent.getAction()))
        {

            AppWidgetManager instance = AppWidgetManager.getInstance(context);
            // A missing extra yields -1; when no binding matches, the widget is left as it was and
            // no toast is shown.
            int widgetId = intent.getIntExtra("widgetId", -1);

            // 获取事件源
            SunAppWidgetRepositoryImpl bindRepository = new SunAppWidgetRepositoryImpl();
            SunAppWidget bindBean = bindRepository.findByWidgetId(widgetId);
            if (bindBean != null) {
                DecDayWidget2Helper.updateWidget(context, instance, bindBean);
                ToastUtils.show("更新成功");
            }
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds)
    {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        Logger.d("DecDayAppWidgetProvider2", "onUpdate");
        WidgetUpdater.refreshAll(context);

    }
}
