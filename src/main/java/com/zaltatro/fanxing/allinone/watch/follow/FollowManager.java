/*
 * Logs each follow or unfollow with its FollowParam's toString, then hands the call to
 * FollowHelper; the param goes no further than the log.
 */
package com.zaltatro.fanxing.allinone.watch.follow;

import android.app.Activity;

import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.watch.follow.entity.FollowParam;

/** FollowHelper's follow and unfollow with the follow's report fields (logged). */
public class FollowManager {
    public static void follow(Activity activity, long userId, boolean isLive, FollowParam param) {
        DebugLog.log("FollowManager", "follow " + userId + " " + param);
        FollowHelper.follow(activity, userId, isLive);
    }

    public static void unfollow(Activity activity, long userId, boolean isLive, FollowParam param) {
        DebugLog.log("FollowManager", "unfollow " + userId + " " + param);
        FollowHelper.unfollow(activity, userId, isLive);
    }
}
