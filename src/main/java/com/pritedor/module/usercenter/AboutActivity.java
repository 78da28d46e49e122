/*
 * Shows the app's version and name, read at runtime through AppUtils, with author, email and
 * WeChat ID values taken from AppConfig. initData calls initViews before applyTheme because
 * applyTheme writes into the version and name views that initViews finds; reversing that order
 * would leave those fields null. The toolbar's home button closes the screen.
 */
package com.pritedor.module.usercenter;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.pritedor.appbase.ui.BaseActivity;
import com.pritedor.core.utils.AppUtils;
import app.frame.base.config.AppConfig;

public class AboutActivity extends BaseActivity {

    private TextView versionView;
    private TextView appNameView;
    private TextView authorView;
    private TextView emailView;
    private TextView weixinView;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("关于");
        initViews();
        setupToolbar();
        applyTheme();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListeners() {

    }

    /**
     * The home arrow finishes the activity; every other item is passed on to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.usercenter_activity_about;
    }


    protected void setupToolbar() {

    }

    protected void applyTheme() {
        versionView.setText(AppUtils.getVersionName(activity));
        appNameView.setText(AppUtils.getAppName(activity));
    }

    /**
     * Finds all five text views. The three contact views are filled here from AppConfig, and the
     * version and name views are filled later in applyTheme.
     */
    protected void initViews() {
        versionView = (TextView) findViewById(R.id.tv_version);
        appNameView = (TextView) findViewById(R.id.tv_appname);
        authorView = (TextView) findViewById(R.id.tv_author);
        emailView = (TextView) findViewById(R.id.tv_email);
        weixinView = (TextView) findViewById(R.id.tv_weixin);
        authorView.setText(AppConfig.author);
        emailView.setText(AppConfig.email);
        weixinView.setText(AppConfig.wechatId);
    }
}
