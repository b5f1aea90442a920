/*
 * Identifies where a room entry came from, using a fixed set of shared instances that each have a
 * numeric value and a string suffix. Instances are looked up by suffix, with OTHER as the
 * fallback. They also carry mutable p1, p2 and diversion fields, and each constant is one shared
 * object, so setting these on a constant changes it for every holder. Because the class is
 * Serializable, a deserialized copy is a new object that is not == to the constant.
 */
package com.zaltatro.fanxing.enterproxy;

import java.io.Serializable;

public class Source implements Serializable {
    public static final Source OTHER = new Source(0, "other");
    public static final Source H5_SHARE = new Source(1, "h5_share");
    public static final Source H5_SHARE_SONG = new Source(2, "h5_share_song");
    public static final Source ORDER_TEMPLET = new Source(3, "order_templet");
    public static final Source DEEPLINK_MINIPROGRAM = new Source(4, "deeplink_miniprogram");
    public static final Source KAN_PK_ADDITION_DIVERSION = new Source(5, "kan_pk_addition_diversion");
    public static final Source KAN_FLOW_REDPACKET = new Source(6, "kan_flow_redpacket");
    public static final Source FX_WEALTH_GOD_ENTER_ROOM = new Source(7, "fx_wealth_god_enter_room");
    public static final Source YY_APP_ENTRY_HUAWEI = new Source(8, "huawei");
    public static final Source FX_APP_FIRST_START_OPEN = new Source(9, "fx_app_first_start_open");
    public static final Source FX_HOME_LIST_CHOOSE_STAR = new Source(10, "fx_home_list_choose_star");
    public static final Source FX_APP_HOME_TOP_RANK = new Source(11, "fx_app_home_top_rank");
    public static final Source FX_IM_MSG_CENTER_ENTER = new Source(12, "fx_im_msg_center_enter");
    public static final Source FX_APP_DYNAMIC_FOLLOW_TAB = new Source(13, "fx_app_dynamic_follow_tab");
    public static final Source FX_APP_DYNAMIC_HOT_TAB = new Source(14, "fx_app_dynamic_hot_tab");
    public static final Source HOME_GUIDE_FOLLOW_ENTER = new Source(15, "home_guide_follow_enter");
    public static final Source FX_APP_HOME_NEW_USER_RECOMMENDED_VIDEO = new Source(16, "fx_app_home_new_user_recommended_video");
    public static final Source SIGN_IN_RED_PACKET = new Source(17, "sign_in_red_packet");

    /**
     * Lookup table for fromSuffix; a new constant must be added here too, or its suffix will
     * resolve to OTHER.
     */
    private static final Source[] ALL = {OTHER, H5_SHARE, H5_SHARE_SONG, ORDER_TEMPLET, DEEPLINK_MINIPROGRAM,
            KAN_PK_ADDITION_DIVERSION, KAN_FLOW_REDPACKET, FX_WEALTH_GOD_ENTER_ROOM, YY_APP_ENTRY_HUAWEI,
            FX_APP_FIRST_START_OPEN, FX_HOME_LIST_CHOOSE_STAR, FX_APP_HOME_TOP_RANK, FX_IM_MSG_CENTER_ENTER,
            FX_APP_DYNAMIC_FOLLOW_TAB, FX_APP_DYNAMIC_HOT_TAB, HOME_GUIDE_FOLLOW_ENTER,
            FX_APP_HOME_NEW_USER_RECOMMENDED_VIDEO, SIGN_IN_RED_PACKET};

    private final int value;
    private final String suffix;
    /**
     * Extra values attached by callers; this class only stores them.
     */
    private String p1;
    private String p2;
    private boolean diversion;

    private Source(int value, String suffix) {
        this.value = value;
        this.suffix = suffix;
    }

    /**
     * Scans in declaration order, and the first exact, case-sensitive match wins. For example,
     * h5_share_song returns H5_SHARE_SONG with value 2. A null, unknown or differently cased
     * suffix returns OTHER.
     */
    public static Source fromSuffix(String suffix) {
        for (Source source : ALL) {
            if (source.suffix.equals(suffix)) {
                return source;
            }
        }
        return OTHER;
    }

    /**
     * Any suffix that resolves to OTHER, including "other" itself, maps to YY_APP_ENTRY_HUAWEI
     * with value 8. A known suffix such as fx_app_home_top_rank still returns
     * FX_APP_HOME_TOP_RANK.
     */
    public static Source fromHuaweiSuffix(String suffix) {
        Source source = fromSuffix(suffix);
        return source == OTHER ? YY_APP_ENTRY_HUAWEI : source;
    }

    public int getValue() {
        return value;
    }

    public void setP1(String p1) {
        this.p1 = p1;
    }

    public void setP2(String p2) {
        this.p2 = p2;
    }

    public boolean isDiversion() {
        return diversion;
    }

    /**
     * Sets the flag on the shared instance, so it stays set for later users of the same constant
     * until it is cleared.
     */
    public void setDiversion(boolean diversion) {
        this.diversion = diversion;
    }
}
