/*
 * Reads list_stream_mode from AppConstants, defaulting to 0; any positive value counts as enabled.
 */
package com.zaltatro.fanxing.allinone.watch.livehall.viewmode.entity;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

public class StreamModeConfig {

    public static boolean isEnabled() {
        return getStreamMode() > 0;
    }

    public static int getStreamMode() {
        return AppConstants.getInt("list_stream_mode", 0);
    }
}
