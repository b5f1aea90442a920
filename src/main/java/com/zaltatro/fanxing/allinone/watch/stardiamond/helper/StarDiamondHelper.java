package com.zaltatro.fanxing.allinone.watch.stardiamond.helper;

/** A star-VIP level of 7 or more with the diamond card (ck 1) is a star diamond member. */
public class StarDiamondHelper {
    public static boolean isStarDiamond(int svip, int svipLevel, int card) {
        return svip > 0 && svipLevel >= 7 && card == 1;
    }
}
