/*
 * Shows the recent visitor list, loaded in pages of 30 by a GET request. RecentVisitorLoader, a
 * PagingDelegate, sends each page request; the first page replaces the adapter data, later pages
 * append, and the scroll listener asks for the next page when the last row shows. The loading flag
 * lets only one request be out at a time, so overlapping refresh or load-more calls are dropped.
 * Separately, onResume posts a MsgCenterRequestEvent once, either at once or after 500 ms
 * depending on how the page was opened, and the first successful load reports a show statistic.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseUIActivity;
import com.zaltatro.fanxing.allinone.common.base.listener.OnItemClickListener;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.env.EnvHelper;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.paging.PagingDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgCenterRequestEvent;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.msgcenter.adapter.RecentVisitorAdapter;
import com.zaltatro.fanxing.modul.msgcenter.entity.RecentVisitorEntity;

import java.util.List;

/***
 * 最近访客列表页
 */
@PageInfoAnnotation(id = 473472438)
public class RecentVisitorListActivity extends BaseUIActivity {

    private RecentVisitorAdapter adapter;
    private RecentVisitorLoader loader;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Stays true when the intent carries no extras or no key. False delays the event by 500 ms and
     * reports the show as "2".
     */
    private boolean fromJumpSource = true;
    private Handler handler;
    /**
     * Never reset, so the event is posted at most once per activity instance, even across repeated
     * onResume calls.
     */
    private boolean loadScheduled;
    private boolean showReported;
    /**
     * Shared by every request of the loader. Each callback resets it before the destroyed check,
     * so it does not stay set after a response.
     */
    private boolean loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fx_recent_visitor_list_activity);
        enableTitleBar(true);
        setTitle("最近访客");

        readJumpSource();

        initList();

        // initList has already started a refresh by the time this runs.
        loader.refresh(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleLoad();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a still-delayed event post so that it does not fire after the activity is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
    }

    private void readJumpSource() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return;
        }
        fromJumpSource = getIntent().getExtras().getBoolean("key_recent_visitor_jump_source", true);
    }

    /**
     * 延迟发送最近访客的请求事件，只发送一次
     */
    private void scheduleLoad() {
        if (loadScheduled) {
            return;
        }
        loadScheduled = true;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // For example, opening with the key set to false gives 500 ms, while the default or true
        // posts on the next turn of the main loop.
        long delay = fromJumpSource ? 0 : 500;
        handler.postDelayed(() -> postRecentVisitorEvent(), delay);
    }

    private static void postRecentVisitorEvent() {
        EventBusHolder.getInstance().post(new MsgCenterRequestEvent(1, 9,
                "tag_ui_recent_visitor"));
    }

    private void initList() {
        adapter = new RecentVisitorAdapter();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                RecentVisitorEntity entity = (RecentVisitorEntity) adapter.getItem(position);
                // Rows with no entity or with a userId up to 0 ignore taps, and quick repeat taps
                // are dropped by the click interval check.
                if (entity != null && entity.userId > 0) {
                    if (!AbilityHelper.checkClickInterval()) {
                        return;
                    }
                    Statistics.onEvent(RecentVisitorListActivity.this, "fx_message_recentvisit_list_click");
                    UserSourceHelper.setFromVisitorList(true);
                    AppConfig.startUserSpace(RecentVisitorListActivity.this, entity.userId);
                }
            }
        });
        recyclerView = findViewById(R.id.fa_recyclerview);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                int lastVisibleItemPosition;
                int totalItemCount = layoutManager.getItemCount();
                lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                // 最后一项可见且可以加载更多时，加载下一页
                if (totalItemCount >= 1 && totalItemCount < 300 && lastVisibleItemPosition >= totalItemCount - 1 &&
                        loader != null && loader.canLoadMore()) {
                    loader.loadNextPage(true);
                }
            }
        });

        // Created after the scroll listener is added, which is why the listener checks loader for
        // null.
        loader = new RecentVisitorLoader(getActivity());
        loader.setRefreshLayoutId(R.id.fa_common_pulltorefresh_layout);
        loader.setContainerId(R.id.fa_common_pulltorefresh_layout);
        loader.refresh(shouldShowLoading());
    }

    private void reportShow() {
        if (showReported) {
            return;
        }
        showReported = true;
        // "1" when opened from the jump source, "2" otherwise.
        Statistics.onEvent(RecentVisitorListActivity.this, "fx_message_recentvisit_list_show",
                fromJumpSource ? "1" : "2");
    }

    private class RecentVisitorLoader extends PagingDelegate {

        public RecentVisitorLoader(Activity activity) {
            // The 30 matches the pageSize parameter sent in requestData.
            super(activity, 30, 1);
            setLoadMoreEnabled(true);
        }

        @Override
        protected void requestData(final PagingDelegate.PageInfo reqState) {

            if (loading) {
                return;
            }
            // Set while a page is out, so the second refresh of the start asks nothing.
            loading = true;

            HttpRequestBuilder.create()
                    .url("https://service.example/service/userspace/recent/vistors/list")
                    .configKey(HttpUrlKeys.RECENT_VISITOR_LIST)
                    .useGet()
                    .param("appid", Integer.valueOf(AppConstants.APP_ID))
                    .param("pid", Long.valueOf(ServiceFacade.getTimestamp()))
                    .param("token", ServiceFacade.getToken())
                    .param("platform", Integer.valueOf(EnvHelper.getPlatform()))
                    .param("version", Integer.valueOf(AppConfig.getVersionCode()))
                    .param("pageSize", Integer.valueOf(30))
                    .param("page", Integer.valueOf(reqState.getPage()))
                    .request(new ResponseCallback<RecentVisitorEntity>() {
                @Override
                public void onSuccess(List<RecentVisitorEntity> list) {
                    loading = false;

                    if (isActivityDestroyed()) {
                        return;
                    }
                    // The first page replaces the list, so a refresh drops earlier pages; later
                    // pages append.
                    if (reqState.isFirstPage()) {
                        adapter.setData(list);
                    } else {
                        adapter.addData(list);
                    }

                    reportShow();

                    RecentVisitorLoader.this.onLoadSuccess(list.size(), false, getLastUpdateTime());
                }

                @Override
                public void onFail(Integer errCode, String errMsg) {
                    loading = false;

                    if (isActivityDestroyed()) {
                        return;
                    }
                    RecentVisitorLoader.this.onLoadFail(false, errCode, errMsg);
                }

                @Override
                public void onNetworkError() {
                    loading = false;

                    if (isActivityDestroyed()) {
                        return;
                    }
                    RecentVisitorLoader.this.showNetworkError();
                }
            });

        }

        @Override
        protected boolean isDataEmpty() {
            // With no adapter yet, the data is not reported as empty.
            return adapter != null && adapter.isEmpty();
        }
    }

}
