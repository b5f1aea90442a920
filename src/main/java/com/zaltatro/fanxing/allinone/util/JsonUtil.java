package com.zaltatro.fanxing.allinone.util;

import com.zaltatro.fanxing.allinone.json.JsonParser;

/** JsonParser's toJson under the name the party-room save request uses. */
public class JsonUtil {
    public static String toJson(Object obj) {
        return JsonParser.toJson(obj);
    }
}
