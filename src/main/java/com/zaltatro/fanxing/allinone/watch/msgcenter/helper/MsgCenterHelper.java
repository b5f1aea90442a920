/*
 * Holds one lazily created shared instance that reports the signed-in account's unread chat count
 * from the message database and exposes two red-point flags. init only forces the instance to
 * exist, and getInstance is synchronized so that concurrent first calls still create a single
 * object.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.helper;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.push.msg.db.MsgDbHelper;

public class MsgCenterHelper {
    private static MsgCenterHelper instance;
    private boolean squareRedPoint;
    private boolean noticeRedPoint;

    public static synchronized MsgCenterHelper getInstance() {
        if (instance == null) {
            instance = new MsgCenterHelper();
        }
        return instance;
    }

    public static void init() {
        getInstance();
    }

    /** Unread chat messages of the signed-in account, from the message database. */
    public int getAllUnreadCount() {
        // When signed out there is no account id to query, so the count is 0 and the database is
        // never touched.
        if (!CommonDeviceInfo.isLogin()) {
            return 0;
        }
        return MsgDbHelper.getInstance(AppConfig.getContext()).getAllUnreadCount(CommonDeviceInfo.getKugouId());
    }

    public boolean hasSquareRedPoint() {
        return squareRedPoint;
    }

    public boolean hasNoticeRedPoint() {
        return noticeRedPoint;
    }
}
