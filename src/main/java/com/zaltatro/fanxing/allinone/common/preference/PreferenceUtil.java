/*
 * Reads and writes the app's private SharedPreferences file. The generic put and get pick the
 * typed editor call or getter from the value's runtime type, and the typed shorthands call the
 * editor directly. Writes go through apply, which queues them to disk without blocking the caller.
 */
package com.zaltatro.fanxing.allinone.common.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

import java.util.HashSet;
import java.util.Set;

public class PreferenceUtil {
    public static final String PREF_NAME = "fanxing_preferences";

    public static SharedPreferences getPreferences() {
        return AppConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * null removes the key. Boolean, Integer, Long, Float and Set use their typed puts. Anything
     * else, such as a Double or a String, is stored as its toString text.
     */
    public static void write(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            @SuppressWarnings("unchecked")
            Set<String> set = (Set<String>) value;
            editor.putStringSet(key, set);
        } else {
            editor.putString(key, value.toString());
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T read(SharedPreferences sp, String key, T def) {
        if (!sp.contains(key)) {
            return def;
        }
        try {
            // The getter is chosen by def's type, so a null def skips every typed branch and falls
            // to the raw getAll lookup.
            if (def instanceof Boolean) {
                return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) def));
            } else if (def instanceof Integer) {
                return (T) Integer.valueOf(sp.getInt(key, (Integer) def));
            } else if (def instanceof Long) {
                return (T) Long.valueOf(sp.getLong(key, (Long) def));
            } else if (def instanceof Float) {
                return (T) Float.valueOf(sp.getFloat(key, (Float) def));
            } else if (def instanceof Set) {
                return (T) sp.getStringSet(key, (Set<String>) def);
            } else if (def instanceof String) {
                return (T) sp.getString(key, (String) def);
            }
            // Other def types get the stored object as it is; because the cast is unchecked, a
            // type mismatch shows up only where the caller uses the value.
            return (T) sp.getAll().get(key);
        } catch (ClassCastException e) {
            return def;
        }
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        write(editor, key, value);
        editor.apply();
    }

    public static <T> T get(String key, T def) {
        return read(getPreferences(), key, def);
    }

    public static void putBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        // def autoboxes to Boolean, so read takes the getBoolean branch.
        return get(key, def);
    }

    public static void putInt(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return get(key, def);
    }

    public static void putLong(String key, long value) {
        getPreferences().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return get(key, def);
    }

    public static void putString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key, String def) {
        return get(key, def);
    }

    public static void putStringSet(String key, Set<String> value) {
        // Stores a copy of the set, so later changes to value do not reach the stored data; a null
        // value throws in the HashSet constructor.
        getPreferences().edit().putStringSet(key, new HashSet<>(value)).apply();
    }

    public static Set<String> getStringSet(String key) {
        // Returns a modifiable copy, empty when the key is missing, so callers can change it
        // without touching the stored set.
        return new HashSet<>(getPreferences().getStringSet(key, new HashSet<String>()));
    }

    public static void remove(String key) {
        getPreferences().edit().remove(key).apply();
    }
}
