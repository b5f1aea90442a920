/*
 * The gift headline, built from kind "gift"; it adds num and is also the base of the combo and
 * six-star kinds.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

public class GiftsHintEntity extends HeadlineEntity {
    public int num;
}
