/*
 * Shows a timed prompt over the live room when another user's gift arrives, and sends the prompt
 * text over the room socket when the viewer taps it. The two gift-event handlers pick the first
 * matching entity from ViewerHelper's list by gift price and pass its value to showDaCall.
 * showDaCall inflates the views on first use, resets the progress bar and starts a 100 ms ticker
 * that fills the bar until durationMs is reached and then hides the overlay. The prompt text lives
 * in the ViewerHelper singleton, which onClick reads back, and hide clears it either at once or
 * 300 ms later. Touch events drive press and release animations through the single animatorSet
 * field, which hide cancels.
 */
package com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.socket.entity.SocketEntity;
import com.zaltatro.fanxing.allinone.common.user.entity.UserEntity;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorUtils.AnimatorListener;
import com.zaltatro.fanxing.allinone.watch.common.socket.sender.SocketManager;
import com.zaltatro.fanxing.allinone.watch.gift.core.model.entity.GiftPayload;
import com.zaltatro.fanxing.allinone.watch.gift.service.event.GiftDetailEvent;
import com.zaltatro.fanxing.allinone.watch.gift.service.event.GiftMessageEvent;
import com.zaltatro.fanxing.allinone.watch.gift.service.common.entity.GiftDO;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseMediaDelegate;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GiftDaCallEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ViewerMessageBuilder;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.DaCallProgressBar;

import org.json.JSONObject;

public class DaCallOverlay extends BaseMediaDelegate implements View.OnClickListener, View.OnTouchListener {
    /**
     * Configured seconds times 1000. When it is zero, both gift handlers return early, so the
     * ticker never divides by a zero duration.
     */
    private final int durationMs = AppConstants.getDaCallDurationSeconds() * 1000;
    private RelativeLayout container;
    private RelativeLayout wrapperView;
    private View bubbleView;
    private TextView titleView;
    private ImageView iconView;
    private DaCallProgressBar progressBar;
    /**
     * Counts ticks in 100 ms steps, not wall time. showDaCall resets it, so a new prompt restarts
     * the bar from empty.
     */
    private int elapsedMs;
    private Handler handler;
    private AnimatorSet animatorSet;
    /**
     * elapsedRealtime of the last click that went through sendDaCallMessage. Clicks on the other
     * send path do not update it.
     */
    private long lastClickTime;

