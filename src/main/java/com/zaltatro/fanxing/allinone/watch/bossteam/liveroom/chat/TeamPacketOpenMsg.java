/*
 * Socket message whose content describes a packet being opened: the opener's nickname, the boss
 * group, the gift's name, image and count, and the hide status.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class TeamPacketOpenMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String giftImage;
        public int hideStatus;
        public long bossGroupId;
        public String bossGroupName;
        public String nickname;
        public String giftName;
        public int giftNum;
    }
}
