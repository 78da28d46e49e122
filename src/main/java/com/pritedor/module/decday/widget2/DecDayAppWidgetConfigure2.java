/*
 * Lets the user choose which countdown day a newly placed second-style widget shows. onCreate
 * reads the widget id and sets a cancelled result, builds the list, and then loads every DecDay
 * into it; change and delete events reload the list. Tapping a row draws the widget through
 * DecDayWidget2Helper, stores a type-3 binding, and returns RESULT_OK with the widget id so the
 * host keeps the widget.
 */
package com.pritedor.module.decday.widget2;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import lib.frame.core.log.Logger;
import base.foundation.business.network.callback.ResponseCallback;
import app.data.repository.DecDayRepository;
import app.data.repository.impl.DecDayRepositoryImpl;
import app.data.repository.impl.SunAppWidgetRepositoryImpl;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.pritedor.appbase.ui.BaseNoActionBarActivity;
import com.pritedor.appbase.utils.BarUtils;
import com.pritedor.data.bean.ResponseBean;
import com.pritedor.data.dao.bean.DecDay;
import com.pritedor.data.dao.bean.SunAppWidget;
import com.pritedor.module.decday.AddDecDayActivity;
import com.pritedor.module.decday.DecDayIdRes;
import com.pritedor.module.decday.DecDayLayoutRes;
import com.pritedor.module.decday.event.DecDayChangeEvent;
import com.pritedor.module.decday.event.DecDayDeletedEvent;
import com.pritedor.module.decday.provider.DecDaySimpleProvider;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import lib.recycler.typed.ItemList;
import lib.recycler.typed.TypedAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class DecDayAppWidgetConfigure2 extends BaseNoActionBarActivity {

	DecDayRepository decDayService;

	private RecyclerView recyclerView;
	private SmartRefreshLayout refreshLayout;
	private ItemList itemList;
	private TypedAdapter adapter;
	private TextView emptyTipView;
	private FloatingActionButton addButton;
	private ImageView closeButton;

	/**
	 * Host widget id being configured; 0 (AppWidgetManager.INVALID_APPWIDGET_ID) means none was
	 * supplied.
	 */
	int widgetId = 0;

	@Override
	protected boolean isEventBusEnabled() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(DecDayLayoutRes.decday_activity_appwidget_configure);

		// The order matters: setupToolbar creates decDayService and setupList creates itemList and
		// adapter, and applyTheme uses all three.
		setupToolbar(savedInstanceState);
		setupList();
		applyTheme();
	}

	protected void setupToolbar(Bundle savedInstanceState) {
		closeButton = findViewById(DecDayIdRes.iv_close);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
					finish();
			}
		});
		Toolbar toolbar = findViewById(DecDayIdRes.toolbar);
		setSupportActionBar(toolbar);
		((ViewGroup.MarginLayoutParams)toolbar.getLayoutParams()).topMargin = BarUtils.getStatusBarHeight(this);
		decDayService = new DecDayRepositoryImpl();
		// Because RESULT_CANCELED is set first, leaving the screen any way other than choosing a
		// day tells the host to drop the new widget.
		setResult(RESULT_CANCELED);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			widgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
		}

		// Without a widget id there is nothing to configure, so the screen closes with the
		// cancelled result.
		if (widgetId == 0) {
			finish();
		}
	}

	protected void applyTheme()
	{
		// Loads all DecDay records; bindToLifecycle ties the subscription to this activity, so the
		// callback does not run after the activity is gone.
		decDayService.loadAll()
				.compose(bindToLifecycle())
				.subscribe(new ResponseCallback<ResponseBean<List<DecDay>>>()
		{
			@Override
			protected void onSuccess(ResponseBean<List<DecDay>> data, int totalData)
			{
				itemList.clear();
				List<DecDay> items = data.getData();
				itemList.addAll(items);
				adapter.notifyDataSetChanged();
				// An empty result shows the tip and hides the list; otherwise the list is shown
				// and the tip hidden.
				if (itemList.size() == 0)
                {
                	emptyTipView.setVisibility(View.VISIBLE);
                	refreshLayout.setVisibility(View.GONE);
                }
                else
                {
					emptyTipView.setVisibility(View.GONE);
					refreshLayout.setVisibility(View.VISIBLE);
                }
			}
		});
	}

	protected void setupList() {
		emptyTipView = findViewById(DecDayIdRes.tv_empty_tip);
		recyclerView = findViewById(DecDayIdRes.rv_note);
		refreshLayout = findViewById(DecDayIdRes.refreshLayout);

		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		itemList = new ItemList();
		adapter = new TypedAdapter();
        DecDaySimpleProvider provider = new DecDaySimpleProvider();
        provider.setOnItemClickListener(new DecDaySimpleProvider.OnItemClickListener() {
            @Override
            public void onItemClick(int position, DecDay decDay) {
				bindWidgetToDay(decDay);
            }
        });
		adapter.register(DecDay.class, provider);
		adapter.setItems(itemList);
		recyclerView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Pull-to-refresh and load-more are both off, so the list changes only when applyTheme
		// reloads it.
		refreshLayout.setEnableRefresh(false);
		refreshLayout.setEnableLoadMore(false);

		addButton = findViewById(DecDayIdRes.fab_add);
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddDecDayActivity.start(activity);
			}
		});
	}

	/**
	 * Reloads the whole list when a day changes, and likewise on deletion below, so the choices
	 * match the stored records.
	 */
	@Subscribe
	public void onEvent(DecDayChangeEvent event) {
		applyTheme();
	}

	@Subscribe
	public void onEvent(DecDayDeletedEvent event) {
		applyTheme();
	}

	private void bindWidgetToDay(DecDay decDay) {
		// 更新小部件
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(activity);
		// Type 3 marks the binding as the second widget style; DecDayWidget2Helper.refreshWidgets
		// selects bindings by this type.
		SunAppWidget sunAppWidget = new SunAppWidget();
		sunAppWidget.sourceId = decDay.id;
		sunAppWidget.widgetId = widgetId;
		sunAppWidget.type = 3;
		// The widget is drawn straight from the unsaved binding, since updateWidget reads only
		// sourceId and widgetId from it; the row is inserted afterwards.
		DecDayWidget2Helper.updateWidget(activity, appWidgetManager, sunAppWidget);
		DecDayWidget2Helper.addWidget(activity);

		SunAppWidgetRepositoryImpl bindRepository = new SunAppWidgetRepositoryImpl();
		bindRepository.insertWidget(sunAppWidget);

		// The result must carry EXTRA_APPWIDGET_ID for the host to accept the configuration.
		Intent resultValue = new Intent();
		resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		setResult(RESULT_OK, resultValue);
		Logger.d("DecDayAppWidgetConfigure", "onItemClicked");
		finish();

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}


}
