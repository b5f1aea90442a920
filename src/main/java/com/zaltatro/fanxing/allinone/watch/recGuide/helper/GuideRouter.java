/*
 * Opens a recommended star's live room. The star's room id is wrapped in a room-list entity and
 * handed to the room router along with the refer and the source.
 */
package com.zaltatro.fanxing.allinone.watch.recGuide.helper;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

/** Opens a recommended star's room. */
public class GuideRouter {

    public static void enterRoom(HomeGuideStarEntity entity, Source source, int refer) {
        MobileLiveRoomListEntity roomList = new MobileLiveRoomListEntity();
        roomList.setCurrentPositionRoom(entity.roomId);
        // The room is started from the application context, not from an activity.
        FALiveRoomRouter.obtain().setLiveRoomListEntity(roomList).setRefer(refer).setFAKeySource(source)
                .enter(AppConfig.getContext());
    }
}
