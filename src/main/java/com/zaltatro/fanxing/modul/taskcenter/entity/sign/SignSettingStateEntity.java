package com.zaltatro.fanxing.modul.taskcenter.entity.sign;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

/** The daily check-in reminder switch: state 1 is on. */
public class SignSettingStateEntity implements BaseEntity {
    private int state;

    public int getState() {
        return state;
    }
}
