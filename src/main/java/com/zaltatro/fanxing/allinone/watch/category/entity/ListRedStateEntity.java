/*
 * Each int flag is exposed as a boolean that is true only for 1, and getRed also gives the raw
 * value.
 */
package com.zaltatro.fanxing.allinone.watch.category.entity;

import java.util.List;

/** Red packet and play state of one star in the list, by kugouId. */
public class ListRedStateEntity {
    public long kugouId;
    public int red;
    public int luckyCoin;
    public int pk;
    public int drawAndGuess;
    public int singAndGuess;
    public List<String> icons;

    public long getKugouId() {
        return kugouId;
    }

    /**
     * The raw value is kept for callers that need more than on or off; e.g. 2 here still makes
     * isRed false.
     */
    public int getRed() {
        return red;
    }

    public boolean isRed() {
        return red == 1;
    }

    public boolean isLuckyCoin() {
        return luckyCoin == 1;
    }

    public boolean isPK() {
        return pk == 1;
    }

    public boolean isDrawAndGuess() {
        return drawAndGuess == 1;
    }

    public boolean isSingAndGuess() {
        return singAndGuess == 1;
    }

    public List<String> getIcons() {
        return icons;
    }
}
