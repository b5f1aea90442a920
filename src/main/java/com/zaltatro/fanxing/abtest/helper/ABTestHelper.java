package com.zaltatro.fanxing.abtest.helper;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

/** An experiment is hit when the online config lists it with 1. */
public class ABTestHelper {

    public static boolean isHit(String experimentId) {
        return AppConstants.getInt("abtest_" + experimentId, 0) == 1;
    }
}
