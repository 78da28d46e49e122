/*
 * Starts WeChat through its launch intent, or shows a toast when it is not installed.
 */
package com.pritedor.module.usercenter.wechat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.pritedor.core.utils.ToastUtils;

/**
 * Opens the WeChat app.
 */
public class WeChatHelper {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static final WeChatHelper instance = new WeChatHelper();

    public static WeChatHelper getInstance() {
        return instance;
    }

    /**
     * Starts WeChat by its launch intent; says so when it is not installed.
     */
    public void openWeChat(Context context) {
        // Returns null when no app with that package has a launcher activity, which covers the
        // case where it is not installed.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
        if (intent == null) {
            ToastUtils.show("未安装微信");
            return;
        }
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
