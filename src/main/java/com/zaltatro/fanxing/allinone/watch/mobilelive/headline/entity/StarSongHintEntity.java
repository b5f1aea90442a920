/*
 * The star-song headline, built from kind "starSong"; it adds userNickName, starNickName and
 * songName.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity;

public class StarSongHintEntity extends HeadlineEntity {
    public String userNickName;
    public String starNickName;
    public String songName;
}
