/*
 * Wraps runtime permission requests in a two-step flow: first a tip dialog explaining why, then
 * the system request. For permanently denied permissions, a further dialog leads to the settings
 * page and rechecks on return. The storage flow (checkPermission, requestNecessaryPermissions,
 * showAlwaysDeniedDialog) checks only the two storage permissions. The generic flow
 * (requestPermissionsWithSettings with its direct and rationale requesters, then
 * showRationaleDialog) works on whatever permissions the caller passes. Most paths end in
 * onGranted or onDenied on the caller's PermissionCallback. A call off the main thread, or with a
 * null or finishing activity, only logs and never reaches the callback.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.zaltatro.common.permission.PermissionAction;
import com.zaltatro.common.permission.PermissionManager;
import com.zaltatro.common.permission.PermissionRequester;
import com.zaltatro.common.permission.setting.SettingCallback;
import com.zaltatro.common.widget.PermissionDeniedDialog;
import com.zaltatro.common.widget.PermissionTipDialog;
import com.zaltatro.fanxing.allinone.adapter.permission.callback.PermissionCallback;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.helper.PermissionCheckHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.R;

import java.util.List;

public class NecessaryPermissionHelper {
    /**
     * Phone state plus both storage permissions; hasNecessaryPermissions checks the same set
     * through the two narrower arrays below.
     */
    public static final String[] necessaryPermissions = {"android.permission.READ_PHONE_STATE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String[] storagePermissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    public static final String[] phoneStatePermissions = {"android.permission.READ_PHONE_STATE"};

    public static final boolean hasStoragePermission(Context context) {
        return PermissionCheckHelper.hasPermissions(context, storagePermissions);
    }

    public static final boolean hasPhoneStatePermission(Context context) {
        return PermissionCheckHelper.hasPermissions(context, phoneStatePermissions);
    }

    public static final boolean hasNecessaryPermissions(Context context) {
        return hasStoragePermission(context) && hasPhoneStatePermission(context);
    }

    /**
     * Uses PermissionManager for both location permissions, while the storage and phone-state
     * checks above go through PermissionCheckHelper.
     */
    public static final boolean hasLocationPermission(Context context) {
        return PermissionManager.hasPermissions(context, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * Below API 26 there is no per-app install-unknown-sources permission, so true is returned;
     * from 26 the PackageManager decides.
     */
    public static final boolean canInstallPackages(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            return context.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }

    /**
     * If storage is already held, onGranted is called at once with no dialog. Otherwise the tip
     * dialog's confirm button starts the system request and its cancel button reports onDenied.
     * Despite the name, phone state is not checked here.
     */
    public static void checkPermission(final Activity activity, final PermissionCallback callback) {
        DebugLog.d("dev", "NecessaryPermissionHelper: checkPermission: ");
        if (activity == null || activity.isFinishing()) {
            DebugLog.d("dev", "NecessaryPermissionHelper: checkPermission: return");
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
            DebugLog.d("dev", "FAPermissionHelper: checkStoragePermission: 不能在子线程申请权限");
        } else if (hasStoragePermission(activity)) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            showPermissionDialog(activity, new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    NecessaryPermissionHelper.requestNecessaryPermissions(activity, callback);
                }
            }, new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (callback != null) {
                        callback.onDenied();
                    }
                }
            });
        }
    }

    /**
     * Public entry that repeats the activity and main-thread guards. Its text always describes
     * storage, whatever listeners the caller passes.
     */
    public static void showPermissionDialog(Activity activity, View.OnClickListener onClickListener, View.OnClickListener onClickListener2) {
        DebugLog.d("dev", "NecessaryPermissionHelper: checkPermission: ");
        if (activity == null || activity.isFinishing()) {
            DebugLog.d("dev", "NecessaryPermissionHelper: checkPermission: return");
        } else if (Looper.myLooper() != Looper.getMainLooper()) {
            DebugLog.d("dev", "FAPermissionHelper: checkStoragePermission: 不能在子线程申请权限");
        } else {
            PermissionTipDialog.builder(activity).title(activity.getString(R.string.permission_request_title)).message(activity.getString(R.string.storage_permission_desc)).onConfirm(onClickListener).onCancel(onClickListener2).build().show();
        }
    }

    /**
     * Requests only the two storage permissions, not phone state, and must be called with an
     * activity that can host the system prompt.
     */
    public static void requestNecessaryPermissions(final Activity activity, final PermissionCallback callback) {
        PermissionManager.from(activity).request().permissions(storagePermissions).onDenied(new PermissionAction<List<String>>() {
            @Override
            public void onAction(List<String> list) {
                DebugLog.d("dev", "NecessaryPermissionHelper: onDenied: ");
                // Once a permission is permanently denied the system no longer shows its prompt,
                // so the user gets the settings dialog instead of an immediate onDenied.
                if (PermissionManager.hasAlwaysDeniedPermission(activity, list)) {
                    NecessaryPermissionHelper.showAlwaysDeniedDialog(activity, callback);
                    return;
                }
                if (callback != null) {
                    callback.onDenied();
                }
            }
        }).onGranted(new PermissionAction<List<String>>() {
            @Override
            public void onAction(List<String> list) {
                // Storage is rechecked rather than trusting the granted list, so a partial grant
                // such as read without write is reported as denied.
                if (NecessaryPermissionHelper.hasStoragePermission(activity)) {
                    if (callback != null) {
                        callback.onGranted();
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onDenied();
                }
            }
        }).start();
    }

    /**
     * Confirm opens the settings page and, on return, dismisses this dialog and rechecks storage;
     * cancel dismisses and reports onDenied. Back can close the dialog, but a touch outside
     * cannot.
     */
    private static void showAlwaysDeniedDialog(final Activity activity, final PermissionCallback callback) {
        DebugLog.d("dev", "NecessaryPermissionHelper: showPermissionsAlwaysDeniedDialog: ");
        if (activity == null || activity.isFinishing()) {
            DebugLog.d("dev", "NecessaryPermissionHelper: showPermissionsAlwaysDeniedDialog: return");
            return;
        }
        DialogUtils.DialogClickListener dialogClickListener = new DialogUtils.DialogClickListener() {
            @Override
            public void onOKClick(final DialogInterface dialogInterface) {
                // 跳转到设置页，返回后再检查权限
                PermissionManager.from(activity).request().settings().callback(new SettingCallback() {
                    @Override
                    public void onSettingReturned() {
                        // The activity may have finished while the user was in settings; then the
                        // callback is skipped entirely.
                        if (activity == null || activity.isFinishing()) {
                            return;
                        }
                        try {
                            if (dialogInterface != null) {
                                dialogInterface.dismiss();
                            }
                        } catch (IllegalArgumentException ignored) {
                            // 窗口已不在时忽略
                        }
                        // Only both storage permissions now being held counts as granted; anything
                        // else reports onDenied.
                        if (NecessaryPermissionHelper.hasStoragePermission(activity) && callback != null) {
                            callback.onGranted();
                        } else if (callback != null) {
                            callback.onDenied();
                        }
                    }
                }).open();
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                if (callback != null) {
                    callback.onDenied();
                }
            }
        };
        Dialog dialog = PermissionDeniedDialog.builder(activity).outsideCancelable(false).cancelable(true).create(dialogClickListener);
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException ignored) {
            // 页面已销毁时忽略
        }
    }

    /**
     * Generic flow without the rationale requester. message fills the tip dialog, while
     * deniedMessage is only used if a permission turns out to be permanently denied.
     */
    public static void requestPermissions(Context context, String message, String deniedMessage, PermissionCallback callback, String... permissions) {
        requestPermissionsWithSettings(context, message, deniedMessage, callback, false, permissions);
    }

    /**
     * withSettings picks the requester run after the tip dialog: PermissionRequester-based when
     * true, PermissionManager-based when false. Both send permanent denial to showRationaleDialog.
     * A null context returns with no callback.
     */
    public static void requestPermissionsWithSettings(final Context context, String message, final String deniedMessage, final PermissionCallback callback, final boolean withSettings, final String... permissions) {
        if (context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            DebugLog.d("dev", "FAPermissionHelper: requestPermissions: 不能在子线程申请权限");
        } else if (PermissionManager.hasPermissions(context, permissions)) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            PermissionTipDialog.builder(context).title(context.getString(R.string.permission_request_title)).message(message).onConfirm(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (withSettings) {
                        NecessaryPermissionHelper.requestPermissionsWithRationale(context, deniedMessage, callback, permissions);
                    } else {
                        NecessaryPermissionHelper.requestPermissionsDirect(context, deniedMessage, callback, permissions);
                    }
                }
            }).onCancel(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null) {
                        callback.onDenied();
                    }
                }
            }).build().show();
        }
    }

    /**
     * The granted and denied handlers each pick the callback first and then forward the result
     * list to PermissionCheckHelper.
     */
    private static void requestPermissionsDirect(final Context context, final String deniedMessage, final PermissionCallback callback, final String... permissions) {
        PermissionManager.from(context).request().permissions(permissions).onDenied(new PermissionAction<List<String>>() {
            @Override
            public void onAction(List<String> list) {
                if (PermissionManager.hasAlwaysDeniedPermission(context, list)) {
                    NecessaryPermissionHelper.showRationaleDialog(context, deniedMessage, callback, permissions);
                } else {
                    if (callback != null) {
                        callback.onDenied();
                    }
                }
                PermissionCheckHelper.onPermissionResult(context, list);
            }
        }).onGranted(new PermissionAction<List<String>>() {
            @Override
            public void onAction(List<String> list) {
                // Granted counts only when the granted list has as many entries as were requested.
                // For example, asking for coarse and fine location and getting back one entry
                // reports onDenied. With a null callback, the result is still forwarded.
                if (callback == null || list == null || list.size() != permissions.length) {
                    if (callback != null) {
                        callback.onDenied();
                    }
                } else {
                    callback.onGranted();
                }
                PermissionCheckHelper.onPermissionResult(context, list);
            }
        }).start();
    }

    /**
     * The explanation text comes from app resources through AppConfig's context, not the passed
     * one.
     */
    public static void requestCameraPermission(Context context, String deniedMessage, PermissionCallback callback) {
        requestPermissions(context, AppConfig.getContext().getString(R.string.camera_permission_desc), deniedMessage, callback, "android.permission.CAMERA");
    }

    public static void requestLocationPermission(Context context, String deniedMessage, PermissionCallback callback) {
        // An empty deniedMessage is replaced with a default location tip, so permanent denial
        // still has text for showRationaleDialog. Camera and calendar pass theirs unchanged; an
        // empty one there means onDenied with no dialog.
        requestPermissions(context, AppConfig.getContext().getString(R.string.location_permission_desc), TextUtils.isEmpty(deniedMessage) ? AppConfig.getContext().getString(R.string.location_permission_denied_tip) : deniedMessage, callback, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
    }

    /**
     * Without a message there is nothing to explain, so onDenied is reported at once.
     */
    private static void showRationaleDialog(final Context context, String message, final PermissionCallback callback, final String... permissions) {
        if (TextUtils.isEmpty(message)) {
            if (callback != null) {
                callback.onDenied();
            }
            return;
        }
        // A non-Activity context gets the message as a toast followed by onDenied instead of a
        // dialog.
        boolean isActivity = context instanceof Activity;
        if (!isActivity) {
            FxToast.show(context, message, 0);
            if (callback != null) {
                callback.onDenied();
                return;
            }
            return;
        }
        Dialog dialog = DialogUtils.showConfirmDialog(context, null, message, "确定", "取消", new DialogUtils.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                // 跳转到设置页，返回后再检查权限
                PermissionManager.from(context).request().settings().callback(new SettingCallback() {
                    @Override
                    public void onSettingReturned() {
                        // Rechecks the full requested set, not only the permissions reported as
                        // denied.
                        if (PermissionManager.hasPermissions(context, permissions)) {
                            if (callback != null) {
                                callback.onGranted();
                                return;
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onDenied();
                        }
                    }
                }).open();
            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                if (callback != null) {
                    callback.onDenied();
                }
            }
        });
        // Neither back nor an outside touch closes the dialog, so it can only end through its two
        // buttons, each of which leads to a callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Asks for read and write calendar together through the PermissionManager-based requester.
     */
    public static void requestCalendarPermission(Context context, String deniedMessage, PermissionCallback callback) {
        requestPermissions(context, AppConfig.getContext().getString(R.string.calendar_permission_desc), deniedMessage, callback, "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
    }

    /**
     * Same calendar pair, but confirming the tip dialog goes through the PermissionRequester-based
     * requester.
     */
    public static void requestCalendarPermissionWithSettings(Context context, String deniedMessage, PermissionCallback callback) {
        requestPermissionsWithSettings(context, AppConfig.getContext().getString(R.string.calendar_permission_desc), deniedMessage, callback, true, "android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR");
    }

    /**
     * Mirrors requestPermissionsDirect step for step, but builds the request with
     * PermissionRequester.of instead of PermissionManager.from(...).request().
     */
    private static void requestPermissionsWithRationale(final Context context, final String deniedMessage, final PermissionCallback callback, final String... permissions) {
        PermissionRequester.of(context).permissions(permissions).onDenied(new PermissionAction<List<String>>() {
            @Override
            public void onAction(List<String> list) {
                if (PermissionManager.hasAlwaysDeniedPermission(context, list)) {
                    NecessaryPermissionHelper.showRationaleDialog(context, deniedMessage, callback, permissions);
                } else {
                    if (callback != null) {
                        callback.onDenied();
                    }
                }
                PermissionCheckHelper.onPermissionResult(context, list);
            }
        }).onGranted(new PermissionAction<List<String>>() {
            @Override
            public void onAction(List<String> list) {
                if (callback == null || list == null || list.size() != permissions.length) {
                    if (callback != null) {
                        callback.onDenied();
                    }
                } else {
                    callback.onGranted();
                }
                PermissionCheckHelper.onPermissionResult(context, list);
            }
        }).start();
    }
}
