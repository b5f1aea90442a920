/*
 * Immutable flags, one per icon kind (pk, red, lucky coin, cmd packet, draw-and-guess,
 * sing-and-guess). They are fixed at construction and read as public fields.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.bi.entity;

public class ListRightIconBiEntity {
    public final boolean pk;
    public final boolean red;
    public final boolean luckyCoin;
    public final boolean cmdPacket;
    public final boolean drawAndGuess;
    public final boolean singAndGuess;

    public ListRightIconBiEntity(boolean pk, boolean red, boolean luckyCoin, boolean cmdPacket, boolean drawAndGuess, boolean singAndGuess) {
        this.pk = pk;
        this.red = red;
        this.luckyCoin = luckyCoin;
        this.cmdPacket = cmdPacket;
        this.drawAndGuess = drawAndGuess;
        this.singAndGuess = singAndGuess;
    }
}
