/*
 * One page of recommendations as decoded for requestRecommendList: the entries, whose list is not
 * null on construction, and an int hasNext flag.
 */
package com.zaltatro.fanxing.modul.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class RecommendList implements BaseEntity {
    public List<RecommendMsgEntity> list = new ArrayList<>();
    public int hasNext;
}
