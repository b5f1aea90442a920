/*
 * Base for message-center network APIs: it keeps the Context it is given for subclasses and
 * reports a fixed app name through getAppName and getApp.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.net;

import android.content.Context;

public class MsgCenterBaseApi {
    protected Context context;

    public MsgCenterBaseApi(Context context) {
        this.context = context;
    }

    public static String getAppName() {
        return "fanxing";
    }

    public static String getApp() {
        return getAppName();
    }
}
