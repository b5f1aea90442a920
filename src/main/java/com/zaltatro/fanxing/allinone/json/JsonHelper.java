package com.zaltatro.fanxing.allinone.json;

/** JsonParser under the names the party-room parts use. */
public class JsonHelper {
    public static <T> T parse(String json, Class<T> cls) {
        return JsonParser.fromJson(json, cls);
    }

    public static String toJson(Object obj) {
        return JsonParser.toJson(obj);
    }
}
