/*
 * One page of home list results: the items to show, as HomeListUiEntity, and whether another page
 * follows.
 */
package com.zaltatro.fanxing.modul.mainframe.entity;

import com.zaltatro.fanxing.allinone.common.base.BaseEntity;

import java.util.List;

public class HomeListProtocolEntity implements BaseEntity {
    private boolean hasNextPage;
    private List<HomeListUiEntity> list;

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    /**
     * Has no get prefix; it stays false until setHasNextPage(true) runs.
     */
    public boolean hasNextPage() {
        return hasNextPage;
    }

    public List<HomeListUiEntity> getList() {
        return list;
    }

    public void setList(List<HomeListUiEntity> list) {
        this.list = list;
    }
}
