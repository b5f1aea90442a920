package com.zaltatro.fanxing.allinone.common.env;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

/** The client platform id the servers ask for. */
public class PlatformInfo {

    public static int getPlatform() {
        return AppConfig.getPlatform();
    }
}
