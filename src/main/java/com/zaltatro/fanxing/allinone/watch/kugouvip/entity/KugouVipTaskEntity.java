/*
 * Two int flags; each boolean getter is true only when its flag equals 1, so 0 or 2 read as false.
 */
package com.zaltatro.fanxing.allinone.watch.kugouvip.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class KugouVipTaskEntity implements BaseEntity {
    public int isFirstLogin;
    public int isReceiveTask;

    public boolean isFirstLogin() {
        return isFirstLogin == 1;
    }

    public boolean isReceiveTask() {
        return isReceiveTask == 1;
    }
}
