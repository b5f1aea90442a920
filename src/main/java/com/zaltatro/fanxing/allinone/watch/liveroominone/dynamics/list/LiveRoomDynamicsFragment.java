/*
 * Shows a star's posts inside a live room as a paged RecyclerView, in either the post list or the
 * highlight list as chosen by the PAGE_TYPE argument. The inner DynamicsPager fetches pages over
 * HTTP and appends each page to `items`, which the adapter also holds, and to the cached
 * `dynamicsDetail` that is handed on when a short video is opened. When scrolling stops, visible
 * rows and nested rows are turned into exposure records. These are deduplicated by id and uploaded
 * in batches of at most 30. Event-bus handlers change `items` in place and redraw the affected
 * rows. onCreate must run before onCreateView, because the view setup uses the arguments and
 * delegates it prepares.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.list;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.pager.PagerBase;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.event.UserChangeEvent;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NoneNullArrayList;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.ExposureProtocol;
import com.zaltatro.fanxing.allinone.watch.common.protocol.dynamics.MoreDynamicsProtocol;
import com.zaltatro.fanxing.allinone.watch.dynamic.model.CommentCountEvent;
import com.zaltatro.fanxing.allinone.watch.dynamic.player.DynamicStatistics;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.MoreDynamicsEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.adapter.DynamicsAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget.shineview.ShineButton;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicCountEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicRefreshEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicRemoveEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.DynamicTopEvent;
import com.zaltatro.fanxing.allinone.watch.follow.FollowStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.LikeStateEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.adapter.DynamicsItemHelper;
import com.zaltatro.fanxing.allinone.watch.radio.statistics.RadioStatistics;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.modul.album.helper.OnRcvScrollListener;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsDeleteEvent;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsLikeEvent;
import com.zaltatro.fanxing.modul.dynamics.event.DynamicsUpdateEvent;
import com.zaltatro.fanxing.modul.dynamics.delegate.ActionDelegate;
import com.zaltatro.fanxing.modul.dynamics.delegate.PraiseDelegate;
import com.zaltatro.fanxing.modul.dynamics.utils.DynamicsStatUtils;
import com.zaltatro.fanxing.util.ShortVideoListStaticsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 直播间 - 动态列表 Fragment
 */
@PageInfoAnnotation(id = 663523815)
public class LiveRoomDynamicsFragment extends FocusAwareFragment implements DynamicsAdapter.DynamicsActionListener {

    /**
     * Taken from the pager's content view in onCreateView, so it is null before then; several
     * handlers check it for that reason.
     */
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Built over the same `items` list this fragment appends to, so changes made here show up
     * after a notify call.
     */
    private DynamicsAdapter adapter;
    private DynamicsPager pager;

    /**
     * Read from the STAR_KUGOU_ID argument and -1 when that is absent; it is sent as a request
     * parameter for both page kinds.
     */
    private long starKugouId;
    private boolean isSelfStar;

    private DynamicsDetailEntity.StarInfo starInfo;
    /**
     * Written only from page responses (true only when hasNext == 1) and read by
     * DynamicsPager.hasNextPage to gate onReachBottom loads.
     */
    private boolean hasNextPage;
    /**
     * The rows on screen, in order; the last element also supplies the lastId/lastTime cursor for
     * the next list page.
     */
    private final List<DynamicsDetailEntity.DynamicsItem> items = new ArrayList<>();

    /**
     * 动态列表类型：1=动态列表，2=高光列表
     */
    private int pageType = 1;

