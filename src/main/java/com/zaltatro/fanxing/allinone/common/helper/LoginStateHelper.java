/*
 * Keeps one static login-state integer for the process; it starts at 0, and reset sets it back to
 * 0.
 */
package com.zaltatro.fanxing.allinone.common.helper;

public class LoginStateHelper {
    private static int state;

    public static int getState() {
        return state;
    }

    public static void setState(int newState) {
        state = newState;
    }

    public static void reset() {
        state = 0;
    }
}
