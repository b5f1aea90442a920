package com.zaltatro.fanxing.allinone.watch.guard.entity;

/** A highlight tapped in the feed, with what its player needs. */
public class HighLightClickInfo {
    public String id;
    public long kugouId;
    public int liveStatus;
    public String userLogo;
    public String vlogTitle;
    public long vlogTime;
    public boolean isFollowList;
}
