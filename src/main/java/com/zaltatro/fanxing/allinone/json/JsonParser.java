/*
 * Static JSON helpers over org.json and one shared Gson instance. The several long readers all
 * reduce to optLong behind a null-object guard, fromJson turns Gson failures into null, and
 * parseList maps each array element through Gson.
 */
package com.zaltatro.fanxing.allinone.json;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

public class JsonParser {
    private static final Gson GSON = new Gson();

    /** Reads a number that the server may send as a number or as a numeric string; 0 when absent or not a number. */
    public static long getLong(JSONObject json, String key) {
        return optLong(json, key, 0);
    }

    public static long optLong(JSONObject json, String key) {
        return optLong(json, key, 0);
    }

    public static long optLong(JSONObject json, String key, long fallback) {
        if (json == null) {
            return fallback;
        }
        return json.optLong(key, fallback);
    }

    public static long parseLong(JSONObject json, String key) {
        return optLong(json, key, 0);
    }

    public static long getId(JSONObject json, String key) {
        return optLong(json, key, 0);
    }

    /**
     * Any RuntimeException from Gson, such as one caused by malformed text, becomes null, so
     * callers must check for null.
     */
    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> ArrayList<T> parseList(JSONArray array, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        if (array == null) {
            return list;
        }
        for (int i = 0; i < array.length(); i++) {
            Object item = array.opt(i);
            // opt returns null only when nothing is found at that index; a JSON null element comes
            // back as JSONObject.NULL, whose text "null" Gson turns into a null entry in the list.
            // Gson errors in this loop are not caught.
            if (item != null) {
                list.add(GSON.fromJson(item.toString(), cls));
            }
        }
        return list;
    }

    public static <T> ArrayList<T> getList(JSONArray array, Class<T> cls) {
        return parseList(array, cls);
    }
}
