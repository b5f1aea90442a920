/*
 * Builds in code a centered vertical stack of two text views, reward over day, with fixed sizes
 * and padding. setData restyles the whole item from one sign entry's status on every call.
 */
package com.zaltatro.fanxing.allinone.watch.taskcenter2cash.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.watch.taskcenter.TaskCenterConstant;
import com.zaltatro.fanxing.allinone.watch.taskcenter.entity.TaskCenterSignEntity;

/** One day of the sign-in dialog: its reward over its day; signed days say so, days to come are dim. */
public class SignInItemView extends LinearLayout {
    private final TextView rewardView;
    private final TextView dayView;

    public SignInItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 6 dp is turned into pixels by the screen density and truncated: a density of 2.75 gives
        // 16.5, so 16 px on each side.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        rewardView = new TextView(context);
        rewardView.setTextSize(12);
        dayView = new TextView(context);
        dayView.setTextSize(10);
        addView(rewardView);
        addView(dayView);
    }

    public void setData(TaskCenterSignEntity sign) {
        boolean signed = sign.getStatus() == TaskCenterConstant.SignStatus.SIGNED;
        // A signed day shows a fixed signed label in place of its reward.
        rewardView.setText(signed ? "已签" : sign.getRewardText());
        dayView.setText(sign.getDayText());
        // Both branches set every color, so a view rebound to another day keeps nothing from the
        // last one.
        setBackgroundColor(signed ? Color.parseColor("#FFE0E0") : Color.parseColor("#FFF6E5"));
        rewardView.setTextColor(signed ? Color.parseColor("#FF5A5F") : Color.parseColor("#333333"));
        dayView.setTextColor(Color.parseColor("#666666"));
        // Only NOT_START days are half transparent; signed days and any other status are fully
        // opaque.
        setAlpha(sign.getStatus() == TaskCenterConstant.SignStatus.NOT_START ? 0.5f : 1f);
    }
}
