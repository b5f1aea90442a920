/*
 * Gives the same app id under two constant names, both equal to AppConstants.APP_ID.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class AppConstants2 {
    public static final int APP_ID = AppConstants.APP_ID;
    public static final int appId = APP_ID;
}
