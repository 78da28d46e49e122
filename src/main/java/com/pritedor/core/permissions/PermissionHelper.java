/*
 * Wraps PermissionRequester for the two storage permissions and reduces its three answers to two,
 * dropping the list of refused permissions. handleDenied shows PermissionDeniedDialog and turns
 * its onGranted into SettingsCallback.onComplete.
 */
package com.pritedor.core.permissions;

import android.app.Activity;

import java.util.List;

/**
 * Storage permission request with a plain granted / denied answer (an interrupted request counts
 * as denied), and the denied-permission dialog under the name handleDenied.
 */
public class PermissionHelper {

    public interface Callback {
        void onDenied();

        void onGranted();
    }

    /**
     * When both storage permissions are already held, onGranted runs at once on the calling
     * thread; otherwise it runs after the system dialog answers.
     */
    public static void request(Activity activity, final Callback callback) {
        new PermissionRequester(activity, PermissionRequester.storagePermissions(),
                new PermissionRequester.Callback() {
                    @Override
                    public void onCancel() {
                        callback.onDenied();
                    }

                    @Override
                    public void onDenied(List<Permission> permissions) {
                        callback.onDenied();
                    }

                    @Override
                    public void onGranted() {
                        callback.onGranted();
                    }
                }).request();
    }

    /**
     * onComplete runs only if every listed permission is held on return from settings; cancelling
     * the dialog gives no call.
     */
    public static void handleDenied(Activity activity, List<Permission> denied, final SettingsCallback callback) {
        PermissionDeniedDialog.show(activity, denied, new PermissionDialogListener() {
            @Override
            public void onGranted() {
                callback.onComplete();
            }
        });
    }
}
