/*
 * Decides when home-screen widgets need redrawing and hands the redraw to DayAppWidgetService.
 * Each entry point queries SunAppWidget records of types 0 and 3 and starts the service only when
 * at least one exists. refreshIfDayChanged also keeps a last-open date in DecDayPrefs, so it
 * refreshes only once a day or more has passed since the stored date.
 */
package com.pritedor.module.decday.widget;

import android.content.Context;
import android.text.TextUtils;

import com.pritedor.appbase.utils.DateHelper;
import com.pritedor.data.dao.bean.SunAppWidget;
import com.pritedor.module.decday.util.DateFormats;
import com.pritedor.module.decday.util.DecDayPrefs;

import app.data.repository.impl.SunAppWidgetRepositoryImpl;

import java.util.Date;
import java.util.List;

public class WidgetUpdater {

  /**
   * 如果日期变化，则检查所有小组件
   */
  public static void refreshIfDayChanged(Context context) {
    String lastOpenDate = DecDayPrefs.getLastOpenDate();

    // On the first call no date is stored, so today's date is saved and nothing is refreshed.
    if (!TextUtils.isEmpty(lastOpenDate)) {
      try {
        Date lastOpenDate_ = DateFormats.parseDate(lastOpenDate);

        //检查两次打开时间如果相差1天及以上，刷新
        int days = DateHelper.dayInterval(
            DateHelper.millisecondInterval(lastOpenDate_));
        // Example: if the stored date is yesterday, dayInterval gives a magnitude of 1 and the
        // refresh runs; on the same day it gives 0, so neither the refresh nor the stored date
        // changes. Because of abs, a stored date in the future also triggers the refresh.
        if (Math.abs(days) >= 1) {
          //刷新
          SunAppWidgetRepositoryImpl appWidgetRepository = new SunAppWidgetRepositoryImpl();
          List<SunAppWidget> appWidgets = appWidgetRepository.findByTypes(new Integer[]{0, 3});
          if (appWidgets.size() > 0) {
            DayAppWidgetService.startService(context);
          }

          //更新记录的日期
          lastOpenDate = DateFormats.formatDate(new Date());
          DecDayPrefs.setLastOpenDate(lastOpenDate);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      //更新记录的日期
      lastOpenDate = DateFormats.formatDate(new Date());
      DecDayPrefs.setLastOpenDate(lastOpenDate);
    }
  }

  /**
   * 刷新指定纪念日的组件
   */
  public static void refreshById(Context context, Long decDayId) {
    SunAppWidgetRepositoryImpl appWidgetRepository = new SunAppWidgetRepositoryImpl();
    List<SunAppWidget> appWidgets = appWidgetRepository.findBySourceAndTypes(decDayId.longValue(), new Integer[]{0, 3});
    if (appWidgets.size() > 0) {
      // The record id is passed to the service as its decdayId extra.
      DayAppWidgetService.startServiceForDecDay(context, decDayId);
    }
  }

  /**
   * 更新所有的小组件
   */
  public static void refreshAll(Context context) {
    SunAppWidgetRepositoryImpl appWidgetRepository = new SunAppWidgetRepositoryImpl();
    List<SunAppWidget> appWidgets = appWidgetRepository.findByTypes(new Integer[]{0, 3});
    if (appWidgets.size() > 0) {
      DayAppWidgetService.startService(context);
    }
  }

}
