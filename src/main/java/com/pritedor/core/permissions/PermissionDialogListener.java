package com.pritedor.core.permissions;

/**
 * Hears that the missing permissions were granted in the app's settings.
 */
public interface PermissionDialogListener {
    void onGranted();
}
