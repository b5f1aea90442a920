/*
 * The album-week headline, built from kind "albumWeek"; it adds albumLevelNum and
 * albumLevelLogoForWeb to the common fields.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

public class AlbumWeekHintEntity extends HeadlineEntity {
    public int albumLevelNum;
    public String albumLevelLogoForWeb;
}
