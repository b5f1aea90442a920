/*
 * Forwards AppConfig's platform id unchanged, so both always return the same value.
 */
package com.zaltatro.fanxing.allinone.common.env;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

public class EnvHelper {

    public static int getPlatform() {
        return AppConfig.getPlatform();
    }
}
