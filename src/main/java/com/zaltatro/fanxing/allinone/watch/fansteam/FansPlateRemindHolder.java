/*
 * Builds the fan-plate reminder view and drives its animations: a bounce-in entrance followed by
 * an endless vertical float. The constructor inflates the layout, hides the content at zero alpha,
 * and binds either an image style or a text bubble depending on whether a reminder drawable is
 * available. Callers add getRootView() to their hierarchy, call startAppearAnim once the content
 * has been measured, and call stopMoveAnim to end both animations. Each of those two calls also
 * posts a FansRemindEvent, so other components learn whether the reminder is showing.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.resource.ImageResourceLoader;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.widget.common.EasyTipsView;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.fansteam.anim.ScaleBounceInterpolator;
import com.zaltatro.fanxing.allinone.watch.fansteam.plate.FansPlateHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.NewFansInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomThemeHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.StatisticsParamHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;

public class FansPlateRemindHolder {


    public static final int layoutRes = R.layout.fans_plate_remind;

    private View rootView;
    private View contentView;
    private View receivedView;
    private EasyTipsView tipsView;
    private ImageView plateImage;
    private TextView remindText;
    private ObjectAnimator moveAnimator;
    /**
     * Kept so that stopMoveAnim can cancel an entrance still in progress, which also prevents the
     * float from starting.
     */
    private ObjectAnimator appearAnimator;
    /**
     * Float height in pixels, converted from 6 dp for the screen density in the constructor.
     */
    private int moveDistance;

    public FansPlateRemindHolder(Context context) {
        rootView = View.inflate(context, layoutRes, null);
        contentView = rootView.findViewById(R.id.fans_plate_remind_content);
        // Starts invisible; the appear animation's alpha track takes it from 0 to 1.
        contentView.setAlpha(0f);
        tipsView = contentView.findViewById(R.id.fans_plate_remind_tips);
        receivedView = contentView.findViewById(R.id.fans_plate_remind_received);
        plateImage = contentView.findViewById(R.id.fans_plate_remind_image);
        remindText = contentView.findViewById(R.id.fans_plate_remind_text);
        moveDistance = DensityUtils.dip2px(context, 6f);
        bindText(context);
    }

    private void bindText(Context context) {
        // In image style, the plate title goes into remindText and the bubble text is left
        // untouched.
        if (bindReceiveState(context)) {
            NewFansInfo fansInfo = LiveRoomConfig.getNewFansInfo();
            if (fansInfo != null) {
                // Levels below 1 are raised to 1, so a level of 0 or below loads the level-1
                // title.
                int intimacyLevel = fansInfo.intimacyLevel < 1 ? 1 : fansInfo.intimacyLevel;
                FansPlateHelper.loadPlateTitle(context, fansInfo.plateId, intimacyLevel, fansInfo.convertType(), fansInfo.plateName, new FansPlateHelper.OnPlateTitleLoadedListener() {

                    @Override
                    public void onLoaded(SpannableStringBuilder builder) {
                        remindText.setText(builder);
                    }

                });
            }
            return;
        }
        NewFansInfo fansInfo = LiveRoomConfig.getNewFansInfo();
        if (fansInfo != null) {
            final SpannableStringBuilder text = new SpannableStringBuilder();
            int intimacyLevel = fansInfo.intimacyLevel < 1 ? 1 : fansInfo.intimacyLevel;
            FansPlateHelper.loadPlateTitle(context, fansInfo.plateId, intimacyLevel, fansInfo.convertType(), fansInfo.plateName, new FansPlateHelper.OnPlateTitleLoadedListener() {

                @Override
                public void onLoaded(SpannableStringBuilder builder) {
                    // Inserts all but the final character of the loaded title at the start, ahead
                    // of the pending line; for a 5-character title, characters 0 to 3 go in.
                    // Because the append runs after loadPlateTitle returns, the title ends up
                    // before the newline whether the callback runs immediately or later.
                    text.replace(0, 0, builder, 0, builder.length() - 1);
                    tipsView.setText(text);
                }

            });

            text.append("\n粉丝牌待领取");
            // The bubble first shows just the pending line, and the title is prepended once it
            // loads.
            tipsView.setText(text);
            // Bubble and text colours follow the room's light or dark theme.
            if (LiveRoomThemeHelper.getInstance().isLightMode()) {
                tipsView.setBubbleColor(Color.parseColor("#f0ffffff"));
                tipsView.setTextColor(Color.parseColor("#101010"));
            } else {
                tipsView.setBubbleColor(Color.parseColor("#B3000000"));
                tipsView.setTextColor(Color.parseColor("#ffffff"));
            }
        }
    }

    /**
     * 有领取提醒图片时显示图片样式，否则显示文字气泡
     *
     * @return true，如果显示的是图片样式
     */
    private boolean bindReceiveState(Context context) {
        Drawable drawable = ImageResourceLoader.getInstance(context).getDrawable("bg_fans_plate_receive_remind");
        // Each branch makes exactly one of the bubble and the image group visible.
        if (drawable != null) {
            tipsView.setVisibility(View.GONE);
            receivedView.setVisibility(View.VISIBLE);
            plateImage.setImageDrawable(drawable);
            return true;
        } else {
            tipsView.setVisibility(View.VISIBLE);
            receivedView.setVisibility(View.GONE);
            return false;
        }
    }

    public View getRootView() {
        return rootView;
    }

    public void startAppearAnim() {
        DebugLog.debug("new_fans", "FansPlateRemindHolder: startAppearAnim: ");
        //1.do scale and transparent
        ScaleBounceInterpolator interpolator = new ScaleBounceInterpolator();
        // Scale runs from 0.1 to 1 with the bounce interpolator set on the end keyframe, so it
        // shapes the whole 0-to-1 segment; alpha rises linearly over the same 600 ms.
        Keyframe startScaleFrame = Keyframe.ofFloat(0, 0.1f);
        Keyframe endScaleFrame = Keyframe.ofFloat(1, 1);
        endScaleFrame.setInterpolator(interpolator);
        PropertyValuesHolder scaleXValues = PropertyValuesHolder.ofKeyframe(View.SCALE_X, startScaleFrame, endScaleFrame);
        PropertyValuesHolder scaleYValues = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, startScaleFrame, endScaleFrame);
        PropertyValuesHolder alphaValues = PropertyValuesHolder.ofFloat(View.ALPHA, 0, 1);
        // The pivot is at bottom centre, so the content grows upward from its base; the measured
        // size must already be known, or the pivot falls at 0,0.
        contentView.setPivotX(contentView.getMeasuredWidth() / 2f);
        contentView.setPivotY(contentView.getMeasuredHeight());
        ObjectAnimator scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(contentView,
                scaleXValues, scaleYValues, alphaValues);
        appearAnimator = scaleAnimator;
        // onAnimationEnd also fires when the animator is cancelled; floating starts only when
        // it was not cancelled.
        scaleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //出现后开始上下浮动
                if (!cancelled) {
                    startMoveAnim();
                }
            }

        });
        scaleAnimator.setDuration(600);
        scaleAnimator.start();

        // The show event and the statistics event are sent as the animation starts, not when it
        // ends.
        EventBusHolder.getInstance().post(new FansRemindEvent(true));
        //发送打点请求
        Statistics.onEvent(contentView.getContext(), "fx_fansgroup_room_bottom_follow_show", StatisticsParamHelper.buildParams(UserHelper.getUserId(), UserHelper.getAccountId()));
    }

    public void startMoveAnim() {
        // A call made while already floating does nothing, so no second animator competes over
        // translationY.
        if (moveAnimator != null && moveAnimator.isRunning()) {
            return;
        }

        // One 2000 ms cycle rises to -moveDistance at the midpoint and returns to 0, repeating
        // until cancelled.
        PropertyValuesHolder transY = PropertyValuesHolder.ofKeyframe("translationY",
                Keyframe.ofFloat(0, 0),
                Keyframe.ofFloat(0.5f, -moveDistance),
                Keyframe.ofFloat(1f, 0));

        moveAnimator = ObjectAnimator.ofPropertyValuesHolder(contentView, transY);
        moveAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        moveAnimator.setDuration(2000);
        moveAnimator.start();
    }

    public void stopMoveAnim() {
        DebugLog.debug("new_fans", "FansPlateRemindHolder: stopMoveAnim: ");
        // Cancelling the entrance first sets its listener's cancelled flag, so the float never
        // starts afterward; cancelling the float leaves translationY wherever it stopped.
        if (appearAnimator != null) {
            appearAnimator.cancel();
        }
        if (moveAnimator != null && moveAnimator.isRunning()) {
            moveAnimator.cancel();
        }

        EventBusHolder.getInstance().post(new FansRemindEvent(false));
    }


}
