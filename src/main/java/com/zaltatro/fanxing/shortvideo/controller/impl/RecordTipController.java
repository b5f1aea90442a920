/*
 * Decides whether a one-time recording tip should be shown. It remembers the answer in memory and
 * under one key in the default shared preferences.
 */
package com.zaltatro.fanxing.shortvideo.controller.impl;

import android.content.Context;
import android.preference.PreferenceManager;

public class RecordTipController {
    private static final RecordTipController INSTANCE = new RecordTipController();
    private static final String KEY_SHOWN = "sv_record_tip_shown";

    private boolean shown;

    public static RecordTipController getInstance() {
        return INSTANCE;
    }

    public void check(Context context, OnShowTipListener listener) {
        // Once the in-memory flag is true, the preferences are not read again.
        shown = shown || PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_SHOWN, false);
        if (!shown && listener != null) {
            // The key is written before the listener runs, so the tip counts as shown even if
            // onShowTip throws. With a null listener nothing is written, so a later call that
            // passes a listener can still show the tip.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_SHOWN, true).apply();
            listener.onShowTip();
        }
    }

    /**
     * Sets only the in-memory flag; the preference is untouched, so after a process restart check
     * can show the tip again.
     */
    public void markShown() {
        shown = true;
    }

    public interface OnShowTipListener {
        void onShowTip();
    }
}
