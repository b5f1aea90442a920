package com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper;

import com.zaltatro.fanxing.allinone.common.utils.TextFormatUtils;

/** TextFormatUtils' ellipsize (with "…") under the name the PK and talent-show views use. */
public class ArtPkTextHelper {
    public static String ellipsize(String text, int maxLength) {
        return TextFormatUtils.ellipsize(text, maxLength, true);
    }
}
