/*
 * Builds a chat label reading 亲密度 followed by the level. An IntimacySpan covers the whole text in
 * the intimacy colour and carries the given click listener. isEnabled defers to AppConstants for
 * each scene.
 */
package com.zaltatro.fanxing.allinone.watch.intimacy.helper;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.IntimacySpan;

public class IntimacyHelper {

    /** The intimacy level between a viewer and the star, as a chat label (switched per scene online). */
    public static boolean isEnabled(int scene) {
        return AppConstants.isIntimacyEnabled(scene);
    }

    public static SpannableString createIntimacySpan(int level, Context context, int textSize,
            IntimacySpan.OnIntimacyClickListener listener) {
        // e.g. level 5 yields 亲密度5 with no space, and the span covers all four characters.
        SpannableString span = new SpannableString("亲密度" + level);
        span.setSpan(new IntimacySpan(context.getResources().getColor(R.color.fa_intimacy_label), listener), 0, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
