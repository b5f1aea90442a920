package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** A mic token (getMicToken): the channel, its access key and when it expires (epoch ms). */
public class MicTokenEntity implements BaseEntity {
    public String channelId;
    public String accessKey;
    public long expireTime;
}
