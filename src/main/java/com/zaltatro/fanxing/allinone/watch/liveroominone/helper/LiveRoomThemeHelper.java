package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/** The room's look: light or dark (the online config's room theme). */
public class LiveRoomThemeHelper {
    private static final LiveRoomThemeHelper INSTANCE = new LiveRoomThemeHelper();

    public static LiveRoomThemeHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLightMode() {
        return AppConstants.getInt("live_room_theme", 0) == 1;
    }
}
