/*
 * Settings screen that embeds SettingsFragment and offers a logout entry shown only while the
 * cached user is logged in. All setup happens in bindListeners rather than initData: the action
 * bar title and up arrow, inserting the fragment, and the logout view's visibility and click
 * handler. Confirming logout clears the cached user, token and saved cache, hides the logout view,
 * and posts a LogoutEvent on the default EventBus for other subscribers.
 */
package com.pritedor.module.usercenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import org.greenrobot.eventbus.EventBus;

import com.pritedor.appbase.ui.BaseActivity;
import com.pritedor.core.uikit.materialdialogs.DialogAction;
import com.pritedor.core.uikit.materialdialogs.MaterialDialog;
import com.pritedor.core.utils.ToastUtils;
import app.user.cache.UserInfoCache;
import base.foundation.business.event.LogoutEvent;
import com.pritedor.module.usercenter.l.SettingsFragment;

/**
 * 系统设置
 */
public class SettingActivity extends BaseActivity {
    private TextView logoutView;
    private ActionBar actionBar;

    /**
     * Unlike QAActivity.launch, no FLAG_ACTIVITY_NEW_TASK is added, so this expects a context that
     * can start activities directly, such as an Activity.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Confirmation dialog for logout. Only the positive button has a handler here, and it does the
     * whole logout.
     */
    private void applyTheme() {
        new MaterialDialog.Builder(this)
                .title("提示")
                .content("确定要退出登录吗？")
                .positiveText("确定").onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                // The user info is cleared, the token set to empty and the cache saved before the
                // event is posted. Subscribers that read UserInfoCache when they receive the event
                // therefore see the logged-out state.
                UserInfoCache.setUserInfo(null);
                UserInfoCache.setToken("");
                UserInfoCache.saveCache(false);
                logoutView.setVisibility(View.GONE);
                EventBus.getDefault().post(new LogoutEvent());
                ToastUtils.show("退出登录成功");
                dialog.dismiss();
            }
        }).negativeText("取消").show();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void bindListeners() {
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("设置");
        }

        // Uses the framework fragment manager, so SettingsFragment has to be a framework Fragment,
        // and activity_setting must contain R.id.container to hold it.
        getFragmentManager().beginTransaction().add(R.id.container, new SettingsFragment()).commit();
        logoutView = (TextView) findViewById(R.id.tv_logout);
        // Logged-out users never see the logout entry. After a confirmed logout, the dialog
        // handler hides it again without reloading the screen.
        logoutView.setVisibility(UserInfoCache.getUserInfo().isUserLogin() ? View.VISIBLE : View.GONE);
        logoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyTheme();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }
}
