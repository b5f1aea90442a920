/*
 * Shows a rolling banner of game highlight messages in a list cell by flipping between two
 * identical title/content slots in a ViewFlipper. The holder registers with the
 * GameExcellentMsgHelper singleton. handle() flips a message in at once and schedules a fallback
 * that flips back to the default text after delayMs. The attached, showingMsg and pendingShow
 * flags keep flips to attached periods and replay a reset that arrived while detached on the next
 * attach. Each flip is posted to a main-thread Handler, and refreshContent reads the entry that
 * bindData stores.
 */
package com.zaltatro.fanxing.modul.mainframe.holder;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.constant.CommonConstants;
import com.zaltatro.fanxing.allinone.common.skin.SkinResourceManager;
import com.zaltatro.fanxing.allinone.watch.mv.entity.ExcellentMomentEntity;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.excellent.callback.GameExcellentListener;
import com.zaltatro.fanxing.modul.excellent.entity.GameExcellentMsg;
import com.zaltatro.fanxing.modul.excellent.helper.GameExcellentMsgHelper;
import com.zaltatro.fanxing.modul.excellent.helper.GameExcellentSwitches;
import com.zaltatro.fanxing.modul.excellent.helper.GameStatsReporter;
import com.zaltatro.fanxing.modul.mainframe.helper.list.RoomScaleHelper;

public class GameExcellentViewHolder extends RecyclerView.ViewHolder implements GameExcellentListener {
    private GameExcellentMsg currentMsg;
    /**
     * Display time of one message in ms: 3 configured seconds give 3 * 1000 + 500 = 3500 ms; the
     * extra 500 equals one flip animation.
     */
    private final long delayMs;
    private final Handler handler;
    /**
     * While this is set, handle() accepts messages and reset() flips immediately.
     */
    private boolean attached;
    /**
     * Set when refreshContent shows a message and cleared when it shows the default text;
     * delayedShowRunnable flips back only while it is set.
     */
    private boolean showingMsg;
    /**
     * Records a reset() that came while detached, so onAttach() performs that flip once.
     */
    private boolean pendingShow;
    private Runnable showNextRunnable;
    private Runnable delayedShowRunnable;
    private Runnable refreshRunnable;
    private ExcellentMomentEntity entry;
    private int type;
    private Drawable hornDrawable;
    private SkinResourceManager skinManager;
    private final ImageView hornIcon;
    private final TextView allButton;
    private final ViewFlipper flipper;
    private final View moment1View;
    private final View moment2View;
    private final TextView title1View;
    private final TextView content1View;
    private final TextView title2View;
    private final TextView content2View;
    private TextView activeTitle;
    private TextView activeContent;
    private View currentView;

