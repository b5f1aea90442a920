/*
 * An eagerly created singleton over two gift switches. Each call reads the online value again, so
 * a change to the stored config shows on the next call.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class GiftConfig {
    private static final GiftConfig INSTANCE = new GiftConfig();

    public static GiftConfig getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return AppConstants.getBool("gift_config_enabled", true);
    }

    public boolean isForced() {
        return AppConstants.getBool("gift_config_forced", false);
    }
}
