/*
 * Runs the message-center square list: a RecyclerView whose pages come from a pull-refresh helper
 * through loadPage and SquareListProtocol, with handlers for pickup, avatar, name and play clicks.
 * Tab focus, lifecycle calls, hasLoaded, refreshDeferred and the host callback's readiness decide
 * when a refresh runs. Each response is appended to entities, and that list is handed to the
 * adapter after a short delay. Responses are dropped when the login state or the square type
 * changed after the request. When scrolling stops or the page becomes visible, each visible user
 * is counted once per first-page load, and pickup events update the matching row.
 */
package com.zaltatro.fanxing.modul.msgcenter.square;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.helper.UserSourceHelper;
import com.zaltatro.fanxing.allinone.common.refresh.PullRefreshDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.CollectionUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixLinearLayoutManager;
import com.zaltatro.fanxing.allinone.network.callback.ListCallback;
import com.zaltatro.fanxing.allinone.watch.livehall.helper.LiveHallLocationHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LocationTask;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.MusicPlayerManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.playermanager.PlayerStateEvent;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.msgcenter.adapter.ImSquareAdapter;
import com.zaltatro.fanxing.modul.msgcenter.callback.MsgHandlerCallback;
import com.zaltatro.fanxing.modul.msgcenter.manager.MsgCenterManager;
import com.zaltatro.fanxing.modul.msgcenter.data.SquareListProtocol;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareEntity;
import com.zaltatro.fanxing.modul.msgcenter.event.PickupEvent;
import com.zaltatro.fanxing.modul.msgcenter.event.SquareRefreshEvent;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.shortvideo.common.utils.ClickUtil;
import com.zaltatro.shortvideo.common.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ImSquareFragment extends BaseActivityTracker {
    private RecyclerView recyclerView;
    private SquareRefresher refreshHelper;
    private ImSquareAdapter adapter;
    private MsgHandlerCallback pageCallback;
    private PickupDelegate actionHandler;
    /**
     * Holds the one pending delayed notifyItemChanged task; scheduling a new one cancels this one.
     */
    private Runnable pendingItemRefresh;

    /**
     * Turns true at the first startRefresh and never goes back; it decides whether an unready host
     * defers a refresh and whether exposure is counted.
     */
    private boolean hasLoaded = false;
    private boolean tabFocused = false;
    protected boolean resumed;
    /**
     * Size of the latest page, passed to the refresh helper on success.
     */
    private int lastPageSize = 0;
    /**
     * Set when a refresh was asked for while the host was not ready; the next non-forced refresh
     * then loads.
     */
    private boolean refreshDeferred = false;
    /**
     * Set by a play click so the next onPause skips setAdapterPlaying; both onResume and onPause
     * clear it.
     */
    private boolean skipRefreshOnResume;
    /**
     * Items from every page so far, cleared on a page-1 success; the adapter is given this same
     * list object.
     */
    private List<ImSquareEntity> entities = new ArrayList<>();
    /**
     * True from the moment a list request is sent; isReadyForRefresh reports not ready while it is
     * set.
     */
    private boolean requesting = false;
    /**
     * User ids already counted by reportExposure, emptied on each page-1 success.
     */
    private Set<Long> reportedIds = new HashSet<Long>();

    public ImSquareFragment(Activity activity, MsgHandlerCallback pageCallback) {
        super(activity);
        this.pageCallback = pageCallback;
        actionHandler = new PickupDelegate(activity, 4);
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        recyclerView = view.findViewById(R.id.fa_recyclerview);

        // An extra 49 dp of bottom padding keeps the last rows clear of the bottom tab bar.
        if (AdapterRegistry.hasBottomTab()) {
            recyclerView.setPadding(0, 0, 0, DisplayUtil.dip2px(getContext(), 49));
        }
        final FixLinearLayoutManager layoutManager = new FixLinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        layoutManager.setDebugTag("ImSquareFragment");
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ImSquareAdapter(recyclerView);
        recyclerView.setAdapter(adapter);

        // Without an item animator, notifyItemChanged redraws a row with no change animation.
        recyclerView.setItemAnimator(null);
        adapter.setOnPickupClickListener(new com.zaltatro.fanxing.allinone.common.base.BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Quick repeated clicks are ignored.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Positions outside the adapter's current range are ignored.
                if (position >= 0 && position < adapter.getItemCount()) {
                    ImSquareEntity data = adapter.getItem(position);
                    if (data.needPickup()) {
                        if (actionHandler != null) {
                            // PickupDelegate names these pickUpIfLogged / pickUpOrLogin (first commit called pickup/chat).
                            actionHandler.pickUpIfLogged(view.getContext(), data.kugouId);
                        }
                    } else {
                        if (actionHandler != null) {
                            actionHandler.pickUpOrLogin(view.getContext(), data.kugouId);
                        }
                    }
                }
            }
        });
        adapter.setOnAvatarClickListener(new com.zaltatro.fanxing.allinone.common.base.BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!AbilityHelper.canClick()) return;
                if (position < 0 || position >= adapter.getItemCount()) return;
                ImSquareEntity data = adapter.getItem(position);
                if (data == null || adapter == null) {
                    return;
                }
                long kugouId = data.kugouId;
                long roomId = data.roomId;
                if (kugouId <= 0) return;
                // A user with liveStatus 1 opens the live room when entering rooms is enabled;
                // otherwise the profile opens and the click is recorded with value 1.
                boolean status = AppConstants.isEnterLiveRoomEnabled() && (data.liveStatus == 1);
                if (status) {
                    FALiveRoomRouter.obtain().setLiveRoomListEntity(MobileLiveRoomEntityHelper.create(kugouId, roomId, "", "")).setRefer(2295).setFAKeySource(Source.FX_IM_MSG_CENTER_ENTER).enter(activity);
                } else {
                    UserSourceHelper.markSource(true);
                    AppConfig.startUserInfoActivity(activity, kugouId, 2, 4);
                    Statistics.onEvent(activity, "fx_friends_tab_square_infopg_click", String.valueOf(1));
                }
            }
        });
        adapter.setOnNameClickListener(new com.zaltatro.fanxing.allinone.common.base.BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (!AbilityHelper.canClick()) return;
                if (position < 0 || position >= adapter.getItemCount()) return;
                ImSquareEntity data = adapter.getItem(position);
                if (data == null || adapter == null) {
                    return;
                }
                long kugouId = data.kugouId;
                if (kugouId <= 0) return;
                UserSourceHelper.markSource(true);
                AppConfig.startUserInfoActivity(activity, kugouId, 2, 4);
                // Recorded with value 0, where the avatar path records 1 for the same event name.
                Statistics.onEvent(activity, "fx_friends_tab_square_infopg_click", String.valueOf(0));
            }
        });
        adapter.setOnPlayClickListener(new com.zaltatro.fanxing.allinone.common.base.BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks that the coming pause is caused by playback started from this list.
                skipRefreshOnResume = true;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // With no data, scroll changes neither update the scrolling flag nor load more.
                if (adapter.getData() == null || adapter.getData().isEmpty()) return;
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        adapter.setScrolling(false);
                        reportExposure();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        adapter.setScrolling(true);
                        break;
                }
                int total = layoutManager.getItemCount();
                int visibleLast = layoutManager.findLastVisibleItemPosition();
                // Loads the next page once the last item is visible, e.g. 20 items with last
                // visible 19 meets 19 >= 20 - 1; a list of one item or fewer never triggers it.
                if (total > 1 && refreshHelper.hasNextPage() && NetworkUtils.isNetworkAvailable(activity) && visibleLast >= total - 1) {
                    refreshHelper.loadMore(true);
                }
                // The host hears of every scroll state change that reaches this point, loads or
                // not.
                notifyCallback(774618);
            }
        });
        refreshHelper = new SquareRefresher(getActivity());
        refreshHelper.enableRefresh(true);
        refreshHelper.enableLoadMore(true);
        refreshHelper.setPullRefreshViewId(R.id.fa_common_pulltorefresh_layout);
        refreshHelper.setListViewId(R.id.fa_common_pulltorefresh_layout);
        // Empty-state text and image shown when the list has no users.
        refreshHelper.getEmptyViewHelper().setEmptyText("用户正在排队进入广场，敬请期待～");
        refreshHelper.getEmptyViewHelper().setEmptyImage(R.drawable.fa_pub_img_status_emptypeople);
        // Auto refresh is off, so loading starts only through onTabFocusChanged, refresh or the
        // user pulling.
        refreshHelper.setAutoRefresh(false);
        // The same identifier is passed to onRequestStart in loadPage.
        refreshHelper.init(view, 658659943);
    }

    public void onTabFocusChanged(boolean isFocus) {
        DebugLog.debug("REQ-12285_SQUARE", "onTabFocusChange：" + isFocus + "，onResume：" + resumed);
        // A repeat of the current focus state is ignored.
        if (tabFocused == isFocus) {
            return;
        }
        this.tabFocused = isFocus;
        if (isFocus) {
            // Non-forced, so it loads only when nothing was loaded, the list is empty or a refresh
            // was deferred.
            refresh(false);
            reportVisibleIfLoaded();
        } else {
            setAdapterPlaying(true);
            onPageVisible();
        }
    }

    public void refresh(boolean force) {
        // A missing callback always defers; an unready host defers only after the first load, so
        // the first load still runs.
        if (pageCallback == null || (!pageCallback.isReady() && hasLoaded)) {
            refreshDeferred = true;
            return;
        }
        // Example: after one load that returned items and with nothing deferred, refresh(false)
        // does nothing, while refresh(true) reloads.
        if (force) {
            startRefresh();
        } else if (!hasLoaded || entities.isEmpty()) {
            startRefresh();
        } else if (refreshDeferred) {
            DebugLog.debug("REQ-12196_refresh", "延迟刷新");
            startRefresh();
        }
    }

    public void onEventMainThread(PlayerStateEvent event) {
        // Player events with a type other than 2 and status 1 set the adapter's playing flag to
        // true.
        if (event != null && event.type != 2 && event.status == 1) {
            setAdapterPlaying(true);
        }
    }

    public void setAdapterPlaying(boolean isPlaying) {
        if (adapter != null) {
            adapter.setPlaying(isPlaying);
        }
    }

    public void onEventMainThread(PickupEvent event) {
        if (isHostInvalid() || event == null) return;
        long kugouId = event.userId;
        boolean pickup = event.success;
        if (pickup) {
            // Only the first row with that user id is handled: button type 1 becomes 2, other
            // types stay, and the row is redrawn.
            for (int i = 0; i < adapter.getData().size(); i++) {
                ImSquareEntity entity = adapter.getItem(i);
                if (entity.kugouId == kugouId) {
                    if (entity.buttonType == 1) {
                        entity.buttonType = 2;
                    }
                    scheduleItemChanged(i);
                    return;
                }
            }
        }
    }

    private void scheduleItemChanged(final int position) {
        // Positions outside 0 to count - 1, and an empty adapter, are ignored.
        if (adapter == null || recyclerView == null || position < 0
                || position > adapter.getItemCount() - 1
                || adapter.getItemCount() <= 0) {
            return;
        }
        // Only the latest change is posted, so two pickups within 80 ms redraw only the second
        // row.
        cancelPendingItemRefresh();
        pendingItemRefresh = new Runnable() {
            public void run() {
                adapter.notifyItemChanged(position);
            }
        };
        recyclerView.postDelayed(pendingItemRefresh, 80);
    }

    private void cancelPendingItemRefresh() {
        if (pendingItemRefresh != null && recyclerView != null) {
            recyclerView.removeCallbacks(pendingItemRefresh);
            pendingItemRefresh = null;
        }
    }

    private void startRefresh() {
        // Clears the deferral and marks the fragment as loaded before the helper asks for a page.
        refreshDeferred = false;
        hasLoaded = true;
        if (refreshHelper != null) {
            refreshHelper.refresh(true);
        }
    }

    public void clearAndReset() {
        if (refreshHelper != null) {
            if (adapter != null) {
                // The adapter is emptied first so the reload starts from an empty list.
                adapter.clear();
            }
            refreshHelper.reload(true);
        }
    }

    private void loadPage(final int page, int req) {
        if (isHostInvalid()) {
            return;
        }
        if (refreshHelper != null) {
            refreshHelper.onRequestStart(658659943);
        }
        // Square type and login state are captured now and compared again in isStale when the
        // response arrives.
        int tabText = MsgCenterManager.getInstance().getSquareType();
        LocationTask.LocationInfo locationInfo = LiveHallLocationHelper.getInstance(this.getContext()).getLocationInfo();
        // Without a location, zero coordinates and an empty city are sent.
        double longitude = 0.0, latitude = 0.0;
        String city = "";
        if (locationInfo != null) {
            longitude = locationInfo.longitude;
            latitude = locationInfo.latitude;
            city = locationInfo.citycode;
        }
        final boolean deviceFlag = CommonDeviceInfo.isLogin();
        requesting = true;
        ApmDataEnum.APM_MF_SQUARE_LIST_TIME.startTimeConsuming();
        SquareListProtocol.request(getActivity().getClass(), page, tabText, longitude, latitude, city, new ListCallback<ImSquareEntity>("hasNextPage", "list") {
            // Responses are dropped once the login state or the square type changed after the request.
            boolean isStale() {
                return deviceFlag != CommonDeviceInfo.isLogin() ||
                        tabText != MsgCenterManager.getInstance().getSquareType();
            }

            @Override
            public void onSuccess(final boolean hasNextPage, List<ImSquareEntity> list) {
                if (isHostInvalid() || isStale()) {
                    return;
                }
                requesting = false;
                endListTiming(true);
                if (list != null) {
                    if (adapter == null) return;
                    // Page 1 starts a new list: stored items and counted ids are cleared before
                    // the new items are appended.
                    if (page == 1) {
                        entities.clear();
                        reportedIds.clear();
                    }
                    MsgCenterManager.getInstance().updateList(page == 1, list);
                    lastPageSize = list.size();
                    entities.addAll(list);
                    // The adapter update is posted 380 ms after a first page and with no delay for
                    // later pages, and it always passes the shared entities list.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setData(entities);
                            if (page == 1) {
                                recyclerView.scrollToPosition(0);
                            }
                            if (refreshHelper != null)
                                refreshHelper.onLoadSuccess(hasNextPage, lastPageSize, isFromCache(), System.currentTimeMillis());
                        }
                    }, page == 1 ? 380 : 0);
                    if (page == 1) {
                        // 500 ms after a first page, later than the 380 ms data update, logged-in
                        // users get a refresh event and visible rows are counted against the new
                        // list.
                        recyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (CommonDeviceInfo.isLogin()) {
                                    EventBusHolder.getDefault().post(new SquareRefreshEvent());
                                }
                                reportVisibleIfLoaded();
                            }
                        }, 500);
                    }
                } else {
                    // A null list records an empty page and does not notify the helper.
                    lastPageSize = 0;
                }
            }

            @Override
            public void onFail(Integer statusCode, String msg) {
                if (isHostInvalid() || isStale()) {
                    return;
                }
                endListTiming(false);
                if (refreshHelper != null) {
                    refreshHelper.onLoadFail(isFromCache(), statusCode, msg);
                }
                requesting = false;
                // The host gets the server message, or a default text when it is empty.
                notifyCallbackWithData(774616, TextUtils.isEmpty(msg) ? "数据异常" : msg);
            }

            @Override
            public void onNetworkError() {
                if (isHostInvalid() || isStale()) {
                    return;
                }
                endListTiming(false);
                if (refreshHelper != null) {
                    refreshHelper.onNetworkError();
                }
                requesting = false;
                notifyCallbackWithData(774616, "数据异常");
            }
        });
    }

    private void endListTiming(boolean isSuccess) {
        DebugLog.debug("REQ-12196_apm", "sendApmEnd: " + isSuccess);
        // Timing closes only while it is running; on failure the timing is discarded and a failed
        // rate sample is recorded.
        if (ApmDataEnum.APM_MF_SQUARE_LIST_TIME.isRunning()) {
            if (isSuccess) {
                ApmDataEnum.APM_MF_SQUARE_LIST_TIME.end();
            } else {
                ApmDataEnum.APM_MF_SQUARE_LIST_TIME.remove();
                ApmDataEnum.APM_MF_SQUARE_LIST_RATE.startRate(false);
                ApmDataEnum.APM_MF_SQUARE_LIST_RATE.end();
            }
        }
    }

    private boolean shouldDeferExposure() {
        // Counting waits while the tab has focus but the page is paused.
        return !resumed && tabFocused;
    }

    public boolean isOtherPageActive() {
        // True when the app's current activity exists and is not this fragment's activity.
        return getActivity() != null && AppConfig.getCurrentActivity() != null
                && AppConfig.getCurrentActivity() != getActivity();
    }

    public void reportVisibleIfLoaded() {
        // Nothing is counted before the first load or while the adapter is empty.
        if (!hasLoaded || (adapter == null || adapter.getItemCount() <= 0)) {
            return;
        }
        reportExposure();
    }

    // Counts visible items that have not been reported since the last first-page load.
    private void reportExposure() {
        if (shouldDeferExposure() || isOtherPageActive()) {
            return;
        }
        if (adapter != null && adapter.isScrolling()) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        // Both positions include partly visible rows.
        int firstComplete = linearLayoutManager.findFirstVisibleItemPosition();
        int lastComplete = linearLayoutManager.findLastVisibleItemPosition();
        List<ImSquareEntity> entityList = adapter.getData();
        // An invalid or out-of-range window, such as during a data swap, is skipped.
        if (firstComplete < 0 || lastComplete < 0 || firstComplete > lastComplete || lastComplete >= entityList.size()) {
            return;
        }
        // Example: first 3 and last 6 give subList(3, 7), the four rows 3 to 6.
        List<ImSquareEntity> visibleEntityList = entityList.subList(firstComplete, lastComplete + 1);
        if (CollectionUtils.isEmpty(visibleEntityList)) {
            return;
        }
        int reportCount = 0;
        for (ImSquareEntity entity : visibleEntityList) {
            // Each user id counts once until a page-1 load clears reportedIds; the total is only
            // logged.
            if (!reportedIds.contains(entity.kugouId)) {
                reportedIds.add(entity.kugouId);
                reportCount += 1;
            }
        }
        DebugLog.debug("REQ-12196_report", "实际上报数据数量：" + reportCount);
    }

    public void onPageVisible() {
    }

    public boolean isReadyForRefresh() {
        // Ready only when the host is ready, the page is resumed, no refresh is deferred or in
        // flight, and the list has data.
        return (pageCallback != null && pageCallback.isReady())
                && resumed && !refreshDeferred && !requesting
                && refreshHelper != null && !refreshHelper.isDataEmpty();
    }

    private void notifyCallback(int msgType) {
        if (pageCallback != null) {
            pageCallback.handleMessage(obtainMessage(msgType));
        }
    }

    private void notifyCallbackWithData(int msgType, Object data) {
        if (pageCallback != null) {
            pageCallback.handleMessage(obtainMessage(msgType, data));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Clearing here means only a play click made after this resume affects the next pause.
        skipRefreshOnResume = false;
        if (actionHandler != null) {
            actionHandler.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        // Unless a play click caused this pause, the adapter's playing flag is set to true.
        if (!skipRefreshOnResume) {
            setAdapterPlaying(true);
        }
        skipRefreshOnResume = false;
        if (actionHandler != null) {
            actionHandler.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (refreshHelper != null) {
            refreshHelper.release();
        }
        if (actionHandler != null) {
            actionHandler.onDestroy();
        }
        // Also releases the shared music player, along with the refresh helper and the pickup
        // delegate.
        MusicPlayerManager.getInstance().release();
    }

    private class SquareRefresher extends PullRefreshDelegate {
        public SquareRefresher(Activity activity) {
            super(activity, true, 10, 1);
        }

        @Override
        protected void requestPage(RequestParams params) {
            DebugLog.debug("REQ-12196_refresh", params.getPage() == 1 ? "刷新>>>>>" : "加载更多>>>>>>");
            // Every page request from the helper, refresh or load-more, goes through loadPage with
            // its page number.
            loadPage(params.getPage(), params.getPageSize());
        }

        @Override
        protected boolean isDataEmpty() {
            // Counts as empty while no adapter exists yet.
            return adapter == null || adapter.isEmpty();
        }

        @Override
        protected void onLoadComplete(boolean isFirstPage) {
            super.onLoadComplete(isFirstPage);
            // No toast while a load is still running; otherwise a finished load past page 1 shows
            // the last-page toast.
            if (isLoading()) return;
            if (!isFirstPage) {
                FxToast.show(activity, "最后一页了", 0);
            }
        }
    }
}
