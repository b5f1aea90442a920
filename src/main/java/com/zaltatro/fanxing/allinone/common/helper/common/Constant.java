/*
 * The single shared INSTANCE records, in milliseconds, when appStart is called and reports the
 * auto-login setting, which starts true.
 */
package com.zaltatro.fanxing.allinone.common.helper.common;

public class Constant {
    public static final Constant INSTANCE = new Constant();

    private long appStartTime;
    private boolean useAutoLogin = true;

    public void appStart() {
        appStartTime = System.currentTimeMillis();
    }

    public boolean isUseAutoLogin() {
        return useAutoLogin;
    }
}
