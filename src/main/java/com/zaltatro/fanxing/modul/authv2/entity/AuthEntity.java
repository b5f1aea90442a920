/*
 * Plain holder for an auth request's transaction, token, scene, channel and retry flag.
 */
package com.zaltatro.fanxing.modul.authv2.entity;

public class AuthEntity {
    public String transactionId;
    public String accessToken;
    public String scene;
    public String channel;
    public boolean isShowRetry;
}
