/*
 * Plain mutable holder for a tag plus a recall type and info text.
 */
package com.zaltatro.common.msgcenter.entity;

public class FriendRecallEntity {
    public String tag;
    public int recallType;
    public String recallInfo;
}
