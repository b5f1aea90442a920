/*
 * Holds a follow's report fields, filled through setters; toString joins them into the line that
 * FollowManager logs.
 */
package com.zaltatro.fanxing.allinone.watch.follow.entity;

/** Where a follow came from, for the follow's report: the source, the room's recommend info, BI fields. */
public class FollowParam {
    private String source;
    private String roomRecomJson;
    private String biP3;
    private boolean autoFollow;
    private Object fxFollowBiP3Entity;

    public void setSource(String source) {
        this.source = source;
    }

    public void setRoomRecomJson(String roomRecomJson) {
        this.roomRecomJson = roomRecomJson;
    }

    public void setBiP3(String biP3) {
        this.biP3 = biP3;
    }

    public void setAutoFollow(boolean autoFollow) {
        this.autoFollow = autoFollow;
    }

    public void setFxFollowBiP3Entity(Object entity) {
        this.fxFollowBiP3Entity = entity;
    }

    @Override
    public String toString() {
        // Fields that were never set print as null, and autoFollow prints as false.
        return "source=" + source + " auto=" + autoFollow + " recom=" + roomRecomJson + " p3=" + biP3 + " bi=" + fxFollowBiP3Entity;
    }
}
