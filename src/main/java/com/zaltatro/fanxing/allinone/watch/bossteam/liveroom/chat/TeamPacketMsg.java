/*
 * Socket message whose content describes a boss-group packet being sent: who sent it, in which
 * group, its coin amount and the hide status.
 */
package com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

public class TeamPacketMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public int senderRichLevel;
        public int hideStatus;
        public long bossGroupId;
        public String bossGroupName;
        public int senderRole;
        public String senderNickname;
        public long coin;
    }
}
