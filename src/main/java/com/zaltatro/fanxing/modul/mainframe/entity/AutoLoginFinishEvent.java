/*
 * Immutable event carrying one int result code, fixed when it is built.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

public class AutoLoginFinishEvent {
    public final int autoLoginResult;

    public AutoLoginFinishEvent(int autoLoginResult) {
        this.autoLoginResult = autoLoginResult;
    }
}
