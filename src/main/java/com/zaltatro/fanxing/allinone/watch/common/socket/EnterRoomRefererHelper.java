package com.zaltatro.fanxing.allinone.watch.common.socket;

import com.zaltatro.fanxing.enterproxy.Source;

public class EnterRoomRefererHelper {

    /** Diversion entries keep the caller's referer; other known sources are counted as outside entries (603). */
    public static int getReferer(Source source, int defaultReferer) {
        if (source == null || source.isDiversion() || defaultReferer != 0) {
            return defaultReferer;
        }
        return 603;
    }
}
