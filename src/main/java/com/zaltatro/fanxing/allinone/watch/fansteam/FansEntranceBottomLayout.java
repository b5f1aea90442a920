/*
 * Bottom-bar fan-team entrance view that shows a badge, a count and a heart-dance animation, and
 * turns touches into either a click or a timed press-and-hold. A touch listener set up in the
 * constructor handles every touch. A press starts a 250 ms tick on a main-looper handler, and each
 * tick raises a hold counter and reports it to the progress listener. Release or cancel stops the
 * ticks and reports either a click or the end of the hold. Callers refresh the badge, count and
 * background from room and login state, and call destroy to stop the animation and any pending
 * ticks.
 */
package com.zaltatro.fanxing.allinone.watch.fansteam;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.fansteam.anim.HeartDanceAnimView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.LiveRoomThemeHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.likestar.helper.LikeStarHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;

import java.lang.ref.WeakReference;

public class FansEntranceBottomLayout extends FrameLayout {

    public static final int layoutResId = R.layout.fans_entrance_bottom;

    private ImageView badgeIcon;
    private TextView countText;
    private ImageView placeholderIcon;
    private ImageView tipIcon;

    private HeartDanceAnimView heartDanceView;

    /**
     * Local switch for press-and-hold mode; hold mode needs both this flag and the global
     * like-star setting to be on (see isLikeStarReady).
     */
    private boolean likeStarEnabled = false;
    private OnClickListener clickListener;
    /**
     * Wall-clock times of the last press and release; their difference decides between a click
     * (under 250 ms) and a hold end.
     */
    private long pressStartTime, pressEndTime;
    /**
     * Ticks completed during the current press; reset on down, up and cancel, and capped by
     * LikeStarHelper.getMaxContinuousCount().
     */
    private int holdCount;
    private Handler handler;
    private ProgressListener progressListener;

    public FansEntranceBottomLayout(Context context) {
        this(context, null);
    }

