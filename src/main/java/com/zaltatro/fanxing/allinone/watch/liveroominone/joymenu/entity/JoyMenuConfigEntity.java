package com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/**
 * One joy menu item: type "native" opens the page its code names, type "h5" opens url (after
 * login when mustLogin is "1").
 */
public class JoyMenuConfigEntity implements BaseEntity {
    public String type;
    public String code;
    public String mustLogin;
    public String url;
}
