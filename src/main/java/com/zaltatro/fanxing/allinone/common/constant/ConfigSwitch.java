/*
 * Quick login is fixed on here; no online key is read.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class ConfigSwitch {

    public static boolean isQuickLoginEnabled() {
        return true;
    }
}
