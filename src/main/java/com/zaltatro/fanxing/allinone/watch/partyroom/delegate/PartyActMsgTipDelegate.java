/*
 * Shows a sliding, auto-hiding activity tip banner in the party room, driven by messages pushed
 * over the room socket. Entering a room registers this listener for one command; onReceiveMessage
 * parses the nested "content" object into a PartyActMsgTipEntity and hands it to showTip. showTip
 * inflates the ViewStub on first use, fills in the text, picture, gradient background and click
 * behaviour, then resets any running state and slides the banner in. When the slide ends,
 * hideRunnable is posted for 5 seconds later and fades the banner out. The rootView field and the
 * two lazily built animators are reused across tips, so each new tip cancels whatever the previous
 * one left running.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.delegate;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.module.liveroom.LiveRoomMode;
import com.zaltatro.fanxing.allinone.common.network.http.RequestParamsCompat;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketMessage;
import com.zaltatro.fanxing.allinone.common.socket.listener.SocketMessageListener;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorHelper;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.json.JsonHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.socket.manager.SocketListenerManager;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PartyActMsgTipEntity;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PartyActMsgTipDelegate extends com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseViewDelegate implements SocketMessageListener {
    private ImageView awardPicView;
    private TextView awardTextView;
    private ImageView arrowView;

    private ValueAnimator slideAnimator;
    private ObjectAnimator fadeAnimator;
    /**
     * Posted only by the slide animator's end listener; it drops any other pending copy of itself
     * before fading, so a single fade runs per timeout.
     */
    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if(rootView != null && !(rootView instanceof ViewStub)){
                rootView.removeCallbacks(hideRunnable);
            }
            hideWithFade();
        }
    };

    public PartyActMsgTipDelegate(Activity activity, LiveMediaController liveMediaController) {
        super(activity, liveMediaController);
    }

    @Override
    public void onReset() {
        hideTip();
    }

    @Override
    public void onRelease() {
        super.onRelease();
        hideTip();
    }

    @Override
    public void onEnterRoom(long kugouId) {
        super.onEnterRoom(kugouId);
        // Only command 304709 is subscribed for this room id, which is the same command
        // onReceiveMessage filters on.
        SocketListenerManager.register(kugouId, this, new int[]{304709});
    }

    /**
     * Must run right after the stub is inflated, because rootView has just been replaced by the
     * inflated layout and the child views only exist there.
     */
    private void bindViews() {
        awardPicView = (ImageView) rootView.findViewById(R.id.pr_act_tip_award_pic);
        awardTextView = (TextView) rootView.findViewById(R.id.pr_act_tip_award_msg);
        arrowView = (ImageView) rootView.findViewById(R.id.pr_act_tip_arrow);
    }

    public void showTip(final PartyActMsgTipEntity entity) {
        if (isDestroyed())
            return;
        // rootView can start as a ViewStub; the first tip inflates it and swaps in the real view,
        // and later tips skip this branch.
        if (rootView instanceof ViewStub) {
            rootView = ((ViewStub) rootView).inflate();
            if (rootView != null)
                bindViews();
        }
        // A tip without message text is ignored completely, so any banner already showing is left
        // untouched.
        if (rootView != null && entity != null && !TextUtils.isEmpty(entity.awardMsg)) {
            awardTextView.setText(entity.awardMsg);
            if (!TextUtils.isEmpty(entity.awardPic)) {
                awardPicView.setVisibility(View.VISIBLE);
                FaImageLoader.with(getContext()).load(entity.awardPic).defaultImage(R.drawable.pr_act_tip_award_default).into(awardPicView);
            } else {
                awardPicView.setVisibility(View.GONE);
            }
            List<Integer> bgColors = new ArrayList<Integer>();
            // Both parses share one try, so if the start color throws, the end color is never
            // tried; if only the end color fails, the list keeps just the start color.
            try {
                if (!TextUtils.isEmpty(entity.bgColorStart)) {
                    bgColors.add(Color.parseColor(entity.bgColorStart));
                }
                if (!TextUtils.isEmpty(entity.bgColorEnd)) {
                    bgColors.add(Color.parseColor(entity.bgColorEnd));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A GradientDrawable needs two colors, so a single color is doubled; for example, only
            // "#FF0000" gives a flat red fill from left to right.
            if (bgColors.size() == 1) {
                bgColors.add(bgColors.get(0));
            }
            // With no usable color at all, the fixed drawable background is used instead of a
            // gradient.
            if (bgColors.size() == 0) {
                rootView.setBackgroundResource(R.drawable.pr_act_tip_default_bg);
            } else {
                int[] color = new int[bgColors.size()];
                for (int i = 0; i < bgColors.size(); i++) {
                    color[i] = bgColors.get(i);
                }
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, color);
                gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                // A 30dp corner radius rounds the short ends of the banner into a pill shape.
                gradientDrawable.setCornerRadius(DensityUtils.dip2px(rootView.getContext(), 30.f));
                // setBackground exists from API 16; older devices use the deprecated
                // setBackgroundDrawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    rootView.setBackground(gradientDrawable);
                } else {
                    rootView.setBackgroundDrawable(gradientDrawable);
                }
            }

            // Without a url, the arrow is hidden, the tag is cleared, and a no-op listener
            // replaces the previous tip's listener, so tapping cannot open an older tip's link.
            if (TextUtils.isEmpty(entity.url)) {
                arrowView.setVisibility(View.GONE);
                rootView.setTag(null);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            } else {
                arrowView.setVisibility(View.VISIBLE);
                // The entity is kept as the view's tag, and the listener reads it back at click
                // time, so a click always acts on the tip currently bound.
                rootView.setTag(entity);
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view.getTag() instanceof PartyActMsgTipEntity && getHostActivity() != null) {
                            PartyActMsgTipEntity tipEntity = (PartyActMsgTipEntity) view.getTag();
                            // The link is opened as a web dialog with the room parameters
                            // appended, and the banner is hidden at once.
                            openWebUrl(appendRoomParams(getHostActivity(), tipEntity.url, LiveRoomMode.NORMAL));
                            hideTip();
                        }
                    }
                });
            }
            // Clearing running animators and the pending hide before the slide makes every new tip
            // restart the slide and the full 5 second timer.
            hideTip();
            showWithAnimation();
        }
    }

    /**
     * Hides immediately, with no fade; the callback removal also stops a pending timed fade.
     */
    public void hideTip() {
        cancelSlideAnimator();
        cancelFadeAnimator();
        if(rootView != null && !(rootView instanceof ViewStub)){
            rootView.setVisibility(View.GONE);
            rootView.removeCallbacks(hideRunnable);
        }
    }

    public void showWithAnimation() {
        if (rootView == null || rootView instanceof ViewStub) {
            return;
        }

        // Built once and reused; its listeners read the rootView field rather than capturing a
        // view.
        if (slideAnimator == null) {
            slideAnimator = ValueAnimator.ofFloat(1f, 0f);
            slideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Forces full opacity in case a fade left the view transparent.
                    rootView.setVisibility(View.VISIBLE);
                    rootView.setAlpha(1f);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rootView.removeCallbacks(hideRunnable);
                    // Cancelling the animator also delivers onAnimationEnd, so this can run from
                    // hideTip; the visibility check and hideTip's later callback removal keep a
                    // cancelled slide from leaving a timer behind.
                    if (rootView.getVisibility() == View.VISIBLE)
                        rootView.postDelayed(hideRunnable, 5000);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (rootView != null && !(rootView instanceof ViewStub) && !isDestroyed()) {
                        // The value runs from 1 to 0 over 300 ms, so the banner starts one full
                        // height below and ends in place; for example, with a 120px height it sits
                        // 60px down halfway through.
                        int transY = (int) ((float) animation.getAnimatedValue() * rootView.getHeight());
                        rootView.setTranslationY(transY);
                    }
                }
            });
            slideAnimator.setDuration(300);
        }
        slideAnimator.setTarget(rootView);
        // A slide that is already running is not restarted.
        if (!slideAnimator.isRunning())
            slideAnimator.start();
    }

    public void cancelSlideAnimator() {
        if (slideAnimator != null)
            slideAnimator.cancel();
    }

    public void hideWithFade() {
        if (rootView == null || rootView instanceof ViewStub) {
            return;
        }
        if (fadeAnimator == null) {
            // Created against the first inflated rootView; setTarget below retargets it on later
            // calls.
            fadeAnimator = ObjectAnimator.ofFloat(rootView, "alpha", 1f, 0f);
            fadeAnimator.setDuration(300);
            fadeAnimator.addListener(new AnimatorHelper.SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // End and cancel both leave the view gone at alpha 1, so the next slide starts
                    // from a hidden, opaque view.
                    if (rootView != null && !(rootView instanceof ViewStub)) {
                        rootView.setVisibility(View.GONE);
                        rootView.setAlpha(1f);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    if (rootView != null && !(rootView instanceof ViewStub)) {
                        rootView.setVisibility(View.GONE);
                        rootView.setAlpha(1f);
                    }
                }
            });
        }
        // A fade that is still in progress is left to finish rather than being restarted.
        if (fadeAnimator.isRunning())
            return;
        fadeAnimator.setTarget(rootView);
        if (!fadeAnimator.isRunning())
            fadeAnimator.start();
    }

    public void cancelFadeAnimator() {
        if (fadeAnimator != null)
            fadeAnimator.cancel();
    }

    private void openWebUrl(String url) {
        // The url is parsed into dialog parameters with display set to 1, then posted on the event
        // bus for whatever handles GetCommonWebUrlEvent.
        WebDialogParams params = WebDialogParams.parseParamsByUrl(url, false);
        params.display = 1;
        EventBusHolder.getDefault().post(new GetCommonWebUrlEvent(url, params));
    }

    /**
     * Returns an empty string for a null url. Outside a room, only roomType (empty) and
     * fromroomhalf=1 are added; inside, roomId is added too. For PC rooms the first matching flag
     * in the chain below sets the type, and the PK mode argument is checked only when none of the
     * room flags match.
     */
    public static String appendRoomParams(Activity context, String url, LiveRoomMode liveRoomType) {
        if (url == null)
            return "";
        RequestParamsCompat params = new RequestParamsCompat();
        String type = "";
        if (!LiveRoomConfig.isOutsideRoom()) {
            params.put("roomId", LiveRoomConfig.getRoomId());
            if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.PC) {
                if (LiveRoomConfig.isLiveType()) {
                    type = "live";
                } else if (LiveRoomConfig.isOfficialChannel()) {
                    type = "officialChannel";
                } else if (LiveRoomConfig.isGameRoom()) {
                    type = "game";
                } else if (LiveRoomConfig.isPartyRoom()) {
                    type = "party";
                } else if (liveRoomType == LiveRoomMode.PK) {
                    type = "talentPK";
                } else {
                    type = "normal";
                }
            } else if (LiveRoomConfig.getLiveRoomType() == LiveRoomType.MOBILE) {
                type = "mobile";
            }
        }
        params.put("roomType", type);
        params.put("fromroomhalf", 1);
        String paramStr = params.getParamString();
        // Joins with "?" when the url has no query, with "&" when it has one, and with nothing
        // when it already ends in "&"; for example, "page?x=1" becomes "page?x=1&" followed by the
        // parameters.
        if (url.contains("?")) {
            if (url.endsWith("&"))
                url = url + paramStr;
            else
                url = url + "&" + paramStr;
        } else
            url = url + "?" + paramStr;
        return url;
    }

    @Override
    public void onReceiveMessage(SocketMessage socketImp) {
        if (socketImp == null || isDestroyed())
            return;
        // activity message tip pushed over the socket
        if (socketImp.cmd == 304709) {
            try {
                // The socket content is a JSON string whose inner "content" object holds the tip;
                // a missing inner object is ignored, and malformed JSON is only printed.
                JSONObject contentJson = new JSONObject(socketImp.content);
                JSONObject infoJson = contentJson.optJSONObject("content");
                if (infoJson != null) {
                    PartyActMsgTipEntity entity = JsonHelper.parse(infoJson.toString(), PartyActMsgTipEntity.class);
                    if (entity != null) {
                        DebugLog.log("PrActMsgTipsDelegate", "socket下发的消息通知数据" + entity.toString());
                        showTip(entity);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
