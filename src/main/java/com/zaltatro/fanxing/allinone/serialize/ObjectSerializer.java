package com.zaltatro.fanxing.allinone.serialize;

import com.zaltatro.fanxing.allinone.json.JsonHelper;

/** Writes an object's fields as JSON text (for logs). */
public class ObjectSerializer {
    public static String serialize(Object value) {
        return JsonHelper.toJson(value);
    }
}
