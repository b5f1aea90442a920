/*
 * Both entry points forward an incoming intent to the live room activity. They copy the intent's
 * extras and its data URI onto a new explicit intent.
 */
package com.zaltatro.fanxing.allinone.base.push.service;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity;

public class PushIntentHandler {
    public static void handlePushView(Activity activity, Intent intent) {
        forward(activity, intent);
    }

    public static void handleNotifyDetail(Activity activity, Intent intent) {
        forward(activity, intent);
    }

    private static void forward(Activity activity, Intent intent) {
        // The target is explicit, so the original intent's action and component play no part.
        Intent target = new Intent(activity, FxCoreLiveActivity.class);
        // Extras are copied only when the source intent has any.
        if (intent.getExtras() != null) {
            target.putExtras(intent.getExtras());
        }
        // A null data URI leaves the target without data.
        target.setData(intent.getData());
        activity.startActivity(target);
    }
}
