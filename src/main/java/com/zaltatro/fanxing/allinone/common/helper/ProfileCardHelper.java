package com.zaltatro.fanxing.allinone.common.helper;

import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;

/**
 * A follow tapped on a profile card while signed out is kept as pending; once signed in, the card
 * of that user from the same source follows on its own (once).
 */
public class ProfileCardHelper {
    private static String pendingSource;
    private static long pendingUserId;

    public static void recordPendingFollow(String source, long userId) {
        pendingSource = source;
        pendingUserId = userId;
    }

    public static boolean checkAutoFollow(String source, long userId, boolean isFollow) {
        boolean pending = source != null && source.equals(pendingSource) && userId == pendingUserId;
        if (pending && ServiceFacade.isLogin()) {
            pendingSource = null;
            pendingUserId = 0;
        }
        return pending && !isFollow && ServiceFacade.isLogin();
    }
}
