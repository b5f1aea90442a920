/*
 * Drives a home-screen entry image that opens a live room list. After bindView finds the image,
 * loadGiftEntry asks EntryRoomGiftProtocol whether the gift activity applies. If it does,
 * loadRoomList fetches rooms through HomeRoomListLoader, and refreshView shows the image with a
 * frame animation only when hasGift is set and roomList is non-empty. The flags isEligible,
 * viewReady and hasGift gate each stage, and pendingRefresh, set by a click, lets the next
 * onResume reload the room list once. Two event-bus handlers either retry the load when
 * configuration arrives or clear the state to hide the entry.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.constant.ConfigEvents.ConfigReadyEvent;
import com.zaltatro.fanxing.allinone.common.resource.ImageResourceLoader;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GetEntryRoomGiftEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.entity.EntryRoomGiftEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.protocol.EntryRoomGiftProtocol;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.RoomListConverter;
import com.zaltatro.fanxing.allinone.watch.report.ExposureReporter;
import com.zaltatro.fanxing.core.common.channel.ChannelConfig;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class EntryRoomGiftDelegate extends BaseActivityTracker implements View.OnClickListener {
    private ImageView entryView;
    /**
     * True when the activity switch is on and there is a gift list or the user is logged out;
     * refreshView also needs a non-empty roomList.
     */
    private boolean hasGift;
    /**
     * Starts from ChannelConfig in bindView; a ConfigReadyEvent forces it to true.
     */
    private boolean isEligible;
    private List<HomeListUiEntity> roomList;
    private boolean viewReady;
    /**
     * Set by a click that enters a room, and cleared by the resume reload it triggers.
     */
    private boolean pendingRefresh;

    public EntryRoomGiftDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void bindView(View view) {
        super.bindView(view);
        // Accepts either a ViewStub, which is inflated into the image, or a view that holds it.
        // viewReady is set only after entryView exists, so loadGiftEntry cannot reach the view too
        // early.
        if (view instanceof ViewStub) {
            this.entryView = (ImageView) ((ViewStub) this.contentView).inflate();
        } else {
            this.entryView = (ImageView) view.findViewById(R.id.fx_home_big_entry_view);
        }
        this.entryView.setOnClickListener(this);
        this.viewReady = true;
        this.isEligible = ChannelConfig.isEnabled(view.getContext());
        loadGiftEntry(false);
    }

    private void loadGiftEntry(boolean fromResume) {
        // All four checks must pass; otherwise no request is sent and the entry keeps its current
        // visibility.
        if (!isActivityFinished() && this.isEligible && this.viewReady && AppConstants.isRoomGiftEntryEnabled()) {
            new EntryRoomGiftProtocol(getContext()).request(new ApiListCallback() {
                @Override
                public void onSuccess(BaseEntity baseEntity) {
                    handleEntry((EntryRoomGiftEntity) baseEntity);
                }

                public void handleEntry(EntryRoomGiftEntity entity) {
                    // Example: with the switch on and an empty gift list, the entry is kept only
                    // for a logged-out user; with the switch off, hasGift is false whatever the
                    // list holds.
                    EntryRoomGiftDelegate.this.hasGift = entity.isActivitySwitch() && ((entity.getGiftList() != null && !entity.getGiftList().isEmpty()) || !CommonDeviceInfo.isLoggedIn());
                    // On resume, hasGift is always updated but the view is only refreshed when a
                    // click set pendingRefresh.
                    if (fromResume) {
                        // after returning from the room, reload only once per click
                        if (EntryRoomGiftDelegate.this.pendingRefresh) {
                            EntryRoomGiftDelegate.this.loadRoomList();
                            EntryRoomGiftDelegate.this.pendingRefresh = false;
                            return;
                        }
                        return;
                    }
                    EntryRoomGiftDelegate.this.loadRoomList();
                }

                // Failures leave hasGift, roomList and the view unchanged.
                @Override
                public void onFail(Integer errorCode, String errorMsg) {
                }

                @Override
                public void onNetworkError() {
                }
            });
        }
    }

    private void loadRoomList() {
        if (!isActivityFinished()) {
            // Without a gift, the room request is skipped and refreshView hides the entry.
            if (this.hasGift) {
                new HomeRoomListLoader().requestHomeList(new HomeRoomListLoader.HomeListCallback() {
                    @Override
                    public void onHomeListLoaded(HomeListProtocolEntity homeListProtocolEntity) {
                        // A null response or list leaves roomList and the view as they were.
                        if (!(homeListProtocolEntity == null || homeListProtocolEntity.getList() == null)) {
                            EntryRoomGiftDelegate.this.roomList = homeListProtocolEntity.getList();
                            EntryRoomGiftDelegate.this.refreshView();
                        }
                    }

                    // On error the previous roomList is kept, so an entry already shown stays
                    // visible if hasGift still holds.
                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        EntryRoomGiftDelegate.this.refreshView();
                    }

                    @Override
                    public void onNetworkError() {
                        EntryRoomGiftDelegate.this.refreshView();
                    }
                });
            } else {
                refreshView();
            }
        }
    }

    private void refreshView() {
        if (!isActivityFinished()) {
            // The entry is hidden unless all three conditions hold. The show statistic is sent on
            // every refresh that makes it visible.
            if (!this.hasGift || this.roomList == null || this.roomList.isEmpty()) {
                this.entryView.setVisibility(View.GONE);
                stopAnimation();
                return;
            }
            this.entryView.setVisibility(View.VISIBLE);
            startAnimation();
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_yinyin_roomgift_list_show.getKey());
        }
    }

    private void stopAnimation() {
        Drawable drawable = this.entryView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).stop();
        }
    }

    private void startAnimation() {
        AnimationDrawable animationDrawable;
        // Reuses an AnimationDrawable already set on the image, so the frames are built only on
        // the first start.
        Drawable drawable = this.entryView.getDrawable();
        if (drawable instanceof AnimationDrawable) {
            animationDrawable = (AnimationDrawable) drawable;
        } else {
            // The current image becomes the first 83 ms frame, then resources gift01 to gift14
            // follow, and any that are missing are skipped. With all of them present, one loop
            // lasts 83 + 13 × 83 + 1162 = 2324 ms.
            animationDrawable = new AnimationDrawable();
            animationDrawable.setOneShot(false);
            animationDrawable.addFrame(drawable, 83);
            ImageResourceLoader resourceManager = ImageResourceLoader.getInstance(getContext());
            int i = 1;
            while (i <= 14) {
                Drawable frame = resourceManager.getDrawable(String.format(Locale.getDefault(), "fa_home_hang_entry_gift%02d", Integer.valueOf(i)));
                if (frame != null) {
                    // the last frame is held longer before the loop restarts
                    animationDrawable.addFrame(frame, i == 14 ? 1162 : 83);
                }
                i++;
            }
        }
        this.entryView.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    /**
     * Sets eligibility regardless of ChannelConfig, then retries the load; viewReady still keeps
     * it from running before bindView.
     */
    public void onEventMainThread(ConfigReadyEvent configReadyEvent) {
        if (!isActivityFinished()) {
            this.isEligible = true;
            loadGiftEntry(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Opens only the first room of roomList as a one-room list. The entity carries a new
        // HomeRoomListLoader as its request protocol, that loader's currentGiftIndex as the
        // current page, a page size of 20 and hasNextPage true.
        if (this.roomList != null && !this.roomList.isEmpty()) {
            MobileLiveRoomListEntity mobileLiveRoomListEntity = new MobileLiveRoomListEntity();
            HomeRoom roomData = this.roomList.get(0).getRoomData();
            ArrayList<HomeRoom> arrayList = new ArrayList<>();
            arrayList.add(roomData);
            mobileLiveRoomListEntity.setLiveRoomLists(RoomListConverter.toLiveRoomLists(arrayList));
            mobileLiveRoomListEntity.setLeftTagNameList(ExposureReporter.getLeftTagNames(roomData));
            mobileLiveRoomListEntity.setLeftBottomTag(ExposureReporter.getLeftBottomTag(roomData));
            mobileLiveRoomListEntity.setRoomCast(roomData.roomCast);
            mobileLiveRoomListEntity.setLiveCast(roomData.liveCast);
            mobileLiveRoomListEntity.setRecomJson(roomData.recomJson);
            mobileLiveRoomListEntity.setIsEnterGuide(0);
            mobileLiveRoomListEntity.setListPageType("fxhm");
            mobileLiveRoomListEntity.setCurrentPositionRoom(roomData.getRoomId());
            HomeRoomListLoader homeRoomListLoader = new HomeRoomListLoader();
            mobileLiveRoomListEntity.setCurrentPage(homeRoomListLoader.currentGiftIndex());
            mobileLiveRoomListEntity.setHasNextPage(true);
            mobileLiveRoomListEntity.setPageSize(20);
            mobileLiveRoomListEntity.setEnterRoomPosition(0);
            mobileLiveRoomListEntity.setBiCategoryId("1009");
            mobileLiveRoomListEntity.setRequestProtocol(homeRoomListLoader);
            FALiveRoomRouter.obtain().setLiveRoomListEntity(mobileLiveRoomListEntity).setRefer(2158).setCategorySource(0, "key_hot").enter(view.getContext());
            // Makes the next onResume reload the room list once.
            pendingRefresh = true;
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_yinyin_roomgift_list_click.getKey());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passing true means the gift check runs, but the room list reloads only when
        // pendingRefresh is set.
        loadGiftEntry(true);
    }

    /**
     * Clears the gift state so refreshView hides the entry and stops its animation; a later load
     * can show it again.
     */
    public void onEventMainThread(GetEntryRoomGiftEvent getEntryRoomGiftEvent) {
        if (!isActivityFinished()) {
            this.hasGift = false;
            this.roomList = null;
            refreshView();
        }
    }
}
