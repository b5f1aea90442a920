package com.zaltatro.fanxing.core.protocol.report;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;

/** Reports the app's vivo_activate to the server; the reply is only logged. */
public class VivoActivateProtocol {

    public static void report(Context context) {
        PvUvProtocol.send(context, HttpUrlKeys.ACTIVATE_REPORT, "vivo_activate");
    }

    public static void activate(Context context) {
        report(context);
    }
}
