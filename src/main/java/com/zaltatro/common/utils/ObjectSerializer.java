/*
 * Thin facade over ParcelUtils that turns a Parcelable into a Base64 string and back.
 */
package com.zaltatro.common.utils;

import android.os.Parcelable;

public class ObjectSerializer {
    public static String serialize(Parcelable value) {
        return ParcelUtils.serialize(value);
    }

    public static Parcelable deserialize(String text) {
        return ParcelUtils.deserialize(text);
    }
}
