/*
 * Decides whether the tab with category id 1044 appears in a tab list. The tab is enabled only
 * when the app version code lies in 1801..1900, a feature switch is open and a user preference is
 * true; that preference is cached in memory after its first read. Whenever an incoming list
 * contains the tab, the tab is saved as Base64-encoded JSON in preferences. updateTabs can then
 * put the saved copy back when a later list lacks it.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.DeviceInfo;
import com.zaltatro.fanxing.allinone.common.constant.FeatureSwitch;
import com.zaltatro.fanxing.allinone.common.utils.Base64Utils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * 演唱会-推荐系列相关管理
 *
 */
public class ConferenceRecommendHelper {

    /**
     * 更新演唱会tab
     */
    public static void updateTabs(List<ClassifyTabEntity> tabList) {
        if (ListUtils.isEmpty(tabList)) return;

        // The flag starts true only when the feature is enabled, and any 1044 tab found in the
        // list turns it off, so the cached copy is added only when the list has none.
        boolean isAdd = isRecommendEnabled();

        Application application = AppConfig.getApplication();
        Iterator<ClassifyTabEntity> it = tabList.iterator();

        while (it != null && it.hasNext()) {
            ClassifyTabEntity entity = it.next();
            if (entity.getcId() == 1044) {
                if (!ConferenceRecommendHelper.isRecommendEnabled()) {
                    // The tab is removed through the iterator, which avoids a
                    // concurrent-modification error. It is still saved below, so it can be
                    // reinserted once the feature is enabled again.
                    it.remove();
                }

                isAdd = false;

                // With several 1044 tabs, each one overwrites the cache and the last is kept.
                saveCachedEntity(application, entity);
            }
        }

        if (isAdd) {
            ClassifyTabEntity cachedEntity = loadCachedEntity(application);
            if (cachedEntity != null && cachedEntity.getcId() == 1044) {
                // Puts the cached tab third, or last when the list holds fewer than two
                // tabs.
                tabList.add(Math.min(2, tabList.size()), cachedEntity);
            }
        }
    }

    /**
     * 搜索演唱会对应到的tab索引
     */
    public static int findConferenceTabIndex(List<ClassifyTabEntity> tabsList, int defValue) {
        if (ListUtils.isEmpty(tabsList)) return defValue;
        if (!ConferenceRecommendHelper.isRecommendEnabled()) return defValue;

        if (tabsList != null) {
            for (int i = 0; i < tabsList.size(); i++) {
                ClassifyTabEntity entity = tabsList.get(i);
                // Only the first 1044 entry counts and null entries are skipped; a disabled
                // feature has already returned defValue above.
                if (entity != null && entity.getcId() == 1044) {
                    return i;
                }
            }
        }

        return defValue;
    }

    /**
     * This stays null until isRecommendEnabled first reads the preference, and setRecommendEnabled
     * updates it together with the stored value.
     */
    private static Boolean cachedEnabled;

    /**
     * 查询当前功能是否可用
     */
    public static boolean isRecommendEnabled() {
        // The support check runs before the cache, so an unsupported version or a closed switch
        // returns false whatever the stored preference says.
        if (!isConferenceSupported()) return false;
        if (cachedEnabled == null) {
            // An unset preference reads as true, so the feature defaults to on.
            cachedEnabled = (Boolean) PreferenceUtils.get(DeviceInfo.getContext(), "KEY_CONFERENCE_RECOMMEND", Boolean.TRUE);
        }
        return cachedEnabled;
    }

    /**
     * 设置 功能的可用性
     */
    public static void setRecommendEnabled(boolean enabled) {
        cachedEnabled = enabled;
        PreferenceUtils.put(DeviceInfo.getContext(), "KEY_CONFERENCE_RECOMMEND", Boolean.valueOf(enabled));
    }

    private static ClassifyTabEntity loadCachedEntity(Context context) {
        String data = (String) PreferenceUtils.get(context, "KEY_CONFERENCE_RECOMMEND_CID_ENTITY", "");
        // With nothing stored, or after a decode or JSON failure, this returns null and updateTabs
        // adds nothing.
        if (!TextUtils.isEmpty(data)) {
            try {
                byte[] bytes = Base64Utils.decode(data);
                String json = new String(bytes);
                return new Gson().fromJson(json, ClassifyTabEntity.class);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {

            }
        }
        return null;
    }

    public static void saveCachedEntity(Context context, ClassifyTabEntity entity) {
        if (entity == null) return;
        // Any failure is swallowed, which leaves the previously cached copy in place.
        try {
            String json = new Gson().toJson(entity);
            String base64Data = Base64Utils.encode(json);
            PreferenceUtils.put(context, "KEY_CONFERENCE_RECOMMEND_CID_ENTITY", base64Data);
        } catch (Exception e) {

        }
    }

    public static boolean isConferenceSupported() {
        int versionNum = AppConfig.getVersionCode();
        // The range is inclusive, so 1801 and 1900 pass while 1800 and 1901 fail, and the feature
        // switch is consulted only inside the range.
        return !(1801 > versionNum || versionNum > 1900) && FeatureSwitch.isConferenceOpen();
    }
}
