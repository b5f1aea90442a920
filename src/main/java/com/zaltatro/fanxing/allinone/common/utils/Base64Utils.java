/*
 * Encodes to single-line Base64 with NO_WRAP, reading strings as UTF-8, and decodes with the
 * DEFAULT flags. A null input encodes to null.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;

public class Base64Utils {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String text) {
        return text == null ? null : Base64.encodeToString(text.getBytes(UTF8), Base64.NO_WRAP);
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) throws IOException {
        try {
            // A null input decodes to an empty array. Malformed input raises
            // IllegalArgumentException, which is rethrown as an IOException.
            return text == null ? new byte[0] : Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException("bad base64", e);
        }
    }
}
