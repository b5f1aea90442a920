/*
 * Holds a plate's level and name; isGuard and isAnnualFee read true only when their field is
 * exactly 1.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.entity;

/** A bean-fan nameplate of the sender. */
public class MyBeanFanNameplateEntity {
    public int level;
    public String plateName;
    public int guard;
    public int annualFee;

    public boolean isGuard() {
        return guard == 1;
    }

    public boolean isAnnualFee() {
        return annualFee == 1;
    }
}
