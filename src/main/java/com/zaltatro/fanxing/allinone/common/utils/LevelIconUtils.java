/*
 * Maps levels to drawable resource ids, or builds a rounded badge drawable in code and sets it on
 * an ImageView. setRichLevel and setStarLevel differ only in base colour and share badge.
 */
package com.zaltatro.fanxing.allinone.common.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.zaltatro.fanxing.R;

/** Level badges: chat-line icons by level, and a coloured pill whose shade deepens with the level. */
public class LevelIconUtils {

    /** Badge icons of chat lines by level: VIP, star VIP and contribution. */
    public static int getVipIcon(Context context, int vipLevel) {
        // Level 2 and above gets the gold icon; 0, 1 and negative levels get the plain one.
        return vipLevel >= 2 ? R.drawable.fa_liveroom_vip_gold : R.drawable.fa_liveroom_vip;
    }

    public static int getStarVipIcon(int starVipLevel) {
        return R.drawable.fa_liveroom_star_vip;
    }

    public static int getContributionIcon(int contributeLevel) {
        return R.drawable.fa_liveroom_contribution;
    }

    public static void setRichLevel(Context context, int level, ImageView view) {
        view.setImageDrawable(badge(context, level, Color.parseColor("#FFB300")));
    }

    public static void setStarLevel(Context context, int level, ImageView view) {
        view.setImageDrawable(badge(context, level, Color.parseColor("#FF4E6B")));
    }

    private static GradientDrawable badge(Context context, int level, int color) {
        GradientDrawable drawable = new GradientDrawable();
        // The corner radius is 8 dp converted to pixels with the screen density, so 16 px at
        // density 2.
        drawable.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        // Alpha starts at 90 and grows by 5 per level, with negative levels counted as 0, capped
        // at 255. So level 0 gives 90, level 10 gives 140, and level 33 or above gives 255. Only
        // alpha changes; the base colour's RGB is kept.
        drawable.setColor(Color.argb(Math.min(255, 90 + Math.max(level, 0) * 5), Color.red(color), Color.green(color), Color.blue(color)));
        return drawable;
    }
}
