/*
 * Asks listeners to reload the dynamics by posting an ActionEvent carrying ACTION_REFRESH on the
 * default EventBus.
 */
package com.zaltatro.fanxing.modul.dynamics.utils;

import com.zaltatro.fanxing.modul.mainframe.event.ActionEvent;

import de.greenrobot.event.EventBus;

public class DynamicsUtils {
    public static final String ACTION_REFRESH = "action_refresh_dynamics";

    public static void refresh() {
        EventBus.getDefault().post(new ActionEvent(ACTION_REFRESH));
    }
}
