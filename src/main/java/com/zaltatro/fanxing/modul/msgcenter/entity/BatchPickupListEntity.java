/*
 * Wraps a list of BatchPickupEntity; the list starts out empty and is not null on construction.
 */
package com.zaltatro.fanxing.modul.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class BatchPickupListEntity implements BaseEntity {
    public List<BatchPickupEntity> list = new ArrayList<>();
}
