package com.zaltatro.fanxing.allinone.common.validate;

/** Text checks. */
public class StringValidate {

    /** Digits only (and at least one). */
    public static boolean isNumeric(String text) {
        return text != null && text.matches("[0-9]+");
    }
}
