/*
 * PermissionCallback adds no methods, so implementing it means supplying onGranted and onDenied,
 * and request forwards to PermissionHelper unchanged.
 */
package com.pritedor.core.permissions;

import android.app.Activity;

/**
 * PermissionHelper.request under the name ResumeDataActivity uses.
 */
public class PermissionUtils {

    public interface PermissionCallback extends PermissionHelper.Callback {
    }

    public static void request(Activity activity, PermissionCallback callback) {
        PermissionHelper.request(activity, callback);
    }
}
