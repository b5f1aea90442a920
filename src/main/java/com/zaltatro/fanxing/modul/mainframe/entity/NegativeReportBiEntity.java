/*
 * Immutable values sent with the not-interested statistics events: room id, source code and
 * whether the star is followed.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

public class NegativeReportBiEntity {
    public final long roomId;
    public final int source;
    public final boolean follow;

    public NegativeReportBiEntity(long roomId, int source, boolean follow) {
        this.roomId = roomId;
        this.source = source;
        this.follow = follow;
    }
}
