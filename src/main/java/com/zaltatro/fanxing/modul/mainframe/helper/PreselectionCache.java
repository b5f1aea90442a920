/*
 * Process-wide singleton holding the preselected category list and a one-shot string of liked
 * category ids. The list can be set only until its first read: getPreselections flips consumed,
 * after which setPreselections returns false. Reads and writes of the list in these two methods
 * share one lock. The category-selected flag is kept in preferences under a fixed key.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.modul.mainframe.entity.PreselectionEntity;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class PreselectionCache {

    /**
     * Static and separate from the instance state; appendLikeCids reads it and then blanks it.
     */
    private static String likeCids;

    private volatile List<PreselectionEntity> preselections;

    private Object lock = new Object();

    // Set once the list has been read; later updates are then ignored.
    private AtomicBoolean consumed = new AtomicBoolean(false);

    public boolean needSelectCategory() {
        return !PreferenceUtil.getBoolean("category_selected", false);
    }

    public void markCategorySelected() {
        PreferenceUtil.putBoolean("category_selected", true);
    }

    public List<PreselectionEntity> getPreselections() {
        this.consumed.compareAndSet(false, true);
        synchronized (this.lock) {
            return this.preselections;
        }
    }

    public boolean setPreselections(List<PreselectionEntity> list) {
        // Compares without changing the flag, so it succeeds only while consumed is still false.
        if (!this.consumed.compareAndSet(false, false)) {
            return false;
        }
        synchronized (this.lock) {
            this.preselections = list;
            return true;
        }
    }

    public static void setLikeCids(String cids) {
        likeCids = cids;
    }

    /**
     * Adds likeCids to the JSON at most once, then blanks it so the next request does not send it
     * again; nothing is added while it is null or empty.
     */
    public static void appendLikeCids(JSONObject json) throws JSONException {
        if (!TextUtils.isEmpty(likeCids)) {
            json.put("likeCids", likeCids);
            likeCids = "";
        }
    }

    public void clear() {
        clearPreselections();
    }

    private void clearPreselections() {
        this.preselections = null;
    }

    public boolean hasPreselections() {
        // Equivalent to a non-null, non-empty check.
        return this.preselections != null && this.preselections.isEmpty() ^ true;
    }

    private PreselectionCache() {
    }

    private static class Holder {

        private static PreselectionCache INSTANCE = new PreselectionCache();
    }

    public static PreselectionCache getInstance() {
        return Holder.INSTANCE;
    }
}
