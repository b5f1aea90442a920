/*
 * Converts a Parcelable to a Base64 string of its marshalled Parcel bytes, and back again.
 */
package com.zaltatro.common.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

public class ParcelUtils {
    public static String serialize(Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            // writeParcelable stores the class name ahead of the data, which lets readParcelable
            // rebuild the right type.
            parcel.writeParcelable(value, 0);
            return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP);
        } finally {
            parcel.recycle();
        }
    }

    public static Parcelable deserialize(String text) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            byte[] bytes = Base64.decode(text, Base64.NO_WRAP);
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it has to be rewound before reading.
            parcel.setDataPosition(0);
            return parcel.readParcelable(ParcelUtils.class.getClassLoader());
        } catch (RuntimeException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }
}
