/*
 * Drives the permission request flow through its callback and records each callback as a string in
 * events. That lets each test compare the whole sequence at once. If every permission is already
 * granted, onGranted fires during request. Otherwise only the missing ones are asked for through a
 * fragment tagged "PermissionManager", and its result reports the denials by name.
 */
package com.mirovik.nuanyin.core.manager.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;

import org.jetbrains.annotations.NotNull;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import com.mirovik.nuanyin.AppTestRunner;

import java.util.ArrayList;
import java.util.List;

/** S1's permission step: granted goes on, a denial reports the denied permissions by name. */
@RunWith(AppTestRunner.class)
public class PermissionManagerTest {
    /**
     * A fresh list per test instance, compared through its toString, such as "[granted]".
     */
    private final List<String> events = new ArrayList<>();

    private final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onGranted() {
            events.add("granted");
        }

        @Override
        public boolean shouldShowRationale(@NotNull String... permissions) {
            // Always asking for a rationale keeps the denial path the same in every test.
            return true;
        }

        @Override
        public void onDeniedPermissions(@NotNull List<PermissionInfo> permissions) {
            // One event per denied permission, using the name the permission info gives.
            for (PermissionInfo info : permissions) {
                events.add("denied " + info.getName());
            }
        }
    };

    @Test
    public void grantedPermissionsCallOnGranted() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With both permissions granted up front there is nothing to ask, so exactly one "granted"
        // event is expected.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);

        PermissionManager.with(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CALL_PHONE).request(callback);

        assertEquals("[granted]", events.toString());
    }

    @Test
    public void deniedPermissionIsAskedForAndReported() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only storage is granted, so the request must ask for CALL_PHONE alone: one entry,
        // checked below.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        PermissionManager.with(activity).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .permission(Manifest.permission.CALL_PHONE).request(callback);

        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CALL_PHONE, asked[0]);
        assertEquals(1, asked.length);
        PermissionManager.PermissionFragment fragment = (PermissionManager.PermissionFragment)
                activity.getSupportFragmentManager().findFragmentByTag("PermissionManager");
        // Feeding the denial straight into the fragment stands in for the system dialog's answer.
        fragment.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("[denied 电话]", events.toString());
        // Pending transactions are run so that the fragment's removal after the result is applied
        // before the check.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void anInterruptedRequestIsReportedAsDenied() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PermissionManager.with(activity).permission(Manifest.permission.CALL_PHONE).request(callback);
        PermissionManager.PermissionFragment fragment = (PermissionManager.PermissionFragment)
                activity.getSupportFragmentManager().findFragmentByTag("PermissionManager");
        // Empty arrays are what an interrupted request returns; the permission that was asked for
        // must still be reported as denied.
        fragment.onRequestPermissionsResult(1, new String[0], new int[0]);

        assertEquals("[denied 电话]", events.toString());
    }
}
