/*
 * Nested public-field types describe one page: the page's StarInfo with an optional PartyRoom, and
 * the DynamicsItem list with paging flags. Each item carries the media, link and strip objects its
 * content type calls for. Many flags are ints in which only 1 counts as true, as isPrivate,
 * ishasPriority and isPartting show; callers compare the rest themselves. Reference fields have no
 * defaults, so any of them may be null.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/** A page of a star's dynamics (the feed, the room's list) with the star they belong to. */
public class DynamicsDetailEntity implements BaseEntity {
    public StarInfo starInfo;
    /**
     * May be null or empty. Each item can also carry its own starInfo besides this page-level one.
     */
    public List<DynamicsItem> list;
    /**
     * Kept as a raw int; no helper here turns it into a boolean.
     */
    public int hasNext;
    public int isIdolFans;
    /** Ids of paid dynamics the user bought, comma separated. */
    public String hasBuyDynamicIds;

    public static class StarInfo implements BaseEntity {
        public long kugouId;
        public long userId;
        public String nickName;
        public String userLogo;
        public long roomId;
        public boolean followed;
        /** 1, 2 or 3 while live. */
        public int liveStatus;
        /**
         * Null unless set; check it before calling isPartting.
         */
        public PartyRoom partyRoom;
    }

    public static class PartyRoom implements BaseEntity {
        /**
         * An int, while StarInfo.roomId is a long; widen it when comparing the two.
         */
        public int roomId;
        public int status;

        public boolean isPartting() {
            // Only status 1 counts as in a party; 0 or any other value does not.
            return status == 1;
        }

        public int getRoomId() {
            return roomId;
        }
    }

    /** One dynamic; contentType 1 photos, 2 text, 3 short video, 4 MV, 5 highlight, 6 song, 7 song sheet, 8 radio, 9 red packet. */
    public static class DynamicsItem implements BaseEntity {
        public String id;
        public String parentId;
        public long kugouId;
        public int contentType;
        public int sourceType;
        public String contentTitle;
        /** Seconds. */
        public long addTime;
        public int isTop;
        /**
         * Only 1 makes isPrivate() true; isRealPrivate is a separate flag.
         */
        public int isPrivate;
        public int hasPriority;
        public int isLike;
        public int likeCnt;
        public int commentCnt;
        public int giftCnt;
        public int intimacyLevel;
        public boolean followed;
        public boolean isCache;
        /**
         * Marked transient, so Java serialization, and any serializer that honours the keyword,
         * leaves it out of the stored form.
         */
        public transient boolean isRealPrivate;
        /**
         * Each of these per-content references may be null; read them only after a null check, as
         * noMoreVideos does for more.
         */
        public List<DynamicsPhoto> imgs;
        public DynamicsShortVideo shortVideoEntity;
        /**
         * Reuses HighLightDetailEntity's clip type, with its horizontal and vertical variants.
         */
        public HighLightDetailEntity.HighDetail highDetail;
        public Song song;
        public SongSheet songSheet;
        public Radio radio;
        public Mv mv;
        public RedPacket redPacket;
        public MoreEntity more;
        public List<Topic> topics;
        public List<AtInfo> atInfo;
        public List<RelateStarInfo> relateStarInfos;
        /**
         * The item's own star, kept apart from the page-level starInfo.
         */
        public StarInfo starInfo;

        public boolean isPrivate() {
            return isPrivate == 1;
        }

        public boolean ishasPriority() {
            // Only 1 counts; any other value reads as no priority.
            return hasPriority == 1;
        }

        /** No "more of this day" strip under the dynamic. */
        public boolean noMoreVideos() {
            // A null strip, or a count of 0 or below, gives true; e.g. a count of 3 gives false.
            return more == null || more.count <= 0;
        }
    }

    public static class DynamicsPhoto implements BaseEntity {
        public String url;
        public int width;
        public int height;
    }

    public static class DynamicsShortVideo implements BaseEntity {
        public String id;
        public String b_link;
        public String ori_size_link;
        public String list_cover;
        public String song;
    }

    public static class Song implements BaseEntity {
        public String songName;
        public String singerName;
        public int original;
        public String cover;
    }

    public static class SongSheet implements BaseEntity {
        public String listId;
        public String name;
        public int count;
        public String pic;
    }

    public static class Radio implements BaseEntity {
        public String radioId;
        public String radioName;
        public String name;
        public String pic;
    }

    public static class Mv implements BaseEntity {
        public String mvId;
    }

    /** A red packet in a dynamic: type 1 needs a password; the flags are 0/1. */
    public static class RedPacket implements BaseEntity {
        public String packetId;
        public int type;
        public int received;
        public int isReceiver;
        public int finished;
        public int expired;
        public int fetchCnt;
        public String errorToast;
    }

    /** The "more of this day" strip: count dynamics of the given type. */
    public static class MoreEntity implements BaseEntity {
        public int type;
        public int count;
        public String showDesc;
        public boolean isSelected;
        public boolean hasBeenSelected;
    }

    public static class Topic implements BaseEntity {
        public String id;
        public String content;
    }

    public static class AtInfo implements BaseEntity {
        public long kugouId;
        public String nickName;
    }

    public static class RelateStarInfo implements BaseEntity {
        public long relateKugouId;
        public String relateNickName;
    }

    /** The unread interactions (comments, likes) of the follow tab's entry. */
    public static class MessageEntranceEntity implements BaseEntity {
        public int amount;
    }
}
