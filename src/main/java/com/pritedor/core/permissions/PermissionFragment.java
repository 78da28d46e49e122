/*
 * Attaches one tagged, view-less fragment per activity and uses it to receive two round trips: a
 * runtime permission request started by PermissionRequester, and the settings page opened from
 * PermissionDeniedDialog. Each start stores its listener in a field, and the matching result
 * handler clears that field before reporting, so a listener hears at most once and a newer start
 * replaces a pending one.
 */
package com.pritedor.core.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * Headless fragment that receives the answers for its activity: the permission request result
 * and the return from the app's settings page.
 */
public class PermissionFragment extends Fragment {

    static final String TAG = "com.pritedor.core.permissions.PermissionFragment";
    static final int REQUEST_PERMISSIONS = 0x5e1;
    private static final int REQUEST_SETTINGS = 0x5e2;

    private PermissionRequester.Callback callback;
    private String[] settingsPermissions;
    private PermissionDialogListener settingsListener;

    static PermissionFragment attach(Activity activity) {
        FragmentManager manager = activity.getFragmentManager();
        PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new PermissionFragment();
            // Running the pending transactions at once attaches the fragment before the caller's
            // requestPermissions or startActivityForResult, which need it attached;
            // commitAllowingStateLoss lets the commit go through even after the activity saved its
            // state.
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }
        return fragment;
    }

    void request(String[] permissions, PermissionRequester.Callback callback) {
        this.callback = callback;
        requestPermissions(permissions, REQUEST_PERMISSIONS);
    }

    /** Opens the app's settings page; listener hears onGranted if all are held on return. */
    void openSettings(String[] permissions, PermissionDialogListener listener) {
        settingsPermissions = permissions;
        settingsListener = listener;
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getActivity().getPackageName(), null));
        startActivityForResult(intent, REQUEST_SETTINGS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionRequester.Callback callback = this.callback;
        if (requestCode != REQUEST_PERMISSIONS || callback == null) {
            return;
        }
        this.callback = null;
        // An empty result means the request was interrupted, so the callback hears onCancel
        // instead of a verdict.
        if (grantResults.length == 0) {
            callback.onCancel();
            return;
        }
        List<Permission> denied = new ArrayList<>();
        // Only refused entries are collected: READ granted and WRITE refused gives onDenied with
        // WRITE alone.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(new Permission(permissions[i]));
            }
        }
        if (denied.isEmpty()) {
            callback.onGranted();
        } else {
            callback.onDenied(denied);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PermissionDialogListener listener = settingsListener;
        if (requestCode != REQUEST_SETTINGS || listener == null) {
            return;
        }
        settingsListener = null;
        // resultCode is not used; the permissions are checked afresh, and if any is still missing
        // the listener is dropped without a call.
        if (PermissionRequester.missing(getActivity(), settingsPermissions).isEmpty()) {
            listener.onGranted();
        }
    }
}
