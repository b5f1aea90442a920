package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import com.zaltatro.fanxing.R;

public class ComboTextHelper {

    /** The combo count of a gift run (" 连击×n" in the combo colour); no text for no combo. */
    public static SpannableStringBuilder buildComboText(Context context, int comboSum) {
        if (comboSum <= 1) {
            return null;
        }
        SpannableStringBuilder text = new SpannableStringBuilder(" 连击×" + comboSum);
        text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fa_combo_text)), 0, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }
}
