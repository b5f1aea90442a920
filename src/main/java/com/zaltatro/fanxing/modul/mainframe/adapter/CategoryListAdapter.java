/*
 * Feeds a two-column RecyclerView grid of live-room items and mixes full-width extra rows in among
 * them: a refresh bar at adapter index 0, then a banner, a pending refresh header, an
 * official-recommend block and a stars-meet block. The slot fields count positions after the
 * refresh bar. recalculatePositions moves each slot so the extra rows sit between complete
 * left/right pairs. getItemViewType, getItemCount, toDataPosition and toAdapterPosition all read
 * the same flags and slots to convert between adapter and data indices. The refresh* methods read
 * presenter data and config, set a flag, recompute the slots and notify the view. Binding fills
 * room cells and wires the negative-report menu, the enter guide and red-packet state, each of
 * which is tracked as a single adapter position.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.abtest.helper.ABTestHelper;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.LiveHallConstants;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.helper.RecommendHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.FixGridLayoutManager;
import com.zaltatro.fanxing.allinone.watch.category.entity.CategoryAnchorItem;
import com.zaltatro.fanxing.allinone.watch.category.entity.ListRedStateEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.LiveTitleEntity;
import com.zaltatro.fanxing.allinone.watch.category.entity.RoomScale;
import com.zaltatro.fanxing.allinone.watch.common.guide.RoomStateHelper;
import com.zaltatro.fanxing.allinone.watch.report.ExposureReporter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.BaseRoomBiExtra;
import com.zaltatro.fanxing.allinone.watch.livehall.viewmode.entity.ViewModeHelper;
import com.zaltatro.fanxing.core.common.config.online.ConfigManager;
import com.zaltatro.fanxing.core.common.helper.RedPacketHelper;
import com.zaltatro.fanxing.core.modul.category.bi.CategoryBiReporter;
import com.zaltatro.fanxing.core.modul.category.entity.CategoryConfig;
import com.zaltatro.fanxing.core.widget.CategorySubView;
import com.zaltatro.fanxing.media.player.MediaPlayerHelper;
import com.zaltatro.fanxing.modul.livehall.listener.LiveHallListener;
import com.zaltatro.fanxing.modul.mainframe.callback.NegativeReportCallback;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.LiveStarsMeetEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportBiEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.NegativeReportConfigEntity;
import com.zaltatro.fanxing.modul.mainframe.helper.BannerFlipper;
import com.zaltatro.fanxing.modul.mainframe.helper.LiveHallListHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.OfficialRecommendViewHolder;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshBarViewHolder;
import com.zaltatro.fanxing.modul.mainframe.helper.StarsMeetViewHolder;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportClickListener;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.negative.NegativeReportLongClickListener;
import com.zaltatro.fanxing.modul.mainframe.helper.list.RoomScaleHelper;
import com.zaltatro.fanxing.modul.mainframe.presenter.category.CategoryDataPresenter;
import com.zaltatro.fanxing.modul.mainframe.widget.GuideCircleView;
import com.zaltatro.fanxing.modul.mainframe.widget.ListOffsetHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 直播分类列表adapter
 */
public class CategoryListAdapter extends RecyclerView.Adapter implements NegativeReportCallback {
    private static final String TAG = CategoryListAdapter.class.getSimpleName();
    private Activity activity;
    /**
     * Supplies the banner list, module list, official recommend, stars-meet data and player; bind
     * reads them fresh each time.
     */
    private CategoryDataPresenter presenter;
    //line_item view id
    private int itemTagKey = R.id.fa_view_tag_item;
    private LayoutInflater inflater;
    private LiveHallListener listener;
    private List<CategoryAnchorItem> items;//房间列表数据,不包括banner数据
    private RedPacketHelper redPacketHelper;//红包动画辅助类
    /**
     * Optional; insertItem passes it the insert position and the extra rows' positions and
     * heights.
     */
    private ListOffsetHelper offsetHelper;

    private ClassifyTabEntity classifyTab;

    private boolean hasBanner = false;//是否有轮播图
    private int bannerPosition = -1;//轮播图位置
    private boolean hasOfficialRecommend = false;//记录官方推广是否展示
    private int officialRecommendPosition = -1;//官方推广位置
    private boolean hasRefreshBar = false;//是否有刷新处理
    /**
     * Slot index taken from AppConstants in refreshStarsMeet; recalculatePositions may lower it by
     * one.
     */
    private int starsMeetPosition = -1;//歌手相见位置
    private boolean showStarsMeet;//是否展示歌手相见

    private boolean hasExtraItem = false;//是否插入刷新条
    private int pendingPosition;//刷新条的原始位置
    private int extraPosition = -1;//刷新条的实际位置

    /**
     * Adapter position whose room cell shows the negative-report menu, or -1 when none is open;
     * bind compares each row against it.
     */
    private int negativePosition = -1;
    /**
     * Adapter position whose room cell shows the enter guide overlay, or -1; updateGuide compares
     * each bound row against it.
     */
    private int guidePosition = -1;

    public List<CategoryAnchorItem> getItems() {
        return items;
    }

