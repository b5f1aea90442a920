package com.zaltatro.fanxing.allinone.common.utils;

import android.text.TextUtils;

/** Text that is put into HTML as it is: tags and entities escaped, null as "". */
public class SafeTextUtils {
    public static String toSafeText(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }
}
