package com.zaltatro.fanxing.allinone.watch.recGuide.entity;

import java.util.List;

/** One page of the guide list; hasNextPage is 1 while more pages follow. */
public class HomeGuideEntity {
    public int hasNextPage;
    public List<HomeGuideStarEntity> list;

    public boolean hasNextPage() {
        return hasNextPage == 1;
    }
}
