/*
 * Gives the hex MD5 of a string's UTF-8 bytes; hash is the entry point that accepts null.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff stops negative bytes from sign-extending, so each byte gives
                // exactly two lowercase hex digits and the result is 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, the decimal String.hashCode is returned instead, which has a
            // different format from the hex digest.
            return String.valueOf(text.hashCode());
        }
    }

    public static String hash(String text) {
        // null is hashed as the empty string, because md5 would throw on null.
        return md5(text == null ? "" : text);
    }
}
