package com.zaltatro.fanxing.modul.dynamics.event;

import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;

/**
 * A change of a dynamic's red packet: type says which flag changed to value. The poster's names
 * (STATE_*) and the lists' names (TYPE_*) are one set of types; hasComment (isGroup of the poster)
 * says the claim came with a comment.
 */
public class DynamicsLikeEvent {
    public static final int TYPE_RED_PACKET = 0;
    public static final int TYPE_FETCH_COUNT = 1;
    public static final int TYPE_FINISHED = 2;
    public static final int TYPE_RECEIVED = 3;
    public static final int TYPE_RECEIVER = 4;
    public static final int TYPE_EXPIRED = 5;
    public static final int STATE_FETCHED = TYPE_FETCH_COUNT;
    public static final int STATE_FINISHED = TYPE_FINISHED;
    public static final int STATE_RECEIVED = TYPE_RECEIVED;
    public static final int STATE_PERMISSION = TYPE_RECEIVER;
    public static final int STATE_EXPIRED = TYPE_EXPIRED;

    public int type;
    public String dynamicId;
    public int value;
    public DynamicsDetailEntity.RedPacket redPacket;
    public boolean hasComment;
    public boolean needRefresh;

    public DynamicsLikeEvent(int type, String dynamicId, int value, boolean needRefresh, boolean hasComment) {
        this.type = type;
        this.dynamicId = dynamicId;
        this.value = value;
        this.needRefresh = needRefresh;
        this.hasComment = hasComment;
    }
}
