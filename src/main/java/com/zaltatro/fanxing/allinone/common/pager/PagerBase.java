package com.zaltatro.fanxing.allinone.common.pager;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.facore.log.FALog;
import com.zaltatro.fanxing.allinone.redloading.ui.FACommonLoadingView;

/**
 * Pages a list: a refresh asks for page 1, the next page follows the last page that arrived. The
 * subclass loads a page in loadPage and reports back with updatePageState (arrived) or
 * finishLoading (failed); while a page is on its way no next page is asked. The bound root holds the
 * list (fa_pager_content), the empty text (fa_pager_empty) and the spinner (fa_pager_loading).
 */
public abstract class PagerBase {
    protected final Activity activity;
    private final int mode;
    private View contentView;
    private EmptyView emptyView;
    private FACommonLoadingView loadingView;
    private boolean loadMoreEnabled = true;
    private boolean loading;
    private boolean cancelled;
    private int currentPage;
    private int requestedPage;

    /** One page asked for: its number (from 1) and whether it starts the list over. */
    public static class PageRequest {
        private final int page;
        private final boolean refresh;

        public PageRequest(int page, boolean refresh) {
            this.page = page;
            this.refresh = refresh;
        }

        public int getPage() {
            return page;
        }

        public boolean isRefresh() {
            return refresh;
        }
    }

    public PagerBase(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void bindView(View root) {
        contentView = root.findViewById(R.id.fa_pager_content);
        emptyView = new EmptyView((TextView) root.findViewById(R.id.fa_pager_empty));
        loadingView = (FACommonLoadingView) root.findViewById(R.id.fa_pager_loading);
    }

    public View getContentView() {
        return contentView;
    }

    public EmptyView getEmptyView() {
        return emptyView;
    }

    public FACommonLoadingView getLoadingView() {
        return loadingView;
    }

    public boolean isLoadingShown() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void refresh(boolean showProgress) {
        cancelled = false;
        loading = true;
        if (showProgress && loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
        requestedPage = 1;
        loadPage(new PageRequest(1, true));
    }

    public void loadNextPage(boolean showProgress) {
        if (loading || cancelled || !hasNextPage()) {
            return;
        }
        loading = true;
        requestedPage = currentPage + 1;
        loadPage(new PageRequest(requestedPage, false));
    }

    public boolean hasNextPage() {
        return false;
    }

    protected abstract void loadPage(PageRequest request);

    /** The page's load starts (for the page's load-time record). */
    protected void startPageRequest(int pageId) {
        FALog.debug("PagerBase", "page " + pageId + " loads page " + requestedPage + " (mode " + mode + ")");
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** The asked page arrived and the list holds count rows. */
    protected void updatePageState(int count, boolean fromCache, long time) {
        loading = false;
        currentPage = requestedPage;
        hideLoading();
        if (isEmptyPage()) {
            emptyView.show(null);
        } else {
            emptyView.hide();
        }
    }

    /** The asked page failed; an empty list says why. */
    protected void finishLoading(boolean success, Integer errorCode, String message) {
        loading = false;
        hideLoading();
        if (isEmptyPage()) {
            emptyView.show(TextUtils.isEmpty(message) ? null : message);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void setLoadingState(boolean loading) {
        this.loading = loading;
    }

    protected boolean isEmptyPage() {
        return false;
    }

    /** Replies still on their way are dropped (isCancelled). */
    public void release() {
        cancelled = true;
    }
}
