package com.zaltatro.fanxing.allinone.common.player;

/**
 * What MvPlayManager.playDataSource plays, and how.
 */
public class PlayerParam {
    public String path;
    public int playType;
    public boolean useHardwareDecode;
}
