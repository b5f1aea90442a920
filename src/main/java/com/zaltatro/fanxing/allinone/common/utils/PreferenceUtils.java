/*
 * Reads and writes single values in the shared preferences file named by PreferenceUtil.PREF_NAME,
 * opened through the application context on each call. Writes go through PreferenceUtil.write and
 * are applied asynchronously unless putSync is asked to commit. Reads go through get, which infers
 * the expected type from the default value. The remaining methods are aliases of put, get and
 * remove.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;

public class PreferenceUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PreferenceUtil.PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        putSync(context, key, value, false);
    }

    public static void putSync(Context context, String key, Object value, boolean sync) {
        // sync true uses commit, which blocks until the data is written to disk. sync false uses
        // apply, which updates memory at once and writes in the background.
        SharedPreferences.Editor editor = prefs(context).edit();
        PreferenceUtil.write(editor, key, value);
        if (sync) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T def) {
        SharedPreferences sp = prefs(context);
        // Reading through getAll returns the stored object whatever its type, so it can be checked
        // against def before the cast.
        Object value = sp.getAll().get(key);
        if (value == null) {
            return def;
        }
        // Integer and Long are converted both ways, so a number saved as one type can be read with
        // a default of the other. For example, a stored 5 with def 0L gives 5L. A Long above
        // Integer.MAX_VALUE read with an Integer default wraps through intValue.
        if (def instanceof Long && value instanceof Integer) {
            value = ((Integer) value).longValue();
        } else if (def instanceof Integer && value instanceof Long) {
            value = ((Long) value).intValue();
        } else if (def != null && !def.getClass().isInstance(value)) {
            return def;
        }
        return (T) value;
    }

    public static void putBoolean(Context context, String key, Boolean value) {
        put(context, key, value);
    }

    public static Boolean getBoolean(Context context, String key, boolean def) {
        // def is boxed to Boolean, so a stored value that is not a Boolean returns def.
        return get(context, key, def);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static <T> T getValue(Context context, String key, T def) {
        return get(context, key, def);
    }

    public static <T> T readValue(Context context, String key, T def) {
        return get(context, key, def);
    }

    public static void remove(Context context, String key) {
        // Removal is always applied asynchronously.
        prefs(context).edit().remove(key).apply();
    }

    public static void removeValue(Context context, String key) {
        remove(context, key);
    }
}
