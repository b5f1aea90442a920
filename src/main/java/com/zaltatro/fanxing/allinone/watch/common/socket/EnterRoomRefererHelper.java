package com.zaltatro.fanxing.allinone.watch.common.socket;

import com.zaltatro.fanxing.enterproxy.Source;

public class EnterRoomRefererHelper {

    /** Unknown sources (none or OTHER) and diversion entries keep the caller's referer; other known sources are counted as outside entries (603). */
    public static int getReferer(Source source, int defaultReferer) {
        if (source == null || source == Source.OTHER || source.isDiversion()) {
            return defaultReferer;
        }
        return 603;
    }
}
