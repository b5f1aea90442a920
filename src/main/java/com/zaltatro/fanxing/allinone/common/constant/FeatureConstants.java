/*
 * Another name for FeatureConfig.isFeatureEnabled, which reads the "kg_account_login" switch.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class FeatureConstants {
    public static boolean isKgAccountLoginEnabled() {
        return FeatureConfig.isFeatureEnabled();
    }
}
