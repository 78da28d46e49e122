/*
 * Settings screen built from a preference resource in a named shared-preferences file, reacting to
 * three preference keys. local_backup requests permission, then confirms, shows a progress dialog
 * and starts LocalBackupService. The fragment stays on the default EventBus from onCreate until
 * onDestroy, so a BackupSuccessEvent can close that dialog. local_resume only shows instructions,
 * and privacy opens a bundled HTML asset.
 */
package com.pritedor.module.usercenter.l;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import androidx.appcompat.app.AppCompatActivity;

import com.pritedor.core.permissions.PermissionHelper;
import com.pritedor.core.uikit.materialdialogs.DialogAction;
import com.pritedor.core.uikit.materialdialogs.MaterialDialog;
import com.pritedor.core.utils.ToastUtils;
import com.pritedor.module.usercenter.UserCenterPrefsRes;
import com.pritedor.module.usercenter.k.BackupSuccessEvent;
import com.pritedor.module.usercenter.service.LocalBackupService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置
 */

public class SettingsFragment extends PreferenceFragment{

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the unregister in onDestroy. The fragment must stay registered while a backup
        // runs so the success event can close the progress dialog.
        EventBus.getDefault().register(this);
        getPreferenceManager().setSharedPreferencesName("sunframe");
        addPreferencesFromResource(UserCenterPrefsRes.prefs);
    }

    /**
     * 显示备份确认弹窗
     */
    private void showBackupDialog() {
        new MaterialDialog.Builder(getActivity()).title("本地数据备份")
                .content("为避免由于用户误删应用、误清除应用数据造成的数据丢失，应用会自动为您进行本地数据备份（频率是每日一次），您也可以主动进行备份。（本地备份仅会备份文本信息，图片信息请开通会员后进行云备份）")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // Kept in a field so onBackupSuccess or onDestroy can dismiss it, because
                        // the backup reports back only through the event.
                        progressDialog = ProgressDialog.show(getActivity(), null, "");
                        LocalBackupService.startBackup(getActivity());
                    }
                }).positiveText("").negativeText("").show();
    }

    /**
     * 显示恢复弹窗
     */
    private void showRestoreDialog() {
        new MaterialDialog.Builder(getActivity()).title("从本地分恢复数据")
                .content("从手机文件路径中找到 TheDay/backup 点击已备份的数据文件(注意日期)，选择用那天打开，即可进行数据恢复~")
                .positiveText("").show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregister first so no event reaches a destroyed fragment, then close a progress dialog
        // that is still showing.
        EventBus.getDefault().unregister(this);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Subscribe
    public void onBackupSuccess(BackupSuccessEvent event){
        // Acts only while a dialog this fragment opened is still showing. An event with no pending
        // dialog, or a second event after dismissal, shows no toast.
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
            ToastUtils.show("");
        }
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        String key = preference.getKey();
        if("local_backup".equals(key)){
            PermissionHelper.request((AppCompatActivity) getActivity(), new PermissionHelper.Callback() {
                @Override
                public void onDenied() {

                }

                @Override
                public void onGranted() {
                    showBackupDialog();
                }
            });
        }else if("local_resume".equals(key)){
            showRestoreDialog();
        }else if("privacy".equals(key)){
            new b.f.c.b.j_2().e().a(getActivity(),"","file:///android_asset/privacy.html");
        }
        // Every branch falls through to the default handling, which also runs for keys not listed.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }
}