    public FansEntranceBottomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, layoutResId, this);
        initViews();
        initTouchListener();
    }

    private void initViews() {
        badgeIcon = findViewById(R.id.fans_entrance_badge);
        countText = findViewById(R.id.fans_entrance_count);
        placeholderIcon = findViewById(R.id.fans_entrance_placeholder);
        tipIcon = findViewById(R.id.fans_entrance_tip);
        heartDanceView = findViewById(R.id.fans_entrance_heart_dance);
    }

    /**
     * Logged-out users get a full-opacity count and the member badge; logged-in non-members get a
     * dimmed count (0.65 alpha), and logged-in users get their badge from updateBadgeImage.
     */
    public void refreshFansState() {
        if (!UserHelper.isLoggedIn()) {
            countText.setAlpha(1f);
            badgeIcon.setImageResource(R.drawable.fans_entrance_member);
        } else {
            if (LiveRoomConfig.isFansTeamMember()) {
                countText.setAlpha(1f);
            } else {
                countText.setAlpha(0.65f);
            }
            updateBadgeImage();
        }
    }

    /**
     * Picks one of four badges from two flags: whether this is an ACG room, and whether the user
     * is a fan-team member.
     */
    private void updateBadgeImage() {
        //是否为酷次元房间
        if (LiveRoomConfig.isAcgRoom()) {
            DebugLog.debug("new_fans", "FansEntranceBottomLayout: setImageResource: 酷次元房间");
            if (LiveRoomConfig.isFansTeamMember()) {
                DebugLog.debug("new_fans", "FansEntranceBottomLayout: setImageResource: 粉团成员");
                badgeIcon.setImageResource(R.drawable.fans_entrance_acg_member);
            } else {
                DebugLog.debug("new_fans", "FansEntranceBottomLayout: setImageResource: 非粉团成员");
                badgeIcon.setImageResource(R.drawable.fans_entrance_acg_non_member);
            }
        } else {
            DebugLog.debug("new_fans", "FansEntranceBottomLayout: setImageResource: 非酷次元房间");
            if (LiveRoomConfig.isFansTeamMember()) {
                DebugLog.debug("new_fans", "FansEntranceBottomLayout: setImageResource: 粉团成员");
                badgeIcon.setImageResource(R.drawable.fans_entrance_member);
            } else {
                DebugLog.debug("new_fans", "FansEntranceBottomLayout: setImageResource: 非粉团成员");
                //非酷次元房间，且非粉团成员
                badgeIcon.setImageResource(R.drawable.fans_entrance_non_member);
            }
        }
    }

    public void setCount(int count) {
        // Zero and negative counts both clear the text and show the placeholder icon instead; e.g.
        // 0 gives empty text with the placeholder, while 3 gives "3" with the placeholder gone.
        if (count < 1) {
            countText.setText("");
            placeholderIcon.setVisibility(View.VISIBLE);
        } else {
            countText.setText(String.valueOf(count));
            placeholderIcon.setVisibility(View.GONE);
        }
    }

    public void refreshBackground() {
        setBackgroundResource(LiveRoomThemeHelper.getInstance().isLightMode()
                ? R.drawable.fans_entrance_bg_light : R.drawable.fans_entrance_bg_dark);
    }

    public void startHeartDance() {
        // Views are swapped only when the animation view reports that it started, so a failed
        // start leaves the count and badge showing.
        if (heartDanceView.startDance()) {
            countText.setVisibility(View.GONE);
            tipIcon.setVisibility(View.VISIBLE);
            badgeIcon.setVisibility(View.INVISIBLE);
        }
    }

    public void stopHeartDance() {
        // Restores the normal views unconditionally, so it can also be called when no dance is
        // running and the views simply stay visible.
        heartDanceView.stopDance();
        countText.setVisibility(View.VISIBLE);
        tipIcon.setVisibility(View.GONE);
        badgeIcon.setVisibility(View.VISIBLE);
    }

    public void destroy() {
        DebugLog.debug("new_fans", "FansEntranceBottomLayout: destroy: ");
        // Removing pending tick messages keeps a queued advanceHold from running after teardown.
        stopHeartDance();
        cancelTick();
    }

    // 长按期间每 250ms 触发一次，直到达到上限
    private void advanceHold() {
        // Ends the chain of ticks when no listener is set or the cap is reached; with a cap of 3,
        // a long press reports progress 1, 2, 3 and then queues no more messages.
        if (progressListener == null || holdCount >= LikeStarHelper.getMaxContinuousCount()) {
            return;
        }
        holdCount++;
        // notifyHoldStart acts only when holdCount has just become 1, so onHoldStart runs once per
        // press.
        notifyHoldStart();
        progressListener.onProgress(this, holdCount);
        // Each tick queues the next one, so holding produces progress at roughly 250 ms intervals
        // until release, cancel or the cap.
        scheduleTick();
    }

    private void scheduleTick() {
        if (null != handler) {
            // Message code 1 is the only one WeakLayoutHandler acts on, and cancelTick removes
            // that same code.
            handler.sendEmptyMessageDelayed(1, 250);
        }
    }

    private void cancelTick() {
        if (null != handler) {
            handler.removeMessages(1);
        }
    }

    private void initTouchListener() {
        // The handler must exist before any touch arrives, because scheduleTick and cancelTick do
        // nothing while it is null.
        handler = new WeakLayoutHandler(this);
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // When hold mode is off, the down event is still consumed (the listener
                    // returns true), so the matching up event arrives and raises the click.
                    case MotionEvent.ACTION_DOWN:
                        if (isLikeStarReady()) {
                            holdCount = 0;
                            pressStartTime = System.currentTimeMillis();
                            // The first tick comes 250 ms after the press, matching the click
                            // threshold below, so a release before then never produces progress.
                            scheduleTick();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        holdCount = 0;
                        cancelTick();
                        if (isLikeStarReady()) {
                            pressEndTime = System.currentTimeMillis();
                            // Example: a 180 ms press gives a click; a 900 ms press has already
                            // produced about three ticks and ends with onHoldEnd instead of a
                            // click.
                            if ((pressEndTime - pressStartTime) < 250) {
                                // 点击事件
                                OnClickListener onClickListener = clickListener;
                                if (null != onClickListener) {
                                    onClickListener.onClick(v);
                                }
                            } else {
                                notifyHoldEnd();
                            }
                        } else {
                            // 点击事件
                            OnClickListener onClickListener = clickListener;
                            if (null != onClickListener) {
                                onClickListener.onClick(v);
                            }
                            // In non-hold mode the up event is reported as not consumed after the
                            // click is raised.
                            return false;
                        }
                        break;
                    // Cancel never raises a click; it only closes a hold that lasted 250 ms or
                    // more.
                    case MotionEvent.ACTION_CANCEL:
                        holdCount = 0;
                        cancelTick();
                        if (isLikeStarReady()) {
                            pressEndTime = System.currentTimeMillis();
                            if ((pressEndTime - pressStartTime) >= 250) {
                                notifyHoldEnd();
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
    }

    private boolean isLikeStarReady() {
        return likeStarEnabled && LikeStarHelper.isLikeStarEnabled();
    }

    private void notifyHoldStart() {
        if (holdCount == 1 && progressListener instanceof HoldListener) {
            ((HoldListener) progressListener).onHoldStart();
        }
    }

    private void notifyHoldEnd() {
        // Hold callbacks go only to listeners that implement HoldListener; a plain
        // ProgressListener receives onProgress alone.
        if (progressListener instanceof HoldListener) {
            ((HoldListener) progressListener).onHoldEnd();
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setLikeStarEnabled(boolean enabled) {
        this.likeStarEnabled = enabled;
    }

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public interface ProgressListener {

        void onProgress(View v, int progress);
    }

    public interface HoldListener extends ProgressListener {

        void onHoldStart();

        void onHoldEnd();
    }

    /**
     * Holds the layout through a weak reference so queued delayed ticks do not keep it reachable;
     * ticks for a collected layout are dropped.
     */
    private static class WeakLayoutHandler extends Handler {

        private final WeakReference<FansEntranceBottomLayout> layoutRef;

        WeakLayoutHandler(FansEntranceBottomLayout layout) {
            // The main looper makes advanceHold touch views and listeners on the UI thread.
            super(Looper.getMainLooper());
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what != 1) {
                return;
            }
            if (null != layoutRef && null != layoutRef.get()) {
                layoutRef.get().advanceHold();
            }
        }
    }

}
