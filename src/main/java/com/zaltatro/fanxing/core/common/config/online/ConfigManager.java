/*
 * Reads an integer setting by key and leaves both lookup and default handling to AppConstants.
 */
package com.zaltatro.fanxing.core.common.config.online;

import com.zaltatro.fanxing.allinone.common.constant.AppConstants;

public class ConfigManager {

    public static int getInt(String key, int def) {
        return AppConstants.getInt(key, def);
    }
}
