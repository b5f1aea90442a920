/*
 * Five online feature switches, all on by default. isFeatureEnabled reads the "kg_account_login"
 * key, which FeatureConstants exposes under a login-specific name.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class FeatureConfig {
    public static boolean isExclusionEnabled() {
        return AppConstants.getBool("exclusion", true);
    }

    public static boolean isBeanFansSignEnabled() {
        return AppConstants.getBool("bean_fans_sign", true);
    }

    public static boolean isWatchFloatEnabled() {
        return AppConstants.getBool("watch_float", true);
    }

    public static boolean isFeatureEnabled() {
        return AppConstants.getBool("kg_account_login", true);
    }

    public static boolean isCoverPickerEnabled() {
        return AppConstants.getBool("cover_picker", true);
    }
}
