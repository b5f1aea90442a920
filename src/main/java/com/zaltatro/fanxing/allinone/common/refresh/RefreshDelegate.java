/*
 * Binds a SwipeRefreshLayout, the list and a status TextView by fixed ids, routes pulls to
 * loadData(true), and after each result stops the spinner and sets the status text. The status
 * line is visible only when showEmpty is set and isDataEmpty reports no rows; otherwise it is
 * hidden but still receives the text.
 */
package com.zaltatro.fanxing.allinone.common.refresh;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

/**
 * A pull-to-refresh list: the list (fa_refreshable_view) in a refresh layout (fa_refresh_layout),
 * with a line (fa_refresh_empty) for an empty list or a failed load. Subclasses load the data.
 */
public abstract class RefreshDelegate {
    protected final Activity activity;
    private final boolean refreshEnabled;
    private final boolean showEmpty;
    private SwipeRefreshLayout refreshLayout;
    private View refreshableView;
    private TextView emptyView;

    public RefreshDelegate(Activity activity, boolean refreshEnabled, boolean showEmpty) {
        this.activity = activity;
        this.refreshEnabled = refreshEnabled;
        this.showEmpty = showEmpty;
    }

    /**
     * Must run before any result callback, since those use refreshLayout and emptyView unchecked;
     * the casts fail if the ids name other view types.
     */
    public void attachView(View root) {
        refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.fa_refresh_layout);
        refreshableView = root.findViewById(R.id.fa_refreshable_view);
        emptyView = (TextView) root.findViewById(R.id.fa_refresh_empty);
        refreshLayout.setEnabled(refreshEnabled);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }
        });
    }

    public View getRefreshableView() {
        return refreshableView;
    }

    protected abstract boolean isDataEmpty();

    protected abstract void loadData(boolean isUserAction);

    public void onLoadSuccess(boolean fromCache, long time) {
        refreshLayout.setRefreshing(false);
        // On success the line carries the empty-list text, which shows only if no rows arrived.
        showState(activity.getString(R.string.fa_refresh_empty_text));
    }

    public void onLoadFail(boolean fromCache, Integer errorCode, String errorMsg) {
        refreshLayout.setRefreshing(false);
        // A null or empty message falls back to the generic failure text.
        showState(errorMsg == null || errorMsg.isEmpty() ? activity.getString(R.string.fa_refresh_fail_text) : errorMsg);
    }

    public void onNetworkError() {
        onLoadFail(false, -1, activity.getString(R.string.fa_refresh_fail_text));
    }

    private void showState(String text) {
        boolean empty = showEmpty && isDataEmpty();
        emptyView.setText(text);
        emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
