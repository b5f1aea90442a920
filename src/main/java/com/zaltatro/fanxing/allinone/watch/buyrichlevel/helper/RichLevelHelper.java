/*
 * Stores, for each user, the last day number on which a bind-phone check was allowed, in a private
 * preferences file.
 */
package com.zaltatro.fanxing.allinone.watch.buyrichlevel.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class RichLevelHelper {
    private static final String PREF = "fa_rich_level";

    /** True once a day per user: the bind-phone state is checked at most daily. */
    public static boolean needCheckBindPhone(Context context, long userId) {
        // No context or a non-positive user id never asks for a check.
        if (context == null || userId <= 0) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF, Context.MODE_PRIVATE);
        String key = "bind_phone_check_" + userId;
        // Days count from the epoch in UTC, so the day turns at UTC midnight, not local midnight;
        // e.g. 90000000 ms is day 1.
        long day = System.currentTimeMillis() / 86400000L;
        if (sp.getLong(key, -1L) == day) {
            return false;
        }
        // The day is saved before the check runs, so a check that fails is not offered again that
        // day.
        sp.edit().putLong(key, day).apply();
        return true;
    }
}
