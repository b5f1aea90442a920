/*
 * Shows a one-time guide popup anchored to the first item of the message list for a logged-in
 * user. attachView must run before showTips so that the RecyclerView is known. showTips scrolls to
 * the top, waits 100 ms on a main-thread handler, anchors the popup to the first item's tips
 * anchor view, stores a preference so the guide is not shown again, and schedules dismissal after
 * 5 seconds. dismissTips clears all pending handler work and closes the popup; it runs on a tap,
 * on timeout, on destroy, and before each new attempt.
 */
package com.zaltatro.fanxing.modul.msgcenter.square;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.widget.popup.CommonPopup;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.msgcenter.adapter.MsgCenterAdapter;

public class SquareTipsDelegate extends BaseActivityTracker {
    /**
     * All delayed work, both the pending show and the auto-dismiss, is posted here so that
     * dismissTips can cancel it in one call.
     */
    private Handler handler;
    private CommonPopup tipsPopup;
    private boolean tipsShown;

    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            SquareTipsDelegate.this.dismissTips();
        }
    };
    private RecyclerView recyclerView;

    public SquareTipsDelegate(Activity activity) {
        super(activity);
        this.handler = new Handler(Looper.getMainLooper());
        this.tipsShown = false;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.fa_recyclerview);
    }

    public void dismissTips() {
        Handler handler = this.handler;
        if (handler != null) {
            // Passing null removes every queued callback, including a show still waiting out its
            // 100 ms delay, so calling dismissTips in that window stops the popup from appearing.
            handler.removeCallbacksAndMessages(null);
        }
        if (this.tipsPopup != null && this.tipsPopup.isShowing()) {
            this.tipsPopup.dismiss();
        }
    }

    public static boolean isTipsGuideEnabled(Context context) {
        // Defaults to true, so the guide stays enabled until showTips stores false after an actual
        // display.
        boolean booleanValue = PreferenceUtils.getBoolean(context, "KEY_IM_SQUARE_TIPS_GUIDE", true).booleanValue();
        DebugLog.log("REQ-12196_tips", "enableToShowGuideTips ：" + booleanValue);
        return booleanValue;
    }

    public void showTips() {
        if (isHostInvalid() || this.recyclerView == null || !CommonDeviceInfo.isLogin()) {
            DebugLog.log("REQ-12196_tips", "tryToShowTips ：recyclerView is null");
            return;
        }
        // Dismissing first stops repeated calls from stacking popups or leaving an earlier delayed
        // show or auto-dismiss queued.
        dismissTips();
        if (!isTipsGuideEnabled(getContext()) || !CommonDeviceInfo.isLogin()) {
            DebugLog.log("REQ-12196_tips", "tryToShowTips ：not enable");
        } else {
            DebugLog.log("REQ-12196_tips", "满足条件，准备展示tips");
            this.recyclerView.scrollToPosition(0);
            // Wait briefly so the first item is laid out before anchoring the popup to it
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.Adapter adapter = SquareTipsDelegate.this.recyclerView.getAdapter();
                    // With no MsgCenterAdapter or no items, nothing is shown and the preference
                    // stays true, so a later call can try again.
                    if (!(adapter instanceof MsgCenterAdapter) || adapter.getItemCount() <= 0) {
                        DebugLog.log("REQ-12196_tips", "tryToShowTips ：data empty");
                        return;
                    }
                    MsgCenterAdapter msgCenterAdapter = (MsgCenterAdapter) adapter;
                    View view = (View) msgCenterAdapter.getItemChildView(0, R.id.tips_anchor);
                    // 0 is View.VISIBLE; a missing or hidden anchor aborts the attempt without
                    // touching the preference.
                    if (view == null || view.getVisibility() != 0) {
                        DebugLog.log("REQ-12196_tips", "tryToShowTips ：null views");
                        return;
                    }
                    DebugLog.log("REQ-12196_tips", "展示Tips");
                    SquareTipsDelegate.this.showPopup(view);
                    // The flag is written only after the popup is shown, so a failed attempt never
                    // uses up the one-time guide.
                    PreferenceUtils.putBoolean(SquareTipsDelegate.this.getContext(), "KEY_IM_SQUARE_TIPS_GUIDE", (Boolean) false);
                    SquareTipsDelegate.this.tipsShown = false;
                    // The auto-dismiss is queued on the same handler, so an earlier dismissTips
                    // call removes it.
                    SquareTipsDelegate.this.handler.postDelayed(SquareTipsDelegate.this.dismissRunnable, 5000L);
                }
            }, 100L);
        }
    }

    private void showPopup(View view) {
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.fx_im_square_tips_guide_popup, null, false);
        ((ConstraintLayout) popupView.findViewById(R.id.ll_paychat_tips_layout)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the popup content closes it through dismissTips, which also cancels the
                // pending 5-second auto-dismiss.
                SquareTipsDelegate.this.dismissTips();
            }
        });
        // Each display builds a new popup and replaces the reference; the previous one was already
        // closed by the dismissTips call at the start of showTips.
        this.tipsPopup = (CommonPopup) CommonPopup.builder(this.hostActivity).setContentView(popupView).setFocusable(true).setOutsideTouchable(true).setBackgroundDimEnable(true).build();
        this.tipsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        this.tipsPopup.showAtAnchorView(view, 1, 2, 0, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy cancels any queued show or auto-dismiss, so none of them runs
        // after the host is gone.
        dismissTips();
    }
}
