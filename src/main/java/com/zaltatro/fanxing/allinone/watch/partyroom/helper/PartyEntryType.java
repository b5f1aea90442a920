/*
 * Int constants, kept only in source, naming the entry point a user came from when entering a
 * party room. The values are not contiguous: -1 means other, 1 to 3 cover home and managed
 * entries, and 11 to 24 cover follow, fans, history and similar pages.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.helper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 用户进房入口
 */
@Retention(RetentionPolicy.SOURCE)
public @interface PartyEntryType {

    /**
     * 其它入口
     */
    int TYPE_OTHER = -1;
    int TYPE_HOME_QUICK = 1;
    int TYPE_HOME_LIST = 2;
    int TYPE_MY_MANAGER_PARTY = 3;

    int TYPE_ME_FOLLOW_TAB_STAR = 11;
    int TYPE_ME_FOLLOW_TAB_ALL = 12;//我的tab关注
    int TYPE_ME_FOLLOW_TAB_FRIEND = 13;//我的tab好友
    int TYPE_ME_FANS = 14;
    int TYPE_WATCH_HISTORY = 15;
    int TYPE_FOLLOW_TAB_LIVE = 17;//关注直播
    int TYPE_DYNAMIC = 18;//动态的入口
    int TYPE_MY_RELATION = 20;

    int TYPE_INFO_PAGE_LIVE_STATE = 19;//个人中心直播状态点进直播间
    int TYPE_PARTY_ACT = 24;

    int TYPE_FOLLOW_POPUP = 16;

}
