/*
 * Computes a device fingerprint once and stores it in preferences as a HashUtils hash of the
 * Android ID joined with Build.FINGERPRINT.
 */
package com.zaltatro.fanxing.core.common.fingerprint;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.utils.HashUtils;

public class FingerprintHelper {
    private static final String KEY_FINGERPRINT = "fx_device_fingerprint";

    public static void init() {
        // Any stored non-empty value is kept, so the fingerprint stays fixed on later launches.
        if (!TextUtils.isEmpty(PreferenceUtil.getString(KEY_FINGERPRINT, ""))) {
            return;
        }
        String androidId = Settings.Secure.getString(AppConfig.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A null Android ID is concatenated as the text null.
        PreferenceUtil.putString(KEY_FINGERPRINT, HashUtils.hash(androidId + "|" + Build.FINGERPRINT));
    }
}