    public CategoryListAdapter(Activity activity, LiveHallListener listener, CategoryDataPresenter presenter) {
        this.activity = activity;
        this.presenter = presenter;
        inflater = activity.getLayoutInflater();
        this.listener = listener;
        this.items = new ArrayList<>();
    }

    public void setRedPacketHelper(RedPacketHelper redPacketHelper) {
        this.redPacketHelper = redPacketHelper;
    }

    public void setClassifyTab(ClassifyTabEntity classifyTab) {
        this.classifyTab = classifyTab;
    }

    /**
     * A null or empty list is ignored, so the current rows stay. With isReset the pending header
     * is dropped and slots are recomputed; without it, the slots from the last calculation are
     * kept.
     */
    public void setItemsAndReset(List<CategoryAnchorItem> items, boolean isReset) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            if (isReset) {
                hasExtraItem = false;
                recalculatePositions();
            }
            notifyDataSetChanged();
        }
    }

    /**
     * The list is replaced as in setItemsAndReset. A pendingPosition of 0 or less leaves
     * hasExtraItem and the header slot as they were. Example: pending 3 becomes header slot 4
     * after recalculatePositions, because odd header slots move forward by one.
     */
    public void setItemsWithPending(List<CategoryAnchorItem> items, int pendingPosition) {
        if (items != null && items.size() > 0) {
            this.items.clear();
            this.items.addAll(items);
            if (pendingPosition > 0) {
                hasExtraItem = true;
                this.pendingPosition = pendingPosition;
                recalculatePositions();
            }
            notifyDataSetChanged();
        }
    }

    public void setOffsetHelper(ListOffsetHelper offsetHelper) {
        this.offsetHelper = offsetHelper;
    }

    /**
     * Converts the data index to an adapter index after the item is already in the list. It adds
     * the refresh bar, then one for each extra row at or before the running position, official
     * recommend first and then banner. Example: refresh bar shown, official 4, banner 6, data 5 →
     * 6 → 7 (7 ≥ 5) → 8 (8 ≥ 7), so row 8 is inserted.
     */
    public void insertItem(CategoryAnchorItem item, int position, RecyclerView.LayoutManager layoutManager) {
        if (item == null) {
            return;
        }
        this.items.add(position, item);
        position += getRefreshBarCount();
        int officialRecommandPosition = getOfficialRecommendPosition() + getRefreshBarCount();
        int bannerPosition = this.bannerPosition + getRefreshBarCount();
        if (isOfficialRecommendShown() && position >= officialRecommandPosition) {
            position += 1;
        }
        if (hasBanner && position >= bannerPosition) {
            position += 1;
        }
        if (offsetHelper != null) {
            offsetHelper.setInserted(true);
            offsetHelper.setInsertPosition(position);
            if (isOfficialRecommendShown()) {
                offsetHelper.setOfficialRecommendPosition(officialRecommandPosition);
            }
            if (hasBanner) {
                offsetHelper.setBannerPosition(bannerPosition);
            }
            // Heights are measured only until a positive value is stored. findViewByPosition gives
            // null when that row is not laid out, so the height stays unset until a later insert.
            if (offsetHelper.getBannerHeight() <= 0) {//计算banner的高度
                View bannerView = layoutManager.findViewByPosition(bannerPosition);
                if (bannerView != null) {
                    offsetHelper.setBannerHeight(bannerView.getMeasuredHeight());
                }
            }
            if (offsetHelper.getOfficialRecommendHeight() <= 0) {//计算推广信息View的高度
                View officialView = layoutManager.findViewByPosition(officialRecommandPosition);
                if (officialView != null) {
                    offsetHelper.setOfficialRecommendHeight(officialView.getMeasuredHeight());
                }
            }
        }

        notifyItemInserted(position);
    }

    public int getBannerPosition() {
        return bannerPosition;
    }

    public boolean isOfficialRecommendShown() {
        return hasOfficialRecommend;
    }

    public int getOfficialRecommendPosition() {
        return officialRecommendPosition;
    }

    public int getStarsMeetPosition() {
        return starsMeetPosition;
    }

    public CategoryDataPresenter getPresenter() {
        return presenter;
    }

    /**
     * Walks the visible adapter range and applies one action to each room cell it finds. The data
     * index is read from the view's default tag. An exception for one view, such as a missing or
     * non-Integer tag or an out-of-range index, is swallowed and the loop goes on to the next
     * position.
     */
    public void reportExposure(FixGridLayoutManager gridLayoutManager, int action) {
        if (gridLayoutManager == null || items == null || items.isEmpty()) {
            return;
        }
        int start = gridLayoutManager.findFirstVisibleItemPosition();
        int end = gridLayoutManager.findLastVisibleItemPosition();
        if (start > end) {
            return;
        }
        for (int i = start; i <= end; i++) {
            try {
                View v = gridLayoutManager.findViewByPosition(i);
                if (v instanceof CategorySubView) {
                    int position = ((Integer) v.getTag()).intValue();
                    CategoryAnchorItem item = items.get(position);
                    // Collocation, PK collocation, song-square and guessing-room items are skipped
                    // for every action.
                    if (item.isCollCollocation()
                            || item.isPkCollCollocation()
                            || item.isSongSquare()
                            || item.isGuessingRoom()) {
                        continue;
                    }
                    if (action == ACTION_REPORT_EXPOSURE) {
                        reportBi((CategorySubView) v, item);
                    } else if (action == ACTION_BIND_REDPACKET) {
                        // Binding is followed by the animation state, so a recycled cell drops an
                        // animation left over from another room.
                        bindRedPacket((CategorySubView) v, item);
                        updateRedPacketState((CategorySubView) v, item);
                    } else if (action == ACTION_REPORT_CLICK_ITEM_EVENT) {
                        reportBiClick((CategorySubView) v, item);
                    } else if (action == ACTION_REPORT_SHOW_ITEM_EVENT) {
                        reportBiShow((CategorySubView) v, item);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    private void bindRedPacket(CategorySubView subView, CategoryAnchorItem item) {
        RedPacketHelper.bindSubView(subView, item, redPacketHelper);
    }

    private void reportBi(CategorySubView subView, CategoryAnchorItem item) {
        CategoryBiReporter.reportClickEvent(subView, item);
        CategoryBiReporter.reportLabelEvent(subView, item);

    }

    private void reportBiClick(CategorySubView subView, CategoryAnchorItem item) {
        CategoryBiReporter.reportClickEvent(subView, item);
        CategoryBiReporter.reportLabelEvent(subView, item);
    }

    private void reportBiShow(CategorySubView subView, CategoryAnchorItem item) {
        CategoryBiReporter.reportShowEvent(subView, item);
        CategoryBiReporter.reportLabelEvent(subView, item);
    }

    /**
     * 获取轮播图的位置，-1表示不显示
     */
    private int getBannerConfigPosition() {
        // Read on every call, so recalculatePositions always starts from the configured slot
        // rather than from the last adjusted one.
        return ConfigManager.getInt("list_banner_postion_v2", 5);
    }

    //刷新轮播图
    public void refreshBanner() {
        // Order matters: the flag is set from config and presenter data first, because
        // recalculatePositions only moves the banner slot while hasBanner is true. Example: config
        // 5 with a banner list gives slot 4.
        this.bannerPosition = getBannerConfigPosition();
        boolean hasBannerOld = this.hasBanner;
        if (this.bannerPosition < 0 || presenter.getBannerList() == null || presenter.getBannerList().isEmpty()) {
            hasBanner = false;
        } else {
            hasBanner = true;
        }
        //如果轮播图出现在单数位置，则要向前挪一个
        recalculatePositions();
        if (this.bannerPosition < 0) {
            hasBanner = false;
        }
        // If the banner was and still is shown, only its row is rebound. A change in presence
        // shifts every later row, so the whole list is refreshed.
        if (hasBannerOld == hasBanner) {
            notifyItemChanged(bannerPosition + getRefreshBarCount());
        } else {
            notifyDataSetChanged();
        }
    }

    public void refreshOfficialRecommend() {
        // A configured position of 0 returns right after it is stored, without changing the shown
        // flag or notifying.
        officialRecommendPosition = AppConstants.getOfficialRecommendPosition();
        if (officialRecommendPosition == 0) {
            return;
        }
        boolean showOfficialRecommendOld = hasOfficialRecommend;
        // Shown only with a non-negative slot and a non-empty list from the presenter; otherwise
        // the row is hidden.
        if (officialRecommendPosition < 0 || presenter.getOfficialRecommend() == null || presenter.getOfficialRecommend().list == null || presenter.getOfficialRecommend().list.isEmpty()) {
            hasOfficialRecommend = false;
        } else {
            hasOfficialRecommend = true;
        }
        recalculatePositions();
        if (officialRecommendPosition < 0) {
            hasOfficialRecommend = false;
        }
        if (showOfficialRecommendOld == hasOfficialRecommend) {
            notifyItemChanged(officialRecommendPosition + getRefreshBarCount());
        } else {
            notifyDataSetChanged();
        }
        DebugLog.debug("pxfd-oc_recommend", "updateOfficialRecommend mShowOfficialRecommend=" + hasOfficialRecommend);
        DebugLog.debug("pxfd-oc_recommend", "updateOfficialRecommend officialRecommendPostion=" + officialRecommendPosition);
    }

    /**
     * Banner and header slots are rebuilt from config and pendingPosition, while the official and
     * stars-meet slots are adjusted in place from whatever the refresh methods last stored. Each
     * shown slot at an odd index is moved to an even one, so a full-width row starts after a
     * complete pair in the two-span grid.
     */
    private void recalculatePositions() {
        bannerPosition = getBannerConfigPosition();
        extraPosition = pendingPosition;
        if (hasBanner && (bannerPosition & 1) != 0) {
            bannerPosition -= 1;
        }
        if (hasExtraItem && (extraPosition & 1) != 0) {
            extraPosition += 1;
        }
        if (hasOfficialRecommend && (officialRecommendPosition & 1) != 0) {
            officialRecommendPosition -= 1;
        }
        if (showStarsMeet && (starsMeetPosition & 1) != 0) {
            starsMeetPosition -= 1;
        }
        // When two shown extras compete, the later one moves back by one, and on a tie the banner
        // or official row moves. Example: banner 4 and header 4 are equal, so the banner goes to
        // 5. The stars-meet slot gets only the even adjustment above.
        if (hasBanner && hasExtraItem) {
            if (bannerPosition < extraPosition) {
                extraPosition += 1;
            } else if (bannerPosition == extraPosition) {
                bannerPosition += 1;
            } else {
                bannerPosition += 1;
            }
        }
        if (hasOfficialRecommend && hasBanner) {
            if (bannerPosition < officialRecommendPosition) {
                officialRecommendPosition += 1;
            } else if (bannerPosition == officialRecommendPosition) {
                bannerPosition += 1;
            } else {
                bannerPosition += 1;
            }
        }
        if (hasOfficialRecommend && hasExtraItem) {
            if (officialRecommendPosition < extraPosition) {
                extraPosition += 1;
            } else if (officialRecommendPosition == extraPosition) {
                officialRecommendPosition += 1;
            } else {
                officialRecommendPosition += 1;
            }
        }
    }

    /**
     * The bar is shown when the presenter has modules or view mode is enabled. When shown, only
     * row 0 is rebound; when hidden, the whole list is refreshed because every row shifts.
     */
    public void refreshRefreshBar() {
        if ((presenter.getModuleList() != null && !presenter.getModuleList().isEmpty()) || ViewModeHelper.isEnabled()) {
            hasRefreshBar = true;
        } else {
            hasRefreshBar = false;
        }
        if (hasRefreshBar) {
            notifyItemChanged(0);
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * item所占的格数（一列两个房间）
     */
    public int getSpanSize(int position) {
        if (hasRefreshBar && position == 0) {
            return 2;
        }
        if (hasBanner && (position == bannerPosition + getRefreshBarCount())) {
            return 2;
        }
        if (hasOfficialRecommend && (position == officialRecommendPosition + getRefreshBarCount())) {
            return 2;
        }
        if (showStarsMeet && (position == starsMeetPosition + getRefreshBarCount())) {
            return 2;
        }
        if (getItemViewType(position) == 1) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Maps view types to holders. The two spacer types are plain Views of 84dp and 8dp height. Any
     * type not matched, including left and right, becomes a room cell built from CategorySubView.
     */
    public CategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEWTYPE_SPACE_AFTER_STAR) {
            View view = new View(this.activity);
            RecyclerView.LayoutParams layoutParam = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.activity, 84.0f));
            view.setLayoutParams(layoutParam);
            return new CategoryViewHolder(view, viewType);
        }
        if (viewType == VIEWTYPE_BANNER) {//轮播图，标题栏
            return new BannerFlipper(inflater.inflate(R.layout.fx_livehall_banner_indicator, parent, false), activity, viewType);
        }
        if (viewType == VIEWTYPE_REFRESH) {
            return new RefreshBarViewHolder(activity, inflater.inflate(R.layout.fx_livehall_module_item_v2, parent, false), viewType, listener);
        }
        if (viewType == VIEWTYPE_SPACE) {
            View view = new View(this.activity);
            RecyclerView.LayoutParams layoutParam = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this.activity, 8.0f));
            view.setLayoutParams(layoutParam);
            view.setBackgroundResource(R.color.fa_fx3_default_background);
            return new CategoryViewHolder(view, viewType);
        }
        if (viewType == VIEWTYPE_HEADER) {
            return new CategoryViewHolder(inflater.inflate(R.layout.fx_livehall_refresh_bar_item, null), viewType);
        }
        if (viewType == VIEWTYPE_OFFICIAL_RECOMMEND) {
            return new OfficialRecommendViewHolder(activity, inflater.inflate(R.layout.fx_livehall_official_recommend_layout, parent, false), viewType);
        }
        if (viewType == VIEWTYPE_STARS_MEET) {
            return new StarsMeetViewHolder(activity, inflater.inflate(R.layout.fx_live_stars_meet_layout, parent, false), viewType);
        }
        CategorySubView sub = (CategorySubView) inflater.inflate(R.layout.fx_cate_sub_list_item, parent, false);
        return new LiveHallListHelper(sub, parent, activity, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCategoryViewHolder(parent, viewType);
    }

    /**
     * Non-room rows pull their data from the presenter on each bind and return early. Room rows
     * are mapped to a data index. A -1 from an extra slot, or an index past the list, means
     * nothing is bound.
     */
    public void bindCategoryViewHolder(CategoryViewHolder holder, final int position) {
        if (position < 0) {
            return;
        }
        if (holder.viewType == VIEWTYPE_BANNER) {//轮播图
            if (holder instanceof BannerFlipper) {
                ((BannerFlipper) holder).setBanners(this.presenter.getBannerList());
            }
            return;
        }
        if (holder.viewType == VIEWTYPE_REFRESH) {
            if (holder instanceof RefreshBarViewHolder) {
                RefreshBarViewHolder refreshBarViewHolder = (RefreshBarViewHolder) holder;
                refreshBarViewHolder.updateData(this.presenter.getModuleList());
            }
            return;
        }
        if (holder.viewType == VIEWTYPE_OFFICIAL_RECOMMEND) {//官方推广
            if (holder instanceof OfficialRecommendViewHolder) {
                ((OfficialRecommendViewHolder) holder).updateData(this.presenter.getOfficialRecommend());
            }
            return;
        }
        if (holder.viewType == VIEWTYPE_STARS_MEET) {
            if (holder instanceof StarsMeetViewHolder) {
                ((StarsMeetViewHolder) holder).updateData(this.presenter.getStarsMeet());
            }
            return;
        }
        //占位View，高8DP
        if (holder.viewType == VIEWTYPE_SPACE) {
            return;
        }
        if (holder.viewType == VIEWTYPE_HEADER) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRefreshBarClick();
                    }
                }
            });
            return;
        }
        int rfrs = getRefreshBarCount();
        final int dposition = toDataPosition(position);
        if (dposition < 0 || dposition >= items.size()) {
            return;
        }
        final CategoryAnchorItem item = items.get(dposition);
        CategoryConfig categoryConfig = new CategoryConfig();
        // The menu is enabled only when the helper is on, the service is available and the room id
        // is positive. The menu is open only on the row that equals negativePosition.
        categoryConfig.setEnableNegativeReport(NegativeReportHelper.isEnabled() && ServiceFacade.isAvailable() && item.roomId > 0);
        categoryConfig.setShowNegativeDelete(true);
        if (negativePosition >= 0 && negativePosition == position && item.roomId > 0) {
            categoryConfig.setShowNegativeReport(true);
        } else {
            categoryConfig.setShowNegativeReport(false);
        }
        long roomId = item.getRoomId();
        // The room-id tag is cleared for id 0, so a recycled view does not keep the previous
        // room's id.
        if (0 != roomId) {
            holder.itemView.setTag(R.id.fa_list_room_id, roomId);
        } else {
            holder.itemView.setTag(R.id.fa_list_room_id, null);
        }
        if (holder instanceof LiveHallListHelper) {
            LiveHallListHelper liveHallHolder = (LiveHallListHelper) holder;
            if (liveHallHolder.subView != null) {
                liveHallHolder.subView.setTag(itemTagKey, item);
                if (liveHallHolder.subView != null) {
                    // The cover ratio is 1:1 by default and 4:3 on that A/B hit. When view mode is
                    // enabled it overrides both: mode 2 gives 5:6 and any other mode gives 1:1.
                    RoomScale scale = new RoomScale(1, 1);
                    if (ABTestHelper.isHit(String.valueOf(3002))) {
                        scale = new RoomScale(4, 3);
                    }
                    if (ViewModeHelper.isEnabled()) {
                        int viewMode = ViewModeHelper.getViewMode();
                        if (viewMode != 2) {
                            scale = new RoomScale(1, 1);
                        } else {
                            scale = new RoomScale(5, 6);
                        }
                    }
                    RoomScaleHelper.applyScale(holder.itemView, liveHallHolder.subView.getContentLayout(), liveHallHolder.subView.getCoverLayout(), scale);
                }
            }
            categoryConfig.setShowClassfiyView(LiveHallConstants.isShowClassifyView());
            categoryConfig.setRecommonedOpen(RecommendHelper.isRecommendOpen());
            liveHallHolder.bindItem(dposition, item, categoryConfig);
            RedPacketHelper.bindSubView(liveHallHolder.subView, item, redPacketHelper);
            updateRedPacketState(liveHallHolder.subView, item);
            // Guide and click listeners take the adapter position, while room clicks report the
            // data index. Both are fixed at bind time.
            updateGuide(this, item, liveHallHolder.subView, position);
            bindClickListeners(this, item, liveHallHolder.subView, position, dposition);
            // A show event is reported on every bind of a room cell, including rebinds caused by
            // notifyItemChanged.
            reportBiShow(holder.subView, item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindCategoryViewHolder((CategoryViewHolder) viewHolder, position);
    }

    /**
     * The banner, official and stars-meet rows are each counted only when the list has more items
     * than their slot; the pending header is counted whenever its flag is set. Example: 3 items
     * with the banner at slot 4 adds no banner row.
     */
    @Override
    public int getItemCount() {
        return items.size() + getRefreshBarCount() + (hasBanner && items.size() > bannerPosition ? 1 : 0) + (hasExtraItem ? 1 : 0)
                + (hasOfficialRecommend && items.size() > officialRecommendPosition ? 1 : 0)
                + (showStarsMeet && items.size() > starsMeetPosition ? 1 : 0);
    }

    public int getRefreshBarCount() {
        return hasRefreshBar ? 1 : 0;
    }

    public boolean isEmpty() {
        return items.size() == 0;
    }

    /**
     * Extras are matched in the order banner, header, official, stars meet, so if two share a slot
     * the first match wins. For room rows, the extras before the slot are subtracted, and the
     * parity of the resulting data index picks the column. Example: banner 4, slot 5 gives offset
     * 1 and index 4, so the room is LEFT.
     */
    @Override
    public int getItemViewType(int position) {
        if (hasRefreshBar && position == 0) {
            return VIEWTYPE_REFRESH;
        }
        position -= getRefreshBarCount();
        if (hasBanner && bannerPosition == position) {
            return VIEWTYPE_BANNER;
        }
        if (hasExtraItem && extraPosition == position) {
            return VIEWTYPE_HEADER;
        }
        if (hasOfficialRecommend && officialRecommendPosition == position) {
            return VIEWTYPE_OFFICIAL_RECOMMEND;
        }
        if (showStarsMeet && starsMeetPosition == position) {
            return VIEWTYPE_STARS_MEET;
        }
        int offset = 0;
        if (hasBanner && position > bannerPosition) {
            offset += 1;
        }
        if (hasExtraItem && position > extraPosition) {
            offset += 1;
        }
        if (hasOfficialRecommend && position > officialRecommendPosition) {
            offset += 1;
        }
        if (showStarsMeet && position > starsMeetPosition) {
            offset += 1;
        }
        if ((position - offset) % 2 == 0) {
            return VIEWTYPE_LEFT;
        } else {
            return VIEWTYPE_RIGHT;
        }
    }

    /**
     * Adds the refresh-bar row, then one for each shown extra whose slot is strictly below the
     * running value, checked in order. Example: no refresh bar, banner 4, data 4 stays at 4, which
     * is the banner row; reportItemShown steps past such a result.
     */
    public int toAdapterPosition(int position) {
        position += getRefreshBarCount();
        if (hasBanner && position > bannerPosition) {
            position += 1;
        }
        if (hasExtraItem && position > extraPosition) {
            position += 1;
        }
        if (hasOfficialRecommend && position > officialRecommendPosition) {
            position += 1;
        }
        if (showStarsMeet && position > starsMeetPosition) {
            position += 1;
        }
        return position;
    }

    /**
     * Removes the refresh bar, then the header. Banner and official are then removed with the
     * later slot first, so the earlier slot is still compared against an unshifted value. Any
     * extra slot yields -1. Example: refresh bar shown, banner 4, adapter 6 → slot 5 → data 4.
     */
    public int toDataPosition(int position) {
        position -= getRefreshBarCount();
        int slotPosition = position;
        if (hasExtraItem) {
            if (position == extraPosition) {
                position = -1;
            } else if (position > extraPosition) {
                position -= 1;
            }
        }
        if (hasBanner && hasOfficialRecommend) {
            if (bannerPosition > officialRecommendPosition) {
                position = removeOfficialOffset(removeBannerOffset(position));
            } else {
                position = removeBannerOffset(removeOfficialOffset(position));
            }
        } else if (hasBanner) {
            position = removeBannerOffset(position);
        } else if (hasOfficialRecommend) {
            position = removeOfficialOffset(position);
        }
        // Stars meet is compared against the slot before any removal, not the adjusted value, and
        // only when no earlier step returned -1.
        if (showStarsMeet && position >= 0 && slotPosition >= starsMeetPosition) {
            position = slotPosition == starsMeetPosition ? -1 : position - 1;
        }
        return position;
    }

    /**
     * Gives -1 for the slot itself and one less beyond it. An input of -1 passes through while the
     * slot is non-negative.
     */
    private int removeOfficialOffset(int position) {
        if (hasOfficialRecommend) {
            if (position == officialRecommendPosition) {
                position = -1;
            } else if (position > officialRecommendPosition) {
                position -= 1;
            }
        }
        return position;
    }

    private int removeBannerOffset(int position) {
        if (hasBanner) {
            if (position == bannerPosition) {
                position = -1;
            } else if (position > bannerPosition) {
                position -= 1;
            }
        }
        return position;
    }

    /**
     * Returned by getItemViewType and switched on when creating holders. getSpanSize tests 1
     * directly, so changing VIEWTYPE_HEADER's value changes its span.
     */
    public static final int VIEWTYPE_BANNER = 0;
    public static final int VIEWTYPE_HEADER = 1;
    public static final int VIEWTYPE_OFFICIAL_RECOMMEND = 2;
    public static final int VIEWTYPE_LEFT = 3;
    public static final int VIEWTYPE_RIGHT = 4;
    public static final int VIEWTYPE_STARS_MEET = 5;
    public static final int VIEWTYPE_SPACE_AFTER_STAR = 8;
    public static final int VIEWTYPE_SPACE = 10;

    private static final int VIEWTYPE_REFRESH = 7;

    /**
     * Action codes accepted by reportExposure; any other value makes it do nothing for each view.
     */
    private static final int ACTION_REPORT_EXPOSURE = 1;
    private static final int ACTION_BIND_REDPACKET = 0;
    private static final int ACTION_REPORT_SHOW_ITEM_EVENT = 3;
    private static final int ACTION_REPORT_CLICK_ITEM_EVENT = 2;

    /**
     * subView is set only for the left and right types and stays null for the others.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public CategorySubView subView;
        int viewType;

        public CategoryViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            if (viewType == VIEWTYPE_LEFT || viewType == VIEWTYPE_RIGHT) {
                this.subView = (CategorySubView) itemView;
            }
        }
    }

    public MediaPlayerHelper getPlayer() {
        if (presenter != null) {
            return presenter.getPlayer();
        }
        return null;
    }

    /**
     * Does not notify; the caller must refresh the view.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    /**
     * Takes an adapter position. Any open negative menu is closed first, and extra rows or
     * out-of-range indices remove nothing. Later rows are rebound so click listeners get the
     * positions they captured after the shift.
     */
    public void removeItem(int position) {
        dismissNegativeReport();
        if (getItemCount() > position) {
            int dataPosition = toDataPosition(position);
            if (dataPosition < 0 || dataPosition >= items.size()) {
                return;
            }
            items.remove(dataPosition);
            notifyItemRemoved(position);
        }
        if (position != getItemCount()) {
            notifyItemRangeChanged(position, getItemCount() - position);
        }
    }

    /**
     * The ids are copied into a set for lookup. The whole list is refreshed only when the returned
     * removal count is positive.
     */
    public void removeItems(List<Integer> roomIdList) {
        if (roomIdList == null || roomIdList.isEmpty()) {
            return;
        }
        HashSet<Integer> roomIdSet = new HashSet<>(roomIdList);
        int count = 0;
        if ((count = ListUtils.removeByIds(items, roomIdSet)) > 0) {
            notifyDataSetChanged();
        }
    }

    //如果显示状态发生变化，需要更新item
    @Override
    public void showNegativeReport(int posistion) {
        if (NegativeReportHelper.canShowNegativeReport(this.activity, negativePosition, posistion, getItemCount())) {
            dismissNegativeReport();
            clearGuide();
            negativePosition = posistion;
            notifyItemChanged(posistion);
        }
    }

    @Override
    public void dismissNegativeReport() {
        int position = negativePosition;
        negativePosition = -1;
        if (NegativeReportHelper.canDismissNegativeReport(this.activity, position)) {
            notifyItemChanged(position);
        }
    }

    /**
     * 上报房间位置,显示首次进入直播间引导
     */
    public void reportItemShown(int position) {
        if (RoomStateHelper.isEnterGuideEnabled() && !RoomStateHelper.hasShownEnterGuide() && position >= 0 && position < items.size()) {
            int adapterPosition = toAdapterPosition(position);
            int viewType = getItemViewType(adapterPosition);
            if (VIEWTYPE_LEFT != viewType && VIEWTYPE_RIGHT != viewType) {
                //不是房间项时顺延一个
                adapterPosition += 1;
            }
            if (guidePosition != adapterPosition) {
                BaseRoomBiExtra extra = new BaseRoomBiExtra();
                CategoryAnchorItem item = this.items.get(position);
                if (redPacketHelper != null) {
                    extra.setRightIconEntity(redPacketHelper.buildRightIconEntity(item));
                }
                extra.setRecomJson(item.recomJson);
                extra.setRoomCast(item.roomCast);
                extra.setLiveCast(item.liveCast);
                extra.setIsEnterGuide(1);
                ExposureReporter.report("", item, position, extra);
            }
            guidePosition = adapterPosition;
            notifyItemChanged(adapterPosition);
        }
    }

    /**
     * Rebinding the old row lets updateGuide remove its overlay and stop the animation.
     */
    public void clearGuide() {
        if (guidePosition >= 0) {
            int position = guidePosition;
            guidePosition = -1;
            notifyItemChanged(position);
        }
    }

    /**
     * Every listener captures this item and these positions at bind time. The long press and the
     * report button open the menu through the shared config, which points back to this adapter as
     * the callback.
     */
    public void bindClickListeners(final NegativeReportCallback callback, final CategoryAnchorItem item, CategorySubView subView, final int position, final int dataPosition) {
        final NegativeReportBiEntity biEntity = new NegativeReportBiEntity(item.roomId, 7, item.isFollow());
        NegativeReportConfigEntity configEntity = new NegativeReportConfigEntity(this, subView.getNegativeCloseView(), position, item.roomId, item.kugouId, item.getUserId());
        configEntity.setCheckFollow(true);
        NegativeReportLongClickListener longClickListener = new NegativeReportLongClickListener(activity, configEntity, biEntity);
        NegativeReportClickListener clickListener = new NegativeReportClickListener(activity, configEntity, biEntity);
        subView.setOnLongClickListener(longClickListener);
        subView.getNegativeReportView().setOnClickListener(clickListener);
        subView.getNegativeCloseView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNegativeCloseClick(item, position);
                }
                NegativeReportHelper.reportCloseClick(activity, biEntity);
            }
        });
        subView.getFirstMenuView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFirstMenuClick(item);
                }
            }
        });
        subView.getSecondMenuView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSecondMenuClick(item, position);
                }
            }
        });
        subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored when AbilityHelper refuses them, or when an open negative
                // menu intercepts the click for this position.
                if (!AbilityHelper.canClick())
                    return;

                if (item == null) {
                    return;
                }
                if (NegativeReportHelper.interceptItemClick(callback, negativePosition, position)) {
                    return;
                }
                if (item.isSongSquare()) {
                    if (listener != null) {
                        listener.onSongSquareClick();
                    }
                } else if (item.isPkCollCollocation()) {
                    if (listener != null) {
                        listener.onCollocationClick(item, true);
                    }
                } else if (item.isCollCollocation()) {
                    if (listener != null) {
                        listener.onCollocationClick(item, false);
                    }
                }
                //竞猜房间不跳转
                else if (item.isGuessingRoom()) {
                } else {
                    if (listener != null) {
                        //单独处理简单直播间回看
                        if (AppConstants.isPlaybackEnabled()) {
                            // With playback enabled and a playback label, the room opens at that
                            // playback id, which is then recorded as the last one played.
                            // Otherwise the id passed is 0.
                            LiveTitleEntity titleEntity = item.getLabelV2();
                            if (titleEntity != null && titleEntity.isPlayback()) {
                                listener.onRoomClick(item, dataPosition, titleEntity.getPlaybackId());
                                titleEntity.setLastPlaybackId(titleEntity.getPlaybackId());
                                return;
                            }
                        }
                        listener.onRoomClick(item, dataPosition, 0);
                    }
                }
            }
        });
    }

    /**
     * The overlay is inflated without attaching and then added by hand. The position tweak is
     * posted so the widths and heights are measured: the circle moves left by half the pointer
     * width and up by half the icon row height.
     */
    private View addNegativeGuide(NegativeReportCallback callback, final CategoryAnchorItem item, CategorySubView subView, final int position) {
        final View negativeGuide = LayoutInflater.from(activity).inflate(R.layout.fx_layout_negative_guide, subView.getContentLayout(), false);
        subView.getContentLayout().addView(negativeGuide);
        negativeGuide.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout iconLayout = negativeGuide.findViewById(R.id.fx_icon_ll);
                GuideCircleView floatView = negativeGuide.findViewById(R.id.gc_point);
                ImageView pointView = negativeGuide.findViewById(R.id.iv_pointer);
                floatView.setX(floatView.getX() - pointView.getWidth() / 2);
                floatView.setY(floatView.getY() - iconLayout.getHeight() / 2);
            }
        });
        return negativeGuide;
    }

    /**
     * The overlay is found by id inside the content layout. On the guide row it is added if
     * missing and its animation started. On any other row a leftover overlay from a recycled cell
     * has its animation stopped and is removed.
     */
    private void updateGuide(NegativeReportCallback callback, CategoryAnchorItem item, CategorySubView subView, int position) {
        View guideView = subView.getContentLayout().findViewById(R.id.fl_guide);
        if (guidePosition >= 0 && guidePosition == position) {
            if (guideView == null) {
                guideView = addNegativeGuide(callback, item, subView, position);
            }
            GuideCircleView floatView = (GuideCircleView) guideView.findViewById(R.id.gc_point);
            if (floatView != null) {
                floatView.startAnim();
            }
        } else if (guideView != null) {
            guideView.setOnClickListener(null);
            guideView.setOnLongClickListener(null);
            GuideCircleView floatView = (GuideCircleView) guideView.findViewById(R.id.gc_point);
            if (floatView != null) {
                floatView.stopAnim();
            }
            subView.getContentLayout().removeView(guideView);
        }
    }

    public boolean isCategoryItem(int position) {
        int type = getItemViewType(position);
        return type == VIEWTYPE_LEFT || type == VIEWTYPE_RIGHT;
    }

    public int getGuidePosition() {
        return guidePosition;
    }

    /**
     * Does nothing when the animation flag is off. It animates when the room's state is red or
     * lucky coin and the item has not animated yet; otherwise it cancels, so recycled icons stop.
     */
    private void updateRedPacketState(CategorySubView subview, CategoryAnchorItem item) {
        if (!AppConstants.isRedPacketAnimEnabled()) {
            return;
        }
        ImageView rightIcon = subview.getRightIcon();
        ListRedStateEntity listRedStateEntity = redPacketHelper.getState(item.kugouId);
        if (listRedStateEntity != null && (listRedStateEntity.isRed() || listRedStateEntity.isLuckyCoin()) && !item.hadRedPacketAnim) {
            RedPacketHelper.startPacketAnim(rightIcon, item);
        } else {
            RedPacketHelper.cancelPacketAnim(rightIcon);
        }
    }

    /**
     * Shown only with a non-negative slot and at least three programs. As with the official row, a
     * configured 0 returns after storing it, and notification follows the same rebind-or-refresh
     * rule.
     */
    public void refreshStarsMeet() {
        starsMeetPosition = AppConstants.getStarsMeetPosition();
        if (starsMeetPosition == 0) {
            return;
        }
        boolean isOld = showStarsMeet;
        LiveStarsMeetEntity data = presenter.getStarsMeet();
        if (starsMeetPosition >= 0 && data != null) {
            showStarsMeet = data.programs != null && data.programs.size() >= 3;
        } else {
            showStarsMeet = false;
        }
        recalculatePositions();
        if (starsMeetPosition < 0) {
            showStarsMeet = false;
        }
        if (isOld == showStarsMeet) {
            notifyItemChanged(starsMeetPosition + getRefreshBarCount());
        } else {
            notifyDataSetChanged();
        }
    }
}
