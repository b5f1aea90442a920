/*
 * Public user id, nickname and picture of one account.
 */
package com.zaltatro.fanxing.core.modul.user.entity;

public class KgMultiAccountEntity {
    public long userid;
    public String nickname;
    public String pic;
}
