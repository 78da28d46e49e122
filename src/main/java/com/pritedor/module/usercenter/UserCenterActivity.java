/*
 * Builds the user centre screen as one typed list: a user-info row, blank separators, and common
 * rows that each open another screen. TypedAdapter chooses a holder for each item by the item's
 * class, so every class added to the list must have a holder registered. The user-info holder is
 * kept in a field, and the two event handlers refresh it from UserInfoCache after a logout or a
 * change to the user's profile.
 */
package com.pritedor.module.usercenter;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.user.cache.UserInfoCache;
import base.foundation.business.event.LogoutEvent;

import com.pritedor.appbase.ui.BaseActivity;
import com.pritedor.module.decday.AddDecDayActivity;
import com.pritedor.module.decday.AppWidgetGuideActivity;
import com.pritedor.module.decday.DecDayDetailActivity;
import com.pritedor.module.usercenter.h.ItemClickListener;
import com.pritedor.module.usercenter.j.BlankLineItem;
import com.pritedor.module.usercenter.j.CommonItem;
import com.pritedor.module.usercenter.j.UserInfoItem;
import com.pritedor.module.usercenter.m.BlankLineHolder;
import com.pritedor.module.usercenter.m.CommonItemHolder;
import com.pritedor.module.usercenter.m.UserInfoHolder;
import com.xrcandroid.readnote2.event.UserInfoChangedEvent;

import lib.recycler.typed.ItemList;
import lib.recycler.typed.TypedAdapter;

import org.greenrobot.eventbus.Subscribe;

/**
 * 用户中心：应用的首屏，用户行和每个页面的入口
 */
public class UserCenterActivity extends BaseActivity {

    /**
     * The same instance is registered with the adapter, so calling setUserInfo on it updates the
     * row that is shown.
     */
    private UserInfoHolder userInfoHolder;

    @Override
    public int getLayoutId() {
        return R.layout.usercenter_activity_user_center;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Starts from the cached user info at the moment the screen is built; later changes arrive
        // only through the handlers below.
        userInfoHolder = new UserInfoHolder(UserInfoCache.getUserInfo());
        ItemList items = new ItemList();
        // The order of the add calls is the order of the rows on screen; the user row is at
        // position 0.
        items.add(new UserInfoItem().setClickListener((context, view, position) -> UserInfoDetailActivity.start(context)));
        // A BlankLineItem splits the rows into groups, here between the user row and the
        // countdown-day entries.
        items.add(new BlankLineItem());
        // -1: the detail pager opens on the first saved day
        items.add(row(getString(R.string.app_name), (context, view, position) -> DecDayDetailActivity.start(context, -1)));
        items.add(row("添加", (context, view, position) -> AddDecDayActivity.start(context)));
        items.add(row(getString(R.string.guide_title), (context, view, position) -> AppWidgetGuideActivity.start(context)));
        items.add(new BlankLineItem());
        items.add(row("设置", (context, view, position) -> SettingActivity.launch(context)));
        items.add(row("问题反馈", (context, view, position) -> QAActivity.launch(context)));
        items.add(row("关于", (context, view, position) -> context.startActivity(new Intent(context, AboutActivity.class))));
        // Registration happens after the list is filled, but before the adapter is attached to the
        // RecyclerView at the end.
        TypedAdapter adapter = new TypedAdapter(items);
        adapter.register(UserInfoItem.class, userInfoHolder);
        adapter.register(BlankLineItem.class, new BlankLineHolder());
        adapter.register(CommonItem.class, new CommonItemHolder());
        RecyclerView list = findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * Every common row uses the app icon and differs only in title and click action.
     */
    private static CommonItem row(String title, ItemClickListener listener) {
        return new CommonItem(title, R.drawable.ic_app_icon).setClickListener(listener);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void bindListeners() {
    }

    /**
     * After a logout the cache is read again, so the user row shows whatever UserInfoCache now
     * holds.
     */
    @Subscribe
    public void onLogout(LogoutEvent event) {
        userInfoHolder.setUserInfo(UserInfoCache.getUserInfo());
    }

    @Subscribe
    public void onUserInfoChanged(UserInfoChangedEvent event) {
        userInfoHolder.setUserInfo(UserInfoCache.getUserInfo());
    }
}
