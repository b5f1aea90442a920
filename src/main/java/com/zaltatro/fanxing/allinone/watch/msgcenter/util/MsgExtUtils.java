/*
 * Static helpers for chat messages: request ids, tags and tag parsing, a per-conversation media
 * directory, and reading or writing keys in a message's JSON text. Codec calls pass straight
 * through to MsgExtParser and MsgEncoder. The JSON helpers edit msg.message in place and report
 * success as a boolean instead of throwing.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.util;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.common.msgcenter.entity.MsgEntity;
import com.zaltatro.common.msgcenter.entity.MsgTypeHelper;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgEntityBaseForUI;
import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgExtInfo;
import com.zaltatro.fanxing.push.msg.codec.MsgEncoder;
import com.zaltatro.fanxing.push.msg.codec.MsgExtParser;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgExtUtils {
    private static final Random RANDOM = new Random();

    public static String createRequestId(long fromKugouId, long toKugouId) {
        // Joins sender, receiver, current millis and a random 0–9999 with underscores, e.g.
        // 12_34_<millis>_567; two ids made in the same millisecond collide only if the random
        // parts match.
        return fromKugouId + "_" + toKugouId + "_" + System.currentTimeMillis() + "_" + RANDOM.nextInt(10000);
    }

    public static String buildPickupExt(long fromKugouId, long toKugouId) {
        return createRequestId(fromKugouId, toKugouId);
    }

    public static String buildChatId(long myUid, long targetUid) {
        return MsgTypeHelper.buildTag(myUid, targetUid);
    }

    public static long currentTime() {
        return MsgTimeUtil.currentTime();
    }

    public static String[] splitTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return null;
        }
        // Drops everything up to the first colon and splits the rest on underscores, so "x:12_34"
        // gives [12, 34]; with no colon, indexOf returns -1 and the whole tag is split.
        int colon = tag.indexOf(':');
        return tag.substring(colon + 1).split("_");
    }

    public static String getMediaDir(long myUid, long targetUid) {
        Context context = AppConfig.getContext();
        // External app storage can be unavailable (null); the internal files directory is used
        // then.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, "msgcenter/" + myUid + "/" + targetUid);
        dir.mkdirs();
        // The path ends in a slash, e.g. <root>/msgcenter/12/34/, so callers can append a file
        // name directly.
        return dir.getAbsolutePath() + "/";
    }

    public static int getFxMsgType(String message) {
        if (TextUtils.isEmpty(message)) {
            return -1;
        }
        try {
            // Returns -1 when the text is not a JSON object or has no fxMsgType.
            return new JSONObject(message).optInt("fxMsgType", -1);
        } catch (JSONException e) {
            return -1;
        }
    }

    public static boolean putExt(MsgEntity msg, String key, Object value) {
        if (msg == null) {
            return false;
        }
        try {
            // An empty message starts a new object; otherwise existing keys are kept and only key
            // is set, so {"a":1} with b=2 becomes {"a":1,"b":2}.
            JSONObject json = TextUtils.isEmpty(msg.message) ? new JSONObject() : new JSONObject(msg.message);
            json.put(key, value);
            msg.message = json.toString();
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean updateMessageStringField(MsgEntity msg, String key, String value) {
        return putExt(msg, key, value);
    }

    public static boolean updateMessageIntField(MsgEntity msg, String key, int value) {
        return putExt(msg, key, value);
    }

    public static boolean updateSendTips(MsgEntityBaseForUI msg, String tips) {
        // null becomes an empty string, because putting null into a JSONObject removes the key
        // instead of writing it.
        return putExt(msg, "localSendTips", tips == null ? "" : tips);
    }

    public static MsgExtInfo parseMsgExtInfo(String msgExt, int msgType, boolean compressed) {
        try {
            return MsgExtParser.parseMsgExt(msgExt, msgType, compressed);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> String buildMsgExt(T entity, int msgType, boolean compressed) throws IOException {
        return MsgEncoder.encode(entity, msgType, compressed);
    }
}
