/*
 * Drives page-by-page loading: subclasses fetch a page in requestData and report back through
 * onLoadSuccess or onLoadFail. A refresh always asks for firstPage. A next page is asked only
 * while load-more is on, the last page was full and no next-page request is pending. Either
 * outcome stops the optional pull spinner and shows the optional container.
 */
package com.zaltatro.fanxing.allinone.common.paging;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

public abstract class PagingDelegate {
    protected final Activity activity;
    private final int pageSize;
    private final int firstPage;
    private int currentPage;
    private int requestedPage;
    private boolean hasMore = true;
    /**
     * Off until setLoadMoreEnabled(true), so canLoadMore is false by default.
     */
    private boolean loadMoreEnabled;
    /**
     * Guards only next-page requests; refresh neither sets nor checks it, so a refresh can overlap
     * a next-page load.
     */
    private boolean loadingMore;
    private long lastUpdateTime;
    private SwipeRefreshLayout refreshLayout;
    private View container;

    public static class PageInfo {
        private final int page;
        private final boolean firstPage;
        private final boolean showLoading;

        PageInfo(int page, boolean firstPage, boolean showLoading) {
            this.page = page;
            this.firstPage = firstPage;
            this.showLoading = showLoading;
        }

        public int getPage() {
            return page;
        }

        public boolean isFirstPage() {
            return firstPage;
        }
    }

    public PagingDelegate(Activity activity, int pageSize, int firstPage) {
        this.activity = activity;
        this.pageSize = pageSize;
        this.firstPage = firstPage;
        // Set one below firstPage so that a next-page request made before any success asks for
        // firstPage; firstPage 1 gives 0, and 0 + 1 is 1.
        this.currentPage = firstPage - 1;
    }

    protected abstract void requestData(PageInfo reqState);

    protected abstract boolean isDataEmpty();

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshLayoutId(int id) {
        // Only a SwipeRefreshLayout is used; any other view, or a missing id, leaves refreshLayout
        // unset.
        View view = activity.findViewById(id);
        if (view instanceof SwipeRefreshLayout) {
            refreshLayout = (SwipeRefreshLayout) view;
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull gesture refreshes without calling setRefreshing, because the layout
                    // is already showing its own spinner.
                    refresh(false);
                }
            });
        }
    }

    public void setContainerId(int id) {
        container = activity.findViewById(id);
    }

    public void refresh(boolean showLoading) {
        if (showLoading && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        requestedPage = firstPage;
        requestData(new PageInfo(firstPage, true, showLoading));
    }

    public boolean canLoadMore() {
        return loadMoreEnabled && hasMore;
    }

    public void loadNextPage(boolean showLoading) {
        if (canLoadMore() && !loadingMore) {
            loadingMore = true;
            requestedPage = currentPage + 1;
            requestData(new PageInfo(requestedPage, false, showLoading));
        }
    }

    public void onLoadSuccess(int count, boolean fromCache, long updateTime) {
        // The page requested last becomes current, whether it was firstPage or a next page. A page
        // with fewer rows than pageSize ends paging: with pageSize 20, a count of 20 keeps hasMore
        // true and a count of 7 sets it false.
        currentPage = requestedPage;
        hasMore = count >= pageSize;
        lastUpdateTime = updateTime;
        finishLoading();
    }

    public void onLoadFail(boolean fromCache, Integer errorCode, String errorMsg) {
        // A failure leaves currentPage and hasMore unchanged, so the next loadNextPage asks for
        // the same page again.
        finishLoading();
        if (!TextUtils.isEmpty(errorMsg)) {
            Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showNetworkError() {
        onLoadFail(false, -1, "当前没有网络,请检查网络设置");
    }

    public long getLastUpdateTime() {
        // 0 means no successful load has happened yet, and then the current time is reported
        // instead.
        return lastUpdateTime == 0 ? System.currentTimeMillis() : lastUpdateTime;
    }

    private void finishLoading() {
        loadingMore = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
        if (container != null) {
            container.setVisibility(View.VISIBLE);
        }
    }
}
