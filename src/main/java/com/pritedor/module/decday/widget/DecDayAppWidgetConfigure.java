/*
 * Activity launched when a widget is placed; it lists every DecDay record in a two-column grid so
 * the user can pick the one the new widget shows. initTopBar reads the widget id and finishes when
 * none was given, initRecyclerView wires a DecDayProvider whose item click calls
 * saveWidgetAndFinish, and applyTheme loads the records into the shared ItemList. Picking a record
 * stores a SunAppWidget linking the widget id to the record id, draws the widget and returns
 * RESULT_OK; change and delete events reload the list.
 */
package com.pritedor.module.decday.widget;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.frame.core.log.Logger;
import base.foundation.business.network.callback.ResponseCallback;
import app.data.repository.DecDayRepository;
import app.data.repository.impl.DecDayRepositoryImpl;
import app.data.repository.impl.SunAppWidgetRepositoryImpl;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pritedor.appbase.ui.BaseNoActionBarActivity;
import com.pritedor.appbase.ui.decoration.grid.GridSpacingItemDecoration;
import com.pritedor.appbase.utils.BarUtils;
import com.pritedor.appbase.utils.DensityUtils;
import com.pritedor.data.bean.ResponseBean;
import com.pritedor.data.dao.bean.DecDay;
import com.pritedor.data.dao.bean.SunAppWidget;
import com.pritedor.module.decday.AddDecDayActivity;
import com.pritedor.module.decday.R;
import com.pritedor.module.decday.event.DecDayChangeEvent;
import com.pritedor.module.decday.event.DecDayDeletedEvent;
import com.pritedor.module.decday.provider.DecDayProvider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import lib.recycler.typed.ItemList;
import lib.recycler.typed.TypedAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

//桌面小组件加载
public class DecDayAppWidgetConfigure extends BaseNoActionBarActivity {

  /**
   * Stays INVALID_APPWIDGET_ID unless the launching intent's extras supply an id.
   */
  int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
  /**
   * Created in initTopBar and used by applyTheme, so initTopBar has to run first.
   */
  DecDayRepository requestClient;
  private FloatingActionButton addButton;
  /**
   * Backing list shared with multiTypeAdapter through setItems; applyTheme changes it and then
   * notifies the adapter.
   */
  private ItemList itemAdapter;
  private TypedAdapter multiTypeAdapter;
  private RecyclerView recyclerView;
  private SmartRefreshLayout refreshLayout;
  private TextView emptyTip;
  private ImageView closeButton;

  /**
   * The record gets type 0, one of the types WidgetUpdater queries when refreshing, and its
   * sourceId is how refreshById later finds the widgets for a record.
   */
  private void saveWidgetAndFinish(DecDay decDay) {
    // First step is to get an AppWidgetManager instance
    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
    SunAppWidget appWidget = new SunAppWidget();
    appWidget.sourceId = decDay.id;
    appWidget.widgetId = appWidgetId;
    appWidget.type = 0;
    DecDayWidgetHelper.updateWidget(activity, appWidgetManager, appWidget);
    DecDayWidgetHelper.addWidget(activity);
    SunAppWidgetRepositoryImpl requestClient = new SunAppWidgetRepositoryImpl();
    requestClient.insertWidget(appWidget);

    Intent intent = new Intent();
    // The host matches this result to the widget through this extra, the same id it put in the
    // launching intent.
    intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
    setResult(RESULT_OK, intent);
    Logger.log("DecDayAppWidgetConfigure","onItemClicked");
    finish();
  }

  protected void initTopBar(Bundle savedInstanceState) {
    closeButton = (ImageView) findViewById(R.id.iv_close);
    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        finish();
      }
    });
    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    // Offsets the toolbar by the status bar height so it sits below the status bar.
    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
    mlp.topMargin = BarUtils.getStatusBarHeight(this);

    requestClient = new DecDayRepositoryImpl();

    // Set the result to CANCELED.  This will cause the widget host to cancel
    // out of the widget placement if the user presses the back button.
    setResult(RESULT_CANCELED);

    // Find the widget id from the intent.
    Intent intent = getIntent();
    Bundle extras = intent.getExtras();
    if (extras != null) {
      appWidgetId = extras.getInt(
          AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
    }

    // If they gave us an intent without the widget id, just bail.
    if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
      finish();
    }
  }

  @Override
  protected boolean isEventBusEnabled() {
    return true;
  }

  protected void applyTheme() {
    // compose(bindToLifecycle()) ties the subscription to the activity's lifecycle, so it is ended
    // along with the activity.
    requestClient.loadAll().compose(bindToLifecycle())
        .subscribe(new ResponseCallback<ResponseBean<List<DecDay>>>() {

          @Override
          protected void onSuccess(ResponseBean<List<DecDay>> result, int total) {
            // Clearing before addAll makes each load a full replacement, so repeated reloads from
            // events do not duplicate records.
            itemAdapter.clear();
            List<DecDay> data = result.getData();
            itemAdapter.addAll(data);
            multiTypeAdapter.notifyDataSetChanged();
            //判断是否显示占位图
            if (itemAdapter.size() == 0) {
              // An empty result hides the list and shows the placeholder text in its place.
              emptyTip.setVisibility(View.VISIBLE);
              refreshLayout.setVisibility(View.GONE);
            } else {
              emptyTip.setVisibility(View.GONE);
              refreshLayout.setVisibility(View.VISIBLE);
            }
          }
        });
  }

  protected void initRecyclerView() {
    emptyTip = (TextView) findViewById(R.id.tv_empty_tip);
    recyclerView = (RecyclerView) findViewById(R.id.rv_note);
    refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
    recyclerView.setLayoutManager(gridLayoutManager);
    recyclerView.addItemDecoration(new GridSpacingItemDecoration
        (2, DensityUtils.dp2px(activity, 8), true));
    itemAdapter = new ItemList();
    multiTypeAdapter = new TypedAdapter();
    //DecDay.class 对应的 ItemView
    DecDayProvider provider = new DecDayProvider();

    provider.setOnItemClickListener(new DecDayProvider.OnItemClickListener() {
      @Override
      public void onItemClick(int position, DecDay data) {
        saveWidgetAndFinish(data);
      }
    });
    multiTypeAdapter.register(DecDay.class, provider);
    multiTypeAdapter.setItems(itemAdapter);
    recyclerView.setAdapter(multiTypeAdapter);
    multiTypeAdapter.notifyDataSetChanged();
    // Pull-to-refresh and load-more are turned off; the list is reloaded only through applyTheme.
    refreshLayout.setEnableRefresh(false);
    refreshLayout.setEnableLoadMore(false);
    addButton = (FloatingActionButton) findViewById(R.id.fab_add);
    addButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // A record added there reaches this list only through the reload that a DecDayChangeEvent
        // triggers.
        AddDecDayActivity.start(activity);
      }
    });
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before the init methods call findViewById; initRecyclerView also has
    // to create the adapters before applyTheme's callback fills them.
    setContentView(R.layout.decday_activity_appwidget_configure);

    initTopBar(savedInstanceState);
    initRecyclerView();
    applyTheme();
  }

  @Subscribe
  public void onEvent(DecDayChangeEvent event) {
    applyTheme();
  }

  @Subscribe
  public void onEvent(DecDayDeletedEvent event) {
    applyTheme();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home: {
        finish();
        return true;
      }
      default: {
        return super.onOptionsItemSelected(item);
      }
    }
  }
}
