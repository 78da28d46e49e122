/*
 * Widget receiver that keeps SunAppWidget records and drawn widgets in step with host events. Size
 * changes redraw one widget by id, deletions remove the matching records, and a custom refresh
 * broadcast redraws one widget found through its stored record. Periodic updates go to
 * WidgetUpdater.refreshAll, which starts DayAppWidgetService when any widget of type 0 or 3
 * exists.
 */
package com.pritedor.module.decday.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import lib.frame.core.log.Logger;
import app.data.repository.SunAppWidgetRepository;
import app.data.repository.impl.SunAppWidgetRepositoryImpl;

import com.pritedor.core.utils.ToastUtils;
import com.pritedor.data.dao.bean.SunAppWidget;

public class DecDayAppWidgetProvider extends AppWidgetProvider {
  @Override
  public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
    super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    Logger.log("DecDayAppWidgetProvider","onAppWidgetOptionsChanged");

    DecDayWidgetHelper.updateWidgetById(context, appWidgetManager, appWidgetId);
  }

  @Override
  public void onDeleted(Context context, int[] appWidgetIds) {
    Logger.log("DecDayAppWidgetProvider","onDeleted");

    super.onDeleted(context, appWidgetIds);
    int N = appWidgetIds.length;
    SunAppWidgetRepository requestClient = new SunAppWidgetRepositoryImpl();
    for (int i = 0; i < N; i++) {
      // One delete per removed widget id; ids that have no record are passed to the repository
      // just the same.
      requestClient.deleteByWidgetId(appWidgetIds[i]);
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    super.onReceive(context, intent);

    Logger.log("DecDayAppWidgetProvider","onReceive");

    // Other actions reach only super.onReceive, which dispatches the standard widget callbacks
    // such as onUpdate and onDeleted.
    if (TextUtils.equals("com.pritedor.module.decday.widget.action.refresh", intent.getAction())) {
      AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
      // -1 stands for a missing extra; when no record matches, nothing is redrawn and no toast is
      // shown.
      int widgetId = intent.getIntExtra("widgetId", -1);
      SunAppWidgetRepositoryImpl requestClient = new SunAppWidgetRepositoryImpl();
      SunAppWidget appWidget = requestClient.findByWidgetId(widgetId);
      if (appWidget != null) {
        DecDayWidgetHelper.updateWidget(context, appWidgetManager, appWidget);
        ToastUtils.show("更新成功");
      }
    }
  }

  @Override
  public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
    super.onUpdate(context, appWidgetManager, appWidgetIds);

    Logger.log("DecDayAppWidgetProvider","onUpdate");

    WidgetUpdater.refreshAll(context);
  }
}
