/*
 * Requests runtime permissions or opens the app's settings page, using a headless fragment added
 * to the hosting FragmentActivity to receive the results. Configure it with the chained setters,
 * then call start or open. The fragment holds a reference to this requester and routes results
 * back to its callbacks. Without a FragmentActivity, start requests nothing and reports every
 * permission as denied, and open launches settings with no return callback.
 */
package com.zaltatro.common.permission;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.zaltatro.common.permission.setting.SettingCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionRequester {
    private static final String TAG = "fa_permission_fragment";
    /**
     * Distinct request codes let the shared fragment tell permission results apart from a settings
     * return.
     */
    private static final int REQUEST_PERMISSIONS = 7101;
    private static final int REQUEST_SETTINGS = 7102;

    private final Context context;
    /**
     * Empty by default, which start treats as already granted and answers with an empty list.
     */
    private String[] permissions = new String[0];
    private PermissionAction<List<String>> onGranted;
    private PermissionAction<List<String>> onDenied;
    private SettingCallback settingCallback;

    private PermissionRequester(Context context) {
        this.context = context;
    }

    public static PermissionRequester of(Context context) {
        return new PermissionRequester(context);
    }

    public PermissionRequester permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequester onGranted(PermissionAction<List<String>> action) {
        this.onGranted = action;
        return this;
    }

    public PermissionRequester onDenied(PermissionAction<List<String>> action) {
        this.onDenied = action;
        return this;
    }

    public PermissionRequester settings() {
        return this;
    }

    public PermissionRequester callback(SettingCallback callback) {
        this.settingCallback = callback;
        return this;
    }

    /**
     * Already-granted permissions are answered synchronously with the full list, and no fragment
     * is attached.
     */
    public void start() {
        if (PermissionManager.hasPermissions(context, permissions)) {
            if (onGranted != null) {
                onGranted.onAction(Arrays.asList(permissions));
            }
            return;
        }
        RequestFragment fragment = attach();
        if (fragment == null) {
            if (onDenied != null) {
                onDenied.onAction(Arrays.asList(permissions));
            }
            return;
        }
        // Set before requesting so the result callback finds this requester; a reused fragment is
        // pointed at the newest requester.
        fragment.requester = this;
        fragment.requestPermissions(permissions, REQUEST_PERMISSIONS);
    }

    public void open() {
        // The package: URI opens this app's own details screen.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        RequestFragment fragment = attach();
        if (fragment == null) {
            // A non-activity context needs NEW_TASK to start an activity, and this path gets no
            // SettingCallback.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        fragment.requester = this;
        fragment.startActivityForResult(intent, REQUEST_SETTINGS);
    }

    /**
     * Reuses the fragment stored under TAG if present, so repeated requests share one fragment.
     * commitNowAllowingStateLoss attaches the fragment synchronously, which requestPermissions
     * needs, and does not throw after the activity has saved its state.
     */
    private RequestFragment attach() {
        if (!(context instanceof FragmentActivity)) {
            return null;
        }
        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
        Fragment existing = fm.findFragmentByTag(TAG);
        if (existing instanceof RequestFragment) {
            return (RequestFragment) existing;
        }
        RequestFragment fragment = new RequestFragment();
        fm.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
        return fragment;
    }

    public static class RequestFragment extends Fragment {
        PermissionRequester requester;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retaining the instance keeps the requester reference across configuration changes
            // such as rotation.
            setRetainInstance(true);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Codes other than REQUEST_PERMISSIONS belong to other requests and are ignored.
            if (requestCode != REQUEST_PERMISSIONS || requester == null) {
                return;
            }
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            // A permission with no matching grant result is counted as denied.
            for (int i = 0; i < permissions.length; i++) {
                (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
            }
            // onGranted fires only when nothing was denied. Otherwise onDenied receives just the
            // denied names; for example, with camera granted and microphone denied, it gets only
            // microphone.
            if (denied.isEmpty()) {
                if (requester.onGranted != null) {
                    requester.onGranted.onAction(granted);
                }
            } else if (requester.onDenied != null) {
                requester.onDenied.onAction(denied);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == REQUEST_SETTINGS && requester != null && requester.settingCallback != null) {
                requester.settingCallback.onSettingReturned();
            }
        }
    }
}
