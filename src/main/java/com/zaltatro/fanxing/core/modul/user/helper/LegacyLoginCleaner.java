/*
 * Blanks stored legacy login data once. A preference flag decides whether to run. Any non-empty
 * username/password pair or open-id/partner-id pair is cleared. The flag is set afterwards even
 * when clearing threw, so a failed cleanup is never retried.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.core.common.storage.AccountPreferences;

/** 清理旧版本遗留的登录信息，只执行一次 */
public class LegacyLoginCleaner {
    public static void clearLegacyCredentials(Context context) {
        if (PreferenceUtil.get("update_6500", false)) {
            return;
        }
        try {
            String username = AccountPreferences.get(context, "KEY_USERNAME");
            String password = AccountPreferences.get(context, "KEY_PASSWORD");

            String openId = AccountPreferences.get(context, "KEY_OPEN_ID");
            String partnerId = AccountPreferences.get(context, "KEY_PARTNER_ID");

            // Both entries of a pair are blanked when either is non-empty, and a pair that is
            // already empty is not rewritten.
            if (!TextUtils.isEmpty(username) || !TextUtils.isEmpty(password)) {
                AccountPreferences.put(context, "KEY_USERNAME", "");
                AccountPreferences.put(context, "KEY_PASSWORD", "");
            }
            if (!TextUtils.isEmpty(openId) || !TextUtils.isEmpty(partnerId)) {
                AccountPreferences.put(context, "KEY_OPEN_ID", "");
                AccountPreferences.put(context, "KEY_PARTNER_ID", "");
            }
        } catch (Exception e) {
            // 清理失败时仍标记为已处理
        }

        PreferenceUtil.put("update_6500", true);
    }
}
