/*
 * Classifies message tags by the text before their first colon. It detects commands by the "cmd"
 * field in a message body that parses as a JSON object.
 */
package com.zaltatro.common.msgcenter.entity;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class MsgTypeHelper {
    private static final String CHAT_PREFIX = "fxchat";
    private static final String COMMAND_PREFIX = "fxcmd";
    private static final String NOTICE_PREFIX = "fxnotice";

    /**
     * Puts the smaller uid first so both sides share one tag: buildTag(42, 7) and buildTag(7, 42)
     * both give "fxchat:7_42".
     */
    public static String buildTag(long uid1, long uid2) {
        return CHAT_PREFIX + ":" + Math.min(uid1, uid2) + "_" + Math.max(uid1, uid2);
    }

    public static boolean isChatTag(String tag) {
        return CHAT_PREFIX.equals(prefix(tag));
    }

    public static boolean isCommandTag(String tag) {
        return COMMAND_PREFIX.equals(prefix(tag));
    }

    public static boolean isNoticeTag(String tag) {
        return NOTICE_PREFIX.equals(prefix(tag));
    }

    public static boolean hasSyncCommand(List<MsgEntity> list) {
        return hasCommand(list, "sync");
    }

    public static boolean hasDeleteCommand(List<MsgEntity> list) {
        return hasCommand(list, "delete");
    }

    public static boolean isDeleteCommand(MsgEntity msg) {
        return "delete".equals(command(msg));
    }

    /**
     * Gives false for a null list, or for a list with no message whose cmd equals the one asked
     * for.
     */
    private static boolean hasCommand(List<MsgEntity> list, String cmd) {
        if (list != null) {
            for (MsgEntity msg : list) {
                if (cmd.equals(command(msg))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns null for a null message, a null body or a body that is not a JSON object. A JSON
     * body without cmd gives "" from optString.
     */
    private static String command(MsgEntity msg) {
        if (msg == null || msg.message == null) {
            return null;
        }
        try {
            return new JSONObject(msg.message).optString("cmd");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * A tag without a colon is its own prefix, so "fxcmd" alone counts as a command tag.
     */
    private static String prefix(String tag) {
        if (tag == null) {
            return null;
        }
        int colon = tag.indexOf(':');
        return colon >= 0 ? tag.substring(0, colon) : tag;
    }
}
