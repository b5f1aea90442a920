package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.guard.helper.BossGroupSpan;

public class GuardSpanUtils {

    /** The boss group's label on its team colour (grey while the team is frozen). */
    public static BossGroupSpan createBossGroupSpan(Context context, int textSize, boolean frozen) {
        return new BossGroupSpan(context.getResources().getColor(R.color.fa_white),
                context.getResources().getColor(frozen ? R.color.fa_guard_label_fans : R.color.fa_boss_team_label));
    }
}
