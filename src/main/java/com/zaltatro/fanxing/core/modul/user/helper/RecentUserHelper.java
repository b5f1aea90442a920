/*
 * Keeps recently logged-in accounts as one Gson JSON string in preferences. getRecentUsers parses
 * the list, sorts it and strips passwords when saving passwords is disabled. Add and remove read
 * the list, edit it in memory and write the whole list back through saveRecentUsers, which strips
 * passwords again before writing.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zaltatro.fanxing.allinone.common.constant.GlobalConfig;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.user.entity.RecentUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RecentUserHelper {
    public static String recentUserKey = "RECENT_USER_INFO_KEY";
    /**
     * At Integer.MAX_VALUE the cap never triggers unless reassigned. Once it is reached, every
     * call returns early, even one that would only update an existing user.
     */
    public static int maxRecentUsers = Integer.MAX_VALUE;

    public static void addRecentUser(String username, String password) {
        List<RecentUserInfo> recentUsers = getRecentUsers();
        boolean found = false;
        // Null covers both no stored data and an unparsable string, so a corrupt entry is
        // overwritten by a one-user list.
        if (recentUsers == null) {
            recentUsers = new ArrayList<>(1);
            RecentUserInfo newUserInfo = new RecentUserInfo(username, System.currentTimeMillis());
            newUserInfo.setPassWord(password);
            recentUsers.add(newUserInfo);
        } else if (recentUsers.size() >= maxRecentUsers) {
            return;
        } else {
            Iterator<RecentUserInfo> it = recentUsers.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                RecentUserInfo next = it.next();
                // Matching is by exact username; a match gets the new password and login time
                // instead of a duplicate entry.
                if (next.getUsername().equals(username)) {
                    next.setPassWord(password);
                    next.setLastLoginTime(System.currentTimeMillis());
                    found = true;
                    break;
                }
            }
            if (!found) {
                RecentUserInfo recentUserInfo = new RecentUserInfo(username, System.currentTimeMillis());
                recentUserInfo.setPassWord(password);
                recentUsers.add(recentUserInfo);
            }
        }
        saveRecentUsers(recentUsers);
    }

    public static List<RecentUserInfo> getRecentUsers() {
        String json = PreferenceUtil.get(recentUserKey, "");
        if (!TextUtils.isEmpty(json)) {
            try {
                List<RecentUserInfo> list = (List) new Gson().fromJson(json, new TypeToken<List<RecentUserInfo>>() {
                }.getType());
                // Sorted by RecentUserInfo's natural ordering; any parse or sort failure makes the
                // method return null.
                Collections.sort(list);
                if (!GlobalConfig.isSavePasswordEnabled()) {
                    for (RecentUserInfo recentUserInfo : list) {
                        recentUserInfo.setPassWord(null);
                    }
                }
                return list;
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    public static void removeRecentUser(String username) {
        List<RecentUserInfo> recentUsers = getRecentUsers();
        if (recentUsers != null) {
            Iterator<RecentUserInfo> it = recentUsers.iterator();
            while (true) {
                if (it.hasNext()) {
                    if (it.next().getUsername().equals(username)) {
                        it.remove();
                        break;
                    }
                } else {
                    break;
                }
            }
            // Saved even when no username matched, which rewrites the list under the current
            // password rule.
            saveRecentUsers(recentUsers);
        }
    }

    public static void saveRecentUsers(List<RecentUserInfo> list) {
        // A null or empty list clears the key with an empty string, which getRecentUsers reads
        // back as null.
        if (list == null || list.size() == 0) {
            PreferenceUtil.put(recentUserKey, "");
            return;
        }
        if (!GlobalConfig.isSavePasswordEnabled()) {
            for (RecentUserInfo recentUserInfo : list) {
                recentUserInfo.setPassWord(null);
            }
        }
        PreferenceUtil.put(recentUserKey, new Gson().toJson(list));
    }
}
