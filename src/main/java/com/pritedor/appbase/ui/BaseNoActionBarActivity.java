/*
 * Base activity with no toolbar that places subclass content inside the activity_base_no_actionbar
 * shell. onCreate optionally registers with EventBus, fills the activity and context fields, and
 * applies the saved theme before super.onCreate. It then installs the shell and sets status-bar
 * icon color through ImmersionBar. Unlike BaseActivity, it does not inflate a layout itself.
 * Subclasses call setContentView after super.onCreate, and the overrides add that view inside
 * root_layout.
 */
package com.pritedor.appbase.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import lib.frame.common.settings.AppSettings;

import com.gyf.immersionbar.ImmersionBar;
import com.pritedor.appbase.IdRes;
import com.pritedor.appbase.LayoutRes;
import com.pritedor.appbase.utils.ThemeUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 基类没有导航条活动
 *
 */
public  class BaseNoActionBarActivity extends RxAppCompatActivity {

    /**
     * 布局容器
     */
    private LinearLayout rootLayout;

    private void applyTheme() {
        ThemeUtils.changTheme(this,
                ThemeUtils.Theme.mapValueToTheme(AppSettings.getThemeValue()));
    }

    protected boolean isEventBusEnabled() {
        return false;
    }

    public Activity activity;

    public Context context;

    public boolean isStatusBarDarkFont(){
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before the fields and theme are set, so any event delivered at once
        // reaches a half-initialized activity.
        if (this.isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }
        activity = this;
        // Holds the application context, not the activity.
        context = this.getApplicationContext();
        /* 应用主题 */
        applyTheme();
        super.onCreate(savedInstanceState);
        super.setContentView(LayoutRes.activity_base_no_actionbar);
        // Subclasses that return true from isStatusBarDarkFont get dark status-bar icons for light
        // backgrounds.
        immersionBar= ImmersionBar.with(this)
                .statusBarDarkFont(isStatusBarDarkFont());
        immersionBar.init();
    }

    /**
     * 设置根布局
     * @param layoutId
     */
    @Override
    public void setContentView(int layoutId) {
        // The view is inflated with a null parent, so the layout parameters come from the next
        // method.
        setContentView(View.inflate(this, layoutId, null));
    }

    /**
     * 设置根布局视图
     * @param view
     */
    @Override
    public void setContentView(View view) {
        rootLayout = (LinearLayout) findViewById(IdRes.root_layout);
        // If the shell has not been set yet, or has no root_layout, the view is not added.
        if(rootLayout==null){
            return;
        }
        rootLayout.addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    @Override
    protected void onDestroy() {
        if (this.isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public ImmersionBar immersionBar;



}