    private final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {
                return;
            }
            // With durationMs 5000, the 50th tick gives 5000 / 5000 = 1, which fills the bar and
            // calls hide(true). Math.min caps the value at 1 in case the step overshoots.
            elapsedMs += 100;
            float progress = Math.min(elapsedMs * 1.0f / durationMs, 1f);
            progressBar.updateProgress(progress);
            if (progress >= 1f) {
                hide(true);
            } else {
                handler.postDelayed(this, 100L);
            }
        }
    };

    /**
     * Posted by hide(true) to empty the shared text 300 ms after the overlay is hidden. showDaCall
     * removes it so that a clear still pending from an earlier hide cannot wipe a newly shown
     * prompt.
     */
    private final Runnable clearTask = new Runnable() {
        @Override
        public void run() {
            if (isDestroyed()) {
                return;
            }
            ViewerHelper.getInstance().setCurrentText("");
        }
    };

    public DaCallOverlay(Activity activity, LiveMediaController controller) {
        super(activity, controller);
    }

    @Override
    public void onViewCreated(View rootView) {
        super.onViewCreated(rootView);
        // Gives the ViewerHelper singleton this delegate's context.
        ViewerHelper.getInstance().setContext(getContext());
    }

    @Override
    public void onHide() {
        // Hides and clears the text at once, without the 300 ms delay.
        hide(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing also stops the ticker, so progress does not advance in the background.
        hide(false);
    }

    private void showDaCall(String content) {
        // Views must exist before the fields below are used, because the container is inflated
        // lazily.
        ensureViews();
        container.setVisibility(View.VISIBLE);
        titleView.setText(content);
        progressBar.updateProgress(0);
        elapsedMs = 0;
        // Created on the main looper on first show. hide checks it for null because it can run
        // before any prompt was shown.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Removing the ticker before posting restarts the timer instead of running two tickers
        // when a second gift arrives mid-countdown.
        handler.removeCallbacks(progressTicker);
        handler.removeCallbacks(clearTask);
        handler.postDelayed(progressTicker, 100L);
        ViewerHelper.getInstance().setCurrentText(content);
    }

    /**
     * Shared by timeout, type-1 gift detail events, onHide and onPause. Only the timeout and
     * type-1 path pass true to delay clearing the text.
     */
    private void hide(boolean delayClear) {
        if (container != null) {
            container.setVisibility(View.GONE);
        }
        if (handler != null) {
            handler.removeCallbacks(progressTicker);
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        if (wrapperView != null) {
            // The press animation can leave the wrapper at 0.8 and the bubble at scale 1.3 with
            // alpha 0. These resets make the next show start at full size and opacity.
            wrapperView.setScaleX(1.0f);
            wrapperView.setScaleY(1.0f);
        }
        if (bubbleView != null) {
            bubbleView.setScaleX(1.0f);
            bubbleView.setScaleY(1.0f);
            bubbleView.setAlpha(1f);
        }
        if (handler != null) {
            handler.removeCallbacks(clearTask);
        }
        // If the handler was never created, the text is cleared at once even when a delay was
        // asked for.
        if (delayClear && handler != null) {
            handler.postDelayed(clearTask, 300L);
        } else {
            ViewerHelper.getInstance().setCurrentText("");
        }
    }

    @Override
    public void onClick(View v) {
        if (isDestroyed()) {
            return;
        }
        // An empty text means no prompt is active or it has already been cleared, so the tap is
        // ignored.
        String content = ViewerHelper.getInstance().getCurrentText();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (ServiceFacade.isLoggedIn() && ServiceFacade.getUserEntity() != null) {
            UserEntity user = ServiceFacade.getUserEntity();
            long now = SystemClock.elapsedRealtime();
            // Example with an interval of 3000: a click at 10000 records the time and calls
            // sendDaCallMessage. A click at 11500 (1500 < 3000) sends a type-501 entity built from
            // ViewerMessageBuilder JSON. A click at 13100 (3100 since the recorded click) takes
            // sendDaCallMessage again.
            if (now - lastClickTime < AppConstants.getDaCallSendInterval()) {
                SocketEntity entity = new SocketEntity();
                entity.type = 501;
                JSONObject json = ViewerMessageBuilder.buildDaCallJson(LiveRoomConfig.getRoomId(), content, user.getUserId(), user.getKugouId(), user.getRichLevel(), user.getNickName(), true);
                // If the builder returns null, the entity is sent with its content unset.
                if (json != null) {
                    entity.content = json.toString();
                }
                SocketManager.sendMessage(LiveRoomConfig.getRoomId(), entity);
            } else {
                lastClickTime = SystemClock.elapsedRealtime();
                SocketManager.sendDaCallMessage(LiveRoomConfig.getRoomId(), user.getNickName(), user.getRichLevel(), content);
            }
            // Logged on both send paths, with the prompt text as the value.
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_yinyin_chat_hot_click.getKey(), content);
        } else {
            // Used when the user is logged out or no user entity is available.
            requireLogin();
        }
    }

    /**
     * Only handles unconsumed gifts of payload type 0 or 1, and skips gifts sent by the current
     * user.
     */
    public void onEventMainThread(GiftMessageEvent event) {
        if (event == null || isDestroyed() || durationMs == 0) {
            return;
        }
        GiftPayload payload = event.getPayload();
        if (event.isConsumed() || payload == null || !isTargetGift(payload.getType())) {
            return;
        }
        GiftDO gift = payload.getGiftDO();
        if (gift == null || ServiceFacade.getCurrentUserId() == gift.fromId) {
            return;
        }
        // List order decides the match. An entity with negative minCoin matches any price.
        // Otherwise the price must fall in [minCoin, maxCoin), and a negative maxCoin means no
        // upper bound. Example: min 100 and max 500 skips prices 99 and 500 but matches 100. If
        // nothing matches, nothing is shown.
        for (GiftDaCallEntity entity : ViewerHelper.getInstance().getEntities()) {
            if (entity.getMinCoin() < 0) {
                showDaCall(entity.getValue());
                return;
            }
            if (gift.price < entity.getMinCoin()) {
                continue;
            }
            if (gift.price >= entity.getMaxCoin() && entity.getMaxCoin() >= 0) {
                continue;
            }
            showDaCall(entity.getValue());
            return;
        }
    }

    /**
     * Type 1 hides with a delayed clear. Types 5 and 7 use the same price matching as the other
     * handler, but without its consumed or payload-type checks. All other types are ignored.
     */
    public void onEventMainThread(GiftDetailEvent event) {
        if (event == null || event.getPayload() == null || isDestroyed() || durationMs == 0) {
            return;
        }
        int type = event.getType();
        if (type == 1 || type == 5 || type == 7) {
            if (type == 1) {
                hide(true);
                return;
            }
            if (event.getPayload().getGiftDO() == null) {
                return;
            }
            GiftDO gift = event.getPayload().getGiftDO();
            if (ServiceFacade.getCurrentUserId() == gift.fromId) {
                return;
            }
            for (GiftDaCallEntity entity : ViewerHelper.getInstance().getEntities()) {
                if (entity.getMinCoin() < 0) {
                    showDaCall(entity.getValue());
                    return;
                }
                if (gift.price < entity.getMinCoin()) {
                    continue;
                }
                if (gift.price >= entity.getMaxCoin() && entity.getMaxCoin() >= 0) {
                    continue;
                }
                showDaCall(entity.getValue());
                return;
            }
        }
    }

    /**
     * On the first call the ViewStub is inflated. If the stub id no longer resolves to a ViewStub,
     * the container is looked up by its own id instead. The early return keeps later calls from
     * repeating the lookup.
     */
    private void ensureViews() {
        if (container != null) {
            return;
        }
        View stub = rootView.findViewById(R.id.dacall_stub);
        if (stub instanceof ViewStub) {
            container = (RelativeLayout) ((ViewStub) stub).inflate();
        } else {
            container = rootView.findViewById(R.id.dacall_container);
        }
        // Both listeners are needed: onTouch consumes every event and calls performClick on
        // ACTION_UP, and that call reaches onClick.
        container.setOnTouchListener(this);
        container.setOnClickListener(this);
        wrapperView = container.findViewById(R.id.dacall_wrapper);
        titleView = container.findViewById(R.id.dacall_title);
        iconView = container.findViewById(R.id.dacall_icon);
        bubbleView = container.findViewById(R.id.dacall_bubble);
        progressBar = container.findViewById(R.id.dacall_progress);
    }

    private boolean isTargetGift(int type) {
        // Only payload types 0 and 1 count.
        return type == 1 || type == 0;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On ACTION_DOWN the press animation plays. On ACTION_UP or ACTION_CANCEL the show
        // animation plays, and only ACTION_UP counts as a click.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            playPressAnimation();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // When the press set is still running, the show animation is chained to its end so
            // that the shrink finishes before the regrowth starts.
            if (animatorSet != null && animatorSet.isRunning()) {
                animatorSet.addListener(new AnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        playShowAnimation();
                    }
                });
            } else {
                playShowAnimation();
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                v.performClick();
            }
        }
        return true;
    }

    /**
     * Plays three steps in sequence, 1300 ms in all. First the bubble scales from 0.8 to 1 while
     * its alpha follows the fraction from 0 to 1 over 100 ms, after which the icon returns to its
     * normal image. Next the wrapper scales from 0.8 to 1 over 200 ms. Finally the wrapper bobs
     * through -10, 0, 10, 0 px over 1000 ms.
     */
    private void playShowAnimation() {
        ValueAnimator showAlphaAnim = ValueAnimator.ofFloat(0.8f, 1.0f);
        showAlphaAnim.setDuration(100L);
        showAlphaAnim.setInterpolator(new AccelerateInterpolator());
        showAlphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                bubbleView.setScaleX(value);
                bubbleView.setScaleY(value);
                bubbleView.setAlpha(animation.getAnimatedFraction());
            }
        });
        showAlphaAnim.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The pivot is set when the animation starts, because the view's size is known
                // only once it is laid out.
                bubbleView.setPivotX(0.5f * bubbleView.getWidth());
                bubbleView.setPivotY(0.5f * bubbleView.getHeight());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iconView.setImageResource(R.drawable.dacall_icon_normal);
            }
        });

        ValueAnimator wrapperShowAnim = ValueAnimator.ofFloat(0.8f, 1.0f);
        wrapperShowAnim.setDuration(200L);
        wrapperShowAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                wrapperView.setScaleX(value);
                wrapperView.setScaleY(value);
            }
        });
        wrapperShowAnim.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                wrapperView.setPivotX(0.5f * wrapperView.getWidth());
                wrapperView.setPivotY(0.5f * wrapperView.getHeight());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        ObjectAnimator wrapperTranslationAnim = ObjectAnimator.ofFloat(this.wrapperView, "TranslationY", -10f, 0f, 10f, 0f);
        wrapperTranslationAnim.setInterpolator(new ElasticOutInterpolator());
        wrapperTranslationAnim.setDuration(1000L);

        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(showAlphaAnim, wrapperShowAnim, wrapperTranslationAnim);
        animatorSet.start();
    }

    /**
     * Cancels any running set first, so press and show never run together. The bubble grows from 1
     * to 1.3 and the icon switches to its pressed image. Then the wrapper shrinks from 1 to 0.8.
     */
    private void playPressAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        ValueAnimator pressAlphaAnim = ValueAnimator.ofFloat(1.0f, 1.3f);
        pressAlphaAnim.setDuration(100L);
        pressAlphaAnim.setInterpolator(new AccelerateInterpolator());
        pressAlphaAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                bubbleView.setScaleX(value);
                bubbleView.setScaleY(value);
                // 按下时气泡随动画逐渐透明
                bubbleView.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        pressAlphaAnim.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                bubbleView.setPivotX(0.5f * bubbleView.getWidth());
                bubbleView.setPivotY(0.5f * bubbleView.getHeight());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                iconView.setImageResource(R.drawable.dacall_icon_pressed);
            }
        });

        ValueAnimator wrapperPressAnim = ValueAnimator.ofFloat(1.0f, 0.8f);
        wrapperPressAnim.setDuration(200L);
        wrapperPressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                wrapperView.setScaleX(value);
                wrapperView.setScaleY(value);
            }
        });
        wrapperPressAnim.addListener(new AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                wrapperView.setPivotX(0.5f * wrapperView.getWidth());
                wrapperView.setPivotY(0.5f * wrapperView.getHeight());
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(pressAlphaAnim, wrapperPressAnim);
        animatorSet.start();
    }

    /**
     * Computes 2^(-10t) * sin((t - p/4) * 2π / p) + 1 with p = 0.55. At t = 0 this is sin(-π/2) +
     * 1 = 0, and at t = 1 it is about 0.9996. The value overshoots and then settles in between.
     */
    private static class ElasticOutInterpolator implements TimeInterpolator {
        private float period = 0.55f;

        @Override
        public float getInterpolation(float input) {
            return (float) (Math.pow(2f, -10f * input) * Math
                    .sin((input - period / 4f) * (2 * Math.PI) / period) + 1f);
        }
    }
}
