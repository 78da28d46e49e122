/*
 * Renders the first widget style (binding type 0) for a countdown day record. Each binding row
 * links a host widget id to a DecDay; the methods load that record, compute the signed day
 * difference to its target date and push RemoteViews through AppWidgetManager. updateWidget builds
 * the full view with its click targets, while updateWidgetById only repaints the coloured title
 * strip for the widget's current size. refreshWidgets finds the bindings for one record or for all
 * of them and calls updateWidget for each, and addWidget defers to
 * WidgetUpdater.refreshIfDayChanged.
 */
package com.pritedor.module.decday.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import app.data.repository.SunAppWidgetRepository;
import app.data.repository.impl.DecDayRepositoryImpl;
import app.data.repository.impl.SunAppWidgetRepositoryImpl;

import lib.frame.core.log.Logger;
import base.lunar.calendar.LunarDate;

import com.pritedor.appbase.utils.BitmapFillet;
import com.pritedor.appbase.utils.DateHelper;
import com.pritedor.appbase.utils.DensityUtils;
import com.pritedor.data.dao.bean.DecDay;
import com.pritedor.data.dao.bean.SunAppWidget;
import com.pritedor.module.decday.DecDayDetailActivity;
import com.pritedor.module.decday.DecDayIdRes;
import com.pritedor.module.decday.DecDayLayoutRes;
import com.pritedor.module.decday.util.DateFormats;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DecDayWidgetHelper {

    public static void addWidget(Context context) {
        Logger.d("WidgetHelper", "addWidget");
        WidgetUpdater.refreshIfDayChanged(context);
    }

    /**
     * 根据 PK 更新
     */
    public static void updateWidgetById(Context context, AppWidgetManager instance, int appWidgetId) {
        // Repaints only the title strip of a bound widget through partiallyUpdateAppWidget, so the
        // text and click handlers set by updateWidget stay in place; an unbound id or a deleted
        // record returns without any update.
        SunAppWidgetRepositoryImpl bindRepository = new SunAppWidgetRepositoryImpl();

        SunAppWidget bindBean = bindRepository.findByWidgetId(appWidgetId);
        // The host can report options before the configure screen has bound the widget.
        if (bindBean == null) {
            return;
        }

        // The host options carry the current maximum size in dp; when the host reports none,
        // getInt returns 0 and the size check below leaves the strip untouched.
        Bundle options = instance.getAppWidgetOptions(appWidgetId);
        int maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        int width = DensityUtils.dp2px(context, maxWidth);
        int height = DensityUtils.dp2px(context, maxHeight);
        Logger.d("WidgetHelper", "1 width:" + width + ",height:" + height);

        DecDayRepositoryImpl repository = new DecDayRepositoryImpl();
        DecDay decDayBean = repository.findById(bindBean.getSourceId());

        if (decDayBean == null) {
            return;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                DecDayLayoutRes.decday_appwidget_provider);
        // The strip is a fifth of the widget height: a 600 × 200 px widget gets a 600 × 40 bitmap,
        // which then has its corners rounded with the 12 dp radius.
        if (width > 0 && height > 0)
        {
            int radius = DensityUtils.dp2px(context, 12.0F);
            Bitmap bitmap = Bitmap.createBitmap(width, height / 5, Bitmap.Config.ARGB_8888);
            // Color.parseColor throws IllegalArgumentException on text it cannot read, so the
            // stored colour must be in a form such as "#FF8800".
            int color = Color.parseColor(decDayBean.getBgColor());
            bitmap.eraseColor(color);
            bitmap = BitmapFillet.fillet(
                    547120
                    , bitmap, radius);

            remoteViews.setImageViewBitmap(DecDayIdRes.iv_title, bitmap);
        }
        instance.partiallyUpdateAppWidget(appWidgetId, remoteViews);
    }

    /**
     * Builds the complete widget view for one binding and replaces whatever the host showed
     * before; if the bound record no longer exists, it returns and the widget is left as it was.
     */
    public static void updateWidget(Context context, AppWidgetManager instance, SunAppWidget bindBean) {
        DecDayRepositoryImpl repository = new DecDayRepositoryImpl();
        DecDay decDayBean = repository.findById(bindBean.getSourceId());

        if (decDayBean == null) {
            return;
        }

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
                DecDayLayoutRes.decday_appwidget_provider);
        remoteViews.setViewVisibility(DecDayIdRes.tv_tip, View.INVISIBLE);
        remoteViews.setViewVisibility(DecDayIdRes.ll_content, View.VISIBLE);

        Bundle options = instance.getAppWidgetOptions(bindBean.getWidgetId());
        int maxWidth = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH);
        int maxHeight = options.getInt(AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT);

        int width = DensityUtils.dp2px(context, maxWidth);
        int height = DensityUtils.dp2px(context, maxHeight);

        Logger.d("WidgetHelper", "2 width:" + width + ",height:" + height);

        if (width > 0 && height > 0)
        {
            int radius = DensityUtils.dp2px(context, 12.0F);
            Bitmap bitmap = Bitmap.createBitmap(width, height / 5, Bitmap.Config.ARGB_8888);
            int color = Color.parseColor(decDayBean.getBgColor());
            bitmap.eraseColor(color);
            bitmap = BitmapFillet.fillet(
                    547120
                    , bitmap, radius);
            remoteViews.setImageViewBitmap(DecDayIdRes.iv_title, bitmap);
        } else {
            // Without a usable size, a 1 × 1 bitmap of the record's colour is set, so the title
            // image still carries that colour before the host reports a size.
            int color = Color.parseColor(decDayBean.getBgColor());
            remoteViews.setImageViewBitmap(DecDayIdRes.iv_title, Bitmap.createBitmap(new int[]{color}, 1, 1, Bitmap.Config.ARGB_8888));

        }

        // 计算天数差
        boolean isGregorianCalendar = decDayBean.cardType == 0;
        // The stored target date is parsed and passed with the calendar kind (cardType 0 means
        // Gregorian) and repeatType to DateHelper.createNewDate; its result is the date that is
        // counted to and shown.
        Date now = DateFormats.parse(decDayBean.targetDate);
        Date targetDate = DateHelper.createNewDate(isGregorianCalendar, now, decDayBean.repeatType);
        long millisecondInterval = DateHelper.millisecondInterval(targetDate);
        int interval = DateHelper.dayInterval(millisecondInterval);
        // Only the magnitude is shown, and the sign picks the title suffix below. For interval -3
        // the day text is "3" and the title ends with "已经" (already); for 5 it is "5" with "还有"
        // (still to go); for 0 the text becomes "今天" (today) with "就是".
        String dayStr = String.valueOf(Math.abs(interval));
        dayStr = (interval != 0) ? dayStr : "今天";

        // 设置值
        remoteViews.setTextViewText(DecDayIdRes.tv_day, dayStr);
        StringBuilder title = new StringBuilder(decDayBean.title);
        title.append(interval < 0 ? "已经" : interval > 0 ? "还有" : "就是");

        // 公历
        {
            if (isGregorianCalendar) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                remoteViews.setTextViewText(DecDayIdRes.tv_date, "目标日:" + sdf.format(targetDate));
            } else {
                LunarDate date = LunarDate.fromDate(targetDate);
                remoteViews.setTextViewText(DecDayIdRes.tv_date, "目标日:" + date.getYear() + "年" + date.getMonth() + "月" + date.getDay());
            }
        }

        remoteViews.setTextViewText(DecDayIdRes.tv_title, title.toString());

        Intent startActivityIntent = new Intent(context, DecDayDetailActivity.class);
        startActivityIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivityIntent.putExtra("decdayId", decDayBean.getId());
        startActivityIntent.putExtra("widgetId", bindBean.getWidgetId());

        // The widget id is the request code, so each widget keeps its own PendingIntent; with a
        // shared code, FLAG_UPDATE_CURRENT would replace every widget's extras with those built
        // last.
        PendingIntent startActivityPendingIntent = PendingIntent.getActivity(context, bindBean.widgetId, startActivityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(DecDayIdRes.tv_title, startActivityPendingIntent);

        // 点击天数时广播刷新该小部件
        Intent clickToWidget = new Intent("com.pritedor.module.decday.widget.action.refresh");
        // Limiting the broadcast to this package keeps it inside the app, and lets it reach
        // manifest-registered receivers on Android versions that do not deliver implicit
        // broadcasts to them.
        clickToWidget.setPackage(context.getPackageName());
        clickToWidget.putExtra("widgetId", bindBean.getWidgetId());
        PendingIntent widgetPendingIntent = PendingIntent.getBroadcast(context, bindBean.getWidgetId(), clickToWidget, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViews.setOnClickPendingIntent(DecDayIdRes.tv_day, widgetPendingIntent);

        instance.updateAppWidget(bindBean.getWidgetId(), remoteViews);
        Logger.d("WidgetHelper", "updateAppWidget");
    }

    /**
     * Passing -1 refreshes every type-0 widget; any other id refreshes only the widgets bound to
     * that record. decDayId must not be null, because it is unboxed. Bindings whose record is gone
     * are skipped inside updateWidget.
     */
    public static void refreshWidgets(Context context, Long decDayId) {
        SunAppWidgetRepository repository = new SunAppWidgetRepositoryImpl();
        List<SunAppWidget> decDayBindBeans;
        // -1 表示刷新该类型的全部小部件
        if (decDayId.longValue() == -1L) {
            decDayBindBeans = repository.findByType(0);
        } else {
            decDayBindBeans = repository.findBySourceAndType(decDayId.longValue(), 0);
        }

        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        for (int i = 0; i < decDayBindBeans.size(); i++) {
            SunAppWidget decDayBindBean = decDayBindBeans.get(i);
            updateWidget(context, instance, decDayBindBean);
        }

    }

}
