/*
 * Builds and runs one paged dynamics list. startLoad creates the pager, the RecyclerView and the
 * adapter, then starts the first load. FeedPager.loadPage picks the request by type and sends a
 * lastId/lastTime cursor, and showPage appends the rows and moves that cursor forward. Once layout
 * is done, a muted video plays and the rows in view are reported as shown. The items list is the
 * same object the adapter draws from, so the event handlers change rows in place and then notify
 * the adapter. Row taps go to the page as Message codes through sendMessage.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.pager.PagerBase;
import com.zaltatro.fanxing.allinone.common.user.event.UserChangeEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.ExposureProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.MoreDynamicsProtocol;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicVideoView;
import com.zaltatro.fanxing.allinone.watch.dynamic.model.DynamicLabel;
import com.zaltatro.fanxing.allinone.watch.dynamic.model.DynamicPublishEvent;
import com.zaltatro.fanxing.allinone.watch.dynamic.player.DynamicVideoPlayer;
import com.zaltatro.fanxing.allinone.watch.follow.FollowEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.follow.FollowStateEvent;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.MoreDynamicsEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LiveRoomStatusEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.adapter.DynamicsAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicTopEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomFollowEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomMessageEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomPartyEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomStateEvent;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsDeleteEvent;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsLikeEvent;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsRefreshEvent;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsUpdateEvent;
import com.zaltatro.fanxing.modul.dynamics.protocol.FeedbackApi;
import com.zaltatro.fanxing.modul.dynamics.protocol.TopicRequests;
import com.zaltatro.fanxing.modul.dynamics.ui.BaseDynamicsFragment;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicFeedbackAddEntity;
import com.zaltatro.shortvideo.event.ShortVideoEvent;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The list of a dynamics page, paged by PagerBase: the follow feed (type 1), the hot feed (2), a
 * topic's dynamics (9) or one user's (other types, by kugouId). Rows are the room list's
 * DynamicsAdapter; its taps go to the page as messages. The first short video or highlight in view
 * plays muted by itself while the page shows; the page forwards the bus's events here.
 */
