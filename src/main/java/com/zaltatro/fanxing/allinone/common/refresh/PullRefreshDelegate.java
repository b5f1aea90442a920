/*
 * Tracks paging for a pull-to-refresh list and drives its spinner and state view. After the
 * setters, init binds the views and by default starts on the first page. Every request goes
 * through load, which records loadingPage and calls the subclass's requestPage. The subclass
 * answers with onLoadSuccess, onLoadFail or onNetworkError, which update currentPage, hasNextPage
 * and the state view; after release no page is requested again.
 */
package com.zaltatro.fanxing.allinone.common.refresh;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.helper.EmptyViewHelper;

/**
 * Paging state of a pull-to-refresh list: pages start at firstPage, requestPage asks the subclass
 * for one page, and the subclass reports back through onLoadSuccess, onLoadFail or onNetworkError.
 */
public abstract class PullRefreshDelegate {
    protected Activity activity;
    private final boolean showStateView;
    private final int pageSize;
    private final int firstPage;
    private final EmptyViewHelper emptyViewHelper;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private boolean autoRefresh = true;
    private int pullRefreshViewId;
    private int listViewId;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Compared with the id passed to onRequestStart, so only this list's request start is timed.
     */
    private int pageId;
    private long requestStartTime;
    /**
     * Last page that loaded successfully; firstPage - 1 means none yet, so the next loadMore asks
     * for firstPage.
     */
    private int currentPage;
    /**
     * Page of the latest request; onLoadSuccess copies it into currentPage, and load overwrites it
     * without checking loading.
     */
    private int loadingPage;
    private boolean loading;
    private boolean hasNextPage = true;
    private boolean released;

    public PullRefreshDelegate(Activity activity, boolean showStateView, int pageSize, int firstPage) {
        this.activity = activity;
        this.showStateView = showStateView;
        this.pageSize = pageSize;
        this.firstPage = firstPage;
        this.currentPage = firstPage - 1;
        this.emptyViewHelper = new EmptyViewHelper(activity);
    }

    public static class RequestParams {
        private final int page;
        private final int pageSize;

        public RequestParams(int page, int pageSize) {
            this.page = page;
            this.pageSize = pageSize;
        }

        public int getPage() {
            return page;
        }

        public int getPageSize() {
            return pageSize;
        }
    }

    /**
     * Must start the request for the given page and later report through onLoadSuccess, onLoadFail
     * or onNetworkError; until then loading stays true and loadMore does nothing.
     */
    protected abstract void requestPage(RequestParams params);

    /**
     * Consulted only when showStateView is set, after a result, to choose between the empty,
     * content and error views.
     */
    protected abstract boolean isDataEmpty();

    /** Called when the last page has arrived. */
    protected void onLoadComplete(boolean isFirstPage) {
        hasNextPage = false;
    }

    public void enableRefresh(boolean enable) {
        refreshEnabled = enable;
        if (refreshLayout != null) {
            refreshLayout.setEnabled(enable);
        }
    }

    public void enableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
    }

    public void setPullRefreshViewId(int id) {
        pullRefreshViewId = id;
    }

    public void setListViewId(int id) {
        listViewId = id;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public EmptyViewHelper getEmptyViewHelper() {
        return emptyViewHelper;
    }

    /**
     * Reads the view ids, refresh flag and autoRefresh set earlier, so the setters must run first;
     * an id that finds no SwipeRefreshLayout or no list leaves that part unbound.
     */
    public void init(View root, int pageId) {
        this.pageId = pageId;
        View pull = root.findViewById(pullRefreshViewId);
        if (pull instanceof SwipeRefreshLayout) {
            refreshLayout = (SwipeRefreshLayout) pull;
            refreshLayout.setEnabled(refreshEnabled);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The pull gesture already shows the spinner, so no extra spinner is
                    // requested.
                    refresh(false);
                }
            });
        }
        View list = root.findViewById(listViewId);
        if (showStateView && list != null) {
            emptyViewHelper.attach(root, list);
            emptyViewHelper.setOnRetryClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refresh(true);
                }
            });
        }
        if (autoRefresh) {
            refresh(true);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean hasNextPage() {
        return hasNextPage;
    }

    /** Loads the first page again; showLoading shows the pull-to-refresh spinner. */
    public void refresh(boolean showLoading) {
        load(firstPage, showLoading);
    }

    /** Forgets the loaded pages, then loads the first page. */
    public void reload(boolean showLoading) {
        // Resets hasNextPage and currentPage before the request, whereas refresh leaves them until
        // the result arrives.
        currentPage = firstPage - 1;
        hasNextPage = true;
        refresh(showLoading);
    }

    public void loadMore(boolean showLoading) {
        // Pages forward only after enableLoadMore(true), with no request in flight and more pages
        // reported by the last result; the spinner is not shown for a next page.
        if (!loadMoreEnabled || loading || !hasNextPage) {
            return;
        }
        load(currentPage + 1, false);
    }

    private void load(int page, boolean showLoading) {
        if (released) {
            return;
        }
        loading = true;
        loadingPage = page;
        if (showLoading && refreshLayout != null) {
            refreshLayout.setRefreshing(true);
        }
        requestPage(new RequestParams(page, pageSize));
    }

    public void onRequestStart(int pageId) {
        if (pageId == this.pageId) {
            requestStartTime = System.currentTimeMillis();
        }
    }

    public void onLoadSuccess(boolean hasNext, int size, boolean fromCache, long time) {
        // Read before currentPage moves, so onLoadComplete learns whether the list ended on its
        // first page.
        boolean firstPageLoaded = loadingPage == firstPage;
        finishLoading();
        currentPage = loadingPage;
        // An empty page ends paging even when more are reported: hasNext true with size 0 gives
        // false, and onLoadComplete runs.
        hasNextPage = hasNext && size > 0;
        // The logged duration is time minus the last matching onRequestStart; without one it is
        // measured from zero.
        Log.d("PullRefreshDelegate", "page " + pageId + " loaded " + size + " in " + (time - requestStartTime) + "ms");
        if (showStateView) {
            if (isDataEmpty()) {
                emptyViewHelper.showEmpty();
            } else {
                emptyViewHelper.showContent();
            }
        }
        if (!hasNextPage) {
            onLoadComplete(firstPageLoaded);
        }
    }

    public void onLoadFail(boolean fromCache, Integer errorCode, String msg) {
        finishLoading();
        // Rows already loaded stay on screen; the error view appears only when there is nothing to
        // show.
        if (showStateView && isDataEmpty()) {
            emptyViewHelper.showError(msg);
        }
    }

    public void onNetworkError() {
        onLoadFail(false, -1, "网络不可用");
    }

    public void release() {
        // finishLoading also stops the spinner, and removing the listener makes a pull after
        // release do nothing.
        released = true;
        finishLoading();
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(null);
        }
    }

    private void finishLoading() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
