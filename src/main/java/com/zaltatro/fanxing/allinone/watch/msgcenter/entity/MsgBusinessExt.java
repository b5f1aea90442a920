/*
 * Base extension with two flags; isNoFriendUserMsg is true unless either flag equals 1.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

public class MsgBusinessExt {
    public int followOnEach;
    public int interactiveTag;

    public boolean isNoFriendUserMsg() {
        return followOnEach != 1 && interactiveTag != 1;
    }
}
