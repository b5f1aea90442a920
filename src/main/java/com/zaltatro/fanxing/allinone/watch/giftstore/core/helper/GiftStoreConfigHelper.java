/*
 * One shared instance whose loaded flag starts false and turns true once load is called; nothing
 * here sets it back.
 */
package com.zaltatro.fanxing.allinone.watch.giftstore.core.helper;

public class GiftStoreConfigHelper {
    private static final GiftStoreConfigHelper INSTANCE = new GiftStoreConfigHelper();
    private boolean loaded;

    public static GiftStoreConfigHelper getInstance() {
        return INSTANCE;
    }

    public void load() {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
