package com.pritedor.core.permissions;

import android.app.Activity;

/**
 * PermissionRequester under the names AddDecDayActivity uses: start, defaultPermissions, and a
 * listener whose onClose is the requester's onCancel.
 */
public class PermissionRequest extends PermissionRequester {

    public interface PermissionListener extends Callback {
        void onClose();

        @Override
        default void onCancel() {
            onClose();
        }
    }

    public PermissionRequest(Activity activity, String[] permissions, PermissionListener listener) {
        super(activity, permissions, listener);
    }

    public static String[] defaultPermissions() {
        return storagePermissions();
    }

    public void start() {
        request();
    }
}
