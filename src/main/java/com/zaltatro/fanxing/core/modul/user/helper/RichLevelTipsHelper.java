/*
 * Shows a popup with the experience still needed for the next rich level and the coins still
 * needed for the next star level. One of three layouts is inflated depending on placement. The two
 * text views are filled, with the remaining amount colored. The view is then measured, and a popup
 * of screen width minus 10dp margins on each side is shown below or above the anchor view.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.user.entity.RichInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.StarInfo;
import com.zaltatro.fanxing.allinone.common.user.entity.UserLevelInfo;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.StarLevelUtils;

public class RichLevelTipsHelper {
    public static void showRichLevelTips(Activity activity, UserLevelInfo levelInfo, PopupWindow popupWindow, View view, boolean showBelow, boolean reverse) {
        View contentView;
        int measuredHeight;
        // showBelow picks both the layout and the placement; reverse only matters when showing
        // below.
        if (showBelow) {
            if (reverse) {
                contentView = activity.getLayoutInflater().inflate(R.layout.fx_user_rich_star_level_tips_reverse_layout, null);
            } else {
                contentView = activity.getLayoutInflater().inflate(R.layout.fx_user_rich_star_level_tips_layout2, null);
            }
        } else {
            contentView = activity.getLayoutInflater().inflate(R.layout.fx_user_rich_star_level_tips_layout, null);
        }
        if (levelInfo != null) {
            TextView expTipsView = (TextView) contentView.findViewById(R.id.fx_level_tips1_exp);
            TextView coinsTipsView = (TextView) contentView.findViewById(R.id.fx_level_tips2_coins);
            RichInfo richInfo = levelInfo.getRichInfo();
            if (richInfo != null) {
                // A non-positive gap means the top rich level is reached; for example, next 5000
                // and current 5000 shows the max-level text.
                if (richInfo.richNextValue - richInfo.richValue <= 0.0d) {
                    expTipsView.setText(activity.getString(R.string.fx_user_max_level));
                } else {
                    // The gap is truncated to int, so 1234.7 becomes 1234, and that digit string
                    // is searched for in the formatted text to color it. If it is not found, the
                    // text stays uncolored.
                    String expDiff = "" + ((int) (richInfo.richNextValue - richInfo.richValue));
                    String expTips = activity.getString(R.string.fx_user_update_level_exp, new Object[]{expDiff});
                    int expStart = expTips.indexOf(expDiff);
                    int expEnd = expDiff.length() + expStart;
                    SpannableStringBuilder expText = new SpannableStringBuilder(expTips);
                    if (expStart != -1) {
                        expText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.fa_rich_level_num_color)), expStart, expEnd, 34);
                    }
                    expTipsView.setText(expText);
                }
            }
            StarInfo starInfo = levelInfo.getStarInfo();
            // Star max is decided by level rather than by the value gap, and is checked before
            // starInfo, so the max text shows even when starInfo is null.
            if (levelInfo.getStarLevel() >= StarLevelUtils.getMaxStarLevel()) {
                coinsTipsView.setText(activity.getString(R.string.fx_user_max_level));
            } else if (starInfo != null) {
                String coinsDiff = "" + ((int) (starInfo.starNextValue - starInfo.starValue));
                String coinsTips = activity.getString(R.string.fx_user_update_level_coins, new Object[]{coinsDiff});
                int coinsStart = coinsTips.indexOf(coinsDiff);
                int coinsEnd = coinsDiff.length() + coinsStart;
                SpannableStringBuilder coinsText = new SpannableStringBuilder(coinsTips);
                if (coinsStart != -1) {
                    coinsText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.fa_rich_level_num_color)), coinsStart, coinsEnd, 34);
                }
                coinsTipsView.setText(coinsText);
            }
        }
        try {
            // Measuring with zero (unspecified) specs gives the natural height, which is needed to
            // place the popup above the anchor. If measuring throws, 60dp is assumed.
            contentView.measure(0, 0);
            measuredHeight = contentView.getMeasuredHeight();
        } catch (Exception e) {
            measuredHeight = DensityUtils.dip2px(activity, 60.0f);
        }
        int margin = DensityUtils.dip2px(activity, 10.0f);
        int width = DensityUtils.getScreenWidth(activity) - (margin * 2);
        // Height -2 is WRAP_CONTENT. The width leaves 10dp on each side; for example, a 1080px
        // screen at density 3 gives 1080 - 60 = 1020px.
        PopupWindow tipsWindow = new PopupWindow(contentView, width, -2, true);
        tipsWindow.setBackgroundDrawable(new BitmapDrawable());
        tipsWindow.setFocusable(true);
        tipsWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (showBelow) {
            // With no gravity, x and y are absolute screen offsets. Below puts the popup's top at
            // the anchor's bottom edge. Above subtracts the measured height and adds the margin,
            // so with anchor top 800, height 200 and margin 30, y is 630 and the popup overlaps
            // the anchor by 30px.
            tipsWindow.showAtLocation(view, 0, margin, location[1] + view.getHeight());
        } else {
            tipsWindow.showAtLocation(view, 0, margin, (location[1] - measuredHeight) + margin);
        }
    }
}
