/*
 * Bundles one party room's snapshot into a single object: room id, online count as text, home
 * country, home icon and audience ids, all set in one constructor call.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

/** The snapshot of a party room that saveRoomInfo posts. */
public class PrSaveWrapEntity implements BaseEntity {
    public int roomId;
    public String onlinePeopleNum;
    public String homeCountry;
    public String homeIcon;
    /**
     * The list passed in is stored as it is, so later changes to that list show here too.
     */
    public List<Long> audiences;

    public PrSaveWrapEntity(int roomId, String onlinePeopleNum, String homeCountry, String homeIcon, List<Long> audiences) {
        this.roomId = roomId;
        this.onlinePeopleNum = onlinePeopleNum;
        this.homeCountry = homeCountry;
        this.homeIcon = homeIcon;
        this.audiences = audiences;
    }
}
