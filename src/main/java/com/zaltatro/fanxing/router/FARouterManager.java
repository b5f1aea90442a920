/*
 * Maps integer page ids to fully qualified activity class names under one package prefix, and
 * launches those activities by id. Every id-based launch goes through buildIntent. It looks up the
 * id, checks that the class can be loaded, and builds an explicit intent with optional extras and
 * data. When the id is unknown or the class cannot be loaded, buildIntent logs a warning and the
 * caller quietly does nothing. The table is filled once, in the private constructor of the single
 * shared instance, and nothing in this class changes it afterwards. startAction instead builds an
 * implicit intent from an action and a URI.
 */
package com.zaltatro.fanxing.router;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;

public class FARouterManager {
    private static final String TAG = "FARouterManager";
    private static final String PKG = "com.zaltatro.fanxing.";
    private static final FARouterManager INSTANCE = new FARouterManager();
    /**
     * Keyed by page id; an id missing here makes buildIntent return null.
     */
    private final SparseArray<String> pages = new SparseArray<>();

    private FARouterManager() {
        pages.put(643111985, PKG + "modul.mainframe.ui.MainFrameActivity");
        pages.put(381316349, PKG + "modul.mainframe.helper.loginguide.LoginMainGuideActivity");
        pages.put(244989451, PKG + "modul.taskcenter2cash.ui.TaskRealCashOutActivity");
        pages.put(534797767, PKG + "modul.taskcenter2cash.ui.TaskRealCashRecordActivity");
        // This id and 534797767 point to the same record activity, so either id opens it.
        pages.put(235499353, PKG + "modul.taskcenter2cash.ui.TaskRealCashRecordActivity");
        pages.put(974662745, PKG + "allinone.watch.taskcenter.ui.TaskCenterActivity");
        pages.put(811165871, PKG + "splash.ui.SplashActivity");
        pages.put(343374783, PKG + "core.modul.user.ui.LoginDialogActivity");
        pages.put(467635490, PKG + "core.modul.user.ui.chat.ChatSettingActivity");
        pages.put(489917824, PKG + "core.modul.user.ui.RealPeopleAuthActivity");
        pages.put(343699574, PKG + "core.modul.user.ui.flavor.LoginDialogActivity");
        pages.put(157437041, PKG + "core.modul.user.ui.flavor.LoginMainGuideActivity");
        pages.put(924368585, PKG + "core.modul.user.ui.flavor.LoginActivity");
        pages.put(911436456, PKG + "core.modul.user.ui.FastLoginActivity");
        pages.put(127515359, PKG + "core.modul.user.ui.BindPhoneLoginActivity");
        pages.put(731137114, PKG + "core.modul.user.ui.RetrievepwdActivity");
        pages.put(128795987, PKG + "core.common.liveroom.FxCoreLiveActivity");
        pages.put(244364465, PKG + "modul.msgcenter.ui.FxChatContainerActivity");
        pages.put(473472438, PKG + "modul.msgcenter.ui.RecentVisitorListActivity");
        pages.put(937491457, PKG + "modul.setting.ui.SettingPrivacyActivity");
    }

    public static FARouterManager getInstance() {
        return INSTANCE;
    }

    public void startActivity(Context context, int pageId) {
        startActivity(context, pageId, null, null);
    }

    public void startActivity(Context context, int pageId, Bundle bundle) {
        startActivity(context, pageId, bundle, null);
    }

    public void startActivity(Context context, int pageId, Bundle bundle, Uri uri) {
        Intent intent = buildIntent(context, pageId, bundle, uri);
        if (intent == null) {
            return;
        }
        // A context that is not an Activity, such as an application or service context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity. An Activity context keeps the new page in
        // the caller's own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * No extras or data are attached. If the id cannot be resolved, nothing is started, so the
     * caller's onActivityResult never receives this requestCode.
     */
    public void startActivityForResult(Activity activity, int pageId, int requestCode) {
        Intent intent = buildIntent(activity, pageId, null, null);
        if (intent != null) {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * The system chooses the handler for the action and URI. If no activity matches, the failure
     * is logged here and not thrown to the caller.
     */
    public void startAction(Context context, String action, Uri uri) {
        Intent intent = new Intent(action, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + action + " " + uri);
        }
    }

    /**
     * Returns null for an unregistered id or a class that cannot be loaded; a non-null result
     * already has its class, extras and data set.
     */
    private Intent buildIntent(Context context, int pageId, Bundle bundle, Uri uri) {
        String className = pages.get(pageId);
        if (className == null) {
            Log.w(TAG, "no page for id " + pageId);
            return null;
        }
        try {
            // Loads the class only to check that it exists. This turns a missing activity into a
            // logged null return before any launch is tried.
            Class.forName(className);
        } catch (ClassNotFoundException e) {
            Log.w(TAG, "page " + pageId + " not built: " + className);
            return null;
        }
        Intent intent = new Intent();
        // The package is taken from the given context, so the class must belong to this app's
        // package.
        intent.setClassName(context, className);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (uri != null) {
            intent.setData(uri);
        }
        return intent;
    }
}
