/*
 * The guard headline, built from kind "guard"; it adds days and giftImg to the common fields.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

public class GuardHintEntity extends HeadlineEntity {
    public int days;
    public String giftImg;
}
