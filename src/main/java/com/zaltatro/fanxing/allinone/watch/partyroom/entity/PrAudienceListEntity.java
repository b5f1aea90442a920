/*
 * Holds one audience-list reply for a party room: a total count plus the rows of listed users,
 * each with its two ids, nickname and avatar.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

/** The audience of a party room (getAudienceList): its size and the listed users. */
public class PrAudienceListEntity implements BaseEntity {
    /**
     * Kept apart from audienceVOList and never checked against it, so callers should not assume it
     * equals the list length.
     */
    private int size;
    /**
     * Starts empty, so an instance that is never filled returns an empty list rather than null.
     */
    private List<PrAudienceEntity> audienceVOList = new ArrayList<>();

    public int getSize() {
        return size;
    }

    public List<PrAudienceEntity> getAudienceVOList() {
        return audienceVOList;
    }

    public static class PrAudienceEntity implements BaseEntity {
        private long userId;
        private long kugouId;
        /**
         * Nickname and logo start as empty strings, so a row that is never filled gives no null
         * text.
         */
        private String nickName = "";
        private String userLogo = "";

        public long getUserId() {
            return userId;
        }

        public long getKugouId() {
            return kugouId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUserLogo() {
            return userLogo;
        }
    }
}
