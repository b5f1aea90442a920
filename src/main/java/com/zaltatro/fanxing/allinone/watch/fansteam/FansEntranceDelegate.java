/*
 * Drives the room's fans-team button from the room's fans state. On entering a room it fetches the
 * team count and any waiting plate, stores them in LiveRoomConfig and refreshes the button; a
 * waiting plate brings up the remind bubble. A tap reads that shared plate back: with one it opens
 * the plate dialog and, on confirm, takes the plate and clears it; without one it opens the star
 * sheet. While the button is held, onProgress records a like count that onHoldEnd sends for the
 * star kept from onEnterRoom.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.list.StarInfoDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansTeamHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.helper.LikeStarHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseDelegate;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONObject;

/**
 * The room's fans-team button: the team's size and the user's badge, a bubble when a fans plate
 * waits (a tap offers it), the star's sheet on a tap otherwise, and likes for the star while held.
 */
public class FansEntranceDelegate extends BaseDelegate implements FansEntranceBottomLayout.HoldListener {
    private final FansEntranceBottomLayout entrance;
    private final ViewGroup remindContainer;
    /**
     * The bubble on screen, or null before any plate arrived; showRemind replaces it each time it
     * runs.
     */
    private FansPlateRemindHolder remindHolder;
    /**
     * Set by onEnterRoom and read by takePlate and onHoldEnd; stays 0 until a room is entered.
     */
    private long starKugouId;
    /**
     * The latest progress of the current hold, not a running sum; onHoldEnd sends it and resets it
     * to 0.
     */
    private int likes;

    public FansEntranceDelegate(FragmentActivity activity, LiveMediaController controller, FansEntranceBottomLayout entrance,
            ViewGroup remindContainer) {
        super(activity, controller);
        this.entrance = entrance;
        this.remindContainer = remindContainer;
        entrance.setLikeStarEnabled(LikeStarHelper.isLikeStarEnabled());
        // Registers this delegate as the button's hold listener, so the hold's events reach
        // onProgress, onHoldStart and onHoldEnd below.
        entrance.setProgressListener(this);
        entrance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEntranceClick();
            }
        });
        entrance.refreshBackground();
    }

    @Override
    public void onEnterRoom(long kugouId) {
        starKugouId = kugouId;
        FansTeamHelper.requestFansTeamCount(kugouId, new ApiJsonCallback() {
            @Override
            public void onSuccess(JSONObject json) {
                // The response can land after the room's host is gone; nothing is stored or drawn
                // then.
                if (isHostInvalid()) {
                    return;
                }
                JSONObject plate = json.optJSONObject("newFansInfo");
                // Stays null when the response has no newFansInfo, which means no plate waits.
                NewFansInfo info = null;
                if (plate != null) {
                    info = new NewFansInfo();
                    info.plateId = plate.optInt("plateId");
                    info.intimacyLevel = plate.optInt("intimacyLevel");
                    info.plateName = plate.optString("plateName");
                    info.type = plate.optInt("type");
                }
                // The plate goes into LiveRoomConfig rather than a field because onEntranceClick
                // reads it back from there; isMember is true only for the value 1.
                LiveRoomConfig.setFansState(json.optInt("starLevel"), json.optInt("fansCount"), json.optInt("isMember") == 1, info);
                entrance.refreshFansState();
                entrance.setCount(json.optInt("count"));
                // With a plate the bubble is rebuilt; without one, an earlier bubble is stopped
                // and hidden so no stale bubble remains.
                if (info != null) {
                    showRemind();
                } else if (remindHolder != null) {
                    remindHolder.stopMoveAnim();
                    remindContainer.setVisibility(View.GONE);
                }
            }

            // A failed request leaves the button and the bubble as they were.
            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }
        });
    }

    private void showRemind() {
        remindHolder = new FansPlateRemindHolder(getContext());
        // Emptying the container first leaves only the new bubble in it, even when a plate arrives
        // again.
        remindContainer.removeAllViews();
        remindContainer.addView(remindHolder.getRootView());
        remindContainer.setVisibility(View.VISIBLE);
        remindHolder.startAppearAnim();
    }

    private void onEntranceClick() {
        final NewFansInfo info = LiveRoomConfig.getNewFansInfo();
        // With no waiting plate (never fetched, none offered, or already taken), a tap opens the
        // star's info sheet with source 2.
        if (info == null) {
            new StarInfoDialog().showWithSource(2, ((FragmentActivity) getActivity()).getSupportFragmentManager(), "star_info");
            return;
        }
        FansPlateDialogHelper.show(getActivity(), info, new FansPlateDialogHelper.FansDialogListener() {
            @Override
            public void onConfirm() {
                takePlate(info);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /** Takes the waiting plate: the user is in the team, the bubble goes. */
    private void takePlate(NewFansInfo info) {
        HttpRequestBuilder.create().setUrl("https://api.live.example/platform_business_service/fans_team/takePlate").post()
                .param("kugouId", CommonDeviceInfo.getKugouId()).param("starKugouId", starKugouId).param("plateId", info.plateId)
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        // The shared state changes before the host check, so the plate counts as
                        // taken even if the room view is gone. The star level and the room's fans
                        // count are kept, membership becomes true and the plate is cleared, so the
                        // next tap opens the star sheet.
                        LiveRoomConfig.setFansState(LiveRoomConfig.getStarLevel(), LiveRoomConfig.getRoomInfo().normalRoomInfo.fansCount, true, null);
                        if (isHostInvalid()) {
                            return;
                        }
                        entrance.refreshFansState();
                        if (remindHolder != null) {
                            remindHolder.stopMoveAnim();
                            remindContainer.setVisibility(View.GONE);
                        }
                        FxToast.show(getContext(), "已领取粉丝牌");
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        if (!isHostInvalid()) {
                            // Shows the server's message, or the fixed fallback when that message
                            // is null or empty.
                            FxToast.show(getContext(), errorMsg == null || errorMsg.isEmpty() ? "领取失败" : errorMsg);
                        }
                    }
                });
    }

    @Override
    public void onProgress(View v, int progress) {
        likes = progress;
    }

    @Override
    public void onHoldStart() {
        entrance.startHeartDance();
    }

    /** The likes of the hold go to the star at once. */
    @Override
    public void onHoldEnd() {
        entrance.stopHeartDance();
        // A hold that produced no progress sends nothing; resetting to 0 keeps the next hold from
        // resending these likes.
        if (likes > 0) {
            LikeStarHelper.sendLikes(LiveRoomConfig.getRoomId(), starKugouId, likes);
            likes = 0;
        }
    }

    @Override
    public void onRelease() {
        // Destroys the button and halts the bubble's movement; the bubble's view stays in its
        // container.
        entrance.destroy();
        if (remindHolder != null) {
            remindHolder.stopMoveAnim();
        }
    }
}
