package com.zaltatro.fanxing.allinone.watch.mobilelive.songlistmanage.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A song the star set to sing in the coming live. */
public class PresetSongInfo implements BaseEntity {
    public long songId;
    public String songName;
    public String singerName;
}
