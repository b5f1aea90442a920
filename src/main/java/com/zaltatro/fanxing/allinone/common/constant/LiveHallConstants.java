/*
 * Forwards to the AppConstants "show_classify_view" switch, which is on by default.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class LiveHallConstants {

    public static boolean isShowClassifyView() {
        return AppConstants.isShowClassifyView();
    }
}
