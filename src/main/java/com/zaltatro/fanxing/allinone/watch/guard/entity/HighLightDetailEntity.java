/*
 * Data holders for a highlight clip. DetailEntity pairs an id with a HighDetail. HighDetail keeps
 * separate video URL, cover and size fields for the horizontal and vertical versions, plus an MV
 * origin id and a song name.
 */
package com.zaltatro.fanxing.allinone.watch.guard.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A highlight clip of a star's live (vlogEventType 4: a user's full MV). */
public class HighLightDetailEntity implements BaseEntity {

    public static class HighDetail implements BaseEntity {
        public int vlogEventType;
        public String mvOriginId;
        public String horizontalVideoUrl;
        public String horizontalImageUrl;
        public int horizontalWidth;
        public int horizontalHeight;
        public String verticalVideoUrl;
        public String verticalImageUrl;
        public int verticalWidth;
        public int verticalHeight;
        public String songName;
    }

    public static class DetailEntity implements BaseEntity {
        public String id;
        public HighDetail highDetail;
    }
}
