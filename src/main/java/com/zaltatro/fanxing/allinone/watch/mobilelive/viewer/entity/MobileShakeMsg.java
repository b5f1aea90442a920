/*
 * MobileSocketEntity with a sender, two string lists of gift names and gift counts, a coin worth,
 * a rich level and a tip.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

import java.util.List;

public class MobileShakeMsg extends MobileSocketEntity {
    public String sendername;
    public List<String> giftname;
    public List<String> giftNum;
    public long worthCoin;
    public int richLevel;
    public String tip;
}
