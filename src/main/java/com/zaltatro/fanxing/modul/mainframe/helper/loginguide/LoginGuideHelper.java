/*
 * Holds one process-wide flag, autoLoginPending, which starts false and is set from outside.
 */
package com.zaltatro.fanxing.modul.mainframe.helper.loginguide;

public class LoginGuideHelper {
    public static boolean autoLoginPending;
}
