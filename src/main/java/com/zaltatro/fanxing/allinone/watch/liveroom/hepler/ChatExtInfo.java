/*
 * Parses a chat line's ext JSON into one object with Gson and answers questions about the sender
 * through getters; a null result from parse or parseBytes stands for an absent or unreadable ext.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.entity.TeamExtEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonNameplate;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonPlateVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MyBeanFanNameplateEntity;
import java.nio.charset.StandardCharsets;

/**
 * Gson fills each private field from the JSON key with the same name, so renaming a field changes
 * which key it reads; keys that are missing leave the field at its initial value.
 */
public class ChatExtInfo {

    /**
     * The sender's labels that come with a chat line (its "ext", JSON as text or as bytes): VIP,
     * guard and fans plates, kucy, boss team, bubble. A guard level below 0 means no guard.
     */
    private int vip;
    private int admin;
    private int oldFriend;
    private int starFriend;
    private int newUser;
    private int kucyLevel;
    private int kucyTitleLevel;
    private int intimacyLevel;
    /**
     * Gson builds the object through the implicit no-argument constructor, so this -1 survives
     * when the ext has no guardLevel key, while the other ints fall to 0.
     */
    private int guardLevel = -1;
    private int fansMember;
    private int annualFee;
    private String plateName;
    private int plateLevel;
    private long bossGroupId;
    private String bossGroupName;
    private int blackCard;
    private int starCard;
    private int ceremonyPlateLevel;
    private int bubbleId;
    private IntimacyVo intimacyVo;
    private MyBeanFanNameplateEntity fanNameplate;
    private TeamExtEntity teamExt;
    private CommonPlateVo commonPlate;
    private CommonNameplate commonNameplate;

    /** null for no ext or one that is not JSON. */
    public static ChatExtInfo parse(String ext) {
        // Null and "" give null before Gson is reached.
        if (ext == null || ext.isEmpty()) {
            return null;
        }
        try {
            // A valid JSON null also comes back as null from fromJson.
            return new Gson().fromJson(ext, ChatExtInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static ChatExtInfo parseBytes(byte[] ext) {
        // Decodes the bytes as UTF-8 and parses that text; ext itself must not be null, while an
        // empty array gives "" and so null.
        return parse(new String(ext, StandardCharsets.UTF_8));
    }

    public int getVipLevel() {
        return vip;
    }

    public boolean isAdmin() {
        // Each flag getter like this one is true only for exactly 1; 0, a missing key or 2 all
        // read false.
        return admin == 1;
    }

    public boolean isOldFriend() {
        return oldFriend == 1;
    }

    public boolean isStarFriend() {
        return starFriend == 1;
    }

    public boolean isNewUser() {
        return newUser == 1;
    }

    public int getKucyLevel() {
        return kucyLevel;
    }

    public int getKucyTitleLevel() {
        return kucyTitleLevel;
    }

    public int getIntimacyLevel() {
        return intimacyLevel;
    }

    public int getGuardLevel() {
        return guardLevel;
    }

    public boolean isFansMember() {
        return fansMember == 1;
    }

    public boolean isAnnualFee() {
        return annualFee == 1;
    }

    public String getPlateName() {
        return plateName;
    }

    public int getPlateLevel() {
        return plateLevel;
    }

    public long getBossGroupId() {
        return bossGroupId;
    }

    public String getBossGroupName() {
        return bossGroupName;
    }

    public boolean isBlackCard() {
        return blackCard == 1;
    }

    public boolean isStarCard() {
        return starCard == 1;
    }

    public int getCeremonyPlateLevel() {
        return ceremonyPlateLevel;
    }

    public int getBubbleId() {
        return bubbleId;
    }

    public IntimacyVo getIntimacyVo() {
        return intimacyVo;
    }

    public MyBeanFanNameplateEntity getFanNameplate() {
        return fanNameplate;
    }

    public TeamExtEntity getTeamExt() {
        return teamExt;
    }

    public CommonPlateVo getCommonPlate() {
        return commonPlate;
    }

    public CommonNameplate getCommonNameplate() {
        return commonNameplate;
    }
}
