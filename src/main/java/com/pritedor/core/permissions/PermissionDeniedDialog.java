/*
 * Builds a dialog listing the denied permissions by short name. Its positive button hands the full
 * names and the listener to the activity's PermissionFragment, which opens the app settings page
 * and, on return, calls onGranted only if every one of them is then held.
 */
package com.pritedor.core.permissions;

import android.app.Activity;

import com.pritedor.core.uikit.materialdialogs.DialogAction;
import com.pritedor.core.uikit.materialdialogs.MaterialDialog;

import java.util.List;

/**
 * Tells which permissions are missing and offers the app's settings page; when the user comes
 * back with all of them granted, the listener hears onGranted.
 */
public class PermissionDeniedDialog {

    public static void show(final Activity activity, List<Permission> denied,
                            final PermissionDialogListener listener) {
        final String[] names = new String[denied.size()];
        StringBuilder text = new StringBuilder("缺少以下权限：");
        for (int i = 0; i < names.length; i++) {
            names[i] = denied.get(i).name;
            // Keeps the text after the last dot, so android.permission.CAMERA shows as CAMERA; a
            // name without a dot gives index 0 and shows whole.
            text.append('\n').append(names[i].substring(names[i].lastIndexOf('.') + 1));
        }
        text.append("\n可在应用设置中打开。");
        new MaterialDialog.Builder(activity)
                .title("权限未授予")
                .content(text)
                .positiveText("去设置")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        PermissionFragment.attach(activity).openSettings(names, listener);
                    }
                })
                .negativeText("取消")
                .show();
    }
}