    // 动态操作代理
    private ActionDelegate likeDelegate;
    // 短视频点赞代理
    private PraiseDelegate shortVideoLikeDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments are optional; without them pageType stays 1 and starKugouId stays 0 from field
        // initialization.
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            starKugouId = getArguments().getLong("STAR_KUGOU_ID", -1);
            // True only for a logged-in viewer whose own id equals the star id; it is passed on
            // when a short video is opened.
            isSelfStar = CommonDeviceInfo.isLogin() && CommonDeviceInfo.getKugouId() == starKugouId;
            pageType = getArguments().getInt("PAGE_TYPE", 1);
        }
        // Both delegates receive the same source value 10 that the click handlers pass to
        // DynamicsStatUtils.getSourceType, and onDestroy releases them.
        likeDelegate = new ActionDelegate(getActivity(), 10);
        shortVideoLikeDelegate = new PraiseDelegate(getActivity(), false);
        staticsHelper = new ShortVideoListStaticsHelper(16, 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fa_liveroom_dynamic_fragment, container, false);

        // The pager's built-in load-more is turned off; addScrollListener loads later pages from
        // onReachBottom instead.
        pager = new DynamicsPager(getActivity(), 1);
        pager.bindView(view);
        pager.setLoadMoreEnabled(false);
        // The four zero paddings let the empty view sit flush inside the fragment.
        pager.getEmptyView().setEmptyPaddingTop(0);
        pager.getEmptyView().setEmptyPaddingBottom(0);
        pager.getEmptyView().setEmptyPaddingLeft(0);
        pager.getEmptyView().setEmptyPaddingRight(0);
        // 根据pageType设置不同的空列表提示文本
        int emptyTextRes = pageType == 1 ? R.string.fx_liveroom_dynamic_empty_dynamic_text : R.string.fx_liveroom_dynamic_empty_hight_light_text;
        pager.getEmptyView().setEmptyText(getContext().getText(emptyTextRes));

        // Everything that follows uses this view, so the pager must be bound to the inflated
        // layout first.
        recyclerView = (RecyclerView) pager.getContentView();
        recyclerView.setNestedScrollingEnabled(true);
        addScrollListener();
        adapter = new DynamicsAdapter(items, this);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        // Starts the first page load only after the adapter and layout manager are attached, so
        // the result has somewhere to render.
        pager.refresh(true);

        return view;
    }

    /**
     * Two jobs share one listener: it loads the next page at the bottom and reports exposure once
     * scrolling becomes idle, so fast flings produce no reports.
     */
    private void addScrollListener() {
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onReachBottom() {
                super.onReachBottom();
                // With hasNextPage false, for example after a response with hasNext 0, reaching
                // the bottom does nothing.
                if (pager.hasNextPage()) {
                    pager.loadNextPage(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 滑动结束后上报可见的短视频
                    reportVisibleShortVideos();
                    // 滑动结束后上报可见的动态
                    reportVisibleDynamics();
                }
            }
        });
    }

    /**
     * Built in onCreate with (16, 1); it records short-video shows by id.
     */
    private ShortVideoListStaticsHelper staticsHelper;

    /**
     * 上报可见的短视频（统计）
     */
    private void reportVisibleShortVideos() {
        // Called from scroll callbacks that may arrive before onCreateView has created the layout
        // manager.
        if (layoutManager == null) {
            return;
        }
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        JSONArray exposureArray = new JSONArray();
        // Goes through each attached row; a position whose view is detached or lacks the inflated
        // short-video stub is skipped whole, nested list included.
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            View itemView = layoutManager.findViewByPosition(i);
            if (itemView == null) {
                continue;
            }
            View shortVideoView = itemView.findViewById(R.id.fa_dynamics_item_viewstub_inflated);
            if (shortVideoView == null) {
                continue;
            }

            // 收集更多动态的曝光数据
            RecyclerView rv = itemView.findViewById(R.id.fa_dynamics_more_rv);
            if (rv != null && rv.getVisibility() == View.VISIBLE) {
                RecyclerView.LayoutManager rvLayoutManager = rv.getLayoutManager();
                if (rvLayoutManager instanceof LinearLayoutManager) {
                    collectVisibleItems(exposureArray, (LinearLayoutManager) rvLayoutManager);
                }
            }

            Rect rect = new Rect();
            // getLocalVisibleRect returns false when no part of the view is on screen, so only at
            // least partly visible videos are recorded.
            if (!shortVideoView.getLocalVisibleRect(rect)) {
                continue;
            }
            if (adapter != null) {
                // Positions from the layout manager are used as adapter indexes, which assumes the
                // adapter has no header rows shifting them.
                DynamicsDetailEntity.DynamicsItem dynamicsItem = adapter.getItem(i);
                if (dynamicsItem == null || dynamicsItem.shortVideoEntity == null) {
                    continue;
                }
                staticsHelper.recordShow(dynamicsItem.shortVideoEntity.id);
            }
        }
        // The nested "more" rows collected above are uploaded like the other exposures.
        if (exposureArray.length() > 0) {
            reportExposureBatch(exposureArray);
        }
    }

    /**
     * 上报可见的动态（曝光统计）
     */
    private void reportVisibleDynamics() {
        if (layoutManager == null || adapter == null) {
            return;
        }
        // Walks from position 0 rather than the first visible row, so rows above the viewport are
        // offered too; addItemExposure drops ids that were already reported.
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        JSONArray exposureArray = new JSONArray();

        for (int i = 0; i <= lastVisibleItem; i++) {
            DynamicsDetailEntity.DynamicsItem item = adapter.getItem(i);
            addItemExposure(exposureArray, item);
        }
        if (exposureArray.length() > 0) {
            reportExposureBatch(exposureArray);
        }
    }

    /**
     * 上报指定 LayoutManager 可见范围内的条目曝光
     */
    public void reportManagerExposure(LinearLayoutManager lm) {
        JSONArray exposureArray = new JSONArray();
        collectVisibleItems(exposureArray, lm);
        if (exposureArray.length() > 0) {
            reportExposureBatch(exposureArray);
        }
    }

    /**
     * 收集一个 LinearLayoutManager 可见范围内的条目数据
     *
     * @param exposureArray 用于收集的数组
     * @param lm 可见区间
     */
    private void collectVisibleItems(JSONArray exposureArray, LinearLayoutManager lm) {
        // Finds which rows of the given list are on screen. Only child views whose tag is a
        // DynamicsItem and that are partly on screen are added.
        if (lm == null) {
            return;
        }
        int start = lm.findFirstVisibleItemPosition();
        int end = lm.findLastVisibleItemPosition();
        for (int i = start; i <= end; i++) {
            View view = lm.findViewByPosition(i);
            if (view != null && view.getTag() instanceof DynamicsDetailEntity.DynamicsItem && view.getLocalVisibleRect(new Rect())) {
                addItemExposure(exposureArray, (DynamicsDetailEntity.DynamicsItem)view.getTag());
            }
        }
    }

    private void addItemExposure(JSONArray exposureArray, DynamicsDetailEntity.DynamicsItem item) {
        // Cached items and ids already reported are skipped, so one id produces at most one
        // exposure record and one set of show events for this fragment's lifetime.
        if (item == null || item.isCache) {
            return;
        }
        if (shownDynamicIds == null) {
            shownDynamicIds = new ArrayList<>();
        }
        if (shownDynamicIds.contains(item.id)) {
            return;
        }

        try {
            JSONObject exposureObj = new JSONObject();
            // Builds one record per item with id, author, source type and content type. Topics are
            // joined with commas, so topics "a" and "b" become "a,b".
            exposureObj.put("dynamicId", item.id);
            exposureObj.put("kugouId", item.kugouId);
            exposureObj.put("sourceType", item.sourceType);
            exposureObj.put("contentType", item.contentType);

            // 添加话题信息
            if (item.topics != null && item.topics.size() > 0) {
                StringBuilder topics = new StringBuilder();
                for (int i = 0; i < item.topics.size(); i++) {
                    topics.append(item.topics.get(i).content);
                    if (i < item.topics.size() - 1) {
                        topics.append(",");
                    }
                }
                exposureObj.put("topic", topics.toString());
            }

            exposureArray.put(exposureObj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 记录已曝光
        shownDynamicIds.add(item.id);

        // Content type 8 also triggers a RadioStatistics show, and type 9 a red-packet show,
        // besides the common content-show event below.
        if (item.contentType == 8) {
            RadioStatistics.reportShow(getActivity(), pageSize);
        }
        DynamicStatistics.onEvent(getActivity(), "fx_dynamics_content_show", AppConstants.getSourceTag(), item, getStatisticsSource());

        // 上报红包展现
        if (item.contentType == 9) {
            reportRedPacketShow(item);
        }
    }

    /**
     * Only the first matching check counts, in the order received, not-for-me, finished, expired.
     * A packet with received 1 and expired 1 reports "2", and one with none of the flags set
     * reports "1".
     */
    private void reportRedPacketShow(DynamicsDetailEntity.DynamicsItem item) {
        // 红包状态：2=已领取，3=不是送给我的，4=已领完，5=已过期，其余为1
        String status = "1";
        if (item.redPacket.received == 1) {
            status = "2";// 红包已领取
        } else if (item.redPacket.isReceiver == 0) {
            status = "3";// 不是送给我的
        } else if (item.redPacket.finished == 1) {
            status = "4";// 红包已领完
        } else if (item.redPacket.expired == 1) {
            status = "5";// 红包已过期
        }
        // The first value is the packet type shifted by one, so type 0 is reported as "1".
        Statistics.onEvent(getActivity(), "fx_dynamics_redpacket_show", String.valueOf(item.redPacket.type + 1),
            status, item.id);
    }

    private int pageId = 663523815;
    private int pageSize = 10;
    /**
     * Only ever added to in this class, which gives the once-per-instance dedup in
     * addItemExposure.
     */
    private List<String> shownDynamicIds = new ArrayList<>();

    private int getStatisticsSource() {
        // The exposure source comes from pageSize (10), not from pageType.
        return DynamicStatistics.mapSourceType(pageSize);
    }

    /**
     * 分批上报曝光数据
     */
    private void reportExposureBatch(JSONArray exposureArray) {
        if (exposureArray == null || exposureArray.length() == 0) {
            return;
        }
        int totalLength = exposureArray.length();
        // 每批最多30条
        int batchSize = 30;
        // A batch of up to 30 is sent as-is, without copying.
        if (totalLength <= batchSize) {
            uploadExposure(exposureArray);
        } else {
            int batchCount = totalLength / batchSize;
            int remainder = totalLength % batchSize;
            for (int i = 0; i < batchCount; i++) {
                JSONArray batchArray = subArray(exposureArray, i * batchSize, batchSize);
                uploadExposure(batchArray);
            }
            if (remainder > 0) {
                JSONArray batchArray = subArray(exposureArray, batchCount * batchSize, remainder);
                uploadExposure(batchArray);
            }
        }
    }

    /**
     * Returns an empty array when the range runs past the end or start is negative, so a bad slice
     * uploads nothing instead of throwing.
     */
    private JSONArray subArray(JSONArray array, int start, int length) {
        JSONArray subArray = new JSONArray();
        if (array == null || start < 0 || start + length > array.length()) {
            return subArray;
        }
        try {
            for (int i = start; i < start + length; i++) {
                subArray.put(array.get(i));
            }
        } catch (Exception e) {
            // ignore
        }
        return subArray;
    }

    /**
     * 上报曝光数据
     */
    private void uploadExposure(JSONArray jsonArray) {
        // Drops the upload once the fragment is no longer valid; exposure collected during
        // teardown is not sent.
        if (isInvalid()) {
            return;
        }
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        // 逻辑上一次上报不超过30个,否则需拆分上报
        if (jsonArray.length() > 30) {
            return;
        }
        ExposureProtocol.reportExposure(jsonArray);
    }

    @Override
    public void onPhotoClicked(DynamicsDetailEntity.DynamicsItem dynamicsItem, int position) {
        // photoView stays null when the row is off screen; showPhotos is called either way.
        View photoView = null;
        View itemView = findItemView(dynamicsItem.id);
        if (itemView != null) {
            photoView = itemView.findViewById(R.id.fa_dynamics_item_multi_imageview);
        }
        likeDelegate.showPhotos(starInfo, dynamicsItem, position, photoView);
    }

    @Override
    public void onItemSelected(DynamicsDetailEntity.DynamicsItem dynamicsItem) {
        // This like goes through the general action delegate and uses the post id; onMoreClicked
        // likes through the short-video id instead.
        likeDelegate.like(dynamicsItem.kugouId, dynamicsItem.id, dynamicsItem.isLike, DynamicsStatUtils.getSourceType(10));
    }

    @Override
    public void onMoreClicked(DynamicsDetailEntity.DynamicsItem dynamicsItem) {
        // Requires shortVideoEntity to be non-null; rows without one would throw here.
        shortVideoLikeDelegate.like(dynamicsItem.shortVideoEntity.id, dynamicsItem.isLike, DynamicsStatUtils.getSourceType(10));
    }

    /**
     * Asks for the nested "more" list of one post and, on success, also adds the returned short
     * videos to the cached detail. Both failure paths pass null to the adapter.
     */
    @Override
    public void onMoreLoadRequested(final DynamicsDetailEntity.DynamicsItem dynamicsItem) {
        if (dynamicsItem == null || dynamicsItem.more == null) {
            return;
        }
        // The post's own type, id, author, time and parent id are sent so the server can locate
        // the continuation.
        MoreDynamicsProtocol.loadMoreDynamics(dynamicsItem.more.type, dynamicsItem.id, dynamicsItem.kugouId, dynamicsItem.addTime, dynamicsItem.parentId, new ApiListCallback<MoreDynamicsEntity>() {
            @Override
            public void onSuccess(MoreDynamicsEntity moreDynamicsEntity) {
                handleMoreLoaded(moreDynamicsEntity);
            }

            void handleMoreLoaded(MoreDynamicsEntity moreDynamicsEntity) {
                // The fragment may have gone away before the response arrives, so nothing is
                // touched after that.
                if (isInvalid()) {
                    return;
                }
                if (adapter != null) {
                    adapter.updateMoreVideos(dynamicsItem, moreDynamicsEntity);
                }
                // Assumes shortVideoList is readable on a successful entity; a null or empty list
                // leaves the cache unchanged.
                insertMoreItems(dynamicsItem.id, moreDynamicsEntity.shortVideoList);
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isInvalid() || adapter == null) {
                    return;
                }
                adapter.updateMoreVideos(dynamicsItem, null);
            }

            @Override
            public void onNetworkError() {
                if (isInvalid() || adapter == null) {
                    return;
                }
                adapter.updateMoreVideos(dynamicsItem, null);
            }
        });
    }

    @Override
    public void onShortVideoClicked(DynamicsDetailEntity.DynamicsItem dynamicsItem) {
        // Passes the whole cached detail, which also holds the "more" items inserted by
        // insertMoreItems, so the opened view can page beyond the visible list.
        shortVideoLikeDelegate.openDynamic(dynamicsItem, isSelfStar, starInfo, getDynamicsDetail(), 10);
    }

    @Override
    public void onLayoutManagerScrolled(LinearLayoutManager lm) {
        reportManagerExposure(lm);
    }

    /**
     * 获取动态详情（含所有动态数据）
     */
    public DynamicsDetailEntity getDynamicsDetail() {
        return dynamicsDetail;
    }

    /**
     * The id tag sits on a child of the row, so the parent is returned when it is a View;
     * otherwise the tagged view itself, or null when none is attached.
     */
    public View findItemView(String dynamicsId) {
        if (this.recyclerView == null) {
            return null;
        }
        View tagView = recyclerView.findViewWithTag(dynamicsId);
        if (tagView != null && tagView.getParent() != null && (tagView.getParent() instanceof View)) {
            return (View) tagView.getParent();
        }
        return tagView;
    }

    /**
     * 应用关注状态到所有动态项
     */
    private void applyFollowState(DynamicsDetailEntity.StarInfo starInfo, List<DynamicsDetailEntity.DynamicsItem> newItems) {
        if (starInfo == null || newItems == null) {
            return;
        }
        for (DynamicsDetailEntity.DynamicsItem item : newItems) {
            item.followed = starInfo.followed;
        }
    }

    // 缓存DynamicsDetailEntity
    private DynamicsDetailEntity dynamicsDetail;

    private void setDynamicsDetail(DynamicsDetailEntity detail) {
        this.dynamicsDetail = detail;
    }

    /**
     * Inserts right after the post that requested them. With list [A,B,C] and current id B, the
     * items go to index 2. When the id is not found, insertIndex stays 0 and they go after A.
     */
    private void insertMoreItems(String currentDynamicId, List<DynamicsDetailEntity.DynamicsItem> moreItems) {
        if (moreItems == null || moreItems.isEmpty()) {
            return;
        }
        // Without a cached list there is no anchor, so the items are simply appended.
        if (dynamicsDetail == null || dynamicsDetail.list == null) {
            appendItems(moreItems);
            return;
        }
        int insertIndex = 0;
        for (int i = 0; i < dynamicsDetail.list.size(); i++) {
            if (!TextUtils.equals(dynamicsDetail.list.get(i).id, currentDynamicId)) {
                continue;
            }
            insertIndex = i;
            break;
        }
        dynamicsDetail.list.addAll(insertIndex + 1, moreItems);
    }

    /**
     * Lazily creates the cached detail and its list, so an append after an empty refresh cleared
     * the cache still works.
     */
    private void appendItems(List<DynamicsDetailEntity.DynamicsItem> newItems) {
        if (newItems == null || newItems.size() < 0) {
            return;
        }
        if (dynamicsDetail == null) {
            dynamicsDetail = new DynamicsDetailEntity();
        }
        if (dynamicsDetail.list == null) {
            dynamicsDetail.list = new NoneNullArrayList<>();
        }
        dynamicsDetail.list.addAll(newItems);
    }

    /**
     * 记录已购买的动态id
     */
    private void recordHasBuyIds(DynamicsDetailEntity dynamicsListEntity) {
        if (dynamicsListEntity == null) {
            return;
        }
        try {
            String hasBuyDynamicIds = dynamicsListEntity.hasBuyDynamicIds;
            if (!TextUtils.isEmpty(hasBuyDynamicIds)) {
                String[] array = hasBuyDynamicIds.split(",");
                ArrayList<String> dynamicIdList = new ArrayList<>(Arrays.asList(array));
                adapter.addPendingIds(dynamicIdList);
            }
        } catch (Exception ignored) {
        }
    }

    // -------------- 事件处理 START --------------

    /**
     * 刷新事件处理
     */
    public void onEventMainThread(DynamicRefreshEvent event) {
        // Every refresh type scrolls to the top and reloads. Types other than 3 first reset the
        // pager's loading state.
        if (event == null || pager == null) {
            return;
        }
        if (event.refreshType == 3) {
            if (adapter != null) {
                scrollToTopAndRefresh();
            }
        } else {
            pager.setLoadingState(false);
            scrollToTopAndRefresh();
        }
    }

    /**
     * 评论数更新/点赞数更新
     */
    public void onEventMainThread(DynamicCountEvent event) {
        // countType 1 updates comments and 2 updates likes; a full redraw happens only when the
        // stored value actually changes.
        if (items == null || items.size() == 0) {
            return;
        }
        // Keeps scanning after a match, so duplicate ids in the list are all updated.
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            if (item == null || TextUtils.isEmpty(item.id)) {
                continue;
            }
            if (!item.id.equals(event.dynamicId)) {
                continue;
            }
            if (event.countType == 1) {
                if (item.commentCnt != event.count) {
                    item.commentCnt = event.count;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else if (event.countType == 2) {
                if (item.likeCnt != event.count) {
                    item.likeCnt = event.count;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 礼物数更新
     */
    public void onEventMainThread(DynamicsDeleteEvent event) {
        // 遍历列表，找到并更新对应动态的礼物数
        if (items.size() == 0 || event.dynamicId == null) {
            return;
        }
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            if (item == null || TextUtils.isEmpty(item.id)) {
                continue;
            }
            if (!item.id.equals(event.dynamicId)) {
                continue;
            }
            item.giftCnt = event.giftCnt;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 移除动态
     */
    public void onEventMainThread(DynamicRemoveEvent event) {
        // Every item with the event's id is removed through the iterator, and one full redraw
        // follows even when nothing matched.
        if (items.size() == 0) {
            return;
        }
        Iterator<DynamicsDetailEntity.DynamicsItem> iterator = items.iterator();
        while (iterator.hasNext()) {
            DynamicsDetailEntity.DynamicsItem item = iterator.next();
            if (item == null || TextUtils.isEmpty(item.id)) {
                continue;
            }
            if (!item.id.equals(event.dynamicId)) {
                continue;
            }
            iterator.remove();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 评论数更新回调
     */
    public void onEventMainThread(CommentCountEvent event) {
        // A negative count from the event is ignored, so a stored count is never set below zero
        // here.
        if (TextUtils.isEmpty(event.targetId)) {
            return;
        }
        if (recyclerView == null) {
            return;
        }
        // 防止事件传递值异常
        if (event.commentCnt < 0) {
            return;
        }

        DynamicsDetailEntity.DynamicsItem item = findItem(event.targetId, event.targetType);
        if (item == null) {
            return;
        }
        item.commentCnt = event.commentCnt;
        // Updates the stored item first, then lets the adapter patch the visible view for that id.
        adapter.updateCommentCount(recyclerView, event.targetId, event.commentCnt);
    }

    /**
     * 根据动态ID查找动态项
     *
     * @param dynamicsId 动态ID（类型为3时为短视频ID）
     * @param dynamicType 类型：1=动态，3=短视频
     * @return 动态项，如果不存在则返回null
     */
    private DynamicsDetailEntity.DynamicsItem findItem(String dynamicsId, int dynamicType) {
        // With type 3 the id is matched against the short-video id, with type 1 against the post
        // id; any other type finds nothing and returns null.
        if (items != null && items.size() > 0) {
            for (DynamicsDetailEntity.DynamicsItem storedItem : items) {
                if (storedItem == null || TextUtils.isEmpty(storedItem.id)) {
                    continue;
                }
                if (dynamicType == 3 && storedItem.shortVideoEntity != null && dynamicsId.equals(storedItem.shortVideoEntity.id)) {
                    return storedItem;
                } else if (dynamicType == 1 && dynamicsId.equals(storedItem.id)) {
                    return storedItem;
                }
            }
        }
        return null;
    }

    /**
     * 点赞事件回调 - 更新指定动态项的点赞数
     */
    public void onEventMainThread(DynamicsUpdateEvent event) {
        if (TextUtils.isEmpty(event.targetId)) {
            return;
        }
        if (recyclerView == null) {
            return;
        }

        DynamicsDetailEntity.DynamicsItem item = findItem(event.targetId, event.targetType);
        if (item == null) {
            return;
        }

        // A syncCount event only copies the count. Otherwise an unconsumed event flips the stored
        // like when its isLike equals the stored one. With isLike 1 and likeCnt 5, a matching
        // event leaves isLike 0 and likeCnt 4.
        if (event.syncCount) {
            item.likeCnt = event.likeCnt;
            refreshLikeView(item);
        } else if (!event.consumed) {
            if (event.isLike == item.isLike) {
                toggleLike(item);
            }
            refreshLikeView(item);
        }
    }

    /**
     * 刷新点赞视图
     */
    private void refreshLikeView(DynamicsDetailEntity.DynamicsItem storedItem) {
        // Rows not currently attached keep only the model change; they redraw from `items` when
        // next bound.
        if (TextUtils.isEmpty(storedItem.id)) {
            return;
        }

        View itemView = recyclerView.findViewWithTag(storedItem.id);
        if (itemView == null) {
            return;
        }

        TextView likeCountView = itemView.findViewById(R.id.fa_dynamics_item_like_tv);
        ShineButton likeButton = itemView.findViewById(R.id.fa_dynamics_item_like_sb);
        ImageView likeBgView = itemView.findViewById(R.id.fa_dynamics_item_like_bg);

        // A count of 0 shows the word "点赞" instead of a number.
        String likeCount = storedItem.likeCnt == 0 ? "点赞" : NumberFormatUtils.formatCount(storedItem.likeCnt);
        likeCountView.setText(likeCount);
        DynamicsItemHelper.bindLikeState(hostActivity, likeButton, likeBgView, likeCountView, storedItem);
    }

    /**
     * 切换点赞状态
     */
    private void toggleLike(DynamicsDetailEntity.DynamicsItem storedItem) {
        // Keeps isLike and likeCnt moving together: liked 1 → 0 subtracts one, otherwise the item
        // becomes liked and gains one.
        if (storedItem.isLike == 1) {
            // 取消点赞
            storedItem.likeCnt--;
            storedItem.isLike = 0;
        } else {
            // 点赞数加1
            storedItem.likeCnt++;
            storedItem.isLike = 1;
        }
    }

    /**
     * 红包状态更新事件 - 更新特定动态项的红包状态
     */
    public void onEventMainThread(DynamicsLikeEvent event) {
        if (isInvalid()) {
            return;
        }
        // Applies one field change to the first item with this id that has a red packet. Items
        // with this id but no red packet are passed over, and the loop stops after the first
        // update.
        if (event == null || TextUtils.isEmpty(event.dynamicId) || recyclerView == null || items.size() <= 0) {
            return;
        }
        for (DynamicsDetailEntity.DynamicsItem item : items) {
            if (item == null || TextUtils.isEmpty(item.id)) {
                continue;
            }
            if (!event.dynamicId.equals(item.id)) {
                continue;
            }
            if (item.redPacket == null) {
                continue;
            }
            if (event.type == DynamicsLikeEvent.TYPE_RED_PACKET) {
                item.redPacket = event.redPacket;
            } else if (event.type == DynamicsLikeEvent.TYPE_FETCH_COUNT) {
                item.redPacket.fetchCnt = event.value;
            } else if (event.type == DynamicsLikeEvent.TYPE_FINISHED) {
                item.redPacket.finished = event.value;
            } else if (event.type == DynamicsLikeEvent.TYPE_RECEIVED) {
                // 有留言则处理留言事件
                if (AppConstants.isRedPacketCommentEnabled() && event.hasComment && event.value - item.redPacket.received == 1) {
                    item.commentCnt += 1;
                }
                item.redPacket.received = event.value;
            } else if (event.type == DynamicsLikeEvent.TYPE_RECEIVER) {
                item.redPacket.isReceiver = event.value;
            } else if (event.type == DynamicsLikeEvent.TYPE_EXPIRED) {
                item.redPacket.expired = event.value;
            }
            // The redraw is left to the event, so silent updates change only the model.
            if (event.needRefresh) {
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * 用户登录事件处理
     */
    @Override
    public void onEventMainThread(UserLoginEvent event) {
        if (isInvalid()) {
            return;
        }
        // A login changes per-viewer fields, so the list is reloaded from the top.
        pager.setLoadingState(false);
        scrollToTopAndRefresh();
    }

    /**
     * 用户信息变化事件处理
     */
    @Override
    public void onEventMainThread(UserChangeEvent event) {
        if (isInvalid()) {
            return;
        }
        // The adapter is used without a null check, so this event is expected only after
        // onCreateView.
        adapter.notifyDataSetChanged();
    }

    /**
     * 动态置顶事件处理
     */
    public void onEventMainThread(DynamicTopEvent event) {
        if (event == null || event.item == null || TextUtils.isEmpty(event.item.id)) {
            return;
        }
        if (isInvalid()) {
            return;
        }
        int itemCount = items.size();
        // Action 1 unpins the first match, redraws that row and stops. Any other action pins the
        // match and unpins every other pinned item, so at most one item ends up pinned.
        if (event.action == 1) {
            // 取消置顶
            for (int i = 0; i < itemCount; i++) {
                DynamicsDetailEntity.DynamicsItem item = items.get(i);
                if (event.item.id.equals(item.id)) {
                    item.isTop = 0;
                    adapter.notifyItemChanged(i);
                    return;
                }
            }
        } else {
            // 置顶
            for (int i = 0; i < itemCount; i++) {
                DynamicsDetailEntity.DynamicsItem item = items.get(i);
                if (event.item.id.equals(item.id)) {
                    item.isTop = 1;
                } else if (item.isTop == 1) {
                    item.isTop = 0;
                }
                // Runs inside the loop, so a full redraw follows every item visited.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 关注状态变化事件处理
     */
    public void onEventMainThread(FollowStateEvent event) {
        // Reloads only when starInfo has been loaded from a page and the event concerns that same
        // star.
        if (!isInvalid() && event != null && (this.starInfo != null && starInfo.userId == event.userId)) {
            pager.refresh(true);
        }
    }

    /**
     * 点赞事件处理，更新特定项的点赞状态
     */
    public void onEventMainThread(LikeStateEvent event) {
        if (isInvalid()) {
            return;
        }
        if (this.adapter == null) {
            return;
        }

        DynamicsDetailEntity.DynamicsItem item = null;
        // A post id takes priority; the video id is used only when the post id is empty.
        if (!TextUtils.isEmpty(event.dynamicId)) {
            // 处理动态点赞事件
            item = adapter.findItemById(event.dynamicId);
        } else if (!TextUtils.isEmpty(event.videoId)) {
            // 处理短视频点赞事件
            item = adapter.findShortVideoItem(event.videoId);
        }
        if (item == null) {
            return;
        }
        // Nothing happens when both count and state already match the event.
        if (item.likeCnt == event.likeCnt && item.isLike == event.isLike) {
            return;
        }
        
        // When the row is not attached, the method returns before touching the item, so the stored
        // count and state keep their old values.
        View itemView = recyclerView.findViewWithTag(item.id);
        if (itemView == null) {
            return;
        }
        
        boolean isLike  = event.isLike == 1;
        ShineButton sbLike = itemView.findViewById(R.id.fa_dynamics_item_like_sb);
        ImageView likeBg = itemView.findViewById(R.id.fa_dynamics_item_like_bg);
        TextView tvLikeCount = itemView.findViewById(R.id.fa_dynamics_item_like_tv);
        if (sbLike == null || likeBg == null || tvLikeCount == null) {
            return;
        }
        
        if (item.likeCnt != event.likeCnt) {
            item.likeCnt = event.likeCnt;
            // A zero count shows "点赞"; otherwise the short count format is used.
            tvLikeCount.setText(item.likeCnt == 0 ? "点赞" : NumberFormatUtils.formatCountShort(item.likeCnt));
        }
        
        if (item.isLike != event.isLike) {
            item.isLike = event.isLike;
            // setChecked is called only on a real mismatch, before bindLikeState redraws the row
            // from the updated item.
            if (sbLike.isChecked() != isLike) {
                sbLike.setChecked(isLike);
            }
            DynamicsItemHelper.bindLikeState(getActivity(), sbLike, likeBg, tvLikeCount, item);
        }
    }

    // -------------- 事件处理 END --------------

    /**
     * 滚动到顶部并刷新
     */
    public void scrollToTopAndRefresh() {
        if (recyclerView != null && pager != null) {
            // Scrolls first so the reloaded first page is shown from its top.
            recyclerView.scrollToPosition(0);
            pager.refresh(true);
        }
    }

    @Override
    public void onDestroy() {
        // The delegates are released without null checks, which relies on onCreate having created
        // them.
        super.onDestroy();
        if (pager != null) {
            pager.release();
        }
        likeDelegate.release();
        shortVideoLikeDelegate.release();
    }

    /**
     * Adapts this fragment to PagerBase. It reads and writes the fragment's fields directly, so it
     * only works as an inner class of a live instance.
     */
    private class DynamicsPager extends PagerBase {

        public DynamicsPager(Activity activity, int mode) {
            super(activity, mode);
        }

        @Override
        public void refresh(boolean showProgress) {
            // Marks the pager as loading again after the base refresh; event handlers reset this
            // with setLoadingState(false) before calling refresh.
            super.refresh(showProgress);
            pager.setLoadingState(true);
        }

        @Override
        public boolean hasNextPage() {
            return hasNextPage;
        }

        @Override
        protected void loadPage(final PageRequest request) {
            // Both page types go through the same request method, which branches on pageType
            // itself.
            startPageRequest(pageId);
            if (pageType == 1) {
                requestPage(request);
            } else if (pageType == 2) {
                requestPage(request);
            }
        }

        private void requestPage(final PageRequest request){
            ApiListCallback apiCallback = new ApiListCallback<DynamicsDetailEntity>() {
                @Override
                public void onSuccess(DynamicsDetailEntity result) {
                    handleResult(result);
                }

                void handleResult(DynamicsDetailEntity result) {
                    // Responses that arrive after the pager was cancelled are dropped, so a stale
                    // page cannot be merged into a newer list.
                    if (DynamicsPager.this.isCancelled()) {
                        return;
                    }
                    handleSuccess(result, request);
                }

                @Override
                public void onFail(Integer errorCode, String errorMessage) {
                    if (DynamicsPager.this.isCancelled()) {
                        return;
                    }
                    handleFail(errorCode, errorMessage);
                }

                @Override
                public void onNetworkError() {
                    if (DynamicsPager.this.isCancelled()) {
                        return;
                    }
                    handleNetworkError(request);
                }
            };
            // The highlight list pages by page number alone.
            if (pageType == 2) {
                HttpRequestBuilder.create()
                        .url("https://api.live.example/platform_business_service/star_dynamic/v3/highListInRoom")
                        .url(HttpUrlKeys.HIGH_LIST_IN_ROOM)
                        .param("page", request.getPage())
                        .param("starKugouId", starKugouId)
                        .build()
                        .execute(apiCallback);
            } else {
                String lastId = "";
                long lastTime = 0;
                // For page 1, or an empty list, the cursor stays empty and lastTime is sent as an
                // empty string; later pages send the last row's id and time.
                if (request.getPage() > 1 && items.size() > 0) {
                    lastId = items.get(items.size() - 1).id;
                    lastTime = items.get(items.size() - 1).addTime;
                }

                HttpRequestBuilder.create()
                        .url("https://api.live.example/platform_business_service/star_dynamic/v3/listInRoom")
                        .url(HttpUrlKeys.LIST_IN_ROOM)
                        .param("lastTime", lastTime > 0 ? String.valueOf(lastTime) : "")
                        .param("starKugouId", starKugouId)
                        .param("pageNum", request.getPage())
                        .param("lastId", lastId)
                        .build()
                        .execute(apiCallback);
            }
        }

        private void handleSuccess(DynamicsDetailEntity result, PageRequest request) {
            // 处理动态列表结果数据
            if (result != null && result.list != null && result.list.size() > 0) {
                renderEntity(result, request);
            } else {
                if (request.isRefresh()) {
                    adapter.clear();
                    setDynamicsDetail(null); // 无数据时清空缓存
                }
                // With a null result this gives false, so onReachBottom stops loading.
                hasNextPage = result != null && result.hasNext == 1;
            }
            adapter.notifyDataSetChanged();

            // The page state always uses the total row count after merging, not the size of this
            // page.
            updatePageState(items.size(), false, System.currentTimeMillis());
        }

        private void renderEntity(DynamicsDetailEntity result, PageRequest request) {
            // On refresh the adapter state is reset and this response becomes the cached detail,
            // so the cache and `items` start from the same first page.
            if (request.isRefresh()) {
                adapter.clear();
                adapter.clearPendingIds();
                setDynamicsDetail(result);// 缓存DynamicsDetailEntity
            }

            // Star info, fan status and the cached starInfo change only when the response carries
            // star info; otherwise the earlier values stay.
            if (result.starInfo != null) {
                // 设置主播信息到Adapter
                adapter.setStarInfo(result.starInfo);
                // 设置是否为主播粉丝
                adapter.setGuard(result.isIdolFans == 1);
                // 缓存starInfo
                starInfo = result.starInfo;
            }

            // Uses the fragment's starInfo, which may be from an earlier page when this one has
            // none.
            applyFollowState(starInfo, result.list);

            // 记录已购买的动态id
            recordHasBuyIds(result);

            // 检查是否还有下页数据
            hasNextPage = result.hasNext == 1;

            // 追加数据到列表
            items.addAll(result.list);
            // 追加到动态详情数据列表 (a refresh's page already is the cached detail's list)
            if (!request.isRefresh()) {
                appendItems(result.list);
            }
        }

        private void handleNetworkError(PageRequest request) {
            // A network error only hides the loading view and shows a toast; the rows already
            // loaded stay.
            hideLoading();
            FxToast.show(getHostActivity(), "网络似乎不太好哦", 0, 0);
        }

        /**
         * Server failures go to the base pager along with their code and message.
         */
        private void handleFail(Integer errorCode, String errorMessage) {
            finishLoading(false, errorCode, errorMessage);
        }

        @Override
        protected boolean isEmptyPage() {
            // The empty state follows the shared `items` list.
            return items.size() <= 0;
        }
    }
}
