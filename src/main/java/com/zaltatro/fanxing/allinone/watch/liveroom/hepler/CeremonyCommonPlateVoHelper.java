/*
 * Renders an event plate into chat text as a styled, clickable title followed by a space.
 */
package com.zaltatro.fanxing.allinone.watch.liveroom.hepler;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonPlateVo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.CommonPlateSpan;
import com.zaltatro.fanxing.R;

public class CeremonyCommonPlateVoHelper {

    /** Appends an event plate (its title in its colour) and a space. */
    public static void appendPlate(Context context, SpannableStringBuilder sb, CommonPlateVo plate,
            CommonPlateSpan.OnCommonPlateClickListener listener) {
        // showTitle wins when set, otherwise name is used, so showTitle "" and name "VIP" append
        // "VIP "; plate must not be null.
        String title = TextUtils.isEmpty(plate.showTitle) ? plate.name : plate.showTitle;
        // With no title at all nothing is appended, not even the space.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        SpannableString span = new SpannableString(title);
        // The span covers the whole title and is exclusive at both ends, so the space appended
        // next stays unstyled.
        span.setSpan(new CommonPlateSpan(ColorUtils.parseColor(plate.color, R.color.fa_white), listener), 0, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.append(span).append(" ");
    }
}
