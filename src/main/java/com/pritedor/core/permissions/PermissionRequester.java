package com.pritedor.core.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions: when all are held the callback hears onGranted at once, else the
 * missing ones are asked for through a headless PermissionFragment and the answer comes back as
 * onGranted, onDenied (the ones refused) or onCancel (the request was interrupted).
 */
public class PermissionRequester {

    public interface Callback {
        void onCancel();

        void onDenied(List<Permission> permissions);

        void onGranted();
    }

    private final Activity activity;
    private final String[] permissions;
    private final Callback callback;

    public PermissionRequester(Activity activity, String[] permissions, Callback callback) {
        this.activity = activity;
        this.permissions = permissions;
        this.callback = callback;
    }

    public static String[] storagePermissions() {
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public void request() {
        List<String> missing = missing(activity, permissions);
        if (missing.isEmpty()) {
            callback.onGranted();
        } else {
            PermissionFragment.attach(activity).request(missing.toArray(new String[0]), callback);
        }
    }

    static List<String> missing(Context context, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (context.checkPermission(permission, Process.myPid(), Process.myUid())
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        return missing;
    }
}
