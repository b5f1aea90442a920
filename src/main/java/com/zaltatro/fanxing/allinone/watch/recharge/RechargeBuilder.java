/*
 * Collects recharge options into a Bundle through chained setters, then opens the recharge center
 * with it. Each setter writes one key, so the last call for a key wins.
 */
package com.zaltatro.fanxing.allinone.watch.recharge;

import android.content.Context;
import android.os.Bundle;

import com.zaltatro.fanxing.core.common.channel.AppActivityManager;

/** Opens the recharge page with the amount the user is short of. */
public class RechargeBuilder {
    /**
     * The context given to with() is passed straight to the recharge center.
     */
    private final Context context;
    private final Bundle extras = new Bundle();

    private RechargeBuilder(Context context) {
        this.context = context;
    }

    public static RechargeBuilder with(Context context) {
        return new RechargeBuilder(context);
    }

    public RechargeBuilder setCoinNotEnough(boolean coinNotEnough) {
        extras.putBoolean("coinNotEnough", coinNotEnough);
        return this;
    }

    public RechargeBuilder setTargetCoin(long targetCoin) {
        extras.putLong("targetCoin", targetCoin);
        return this;
    }

    public RechargeBuilder setTargetMoney(int targetMoney) {
        extras.putInt("targetMoney", targetMoney);
        return this;
    }

    public RechargeBuilder setFull(boolean full) {
        extras.putBoolean("isFull", full);
        return this;
    }

    /**
     * Works as setTargetCoin, since both write the targetCoin key. So setTargetCoin(100) followed
     * by setNeedCoin(250) sends 250.
     */
    public RechargeBuilder setNeedCoin(long needCoin) {
        return setTargetCoin(needCoin);
    }

    /**
     * Does exactly what start does.
     */
    public void show() {
        start();
    }

    public void start() {
        AppActivityManager.openRechargeCenter(context, extras);
    }
}
