package com.zaltatro.fanxing.modul.mainframe.entity;

import java.util.List;

/** The stars-meet card: programs of stars that users can book. Times are in seconds. */
public class LiveStarsMeetEntity {
    public List<Programs> programs;

    public static class Programs {
        public long programId;
        public String programTitle;
        public String programDesc;
        public String programPic;
        public String detailLink;
        public long startTime;
        public long endTime;
        public int bookNum;
        public int bookStatus;
        public transient boolean mLoading;
    }
}
