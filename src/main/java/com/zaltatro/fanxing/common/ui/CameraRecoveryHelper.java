/*
 * Keeps a Camera2 error counter and a recreate-camera-instance flag in preferences. Every read and
 * write is wrapped so that any failure is swallowed, and reads fall back to 0 or false.
 */
package com.zaltatro.fanxing.common.ui;

import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;

public class CameraRecoveryHelper {
    public static void incrementCamera2ErrorCount() {
        try {
            // Read then write; if either step throws, the stored count is left as it was.
            int count = getCamera2ErrorCount();
            PreferenceUtils.put(AppActivityManager.getContext(),
                    "sp_key_camera2_error_count", Integer.valueOf(count + 1));
        } catch (Throwable t) {
        }
    }

    /**
     * Returns 0 when nothing is stored, when the stored value is null, or when the read or the
     * cast throws.
     */
    public static int getCamera2ErrorCount() {
        int i = 0;
        try {
            Integer count = (Integer)
                    PreferenceUtils.get(AppActivityManager.getContext(),
                            "sp_key_camera2_error_count", 0);
            if (count != null) {
                i = count.intValue();
            }
        } catch (Throwable t) {
        }
        return i;
    }

    public static void setShouldRecreateCameraInstance(boolean shouldRecreate) {
        try {
            PreferenceUtils.put(AppActivityManager.getContext(),
                    "sp_key_should_recreate_camera_instance", Boolean.valueOf(shouldRecreate));
        } catch (Throwable t) {
        }
    }

    public static boolean shouldRecreateCameraInstance() {
        boolean result = false;
        try {
            Boolean value = (Boolean)
                    PreferenceUtils.get(AppActivityManager.getContext(), "sp_key_should_recreate_camera_instance",
                            false);
            // True only for a stored Boolean true; a missing, null or unreadable value gives
            // false.
            if (value != null && value.booleanValue()) {
                result = true;
            }
        } catch (Throwable t) {
        }
        return result;
    }
}
