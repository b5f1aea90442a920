/*
 * Summary of recent visitors: a count, a record string that starts empty, a visit time and an
 * interval.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class MsgLatestRecentVisitorEntity implements BaseEntity {
    private int count;
    private String record = "";
    private long visitTime;
    private long timeInterval;

    /**
     * Returns true when the new entity exists and there is no old one, or its visitTime is later,
     * or its count differs. A null new entity always returns false.
     */
    public static boolean isLatestMsg(MsgLatestRecentVisitorEntity oldEntity, MsgLatestRecentVisitorEntity newEntity) {
        return newEntity != null && (oldEntity == null || newEntity.visitTime > oldEntity.visitTime
                || newEntity.count != oldEntity.count);
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRecord() {
        return record;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public void setTimeInterval(long timeInterval) {
        this.timeInterval = timeInterval;
    }
}
