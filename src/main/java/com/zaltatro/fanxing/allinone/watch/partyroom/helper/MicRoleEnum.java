package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

/** The signed-in user's role on a party room's mic. */
public enum MicRoleEnum {
    MIC_AUDIENCE(0),
    MIC_HOST(1),
    MIC_GUEST(2),
    MIC_NORMAL_USER(3);

    private final int value;

    MicRoleEnum(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
