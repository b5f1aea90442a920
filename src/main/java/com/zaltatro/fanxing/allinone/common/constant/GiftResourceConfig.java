/*
 * An eagerly created singleton that reports gift resource state from online config: whether it is
 * initialized and whether an update exists. Both are false unless stored as 1.
 */
package com.zaltatro.fanxing.allinone.common.constant;

public class GiftResourceConfig {
    private static final GiftResourceConfig INSTANCE = new GiftResourceConfig();

    public static GiftResourceConfig getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return AppConstants.getBool("gift_resource_initialized", false);
    }

    public boolean hasUpdate() {
        return AppConstants.getBool("gift_resource_update", false);
    }
}
