package com.zaltatro.fanxing.modul.msgcenter.event;

/**
 * Carries a single sex value with a tab switch; it cannot change once built.
 */
public class TabSwitchEvent {
    public final int sex;

    public TabSwitchEvent(int sex) {
        this.sex = sex;
    }
}
