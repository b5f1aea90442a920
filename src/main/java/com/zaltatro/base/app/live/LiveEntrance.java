package com.zaltatro.base.app.live;

/** How the current live was started (1: the cover screen). */
public class LiveEntrance {
    private static int type;

    public static void setType(int entranceType) {
        type = entranceType;
    }

    public static int getType() {
        return type;
    }
}
