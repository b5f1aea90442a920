/*
 * Wrapper for a list of splash items. The list is null until setList is called, and the getter
 * returns the stored list object itself.
 */
package com.zaltatro.fanxing.splash.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class SplashPageEntity implements BaseEntity {
    private List<SplashImageEntity> list;

    public List<SplashImageEntity> getList() {
        return list;
    }

    public void setList(List<SplashImageEntity> list) {
        this.list = list;
    }
}
