/*
 * Result of sending an intimacy gift: message id, tips, content, an intimacy level and the gift
 * details.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class SendIntimacyGiftEntity implements BaseEntity {
    public long msgId;
    public String tips;
    public String msgContent;
    public IntimacyLevelEntity intimacyInfo;
    public GiftInfo giftInfo;

    /**
     * Gift details: id, image url, name and count.
     */
    public static class GiftInfo implements BaseEntity {
        public long giftId;
        public String giftUrl;
        public String giftName;
        public int giftNum;
    }
}
