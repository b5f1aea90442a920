/*
 * Tap callbacks for the star chat list. Happy-luck, follow and share rows each have their own
 * typed method, while onEntityClick and onMessageClick both take the generic socket entity.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;

import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileHappyLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;

/** Single taps on the star chat list's rows, by kind of row. */
public interface ChatCallback {
    void onEntityClick(MobileSocketEntity entity);

    void onHappyLuckClick(MobileHappyLuckMsg msg);

    void onFollowClick(MobileFollowMsg msg);

    void onShareClick(MobileShareMsg msg);

    void onMessageClick(MobileSocketEntity entity);
}
