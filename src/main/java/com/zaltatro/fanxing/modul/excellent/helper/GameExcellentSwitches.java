/*
 * Derives the feature's conditions from remote config: an enabled flag, an in-room flag and a
 * numeric mode. isInRoomEnabled and isEnabledAndInRoom return the same conjunction of the enabled
 * and in-room flags.
 */
package com.zaltatro.fanxing.modul.excellent.helper;

import com.zaltatro.fanxing.allinone.common.constant.ConfigConstants;

public class GameExcellentSwitches {

    public static boolean isModeTwo() {
        return ConfigConstants.getExcellentMode() == 2;
    }

    public static boolean isModeOneOrEnabled() {
        return ConfigConstants.isExcellentEnabled() || ConfigConstants.getExcellentMode() == 1;
    }

    /**
     * True when the feature is disabled or the mode is 1.
     */
    public static boolean isNotEnabledOrModeOne() {
        return !ConfigConstants.isExcellentEnabled() || ConfigConstants.getExcellentMode() == 1;
    }

    public static boolean isInRoomEnabled() {
        return ConfigConstants.isExcellentEnabled() && ConfigConstants.isExcellentInRoomEnabled();
    }

    public static boolean isEnabledAndInRoom() {
        return ConfigConstants.isExcellentEnabled() && ConfigConstants.isExcellentInRoomEnabled();
    }

}
