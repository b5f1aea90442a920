/*
 * Plain data holder that pairs a numeric type with a tips string.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

public class IntimacyLevelLimitTipsEntity implements BaseEntity {
    public int type;
    public String tips;
}
