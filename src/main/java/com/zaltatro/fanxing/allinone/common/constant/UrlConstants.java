/*
 * A fixed password-retrieval page address that online config cannot override.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class UrlConstants {

    public static String getRetrievePasswordUrl() {
        return "https://m.service.example/fxservice/user/retrievepwd/index.html";
    }
}
