package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

/** The guard type of a fans-team plate: 3 year, 2 month, 1 little guard, 0 none. */
public class GuardTypeHelper {
    public static int getGuardType(boolean littleGuard, boolean monthGuard, boolean yearGuard) {
        if (yearGuard) {
            return 3;
        }
        if (monthGuard) {
            return 2;
        }
        return littleGuard ? 1 : 0;
    }
}
