/*
 * Reply to a reward claim; rewardText holds the text the server sends back.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class TaskGetRewardResultEntity implements BaseEntity {
    public String rewardText;
}
