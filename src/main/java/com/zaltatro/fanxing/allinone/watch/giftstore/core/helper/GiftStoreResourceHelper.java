/*
 * One shared instance whose preload call sets a private preloaded flag that stays set for the life
 * of the process.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.helper;

public class GiftStoreResourceHelper {
    private static final GiftStoreResourceHelper INSTANCE = new GiftStoreResourceHelper();
    private boolean preloaded;

    public static GiftStoreResourceHelper getInstance() {
        return INSTANCE;
    }

    public void preload() {
        preloaded = true;
    }
}
