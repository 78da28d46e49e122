/*
 * Feedback screen that shows the developer's WeChat ID. Tapping the wechat view hands that ID to
 * CopyUtils and then asks in a dialog whether to open WeChat through WeChatHelper. The visible
 * text comes from the usercenter_qa string resource, with AppConfig.wechatId filled in as its
 * format argument.
 */
package com.pritedor.module.usercenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.pritedor.appbase.ui.BaseActivity;
import com.pritedor.appbase.utils.CopyUtils;
import com.pritedor.module.usercenter.wechat.WeChatHelper;
import app.frame.base.config.AppConfig;

public class QAActivity extends BaseActivity {

    private TextView weixinView;

    /**
     * Starts this screen from any context. A non-Activity context, such as an application or
     * service, has no task of its own, so Android needs FLAG_ACTIVITY_NEW_TASK to start an
     * activity from it.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, QAActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Shown after the copy. The positive button dismisses the dialog and then opens WeChat with
     * this activity as the context; the negative button only dismisses it.
     */
    private void applyTheme() {
        new AlertDialog.Builder(this).setTitle("提示").setMessage("已经复制开发者微信号，现在跳转到微信添加反馈").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                WeChatHelper.getInstance().openWeChat(QAActivity.this);
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViewById(R.id.wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The copy runs before the dialog appears, so the ID has already been handed over
                // even if the user then cancels.
                CopyUtils.getInstants().copy(QAActivity.this, AppConfig.wechatId);
                applyTheme();
            }
        });
        // The ID is shown both as text here and on the clipboard path above. Both read the same
        // AppConfig value, so they cannot disagree.
        weixinView = (TextView) findViewById(R.id.tv_weixin);
        weixinView.setText(getString(R.string.usercenter_qa, AppConfig.wechatId));
        setTitle("问题反馈");
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void bindListeners() {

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
        return R.layout.usercenter_activity_qa;
    }
}
