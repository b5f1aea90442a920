/*
 * One shared instance opens the private "fa_room_history" preferences. Until init runs, prefs is
 * null.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.helper;

import android.content.Context;
import android.content.SharedPreferences;

public class RoomHistoryHelper {
    private static final RoomHistoryHelper INSTANCE = new RoomHistoryHelper();
    private SharedPreferences prefs;

    public static RoomHistoryHelper getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("fa_room_history", Context.MODE_PRIVATE);
    }
}
