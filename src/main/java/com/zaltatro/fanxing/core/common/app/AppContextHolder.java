/*
 * Returns AppConfig's application context, looked up again on every call.
 */
package com.zaltatro.fanxing.core.common.app;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

public class AppContextHolder {

    public static Context getContext() {
        return AppConfig.getContext();
    }
}
