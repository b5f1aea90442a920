/*
 * Holds one integer login state per instance, which is 0 until set.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

public class LoginHelper {
    private int loginState;

    public int getLoginState() {
        return loginState;
    }

    public void setLoginState(int loginState) {
        this.loginState = loginState;
    }
}
