package com.zaltatro.fanxing.allinone.watch.liveroominone.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** One segment of a replay, in its vertical and horizontal files, with their lengths in ms. */
public class PlaybackEntity implements BaseEntity {
    public String verticalFileUrl;
    public String horizontalFileUrl;
    public long verticalDuration;
    public long horizontalDuration;
}
