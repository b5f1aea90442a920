package com.zaltatro.fanxing.allinone.watch.recharge;

import android.content.Context;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

/** Opens the recharge page; source names the place that asked (5 the fly screen), targetCoin the coins the user is short of. */
public class RechargeHelper {
    private static final String RECHARGE_URL = "https://mfanxing.zaltatro.com/cterm/recharge/index.html";

    private final Context context;
    private int source;
    private long targetCoin;

    private RechargeHelper(Context context) {
        this.context = context;
    }

    public static RechargeHelper with(Context context) {
        return new RechargeHelper(context);
    }

    public RechargeHelper setSource(int source) {
        this.source = source;
        return this;
    }

    public RechargeHelper setTargetCoin(long targetCoin) {
        this.targetCoin = targetCoin;
        return this;
    }

    public void open() {
        AppConfig.openWebPage(context, RECHARGE_URL + "?source=" + source + (targetCoin > 0 ? "&targetCoin=" + targetCoin : ""));
    }
}
