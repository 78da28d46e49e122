/*
 * Renders the second widget style (binding type 3) for a countdown day record. updateWidget loads
 * the bound record and computes the signed day difference to its target date. It then replaces the
 * widget's view with the number in the record's colour, a title whose suffix marks past, future or
 * today, and two click targets. refreshWidgets selects type-3 bindings for one record or for all
 * of them and redraws each, and addWidget defers to WidgetUpdater.refreshIfDayChanged.
 */
package com.pritedor.module.decday.widget2;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RemoteViews;

import app.data.repository.SunAppWidgetRepository;
import app.data.repository.impl.DecDayRepositoryImpl;
import app.data.repository.impl.SunAppWidgetRepositoryImpl;

import lib.frame.core.log.Logger;

import com.pritedor.appbase.utils.DateHelper;
import com.pritedor.data.dao.bean.DecDay;
import com.pritedor.data.dao.bean.SunAppWidget;
import com.pritedor.module.decday.DecDayDetailActivity;
import com.pritedor.module.decday.DecDayIdRes;
import com.pritedor.module.decday.DecDayLayoutRes;
import com.pritedor.module.decday.util.DateFormats;
import com.pritedor.module.decday.widget.WidgetUpdater;

import java.util.Date;
import java.util.List;

public class DecDayWidget2Helper {

    public static void addWidget(Context context) {
        Logger.d("WidgetHelper", "addWidget");
        WidgetUpdater.refreshIfDayChanged(context);
    }

    /**
     * Returns without changing the widget if the bound record no longer exists. Only sourceId and
     * widgetId are read from bindBean, so an unsaved binding also works.
     */
    public static void updateWidget(Context context, AppWidgetManager instance, SunAppWidget bindBean) {
        DecDayRepositoryImpl repository = new DecDayRepositoryImpl();
        DecDay decDayBean = repository.findById(bindBean.getSourceId());

        if (decDayBean == null) {
            return;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                DecDayLayoutRes.decday_appwidget_provider2);
        remoteViews.setViewVisibility(DecDayIdRes.tv_tip, View.INVISIBLE);
        remoteViews.setViewVisibility(DecDayIdRes.ll_content, View.VISIBLE);

        // 计算天数差
        boolean isGregorianCalendar = decDayBean.cardType == 0;
        // The parsed stored date, the calendar kind (cardType 0 means Gregorian) and repeatType go
        // to DateHelper.createNewDate, whose result is the date counted to.
        Date now = DateFormats.parse(decDayBean.targetDate);
        Date targetDate = DateHelper.createNewDate(isGregorianCalendar, now, decDayBean.repeatType);
        long millisecondInterval = DateHelper.millisecondInterval(targetDate);
        int interval = DateHelper.dayInterval(millisecondInterval);
        String dayStr = String.valueOf(Math.abs(interval));
        // Shows the magnitude only: interval -3 gives "3" with the suffix "已经", 5 gives "5" with
        // "还有", and 0 gives the single character "今" with "就是".
        dayStr = (interval != 0) ? dayStr : "今";

        // 设置值
        remoteViews.setTextViewText(DecDayIdRes.tv_day, dayStr);
        // The record's background colour becomes the text colour; Color.parseColor throws
        // IllegalArgumentException on a value it cannot read.
        remoteViews.setTextColor(DecDayIdRes.tv_day, Color.parseColor(decDayBean.getBgColor()));
        StringBuilder title = new StringBuilder(decDayBean.title);
        title.append(interval < 0 ? "已经" : interval > 0 ? "还有" : "就是");

        remoteViews.setTextViewText(DecDayIdRes.tv_title, title.toString());

        Intent startActivityIntent = new Intent(context, DecDayDetailActivity.class);
        startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityIntent.putExtra("decdayId", decDayBean.getId());
        startActivityIntent.putExtra("widgetId", bindBean.getWidgetId());

        // The widget id is the request code, so each widget keeps a separate PendingIntent and
        // FLAG_UPDATE_CURRENT does not overwrite the extras of other widgets.
        PendingIntent startActivityPendingIntent = PendingIntent.getActivity(context, bindBean.widgetId, startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(DecDayIdRes.tv_title, startActivityPendingIntent);

        // 点击天数时广播刷新该小部件
        Intent clickToWidget = new Intent("com.pritedor.module.decday.widget2.action.refresh");
        // Restricting the broadcast to this package keeps it inside the app, where
        // DecDayAppWidgetProvider2 matches this action.
        clickToWidget.setPackage(context.getPackageName());
        clickToWidget.putExtra("widgetId", bindBean.getWidgetId());
        PendingIntent widgetPendingIntent = PendingIntent.getBroadcast(context, bindBean.getWidgetId(), clickToWidget, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(DecDayIdRes.tv_day, widgetPendingIntent);

        instance.updateAppWidget(bindBean.getWidgetId(), remoteViews);
        Logger.d("WidgetHelper", "updateAppWidget");
    }

    /**
     * decDayId must not be null, because it is unboxed; -1 selects every type-3 binding, and any
     * other id selects only the bindings of that record.
     */
    public static void refreshWidgets(Context context, Long decDayId) {
        SunAppWidgetRepository repository = new SunAppWidgetRepositoryImpl();
        List<SunAppWidget> decDayBindBeans;
        // -1 表示刷新该类型的全部小部件
        if (decDayId.longValue() == -1L) {
            decDayBindBeans = repository.findByType(3);
        } else {
            decDayBindBeans = repository.findBySourceAndType(decDayId.longValue(), 3);
        }

        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        for (int i = 0; i < decDayBindBeans.size(); i++) {
            SunAppWidget decDayBindBean = decDayBindBeans.get(i);
            updateWidget(context, instance, decDayBindBean);
        }

    }
}
