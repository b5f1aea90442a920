/*
 * Tells whether a bundle names the given action under extra_action or action; a null bundle or an
 * empty action gives false.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.os.Bundle;
import android.text.TextUtils;

public class LiveRoomIntentHelper {

    public static boolean hasAction(Bundle extras, String action) {
        return extras != null && !TextUtils.isEmpty(action)
                && (action.equals(extras.getString("extra_action")) || action.equals(extras.getString("action")));
    }
}
