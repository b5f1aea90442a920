/*
 * MobileSocketEntity whose content carries an album's name, its album level number and a level.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity;

public class AlbumSalesMsg extends MobileSocketEntity {
    public Content content;

    public static class Content {
        public String albumName;
        public int albumLevelNum;
        public int level;
    }
}
