package com.zaltatro.fanxing.allinone.watch.recGuide.entity;

/** A star the home guide recommends; follow is 1 once the user follows the star. */
public class HomeGuideStarEntity {
    public long userId;
    public long roomId;
    public String nickName;
    public String userLogo;
    public int follow;

    public boolean isFollowed() {
        return follow == 1;
    }
}
