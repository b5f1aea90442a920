/*
 * Event carrying a bound flag and an agreed flag.
 */
package com.zaltatro.fanxing.core.modul.user.event;

public class KugouBoundEvent {
    public boolean isBound;
    public boolean bound;
    public boolean agreed;

    public KugouBoundEvent(boolean isBound, boolean agreed) {
        this.isBound = isBound;
        // bound mirrors isBound, so both fields read the same value.
        this.bound = isBound;
        this.agreed = agreed;
    }
}
