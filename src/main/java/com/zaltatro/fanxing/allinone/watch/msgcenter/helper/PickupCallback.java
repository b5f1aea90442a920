/*
 * No-op callback whose onPickupResult subclasses override to receive the outcome for one user.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

public class PickupCallback {

    public void onPickupResult(long userId, boolean success, Integer code, String message) {
    }
}
