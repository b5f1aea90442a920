package com.zaltatro.fanxing.allinone.watch.gift.core.view.gdxanim.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/** MD5 hex digests; a session id is the digest of the caller, the time and a random part. */
public class MD5Utils {
    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    public static String generateSessionId(Class<?> owner) {
        return md5(owner.getName() + System.currentTimeMillis() + UUID.randomUUID());
    }
}
