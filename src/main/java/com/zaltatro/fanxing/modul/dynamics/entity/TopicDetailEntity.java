package com.zaltatro.fanxing.modul.dynamics.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A topic: its id, text, how many dynamics and followers it has, and whether the user follows it. */
public class TopicDetailEntity implements BaseEntity {
    public String topicId;
    public String content;
    public int dynamicCnt;
    public int focusCnt;
    public int isFocus;
}
