package com.zaltatro.fanxing.modul.dynamics.event;

/**
 * A like of a dynamic (targetType 1) or short video (3) went through. syncCount only carries the
 * count; otherwise isLike is the state before the like, and consumed says a list already showed it.
 */
public class DynamicsUpdateEvent {
    public String targetId;
    public int targetType;
    public int isLike;
    public int likeCnt;
    public boolean syncCount;
    public boolean consumed;

    public DynamicsUpdateEvent(String targetId, int targetType, int isLike, int likeCnt, boolean syncCount) {
        this.targetId = targetId;
        this.targetType = targetType;
        this.isLike = isLike;
        this.likeCnt = likeCnt;
        this.syncCount = syncCount;
    }
}
