/*
 * Two kinds of live room, PC and MOBILE, in that ordinal order.
 */
package com.zaltatro.fanxing.enterproxy;

public enum LiveRoomType {
    PC,
    MOBILE
}
