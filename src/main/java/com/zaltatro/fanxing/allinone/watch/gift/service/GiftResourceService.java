/*
 * A process-wide on/off switch kept in one eagerly built instance; it starts on, and setEnabled
 * changes what isEnabled reports.
 */
package com.zaltatro.fanxing.allinone.watch.gift.service;

public class GiftResourceService {
    private static final GiftResourceService INSTANCE = new GiftResourceService();
    private boolean enabled = true;

    public static GiftResourceService getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
