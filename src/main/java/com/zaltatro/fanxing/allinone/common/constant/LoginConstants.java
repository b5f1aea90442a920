/*
 * Returns a fixed source tag for phone login; no config is read.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class LoginConstants {

    public static String getSourceTag() {
        return "fx_phone_login";
    }
}
