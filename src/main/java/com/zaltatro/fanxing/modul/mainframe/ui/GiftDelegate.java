package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideEntity;
import com.zaltatro.fanxing.allinone.watch.recGuide.protocol.GuideListRequest;
import com.zaltatro.fanxing.modul.mainframe.delegate.EntryRoomGiftDelegate;
import com.zaltatro.fanxing.modul.mainframe.delegate.FollowGuideDialog;
import com.zaltatro.fanxing.modul.mainframe.event.NewUserFollowGuideEvent;

/**
 * The home page's gift entry (EntryRoomGiftDelegate) and its follow guide: a new login brings the
 * first page of recommended stars, shown in a FollowGuideDialog that pages on from there.
 */
public class GiftDelegate extends EntryRoomGiftDelegate {
    /** The home list's category (the cid HomeRoomListLoader asks for). */
    private static final int HOME_CATEGORY_ID = 1009;
    private FollowGuideDialog followGuideDialog;

    public GiftDelegate(Activity activity) {
        super(activity);
    }

    public void onEventMainThread(final NewUserFollowGuideEvent event) {
        new GuideListRequest(getContext()).request(HOME_CATEGORY_ID, 1, new ApiDataCallback<HomeGuideEntity>() {
            @Override
            public void onSuccess(HomeGuideEntity entity) {
                if (isActivityFinished() || entity == null) {
                    return;
                }
                if (followGuideDialog == null) {
                    followGuideDialog = new FollowGuideDialog(getActivity(), Integer.parseInt(event.source), HOME_CATEGORY_ID);
                }
                followGuideDialog.showGuides(entity.list);
            }

            @Override
            public void onFail(Integer errorCode, String errorMsg) {
            }
        });
    }
}
