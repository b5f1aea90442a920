/*
 * Base fields shared by category list items, inherited by CategoryAnchorItem.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

public class CategoryBaseInfo {
    public long kugouId;
    public int roomId;
    public int hasCmdPacket;
}