    public GameExcellentViewHolder(View itemView, int type) {
        super(itemView);
        delayMs = CommonConstants.getExcellentDelaySeconds() * 1000L + 500L;
        attached = true;
        handler = new Handler(Looper.getMainLooper());
        showingMsg = false;
        pendingShow = false;
        // The text is written into the slot that is not on screen, then showNext() animates that
        // slot in.
        showNextRunnable = new Runnable() {
            @Override
            public void run() {
                updateActiveTexts();
                refreshContent();
                flipper.showNext();
            }
        };
        // After delayMs it drops a still-showing message and flips the default text in; if no
        // message is showing it has no effect.
        delayedShowRunnable = new Runnable() {
            @Override
            public void run() {
                if (showingMsg) {
                    currentMsg = null;
                    updateActiveTexts();
                    refreshContent();
                    flipper.showNext();
                }
            }
        };
        // Same steps as showNextRunnable, posted by reset() and onAttach() to bring in the default
        // text.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                updateActiveTexts();
                refreshContent();
                flipper.showNext();
            }
        };
        this.type = type;
        hornIcon = (ImageView) itemView.findViewById(R.id.fx_excellent_horn_iv);
        allButton = (TextView) itemView.findViewById(R.id.fx_all_excellent_btn);
        flipper = (ViewFlipper) itemView.findViewById(R.id.fx_excellent_moment_flipper);
        moment1View = itemView.findViewById(R.id.fx_excellent_moment_1);
        moment2View = itemView.findViewById(R.id.fx_excellent_moment_2);
        title1View = (TextView) moment1View.findViewById(R.id.fx_excellent_title_tv);
        content1View = (TextView) moment1View.findViewById(R.id.fx_excellent_content_tv);
        title2View = (TextView) moment2View.findViewById(R.id.fx_excellent_title_tv);
        content2View = (TextView) moment2View.findViewById(R.id.fx_excellent_content_tv);
        // New content slides up from one view height below while the old content slides up and
        // out, each over 500 ms.
        final Animation animationIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animationIn.setDuration(500L);
        final Animation animationOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        animationOut.setDuration(500L);
        this.flipper.setInAnimation(animationIn);
        this.flipper.setOutAnimation(animationOut);
        this.currentView = this.flipper.getCurrentView();
        if (skinManager == null) {
            skinManager = SkinResourceManager.getInstance(itemView.getContext());
        }
        // The skin may give no drawable here; refreshContent tries again while the icon stays
        // empty.
        hornDrawable = skinManager.getDrawable("fx_game_excellent_horn");
        if (hornDrawable != null) {
            hornIcon.setImageDrawable(hornDrawable);
        }
        // Registration happens on construction, before bindData, so handle() can be called as soon
        // as the holder exists.
        GameExcellentMsgHelper.getInstance().addListener(this);
    }

    public View getAllButton() {
        return allButton;
    }

    public void bindData(final ExcellentMomentEntity data) {
        if (data == null) {
            return;
        }
        DebugLog.e("GameExcellentViewHolder", "onBindData");
        this.entry = data;
        // 重新绑定时，设为true让下次精彩时刻消息能立即处理
        this.attached = true;
        // A changed cid is stored as the new type, and the holder registers with the helper again.
        // getCid() reports this type, and refreshContent uses it for the title.
        final boolean cidChanged = this.type != data.cid;
        if (cidChanged) {
            this.type = data.cid;
            GameExcellentMsgHelper.getInstance().addListener(this);
        }
        RoomScaleHelper.applyTopMargin(itemView, true);
        GameStatsReporter.reportVideoShow(1, data.cid);
        // Binding writes into the slot already on screen, so the default text appears without a
        // flip.
        resetActiveTexts();
        refreshContent();
    }

    public void onAttach() {
        DebugLog.e("GameExcellentViewHolder", "onViewHolderAttach");
        this.attached = true;
        // A reset missed while detached is replayed now. Otherwise the fallback is scheduled so
        // that a message left showing before detach is replaced after delayMs.
        if (this.pendingShow) {
            this.pendingShow = false;
            this.handler.post(this.refreshRunnable);
        } else {
            this.handler.postDelayed(this.delayedShowRunnable, this.delayMs);
        }
    }

    public void onDetach() {
        DebugLog.e("GameExcellentViewHolder", "onViewHolderDetach");
        // All three runnables are removed so no flip runs on a detached view; only pendingShow
        // carries state across.
        this.attached = false;
        this.handler.removeCallbacks(this.showNextRunnable);
        this.handler.removeCallbacks(this.delayedShowRunnable);
        this.handler.removeCallbacks(this.refreshRunnable);
    }

    @Override
    public boolean handle(GameExcellentMsg msg) {
        // While detached the message is dropped and false is returned, so the caller can tell it
        // was not shown.
        if (this.attached) {
            this.currentMsg = msg;
            // Cancelling the old fallback gives each new message its full delayMs. Example: a
            // second message arriving 2 s into a 3.5 s window stays until 3.5 s after its own
            // arrival.
            this.handler.removeCallbacks(this.delayedShowRunnable);
            this.handler.post(this.showNextRunnable);
            this.handler.postDelayed(this.delayedShowRunnable, this.delayMs);
        }
        return this.attached;
    }

    @Override
    public void reset() {
        this.currentMsg = null;
        // A detached holder only records the reset; onAttach() later posts refreshRunnable.
        if (this.attached) {
            this.handler.removeCallbacks(this.delayedShowRunnable);
            this.handler.post(this.refreshRunnable);
        } else {
            this.pendingShow = true;
        }
    }

    @Override
    public int getCid() {
        return this.type;
    }

    /**
     * Picks the slot that is not on screen, which showNext() will bring in: if slot 2 is current,
     * slot 1 is written, and the reverse.
     */
    private void updateActiveTexts() {
        this.currentView = this.flipper.getCurrentView();
        if (this.currentView == this.moment2View) {
            this.activeTitle = this.title1View;
            this.activeContent = this.content1View;
        } else {
            this.activeTitle = this.title2View;
            this.activeContent = this.content2View;
        }
    }

    /**
     * Picks the slot that is on screen, for updates that happen without a flip.
     */
    private void resetActiveTexts() {
        this.currentView = this.flipper.getCurrentView();
        if (this.currentView == this.moment1View) {
            this.activeTitle = this.title1View;
            this.activeContent = this.content1View;
        } else {
            this.activeTitle = this.title2View;
            this.activeContent = this.content2View;
        }
    }

    private void refreshContent() {
        // If the icon is empty and no drawable is cached, it asks the skin manager again; the
        // assignment inside the condition caches a successful lookup.
        if (this.hornIcon.getDrawable() == null && (this.hornDrawable != null || (this.hornDrawable = skinManager.getDrawable("fx_game_excellent_horn")) != null)) {
            this.hornIcon.setImageDrawable(this.hornDrawable);
        }
        if (this.currentMsg != null) {
            // Type 6000 selects one broadcast title, and any other type selects the other.
            this.activeTitle.setText((this.type == 6000) ? "游戏小广播" : "王者荣耀小广播");
            this.activeContent.setVisibility(View.VISIBLE);
            this.activeContent.setText(this.currentMsg.title);
            this.showingMsg = true;
            GameStatsReporter.reportRadioShow(this.currentMsg.highLightType, this.currentMsg.starKid);
        }
        else if (CommonConstants.isGameExcellentEnabled()) {
            // Enabled in-room mode with no logged-in user shows a login prompt instead of the
            // more-videos hint.
            if (GameExcellentSwitches.isEnabledAndInRoom() && !CommonDeviceInfo.isLogin()) {
                this.activeContent.setVisibility(View.VISIBLE);
                this.activeContent.setText("登录查看主播击杀实况～");
            }
            else{
                if(GameExcellentSwitches.isNotEnabledOrModeOne()) {
                    this.activeContent.setVisibility(View.GONE);
                }else {
                    this.activeContent.setVisibility(View.VISIBLE);
                    this.activeContent.setText("点击查看更多击杀视频");
                }
            }
            this.activeTitle.setText("更多精彩时刻，大家都在看");
            this.showingMsg = false;
            this.pendingShow = false;
        }
        else {
            this.activeTitle.setText("更多精彩时刻，大家都在看");
            this.activeContent.setVisibility(View.GONE);
            this.showingMsg = false;
            this.pendingShow = false;
        }
        // Reads entry, so bindData must have stored one; the all button is shown only while
        // isNotEnabledOrModeOne() holds.
        this.allButton.setText(this.entry.btnStr);
        this.allButton.setVisibility(GameExcellentSwitches.isNotEnabledOrModeOne()?View.VISIBLE:View.GONE);

    }

    public GameExcellentMsg getCurrentMsg(){
        return  currentMsg;
    }

}
