/*
 * Tests PermissionRequester with the two storage permissions. With only one of them granted,
 * request adds PermissionFragment, and a denied result for the other gives onDenied listing just
 * that one. With both granted, a new request reports onGranted at once.
 */
package com.pritedor.core.permissions;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {

    @Test
    public void deniedListThenGrantedAtOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> heard = new ArrayList<>();
        PermissionRequester.Callback callback = new PermissionRequester.Callback() {
            public void onCancel() { heard.add("cancel"); }
            public void onDenied(List<Permission> denied) { heard.add("denied " + denied); }
            public void onGranted() { heard.add("granted"); }
        };
        String[] storage = PermissionRequester.storagePermissions();
        // Only storage[0] is granted, so storage[1] is the one left to ask for.
        shadowOf(activity.getApplication()).grantPermissions(storage[0]);
        new PermissionRequester(activity, storage, callback).request();
        PermissionFragment fragment = (PermissionFragment) activity.getFragmentManager()
                .findFragmentByTag(PermissionFragment.TAG);
        // Calling the fragment's result method directly stands for the user denying storage[1];
        // the request code must be REQUEST_PERMISSIONS.
        fragment.onRequestPermissionsResult(PermissionFragment.REQUEST_PERMISSIONS,
                new String[]{storage[1]}, new int[]{PERMISSION_DENIED});

        shadowOf(activity.getApplication()).grantPermissions(storage);
        new PermissionRequester(activity, storage, callback).request();
        // Exactly two callbacks in this order, and no onCancel.
        assertEquals(Arrays.asList("denied [" + storage[1] + "]", "granted"), heard);
    }
}
