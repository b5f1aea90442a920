/*
 * Singleton that remembers whether a diversion is in progress, set from the parameters of a copied
 * link.
 */
package com.zaltatro.fanxing.modul.kgdiversion;

import android.text.TextUtils;

import java.util.Map;

public class KgDiversionManager {
    private static final KgDiversionManager INSTANCE = new KgDiversionManager();

    private boolean diverting;

    public static KgDiversionManager getInstance() {
        return INSTANCE;
    }

    public boolean isDiverting() {
        return diverting;
    }

    /** A copied link with action=diversion and its data means a diversion is running. */
    public void handleClipData(String clipText, Map<String, String> params) {
        // The action matches ignoring case, and data must be non-empty; clipText is not read and
        // params must not be null. The flag is only ever set to true here.
        if ("diversion".equalsIgnoreCase(params.get("action")) && !TextUtils.isEmpty(params.get("data"))) {
            diverting = true;
        }
    }
}
