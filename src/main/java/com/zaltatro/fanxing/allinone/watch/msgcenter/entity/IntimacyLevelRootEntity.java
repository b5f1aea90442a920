/*
 * Groups level rules, limit tips and friend privilege codes. rules and limitTips start as empty
 * lists, while friendPrivileges stays null until assigned, so callers must check it before use.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.ArrayList;
import java.util.List;

public class IntimacyLevelRootEntity implements BaseEntity {
    public List<IntimacyLevelRuleEntity> rules = new ArrayList<IntimacyLevelRuleEntity>();
    public List<IntimacyLevelLimitTipsEntity> limitTips = new ArrayList<IntimacyLevelLimitTipsEntity>();
    public List<Integer> friendPrivileges;
}
