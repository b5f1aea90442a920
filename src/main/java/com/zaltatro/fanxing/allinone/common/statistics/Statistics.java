/*
 * Static event reporting that writes every event to the Android log at info level under the tag
 * Statistics; Context arguments are accepted but unused. The fixed-arity overloads and the varargs
 * one all feed log, which joins the event id and parameters with " | ", and the String constants
 * hold event ids.
 */
package com.zaltatro.fanxing.allinone.common.statistics;

import android.content.Context;
import android.util.Log;

public class Statistics {
    private static final String TAG = "Statistics";

    public static final String EVENT_HOME_ENTER = "fx3_home_page_enter";
    public static final String EVENT_START_LIVE = "fx3_start_live_click";
    public static final String EVENT_OPEN_LIVE_CLICK = "fx3_home_open_live_click";
    public static final String EVENT_BANNER_CLICK = "fx3_home_banner_click";
    public static final String EVENT_BANNER_FOCUS_PREFIX = "fx3_home_banner_focus_";
    public static final String EVENT_LIST_VIDEO_PREPARED = "fx_list_video_prepared";
    public static final String EVENT_LIST_VIDEO_PLAY = "fx_list_video_play";
    public static final String EVENT_LIST_VIDEO_PLAY_FAIL = "fx_list_video_play_fail";
    public static final String EVENT_LIST_VIDEO_ERROR_CODE = "fx_list_video_error_code";
    public static final String TAB_CLICK_FIRST = "fx3_main_tab_first_click";
    public static final String TAB_CLICK_SHORT_VIDEO = "fx3_main_tab_short_video_click";
    public static final String TAB_CLICK_MOBILE = "fx3_main_tab_mobile_click";
    public static final String TAB_CLICK_FOURTH = "fx3_main_tab_fourth_click";
    public static final String PARTY_ROOM_USERCARD_RELATION_SHOW = "fx_party_room_usercard_relation_show";

    public static void onEvent(Context context, String eventId) {
        log(TAG, eventId);
    }

    public static void onEvent(Context context, String eventId, Object p1) {
        log(TAG, eventId, p1);
    }

    public static void onEvent(Context context, String eventId, Object p1, Object p2) {
        log(TAG, eventId, p1, p2);
    }

    public static void onEvent(Context context, String eventId, Object p1, Object p2, Object p3) {
        log(TAG, eventId, p1, p2, p3);
    }

    /**
     * Without a Context the varargs form is chosen, and the parameters arrive as one array that
     * log joins one by one.
     */
    public static void onEvent(String eventId, Object... params) {
        log(TAG, eventId, params);
    }

    public static void onAppStart(Context context) {
        log(TAG, "app_start");
    }

    /**
     * Logs the fixed event id unbind; nothing is bound or released.
     */
    public static void unbind(Context context) {
        log(TAG, "unbind");
    }

    static void log(String tag, String eventId, Object... params) {
        // String.valueOf turns a null event id into the text null; onEvent(ctx, "x", 1, "a") logs
        // "x | 1 | a".
        StringBuilder sb = new StringBuilder(String.valueOf(eventId));
        for (Object param : params) {
            sb.append(" | ").append(param);
        }
        Log.i(tag, sb.toString());
    }
}
