package com.zaltatro.fanxing.allinone.common.helper;

import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;

/** The user's personal-recommendation switch; on unless turned off. */
public class RecommendHelper {

    public static boolean isRecommendOpen() {
        return PreferenceUtil.getBoolean("fx_personal_recommend_open", true);
    }
}
