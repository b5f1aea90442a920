/*
 * Holds a party-room user's profile: sex, age, location, charm and party wealth levels, a dress
 * image URL and a list of relation-chain entries held in the nested Relation type. The location
 * and dress URL getters turn null into an empty string. The relation list is returned as stored
 * and may be null. Each Relation stores an initiator's id, nickname and logo, two relation name
 * parts, a level, a color, and another user's logo, nickname and head picture.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class PrUserDataEntity implements BaseEntity {

    private int sex;
    private int age;
    private String location = "";
    /**
     * Has no default, so getRelationList returns null until setRelationList is called.
     */
    private List<Relation> relationList;//关系链
    private int charmLevel;
    private int partyRichLevel;
    private int followStatus;
    private long kugouId;
    private String dressUrl = "";

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public String getLocation() {
        // Null becomes an empty string, so callers can show or concatenate the result without a
        // null check.
        if (location == null) {
            return "";
        } else {
            return location;
        }
    }

    public List<Relation> getRelationList() {
        return relationList;
    }

    public void setRelationList(List<Relation> relationList) {
        this.relationList = relationList;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public int getPartyRichLevel() {
        return partyRichLevel;
    }

    public void setPartyRichLevel(int partyRichLevel) {
        this.partyRichLevel = partyRichLevel;
    }

    public String getDressUrl() {
        return dressUrl == null ? "" : dressUrl;
    }

    /**
     * Reads the raw field, so both null and an empty URL count as no dress. After
     * setDressUrl(null) this returns false while getDressUrl returns an empty string.
     */
    public boolean hasLogoDress() {
        return !TextUtils.isEmpty(dressUrl);
    }

    public void setDressUrl(String dressUrl) {
        this.dressUrl = dressUrl;
    }

    /**
     * Non-static inner class, so an instance can only be created through an enclosing
     * PrUserDataEntity. Its string fields start empty, but the getters return whatever was last
     * set, including null.
     */
    public class Relation implements BaseEntity {

        private long intiKugouId;
        private String intiNickName = "";
        private String intiUserLogo = "";
        private String relationFirstName = "";
        private String relationSecondName = "";
        private int nowLevel;
        private String color = "";
        private String userLogo = "";
        private String nickName = "";
        private String headPicUrl = "";

        public long getIntiKugouId() {
            return intiKugouId;
        }

        public void setIntiKugouId(long intiKugouId) {
            this.intiKugouId = intiKugouId;
        }

        public String getIntiNickName() {
            return intiNickName;
        }

        public void setIntiNickName(String intiNickName) {
            this.intiNickName = intiNickName;
        }

        public String getIntiUserLogo() {
            return intiUserLogo;
        }

        public void setIntiUserLogo(String intiUserLogo) {
            this.intiUserLogo = intiUserLogo;
        }

        public String getRelationFirstName() {
            return relationFirstName;
        }

        public void setRelationFirstName(String relationFirstName) {
            this.relationFirstName = relationFirstName;
        }

        public String getRelationSecondName() {
            return relationSecondName;
        }

        public void setRelationSecondName(String relationSecondName) {
            this.relationSecondName = relationSecondName;
        }

        public int getNowLevel() {
            return nowLevel;
        }

        public void setNowLevel(int nowLevel) {
            this.nowLevel = nowLevel;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getUserLogo() {
            return userLogo;
        }

        public void setUserLogo(String userLogo) {
            this.userLogo = userLogo;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }
    }

}
