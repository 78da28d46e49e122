/*
 * Base activity that wraps each subclass layout in a shared shell and runs a fixed startup order.
 * onCreate applies the saved theme before super.onCreate, so the theme is active when views
 * inflate. It then installs the activity_base shell and inflates getLayoutId() into its
 * root_layout. After that it binds ButterKnife, optionally registers with EventBus, and tints the
 * status bar with the theme's primary color. Finally it sets up the toolbar and calls initData,
 * bindListeners and loadData, in that order. Subclasses supply the layout and these three hooks.
 */
package com.pritedor.appbase.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import lib.frame.common.settings.AppSettings;

import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.pritedor.appbase.AttrRes;
import com.pritedor.appbase.IdRes;
import com.pritedor.appbase.LayoutRes;
import com.pritedor.appbase.utils.ThemeUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity基类
 *
 */
public abstract class BaseActivity extends RxAppCompatActivity {

    /**
     * 布局容器
     */
    private LinearLayout rootLayout;

    /**
     * Set to this at the start of onCreate, so it is null before then.
     */
    public FragmentActivity activity;

    private void applyTheme() {
        ThemeUtils.changTheme(this,
                ThemeUtils.Theme.mapValueToTheme(AppSettings.getThemeValue()));

    }

    public int getThemeColor() {

        TypedValue colorPrimary = new TypedValue();
        // resolveRefs is true, so a reference to a color resource is followed and data holds the
        // final ARGB value.
        this.getTheme().resolveAttribute(AttrRes.colorPrimary, colorPrimary, true);
        // colorPrimary.data 即对应的资源颜色值
        return colorPrimary.data;

    }

    /**
     * 获取布局容器
     * @return
     */
    public LinearLayout getRootLayout(){
        return rootLayout;
    }


    public int getStatusBarColor() {
        return getThemeColor();
    }

    /**
     * 获取布局id
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图
     * @param savedInstanceState
     */
    protected void initView(final Bundle savedInstanceState){

    }

    /**
     * 加载数据
     */
    protected abstract void loadData();

    /**
     * 初始化数据
     * @param savedInstanceState
     */
    protected abstract void initData(final Bundle savedInstanceState);

    /**
     * 绑定监听器
     */
    protected abstract void bindListeners();

    /**
     * 是否开启注册事件
     * @return
     */
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activity = this;
        this.getApplicationContext();
        /* 应用主题 */
        applyTheme();
        super.onCreate(savedInstanceState);
        // Calls the superclass version so the shell is set directly. This class's own overrides
        // expect root_layout to already exist.
        super.setContentView(LayoutRes.activity_base);
        // Goes through the override below, which inflates the subclass layout and adds it inside
        // root_layout.
        setContentView(getLayoutId());
        //初始化ButterKnife
        ButterKnife.bind(this);

        initView(savedInstanceState);


        if (this.isEventBusEnabled()) {
            EventBus.getDefault().register(this);
        }

        // Runs after the layout is set. The color comes from getStatusBarColor, which subclasses
        // may override.
        immersionBar= ImmersionBar.with(this)
                .statusBarColorInt(getStatusBarColor());
        immersionBar.init();

        setupToolbar();
        //初始化数据
        initData(savedInstanceState);
        //绑定监听器
        bindListeners();
        //加载数据
        loadData();
    }

    /**
     * 是否启用toolbar
     * @return
     */
    public boolean isToolbarEnabled(){
        return true;
    }

    /**
     * 设置根布局
     * @param layoutId
     */
    @Override
    public void setContentView(int layoutId) {
        setContentView(View.inflate(this, layoutId, null));
    }

    /**
     * 设置根布局视图
     * @param view
     */
    @Override
    public void setContentView(View view) {
        rootLayout = (LinearLayout) findViewById(IdRes.root_layout);
        // If the current layout has no root_layout, the given view is not attached.
        if(rootLayout==null){
            return;
        }
        // The child fills the container in both directions.
        rootLayout.addView(view,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setupToolbar();
    }

    /**
     * 初始化导航条
     */
    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(IdRes.baseToolBar);
        if (toolbar != null) {
            if (this.isToolbarEnabled()) {
                setSupportActionBar(toolbar);
            } else {
                // When the toolbar is disabled, the action bar is never set, so setTitle below
                // does nothing.
                findViewById(IdRes.baseToolBar).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置标题
     * @param title
     */
    @Override
    public void setTitle(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Any title set through this method also shows the up arrow.
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        // Uses the same check as registration, so isEventBusEnabled must give the same answer for
        // the whole lifetime.
        if (this.isEventBusEnabled()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private ImmersionBar immersionBar;



}
