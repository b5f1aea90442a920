package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

/** The card-game activity a room was entered from, for the room to read. */
public class StarCardGameHelper {
    public static String cardFrom;
}
