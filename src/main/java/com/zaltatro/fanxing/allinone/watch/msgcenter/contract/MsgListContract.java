/*
 * Pairs a message-list view with its presenter. The view receives its presenter through
 * setPresenter. The presenter loads data, and the view shows a full list, an empty state, appended
 * pages, the has-more flag and single-item updates.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.contract;

import com.zaltatro.fanxing.allinone.watch.msgcenter.entity.MsgListItem;

import java.util.List;

public interface MsgListContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showList(List<MsgListItem> list);

        void showEmpty();

        void appendItems(List<? extends MsgListItem> list);

        void setHasMore(boolean hasMore);

        void refreshHeader();

        void refreshFooter();

        void notifyItemChanged(int index);
    }

    interface Presenter {
        void loadData();

        void restoreLocation();

        int getExtraCount();

        boolean isHeaderVisible();

        void detach();
    }
}
