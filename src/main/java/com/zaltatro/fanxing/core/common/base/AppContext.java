/*
 * Two names for one lookup: get calls getContext, which returns AppConfig's context.
 */
package com.zaltatro.fanxing.core.common.base;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

public class AppContext {

    public static Context getContext() {
        return AppConfig.getContext();
    }

    public static Context get() {
        return getContext();
    }
}
