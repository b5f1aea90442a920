/*
 * Renders a user's nameplate into chat text as its coloured, clickable name followed by a space.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonNameplate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.CommonPlateSpan;

public class CommonNameplateHelper {

    /** Appends a user's nameplate (its name in its colour) and a space. */
    public static void appendNameplate(Context context, SpannableStringBuilder sb, CommonNameplate nameplate,
            CommonPlateSpan.OnCommonPlateClickListener listener) {
        // Only name is shown; an empty or null name appends nothing, not even the space, and
        // nameplate itself must not be null.
        if (TextUtils.isEmpty(nameplate.name)) {
            return;
        }
        SpannableString span = new SpannableString(nameplate.name);
        // Exclusive at both ends, so the trailing space and any later text stay outside the
        // plate's span.
        span.setSpan(new CommonPlateSpan(ColorUtils.parseColor(nameplate.color, R.color.fa_white), listener), 0, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(span).append(" ");
    }
}
