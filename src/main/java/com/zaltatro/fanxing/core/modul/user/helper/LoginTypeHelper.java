/*
 * Maps a login type through LoginAppHelper.toLoginTypeCode, so 3 becomes 8.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

public class LoginTypeHelper {

    public static int toPlatform(int loginType) {
        return LoginAppHelper.toLoginTypeCode(loginType);
    }
}
