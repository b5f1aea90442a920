/*
 * Fixed set of statistics event keys; each key string is the constant's own name, so renaming a
 * constant changes the key for that event.
 */
package com.zaltatro.fanxing.allinone.common.statistics;

public enum FAStatisticsKey {
    fx2_liveroom_more_tab_success_fly_screen_click,
    fx_4970_room_chat_flyingchat_delivers,
    fx_4976_message_videoNews_click,
    fx_card_pk_chat_push_show,
    fx_dynamics_photo_guard_click,
    fx_dynamics_photo_not_guard_click,
    fx_headline_click,
    fx_headline_click_enter_room,
    fx_headline_click_send_gift,
    fx_liveroom_chat_starconten_click,
    fx_liveroom_chat_starnickname_click,
    fx_liveroom_chat_usercontent_click,
    fx_liveroom_chat_usernickname_click,
    fx_message_send_fail_show,
    fx_message_voice_msg_sent_click,
    fx_room_chat_massage_click,
    fx_v494_followedtab_expandmoment_click,
    fx_v494_followedtab_moment_expand,
    fx_yinyin_chat_hot_click,
    fx_yinyin_download_click,
    fx_yinyin_roomgift_click,
    fx_yinyin_roomgift_list_click,
    fx_yinyin_roomgift_list_show,
    fx_yinyin_roomgift_room_click,
    fx_yinyin_roomgift_room_show;

    /**
     * name() returns the identifier exactly as declared, including its case and digits.
     */
    public String getKey() {
        return name();
    }
}
