/*
 * The combo headline, built from kind "combo"; it adds giftNum and comboSum to the inherited num.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

public class ComboGiftsHintEntity extends GiftsHintEntity {
    public int giftNum;
    public int comboSum;
}
