/*
 * Turns a raw headline push into a HeadlineMsg. parse reads the JSON tree, and entity looks up
 * each object's "kind" in KINDS and lets Gson fill the matching HeadlineEntity subclass. The
 * message counts only if next parses, while a bad or missing current just stays null. Malformed
 * JSON and the wrong-type errors that parse catches end as a null return instead of an exception.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.AlbumWeekHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.BlackCardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.ComboGiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GuardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.HeadlineEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.OrderSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.RewardChallengeHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.RewardDanceHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.RoomDanceHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.SixStarHIntEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.StarSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * A change of the headline: next takes it from current (null when nobody held it). The room pushes
 * it as CMD, each entity naming its kind in "kind".
 */
public class HeadlineMsg extends MobileSocketEntity {
    public static final int CMD = 620;
    /**
     * Kind names are matched exactly and case-sensitively, and a kind not listed here makes entity
     * return null.
     */
    private static final Map<String, Class<? extends HeadlineEntity>> KINDS = new HashMap<>();

    static {
        KINDS.put("gift", GiftsHintEntity.class);
        KINDS.put("sixStar", SixStarHIntEntity.class);
        KINDS.put("combo", ComboGiftsHintEntity.class);
        KINDS.put("guard", GuardHintEntity.class);
        KINDS.put("starSong", StarSongHintEntity.class);
        KINDS.put("orderSong", OrderSongHintEntity.class);
        KINDS.put("albumWeek", AlbumWeekHintEntity.class);
        KINDS.put("blackCard", BlackCardHintEntity.class);
        KINDS.put("roomDance", RoomDanceHintEntity.class);
        KINDS.put("rewardDance", RewardDanceHintEntity.class);
        KINDS.put("rewardChallenge", RewardChallengeHintEntity.class);
    }

    public HeadlineEntity next;
    public HeadlineEntity current;

    /** null for a push that is not a headline change. */
    public static HeadlineMsg parse(String json) {
        try {
            // A top level that is not a JSON object throws IllegalStateException here, which is
            // caught below.
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            HeadlineMsg msg = new HeadlineMsg();
            msg.cmd = CMD;
            // A missing next gives null and so a null message. A next that is a string or JSON
            // null throws ClassCastException, which is caught.
            msg.next = entity(root.getAsJsonObject("next"));
            // current is checked before it is read, so a missing, null or non-object current
            // leaves it null without failing the message.
            msg.current = root.has("current") && root.get("current").isJsonObject() ? entity(root.getAsJsonObject("current")) : null;
            // For example, {"next":{"kind":"combo","num":1},"current":null} gives a message with a
            // ComboGiftsHintEntity as next and a null current.
            return msg.next == null ? null : msg;
        } catch (JsonSyntaxException | IllegalStateException | ClassCastException e) {
            return null;
        }
    }

    private static HeadlineEntity entity(JsonObject json) {
        if (json == null || !json.has("kind")) {
            return null;
        }
        // getAsString reads the kind as text, and an unknown kind returns null here.
        Class<? extends HeadlineEntity> kind = KINDS.get(json.get("kind").getAsString());
        // A new Gson is made on each call and fills fields by name. JSON keys with no matching
        // field, such as kind itself, are skipped.
        return kind == null ? null : new Gson().fromJson(json, kind);
    }
}
