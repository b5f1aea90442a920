/*
 * Turns a user logo path into a URL through ImageUrlHelper.getImageUrl; a null logo gives an empty
 * string.
 */
package com.zaltatro.fanxing.allinone.common.helper;

public class UserLogoHelper {

    public static String getLogoUrl(String userLogo) {
        return userLogo == null ? "" : ImageUrlHelper.getImageUrl(userLogo);
    }
}
