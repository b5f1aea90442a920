package com.zaltatro.fanxing.allinone.watch.guard.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import com.zaltatro.fanxing.R;

public class GuardLabelHelper {

    /**
     * Appends a guard label: the plate's name with its level on the guard colours (a year guard on
     * gold, a fan on grey), and a space.
     */
    public static void appendGuardLabel(Context context, SpannableStringBuilder sb, boolean isGuard, boolean annualFee,
            int guardType, String plateName, int plateLevel, GuardClickSpan.OnGuardClickListener listener, int textSize) {
        String name = (TextUtils.isEmpty(plateName) ? (isGuard ? "守护" : "粉丝") : plateName) + " " + plateLevel;
        int background = context.getResources().getColor(!isGuard ? R.color.fa_guard_label_fans
                : annualFee ? R.color.fa_guard_label_year : R.color.fa_guard_label_month);
        GuardClickSpan span = new GuardClickSpan(context.getResources().getColor(R.color.fa_white), background);
        span.listener = listener;
        SpannableString label = new SpannableString(name);
        label.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(label).append(" ");
    }
}
