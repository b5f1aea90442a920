package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardClickSpan;

public class BossTeamSpanUtils {

    /** The boss team label of a chat line (grey while the team is frozen). */
    public static GuardClickSpan createTeamSpan(Context context, int textSize, boolean frozen) {
        return new GuardClickSpan(context.getResources().getColor(R.color.fa_white),
                context.getResources().getColor(frozen ? R.color.fa_guard_label_fans : R.color.fa_boss_team_label));
    }
}
