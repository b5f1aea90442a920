/*
 * Declares what the home page exposes to its helpers: list config, default, current and counted
 * tabs, selection by index, refresh, header and footer texts, the room list, filter items per tab,
 * selected cids, and the recycler view with its grid layout manager and loading state.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.support.v7.widget.RecyclerView;

import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.core.common.helper.FilterHelper;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;

import java.util.List;
import java.util.Set;

/** 主页接口 */
public interface MainFrameHost {

    HomeListConfigEntity getListConfig();

    ClassifyTabEntity getDefaultTab();

    int getTabCount();

    ClassifyTabEntity getCurrentTab();

    void setCurrentTabIndex(int index);

    void refresh();

    String getTitle();

    String getSubtitle();

    String getFooter();

    List<HomeRoom> getRooms();

    List<FilterHelper.FilterItem> getFilterItems(String tab);

    Set<Integer> getSelectedCids();

    RecyclerView getRecyclerView();

    boolean isLoading();

    FixGridLayoutManager getLayoutManager();
}
