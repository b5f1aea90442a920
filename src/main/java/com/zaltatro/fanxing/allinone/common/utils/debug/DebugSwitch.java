package com.zaltatro.fanxing.allinone.common.utils.debug;

import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;

/** The developer switch (a preference) that lifts once-only limits for testing. */
public class DebugSwitch {
    private static final DebugSwitch INSTANCE = new DebugSwitch();

    public static DebugSwitch getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        return PreferenceUtil.getBoolean("fa_debug_switch", false);
    }
}