public class DynamicsListDelegate extends BaseDynamicsDelegate implements DynamicsAdapter.DynamicsActionListener,
        DynamicsAdapter.StarActionListener {
    /**
     * Five minutes in milliseconds, 300000, the age after which checkRefresh reloads.
     */
    private static final long STALE_MS = 5 * 60 * 1000L;
    private boolean isHost;
    private long kugouId;
    private final boolean noPull;
    private final int type;
    private final int highLightFilter;
    private final int pageId;
    private final int fromSource;
    /**
     * Sent only by type 9 requests, together with filterType and showType.
     */
    private String topicContent = "";
    private int filterType;
    private int showType;
    private boolean visible;
    private int unreadCount;
    /**
     * Time of the last refresh page that was shown; it stays 0 until the first page arrives.
     */
    private long loadedAt;
    /**
     * This same list is handed to the DynamicsAdapter, so any change here must be followed by a
     * notify call on the adapter.
     */
    private final List<DynamicsDetailEntity.DynamicsItem> items = new ArrayList<>();
    /**
     * Ids reported as shown. Refresh does not clear it, so a dynamic is reported at most once in
     * this delegate's life.
     */
    private final List<String> reportedIds = new ArrayList<>();
    /**
     * Star from the latest result that carried one; rows without their own star fall back to it.
     */
    private DynamicsDetailEntity.StarInfo starInfo;
    private boolean hasNextPage;
    /**
     * Paging cursor: id and addTime of the last row of the last page loaded. Both are reset when a
     * refresh starts.
     */
    private String lastId = "";
    private long lastTime;
    private RecyclerView list;
    private LinearLayoutManager layoutManager;
    private DynamicsAdapter adapter;
    private FeedPager pager;
    private ActionDelegate photoDelegate;
    private TextView entranceView;

    /**
     * Only stores settings. Nothing loads and no view exists until startLoad runs.
     */
    public DynamicsListDelegate(BaseDynamicsFragment fragment, boolean isHost, long kugouId, boolean noPull, int type,
            int highLightFilter, int pageId, int fromSource) {
        super(fragment);
        this.isHost = isHost;
        this.kugouId = kugouId;
        this.noPull = noPull;
        this.type = type;
        this.highLightFilter = highLightFilter;
        this.pageId = pageId;
        this.fromSource = fromSource;
    }

    /** The page forwards its events; this part is not on the bus itself. */
    @Override
    protected boolean needEventBus() {
        return false;
    }

    /**
     * Does not reload: the values take effect on the next type 9 page request.
     */
    public void setTopicFilter(String topicContent, int filterType, int showType) {
        this.topicContent = topicContent;
        this.filterType = filterType;
        this.showType = showType;
    }

    public void startLoad(View root) {
        // Makes startLoad one-time. Until it runs, refresh, loadMore and checkRefresh do nothing,
        // because pager is null.
        if (pager != null) {
            return;
        }
        pager = new FeedPager();
        // The pager must bind the root first: getContentView below depends on it.
        pager.bindView(root);
        entranceView = (TextView) root.findViewById(R.id.fa_dynamics_message_entrance);
        list = (RecyclerView) pager.getContentView();
        layoutManager = new LinearLayoutManager(getContext());
        list.setLayoutManager(layoutManager);
        adapter = new DynamicsAdapter(items, fragment);
        adapter.setListener(this);
        list.setAdapter(adapter);
        photoDelegate = new ActionDelegate(getActivity(), type);
        // Playback and exposure are worked out again only when scrolling stops, not on every
        // scrolled frame.
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    playVisibleVideo();
                    reportVisible();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down with the last row in view asks the page for more. For example,
                // with 20 rows, a last visible position of 19 triggers it.
                if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= items.size() - 1 && fragment != null) {
                    fragment.onLoadMore();
                }
            }
        });
        pager.refresh(true);
    }

    public PagerBase getRefreshDelegate() {
        return pager;
    }

    public List<DynamicsDetailEntity.DynamicsItem> getItems() {
        return items;
    }

    /** The star of a row: its own in a feed, the page's star in a user's list. */
    public DynamicsDetailEntity.StarInfo getStarInfo(DynamicsDetailEntity.DynamicsItem item) {
        // A feed row carries its own star. A single user's list gives rows without one, so the
        // page's star is used.
        if (item != null && item.starInfo != null) {
            return item.starInfo;
        }
        return starInfo;
    }

    public View findItemView(String dynamicId) {
        View tagged = list == null ? null : list.findViewWithTag(dynamicId);
        // The view tagged with the dynamic id is usually inside the row, so its parent View is
        // returned. Null when startLoad has not run or the row is off screen.
        return tagged != null && tagged.getParent() instanceof View ? (View) tagged.getParent() : tagged;
    }

    public void setKugouId(long kugouId) {
        this.kugouId = kugouId;
    }

    public void setHost(boolean host) {
        this.isHost = host;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
        refresh();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        // visible gates playVisibleVideo. Hiding releases the shared player outright.
        if (visible) {
            playVisibleVideo();
        } else {
            DynamicVideoPlayer.getInstance().release();
        }
    }

    public void refresh() {
        if (pager != null) {
            // Jumps to the top first, so the new first page is shown from its start.
            list.scrollToPosition(0);
            pager.refresh(false);
        }
    }

    public void loadMore() {
        if (pager != null) {
            pager.loadNextPage(false);
        }
    }

    /** Loads again when the list is empty or older than five minutes (force: whatever its age, if empty). */
    public void checkRefresh(boolean force) {
        // Reloads when empty or stale. A list loaded six minutes ago gives 360000 > 300000 and
        // reloads; at four minutes it is kept unless empty.
        if (pager != null && (items.isEmpty() || System.currentTimeMillis() - loadedAt > STALE_MS)) {
            pager.refresh(false);
        }
    }

    public void pauseList() {
        // Acts on the shared singleton player, not on this list alone.
        DynamicVideoPlayer.getInstance().onPause();
    }

    public void resumeList() {
        DynamicVideoPlayer.getInstance().onResume();
    }

    /** The unread interactions shown on the follow feed's entry. */
    public void setUnreadCount(int count) {
        // Negative counts are clamped to 0, which hides the entry. For example, a count of 3 shows
        // it with 3 in the text.
        unreadCount = Math.max(0, count);
        if (entranceView != null) {
            entranceView.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
            entranceView.setText(unreadCount + "条新互动");
        }
    }

    /**
     * Pager over the outer list's state. hasNextPage and the cursor are written by showPage, and
     * emptiness is read from items.
     */
    private class FeedPager extends PagerBase {

        FeedPager() {
            super(getActivity(), 1);
        }

        @Override
        public boolean hasNextPage() {
            return hasNextPage;
        }

        @Override
        protected boolean isEmptyPage() {
            return items.isEmpty();
        }

        @Override
        protected void loadPage(final PageRequest request) {
            startPageRequest(pageId);
            // A refresh drops the cursor, so the server answers with the first page.
            if (request.isRefresh()) {
                lastId = "";
                lastTime = 0;
            }
            ApiListCallback<DynamicsDetailEntity> callback = new ApiListCallback<DynamicsDetailEntity>() {
                @Override
                public void onSuccess(DynamicsDetailEntity result) {
                    // Results for cancelled requests or a dead host are dropped, so no view is
                    // touched after the page ends.
                    if (!isCancelled() && !isHostInvalid()) {
                        showPage(result, request);
                    }
                }

                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                    if (!isCancelled() && !isHostInvalid()) {
                        // On failure the current rows stay, because only a successful refresh
                        // clears them.
                        finishLoading(false, errorCode, errorMsg);
                    }
                }
            };
            // Topic lists use their own request, with the topic filters and the same cursor.
            if (type == 9) {
                TopicRequests.listTopicDynamics(topicContent, filterType, showType, request.getPage(), lastId, lastTime, callback, false);
                return;
            }
            // Type 1 uses followList and type 2 uses hotList. Any other type, for example 5, uses
            // userList for the kugouId given.
            String path = type == 1 ? "followList" : type == 2 ? "hotList" : "userList";
            HttpRequestBuilder.create().url("https://api.live.example/platform_business_service/star_dynamic/v3/" + path)
                    .param("kugouId", kugouId)
                    .param("page", request.getPage())
                    .param("lastId", lastId)
                    .param("lastTime", lastTime > 0 ? String.valueOf(lastTime) : "")
                    .param("filterType", filterType)
                    .param("highLightFilter", highLightFilter)
                    .param("fromSource", fromSource)
                    .execute(callback);
        }

        private void showPage(DynamicsDetailEntity result, PageRequest request) {
            // Old rows are cleared only when the new first page arrives, so the screen never goes
            // blank while a refresh is loading.
            if (request.isRefresh()) {
                items.clear();
                adapter.clear();
                adapter.clearPendingIds();
                loadedAt = System.currentTimeMillis();
            }
            // A result without a star keeps the page's earlier star and guard state.
            if (result != null && result.starInfo != null) {
                starInfo = result.starInfo;
                adapter.setStarInfo(starInfo);
                adapter.setGuard(result.isIdolFans == 1);
            }
            // Only hasNext == 1 allows more pages. A null result stops paging.
            hasNextPage = result != null && result.hasNext == 1;
            if (result != null && result.list != null && !result.list.isEmpty()) {
                items.addAll(result.list);
                // The cursor comes from the last row of this page. An empty page leaves it
                // unchanged.
                DynamicsDetailEntity.DynamicsItem last = result.list.get(result.list.size() - 1);
                lastId = last.id;
                lastTime = last.addTime;
            }
            adapter.notifyDataSetChanged();
            updatePageState(items.size(), false, System.currentTimeMillis());
            // Posted so that it runs after the RecyclerView has laid out the new rows; before
            // that, findViewByPosition would not see them.
            list.post(new Runnable() {
                @Override
                public void run() {
                    playVisibleVideo();
                    reportVisible();
                }
            });
        }
    }

    /** The first row in view with a video plays; none in view stops the player. */
    private void playVisibleVideo() {
        if (!visible || layoutManager == null || isHostInvalid()) {
            return;
        }
        // Both positions are -1 when nothing is laid out. The clamp then starts the loop at 0,
        // which is past -1, so the loop is skipped and the player is released.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        for (int i = Math.max(first, 0); i <= last; i++) {
            View row = layoutManager.findViewByPosition(i);
            View video = row == null ? null : row.findViewById(R.id.fa_dynamics_high_layout);
            // A row counts only when its video view is a DynamicVideoView with a non-empty URL.
            // The first such row from the top wins.
            if (video instanceof DynamicVideoView && !TextUtils.isEmpty(((DynamicVideoView) video).getVideoUrl())) {
                DynamicVideoPlayer.getInstance().requestPlay(type, (DynamicVideoView) video);
                return;
            }
        }
        DynamicVideoPlayer.getInstance().release();
    }

    /** The rows in view are reported shown once each. */
    private void reportVisible() {
        if (layoutManager == null) {
            return;
        }
        JSONArray shown = new JSONArray();
        // Checks rows against the adapter's items, from the first visible row to the last.
        for (int i = Math.max(layoutManager.findFirstVisibleItemPosition(), 0); i <= layoutManager.findLastVisibleItemPosition(); i++) {
            addExposure(shown, adapter.getItem(i));
        }
        upload(shown);
    }

    private void addExposure(JSONArray shown, DynamicsDetailEntity.DynamicsItem item) {
        // Cached rows, rows without an id and rows already reported are skipped.
        if (item == null || item.isCache || TextUtils.isEmpty(item.id) || reportedIds.contains(item.id)) {
            return;
        }
        // The id is marked before the JSON is built, so a failed put still counts it as reported.
        reportedIds.add(item.id);
        try {
            shown.put(new JSONObject().put("dynamicId", item.id).put("kugouId", item.kugouId).put("contentType", item.contentType));
        } catch (Exception ignored) {
        }
    }

    private void upload(JSONArray shown) {
        // Sends batches of at most 30. For example, 65 entries go as 30, 30 and 5; an empty array
        // sends nothing.
        for (int start = 0; start < shown.length(); start += 30) {
            JSONArray batch = new JSONArray();
            for (int i = start; i < shown.length() && i < start + 30; i++) {
                batch.put(shown.opt(i));
            }
            ExposureProtocol.reportExposure(batch);
        }
    }

    /** A row's "more of this day" strip came into view. */
    public void onEventMoreDynamicListShow(LinearLayoutManager strip) {
        JSONArray shown = new JSONArray();
        for (int i = Math.max(strip.findFirstVisibleItemPosition(), 0); i <= strip.findLastVisibleItemPosition(); i++) {
            View card = strip.findViewByPosition(i);
            // A strip card's tag holds its item; cards without one are not reported.
            if (card != null && card.getTag() instanceof DynamicsDetailEntity.DynamicsItem) {
                addExposure(shown, (DynamicsDetailEntity.DynamicsItem) card.getTag());
            }
        }
        upload(shown);
    }

    /** The "more of this day" strip of a row asks for its dynamics. */
    public void queryRecommendDynamics(final DynamicsDetailEntity.DynamicsItem item) {
        // Only rows that have a more block can ask for it.
        if (item == null || item.more == null) {
            return;
        }
        MoreDynamicsProtocol.loadMoreDynamics(item.more.type, item.id, item.kugouId, item.addTime, item.parentId,
                new ApiListCallback<MoreDynamicsEntity>() {
                    @Override
                    public void onSuccess(MoreDynamicsEntity entity) {
                        if (!isHostInvalid()) {
                            adapter.updateMoreVideos(item, entity);
                        }
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        if (!isHostInvalid()) {
                            // Failure passes null to the adapter as the result.
                            adapter.updateMoreVideos(item, null);
                        }
                    }
                });
    }

    /** Pins (top) or unpins one's own dynamic; every list follows. */
    public void updateTopState(final DynamicsDetailEntity.DynamicsItem item, final boolean top) {
        if (item == null) {
            return;
        }
        HttpRequestBuilder.create().setUrl("https://api1.service.example/platform_business_service/star_dynamic/v3/top").post()
                .param("kugouId", CommonDeviceInfo.getKugouId()).param("dynamicId", item.id).param("top", top ? 1 : 0)
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // Other lists follow through the bus; this list updates itself below.
                        EventBusHolder.getDefault().post(new DynamicTopEvent(item, top ? 0 : 1));
                        for (DynamicsDetailEntity.DynamicsItem each : items) {
                            // When pinning, the tapped row gets 1 and every other row gets 0. When
                            // unpinning, other rows keep their value. For example, with rows A
                            // (isTop 1) and B, pinning B gives A 0 and B 1.
                            each.isTop = each == item && top ? 1 : top ? 0 : each.isTop;
                        }
                        // The item is set directly as well, even if it is no longer in items.
                        item.isTop = top ? 1 : 0;
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        if (!isHostInvalid()) {
                            FxToast.show(getContext(), TextUtils.isEmpty(errorMsg) ? "操作失败" : errorMsg);
                        }
                    }
                });
    }

    public void onFollowClick(DynamicsDetailEntity.DynamicsItem item) {
        DynamicsDetailEntity.StarInfo info = getStarInfo(item);
        if (info != null) {
            // Follows the row's star, falling back to the page's star. A liveStatus above 0 is
            // passed as the flag.
            FollowHelper.follow(getContext(), info.userId, info.liveStatus > 0);
        }
    }

    /** Asks the page to delete the dynamic (message 11). */
    public void onDeleteClick(DynamicsDetailEntity.DynamicsItem item) {
        if (item != null) {
            sendMessage(obtain(11, item));
        }
    }

    /** Not interested: the dynamic goes from the list and the server hears why. */
    public void hideDynamic(DynamicsDetailEntity.DynamicsItem item, long starKugouId, int position) {
        // The position argument is not used by this method or the two below.
        sendFeedback(item, "hide", starKugouId);
    }

    public void blockDynamic(DynamicsDetailEntity.DynamicsItem item, long starKugouId, int position) {
        sendFeedback(item, "block", starKugouId);
    }

    public void reportDynamic(DynamicsDetailEntity.DynamicsItem item, long starKugouId, int position) {
        sendFeedback(item, "report", starKugouId);
    }

    private void sendFeedback(final DynamicsDetailEntity.DynamicsItem item, String kind, long starKugouId) {
        if (item == null) {
            return;
        }
        // The feedback text is kind:id:starKugouId, for example hide:42:1001. A failure is silent.
        new FeedbackApi().addFeedback(kind + ":" + item.id + ":" + starKugouId, new ApiListCallback<DynamicFeedbackAddEntity>() {
            @Override
            public void onSuccess(DynamicFeedbackAddEntity entity) {
                if (!isHostInvalid()) {
                    FxToast.show(getContext(), "已收到你的反馈");
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }
        }, null);
        // The row is removed at once, without waiting for the server's answer.
        removeItem(item.id);
    }

    private void removeItem(String dynamicId) {
        // Every row with that id is removed, duplicates included.
        for (Iterator<DynamicsDetailEntity.DynamicsItem> it = items.iterator(); it.hasNext(); ) {
            if (TextUtils.equals(it.next().id, dynamicId)) {
                it.remove();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // The row taps, as messages to the page.

    @Override
    public void onPhotoClicked(DynamicsDetailEntity.DynamicsItem item, int position) {
        View row = findItemView(item.id);
        // The image view is passed only when the row is on screen; otherwise null is passed.
        photoDelegate.showPhotos(getStarInfo(item), item, position, row == null ? null : row.findViewById(R.id.fa_dynamics_item_multi_imageview));
    }

    /** The heart was tapped: the row holds the new state before the page sends it. */
    private void toggleLike(DynamicsDetailEntity.DynamicsItem item) {
        // The count never goes below 0. With isLike 1 and likeCnt 0, the count stays 0 and isLike
        // becomes 0.
        item.likeCnt = Math.max(0, item.likeCnt + (item.isLike == 1 ? -1 : 1));
        item.isLike = item.isLike == 1 ? 0 : 1;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemSelected(DynamicsDetailEntity.DynamicsItem item) {
        toggleLike(item);
        // The row is flipped before the page gets message 2, so the heart changes without waiting
        // for a reply.
        sendMessage(obtain(2, item));
    }

    @Override
    public void onMoreClicked(DynamicsDetailEntity.DynamicsItem item) {
        toggleLike(item);
        // Also flips the like state, then sends message 1.
        sendMessage(obtain(1, item));
    }

    @Override
    public void onLayoutManagerScrolled(LinearLayoutManager strip) {
        sendMessage(obtain(23, strip));
    }

    @Override
    public void onMoreLoadRequested(DynamicsDetailEntity.DynamicsItem item) {
        sendMessage(obtain(22, item));
    }

    @Override
    public void onShortVideoClicked(DynamicsDetailEntity.DynamicsItem item) {
        sendMessage(obtain(5, item));
    }

    @Override
    public void onAvatarClicked(DynamicsDetailEntity.DynamicsItem item) {
        sendMessage(obtain(14, item));
    }

    @Override
    public void onLiveClicked(DynamicsDetailEntity.DynamicsItem item) {
        sendMessage(obtain(13, item));
    }

    @Override
    public void onFollowClicked(DynamicsDetailEntity.DynamicsItem item) {
        sendMessage(obtain(16, item));
    }

    @Override
    public void onMoreMenuClicked(DynamicsDetailEntity.DynamicsItem item, int position) {
        // The row position travels in arg1 and the item in obj.
        sendMessage(Message.obtain(null, 4, position, 0, item));
    }

    // The page's events.

    private DynamicsDetailEntity.DynamicsItem find(String id, int targetType) {
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            // targetType 3 matches a row by its short video's id; any other type matches the
            // dynamic's id. The first match wins.
            String itemId = targetType == 3 ? (item.shortVideoEntity == null ? null : item.shortVideoEntity.id) : item.id;
            if (id != null && id.equals(itemId)) {
                return item;
            }
        }
        return null;
    }

    private void setLiveStatus(long starKugouId, int liveStatus) {
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            DynamicsDetailEntity.StarInfo info = getStarInfo(item);
            // Every row whose star has this kugouId is updated, and the list redraws once.
            if (info != null && info.kugouId == starKugouId) {
                info.liveStatus = liveStatus;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(LiveRoomStateEvent event) {
        setLiveStatus(event.kugouId, event.liveStatus);
    }

    public void onEventMainThread(LiveRoomStatusEvent event) {
        setLiveStatus(event.kugouId, event.liveStatus);
    }

    public void onEventMainThread(LiveRoomPartyEvent event) {
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            DynamicsDetailEntity.StarInfo info = getStarInfo(item);
            if (info != null && info.kugouId == event.kugouId) {
                // A party room is created on rows that had none, so later reads find one.
                if (info.partyRoom == null) {
                    info.partyRoom = new DynamicsDetailEntity.PartyRoom();
                }
                info.partyRoom.roomId = event.roomId;
                info.partyRoom.status = event.status;
            }
        }
    }

    public void onEventMainThread(DynamicsRefreshEvent event) {
        // Type 0 reloads every list; otherwise only the list of that type reloads.
        if (event.type == 0 || event.type == type) {
            refresh();
        }
    }

    public void onEventMainThread(DynamicPublishEvent event) {
        // A new post shows in the follow feed and in the host's own list.
        if (type == 1 || isHost) {
            refresh();
        }
    }

    public void onEventMainThread(DynamicsUpdateEvent event) {
        DynamicsDetailEntity.DynamicsItem item = find(event.targetId, event.targetType);
        if (item == null) {
            return;
        }
        // syncCount sets the count from the event. Otherwise the row flips only if the event is
        // not consumed and its isLike equals the row's. For example, row isLike 0, likeCnt 5 and
        // event isLike 0 give isLike 1, likeCnt 6.
        if (event.syncCount) {
            item.likeCnt = event.likeCnt;
        } else if (!event.consumed && event.isLike == item.isLike) {
            item.likeCnt += item.isLike == 1 ? -1 : 1;
            item.isLike = item.isLike == 1 ? 0 : 1;
        }
        adapter.notifyDataSetChanged();
    }

    /** A red packet's state changed. */
    public void onEventMainThread(DynamicsLikeEvent event) {
        DynamicsDetailEntity.DynamicsItem item = find(event.dynamicId, 1);
        // Rows without a red packet are left alone.
        if (item == null || item.redPacket == null) {
            return;
        }
        if (event.type == DynamicsLikeEvent.TYPE_RED_PACKET && event.redPacket != null) {
            item.redPacket = event.redPacket;
        } else if (event.type == DynamicsLikeEvent.TYPE_FETCH_COUNT) {
            item.redPacket.fetchCnt = event.value;
        } else if (event.type == DynamicsLikeEvent.TYPE_FINISHED) {
            item.redPacket.finished = event.value;
        } else if (event.type == DynamicsLikeEvent.TYPE_RECEIVED) {
            item.redPacket.received = event.value;
        } else if (event.type == DynamicsLikeEvent.TYPE_RECEIVER) {
            item.redPacket.isReceiver = event.value;
        } else if (event.type == DynamicsLikeEvent.TYPE_EXPIRED) {
            item.redPacket.expired = event.value;
        }
        // Fields are always written, but the list redraws only when the event asks for it.
        if (event.needRefresh) {
            adapter.notifyDataSetChanged();
        }
    }

    /** The page hands this on for the feeds that follow the signed-in account (types 1 and 2). */
    public void onEventMainThread(UserLoginEvent event) {
        // The list now loads for the signed-in account id.
        kugouId = CommonDeviceInfo.getKugouId();
        refresh();
    }

    public void onEventMainThread(UserChangeEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setFollowed(long userId, boolean followed) {
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            DynamicsDetailEntity.StarInfo info = getStarInfo(item);
            // Matched by userId here, while LiveRoomFollowEvent below matches on kugouId. Both the
            // star and the row get the flag.
            if (info != null && info.userId == userId) {
                info.followed = followed;
                item.followed = followed;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(FollowStateEvent event) {
        // Only followState 1 counts as followed.
        setFollowed(event.userId, event.followState == 1);
    }

    public void onEventMainThread(FollowEvent event) {
        setFollowed(event.userId, event.follow);
    }

    public void onEventMainThread(LiveRoomFollowEvent event) {
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            DynamicsDetailEntity.StarInfo info = getStarInfo(item);
            if (info != null && info.kugouId == event.kugouId) {
                info.followed = event.follow == 1;
                item.followed = info.followed;
            }
        }
    }

    public void onEventMainThread(ShortVideoEvent event) {
        // A deleted short video removes its dynamic's row, found by the short video's id.
        if (event.deleted && event.videoId != null) {
            DynamicsDetailEntity.DynamicsItem item = find(event.videoId, 3);
            if (item != null) {
                removeItem(item.id);
            }
        }
    }

    /** A label filter of the feed was picked. */
    public void onEventMainThread(DynamicLabel event) {
        // Only the list whose type matches the label applies it; setFilterType then reloads.
        if (event.type == type) {
            setFilterType(event.index);
        }
    }

    public void onEventMainThread(LiveRoomRefreshEvent event) {
        checkRefresh(true);
    }

    /** Gifts were sent to a dynamic. */
    public void onEventMainThread(DynamicsDeleteEvent event) {
        // Matched by dynamic id; the row takes the event's giftCnt.
        DynamicsDetailEntity.DynamicsItem item = find(event.dynamicId, 1);
        if (item != null) {
            item.giftCnt = event.giftCnt;
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(DynamicsDetailEntity.MessageEntranceEntity entity) {
        setUnreadCount(entity.amount);
    }

    public void onEventMainThread(LiveRoomMessageEvent event) {
        // Adds to the current count, so negative counts lower it.
        setUnreadCount(unreadCount + event.count);
    }

    @Override
    public void onDestroy() {
        // The pager and the photo part are released after the base teardown.
        super.onDestroy();
        if (pager != null) {
            pager.release();
        }
        if (photoDelegate != null) {
            photoDelegate.release();
        }
        // A hidden list released the player already in setVisible(false), so only a visible list
        // releases it here.
        if (visible) {
            DynamicVideoPlayer.getInstance().release();
        }
    }
}
