/*
 * A static holder for a verification string, which stays null until it is assigned.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class ExtConstants {
    private static String extVerificationData;

    public static String getExtVerificationData() {
        return extVerificationData;
    }
}
