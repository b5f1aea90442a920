package com.zaltatro.fanxing.allinone.common.utils;

import com.zaltatro.fanxing.R;

/** The ceremony (collection) badge of a chat line. */
public class CeremonyPlateUtils {
    public static int getIcon(int level) {
        return R.drawable.fa_liveroom_ceremony_plate;
    }
}
