package com.zaltatro.fanxing.modul.msgcenter.square;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.view.MaskGuideView;
import com.zaltatro.fanxing.allinone.common.widget.redpoint.RedPointEventView;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MsgCenterRedPointEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.TabFocusEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterHelper;
import com.zaltatro.fanxing.modul.msgcenter.event.SquareRefreshEvent;

/**
 * Drives the message tab badge and two one-time mask guides: the tab at index 0 first, then the
 * tab at index 1.
 */
public class ImTipDelegate extends BaseActivityTracker {
    private MaskGuideView newsGuideView;
    private MaskGuideView squareGuideView;

    private SmartTabLayout tabLayout;
    private TextView redCountView = null;
    RedPointEventView redPointView = null;
    /**
     * Only one guide may be pending or on screen at a time. This flag is set when a guide is
     * scheduled and cleared when it is dismissed or hidden.
     */
    private boolean guideShowing = false;
    private boolean visible = false;

    public ImTipDelegate(Activity activity, SmartTabLayout smartTabLayout) {
        super(activity);
        this.tabLayout = smartTabLayout;
    }

    @Override
    public void attachView(View view) {
        super.attachView(view);
        if (view != null) {
            this.redCountView = (TextView) view.findViewById(R.id.fx_msg_tab_red_count);
            this.redPointView = (RedPointEventView) view.findViewById(R.id.fx_msg_tab_red_point);
        }
        updateRedPoint();
    }

    public void onEventMainThread(TabFocusEvent tabFocusEvent) {
        DebugLog.log("ImTipDelegate", "ImTipDelegate: onEventMainThread: MsgCenterFocusVisibleEvent");
        if (tabFocusEvent == null) {
            return;
        }
        updateRedPoint();
    }

    public void onEventMainThread(MsgCenterRedPointEvent msgCenterRedPointEvent) {
        DebugLog.log("ImTipDelegate", "ImTipDelegate: onEventMainThread: MsgCenterRedPointEvent");
        if (msgCenterRedPointEvent == null) {
            return;
        }
        updateRedPoint();
    }

    /**
     * The count takes precedence over the dot. The dot shows only when there is no unread count
     * and a square or notice red point exists.
     */
    private void updateRedPoint() {
        if (this.redCountView == null || this.redPointView == null) {
            return;
        }
        int allUnreadCount = MsgCenterHelper.getInstance().getAllUnreadCount();
        DebugLog.log("ImTipDelegate", "ImTipDelegate: updateRedPoint: allUnreadCount=" + allUnreadCount);
        boolean squareRedPoint = MsgCenterHelper.getInstance().hasSquareRedPoint();
        boolean noticeRedPoint = MsgCenterHelper.getInstance().hasNoticeRedPoint();
        if (allUnreadCount > 0) {
            this.redCountView.setVisibility(View.VISIBLE);
            this.redPointView.setRedPointVisible(false);
            // Counts above 99 are capped in the text, for example 150 shows as "99+".
            this.redCountView.setText(allUnreadCount > 99 ? "99+" : String.valueOf(allUnreadCount));
        } else if (squareRedPoint || noticeRedPoint) {
            this.redPointView.setRedPointVisible(true);
            this.redCountView.setVisibility(View.GONE);
            this.redCountView.setText("");
        } else {
            this.redCountView.setVisibility(View.GONE);
            this.redCountView.setText("");
            this.redPointView.setRedPointVisible(false);
        }
    }

    /**
     * Reads the current view state: "2" for a visible count, "1" for a visible dot, "0" otherwise.
     * It reflects the last updateRedPoint call.
     */
    public String getRedPointType() {
        TextView textView = this.redCountView;
        if (textView != null && textView.getVisibility() == 0) {
            return "2";
        }
        RedPointEventView redPointEventView = this.redPointView;
        return (redPointEventView != null && redPointEventView.getVisibility() == 0 && this.redPointView.isRedPointVisible()) ? "1" : "0";
    }

    public void showGuide() {
        DebugLog.print("showGuide：showGuideTips");
        // The first tab's guide takes precedence. The second is tried directly only when the first
        // was not scheduled. Otherwise the first guide's dismissal chains to it.
        if (showSquareGuide(800L)) {
            return;
        }
        showNewsGuide(800L);
    }

    public void hideGuide() {
        DebugLog.print("showGuide：hideGuideTips");
        dismissSquareGuide();
        dismissNewsGuide();
        this.guideShowing = false;
    }

    public boolean showSquareGuide(long delay) {
        // true only means a runnable was posted. The runnable may still bail out without showing
        // anything.
        if (this.guideShowing || !this.visible || this.tabLayout == null || this.tabLayout.getTabAt(0) == null || isHostInvalid() || isSquareGuideShown(getContext())) {
            return false;
        }
        this.guideShowing = true;
        final View tab = this.tabLayout.getTabAt(0);
        tab.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Visibility and host state are checked again because they may have changed during
                // the delay.
                if (isHostInvalid() || !visible || tab == null) {
                    return;
                }
                int[] location = new int[2];
                tab.getLocationInWindow(location);
                // A zero width or zero window coordinate means the tab is not laid out yet.
                // Returning here leaves the shown flag unwritten.
                if (tab.getMeasuredWidth() == 0 || location[0] == 0 || location[1] == 0 || squareGuideView != null) {
                    return;
                }
                // The flag is persisted before the view is built, so the guide counts as shown
                // even if building fails afterwards.
                PreferenceUtils.putBoolean(getContext(), "SHOW_SQUARE_GUIDE_KEY", (Boolean) true);
                ViewGroup viewGroup = (ViewGroup) hostActivity.getWindow().getDecorView();
                squareGuideView = new MaskGuideView.Builder(getContext()).setCancelable(false).setHighlightShape(0).setHighlightRadius((float) DensityUtils.dip2px(getContext(), 4.0f)).setGuideListener(new MaskGuideView.GuideListener() {
                    @Override
                    public void onDismiss(boolean fromUser) {
                        if (isHostInvalid()) {
                            return;
                        }
                        // guideShowing must be cleared before showNewsGuide, which refuses to run
                        // while it is set.
                        guideShowing = false;
                        dismissSquareGuide();
                        showNewsGuide(500L);
                    }
                }).build();
                // -1 is MATCH_PARENT, so the mask covers the whole decor view.
                viewGroup.addView(squareGuideView, new ViewGroup.LayoutParams(-1, -1));
                squareGuideView.setTargetView(tab);
                View tipView = LayoutInflater.from(getContext()).inflate(R.layout.fx_message_center_tips, null);
                tipView.setPadding(0, DensityUtils.dip2px(hostActivity, 5.0f), 0, 0);
                TextView textView = (TextView) tipView.findViewById(R.id.fx_tv_tip);
                textView.setVisibility(View.VISIBLE);
                textView.setText("来广场结识好友，搭讪聊天~");
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                textView.setLayoutParams(layoutParams);
                View arrowView = tipView.findViewById(R.id.fx_view_top_triangle);
                arrowView.setVisibility(View.VISIBLE);
                // Centre the arrow under the tab
                int leftMargin = location[0] + (tab.getWidth() / 2) - DensityUtils.dip2px(hostActivity, 13.0f) / 2;
                FrameLayout.LayoutParams arrowParams = (FrameLayout.LayoutParams) arrowView.getLayoutParams();
                arrowParams.leftMargin = leftMargin;
                arrowView.setLayoutParams(arrowParams);
                squareGuideView.addTipView(tipView, 1);
            }
        }, delay);
        return true;
    }

    public void dismissSquareGuide() {
        if (this.squareGuideView != null) {
            this.squareGuideView.clear();
            ViewGroup viewGroup = (ViewGroup) this.hostActivity.getWindow().getDecorView();
            viewGroup.removeView(this.squareGuideView);
            this.squareGuideView = null;
            // Cleared here too, so dismissing from hideGuide or onDestroy also lets a later guide
            // be scheduled.
            this.guideShowing = false;
        }
    }

    public static boolean isSquareGuideShown(Context context) {
        return PreferenceUtils.getBoolean(context, "SHOW_SQUARE_GUIDE_KEY", false).booleanValue();
    }

    public static boolean isNewsGuideShown(Context context) {
        return PreferenceUtils.getBoolean(context, "SHOW_NEWS_GUIDE_KEY", false).booleanValue();
    }

    public boolean showNewsGuide(long delay) {
        // Same gating as the first tab's guide, but it uses the tab at index 1 and its own
        // preference key.
        if (this.guideShowing || !this.visible || this.tabLayout == null || this.tabLayout.getTabAt(1) == null || isHostInvalid() || isNewsGuideShown(getContext())) {
            return false;
        }
        this.guideShowing = true;
        final View tab = this.tabLayout.getTabAt(1);
        tab.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isHostInvalid() || !visible || tab == null) {
                    return;
                }
                int[] location = new int[2];
                tab.getLocationInWindow(location);
                // The same layout check as the first guide applies. A non-null newsGuideView also
                // stops a second overlay.
                if (tab.getMeasuredWidth() == 0 || location[0] == 0 || location[1] == 0 || newsGuideView != null) {
                    return;
                }
                PreferenceUtils.putBoolean(getContext(), "SHOW_NEWS_GUIDE_KEY", (Boolean) true);
                ViewGroup viewGroup = (ViewGroup) hostActivity.getWindow().getDecorView();
                newsGuideView = new MaskGuideView.Builder(getContext()).setCancelable(false).setHighlightShape(0).setHighlightRadius((float) DensityUtils.dip2px(getContext(), 4.0f)).setGuideListener(new MaskGuideView.GuideListener() {
                    @Override
                    public void onDismiss(boolean fromUser) {
                        if (isHostInvalid()) {
                            return;
                        }
                        guideShowing = false;
                        dismissNewsGuide();
                        // After the last guide closes, a SquareRefreshEvent is posted on the
                        // shared bus.
                        postRedPointEvent();
                    }
                }).build();
                viewGroup.addView(newsGuideView, new ViewGroup.LayoutParams(-1, -1));
                newsGuideView.setTargetView(tab);
                View tipView = LayoutInflater.from(getContext()).inflate(R.layout.fx_message_center_tips, null);
                tipView.setPadding(0, DensityUtils.dip2px(hostActivity, 5.0f), 0, 0);
                TextView textView = (TextView) tipView.findViewById(R.id.fx_tv_tip);
                textView.setVisibility(View.VISIBLE);
                textView.setText("“消息”移到这里啦~");
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.topMargin = 0;
                layoutParams.bottomMargin = 0;
                textView.setLayoutParams(layoutParams);
                View arrowView = tipView.findViewById(R.id.fx_view_top_triangle);
                arrowView.setVisibility(View.VISIBLE);
                // Centre the arrow under the tab
                int leftMargin = location[0] + (tab.getWidth() / 2) - DensityUtils.dip2px(hostActivity, 13.0f) / 2;
                FrameLayout.LayoutParams arrowParams = (FrameLayout.LayoutParams) arrowView.getLayoutParams();
                arrowParams.leftMargin = leftMargin;
                arrowView.setLayoutParams(arrowParams);
                newsGuideView.addTipView(tipView, 1);
            }
        }, delay);
        return true;
    }

    public void dismissNewsGuide() {
        if (this.newsGuideView != null) {
            this.newsGuideView.clear();
            ((ViewGroup) this.hostActivity.getWindow().getDecorView()).removeView(this.newsGuideView);
            this.newsGuideView = null;
            this.guideShowing = false;
        }
    }

    private void postRedPointEvent() {
        EventBusHolder.getInstance().post(new SquareRefreshEvent());
    }

    /**
     * Must be true before showGuide. Otherwise both guides return false, and already posted
     * runnables exit early.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any overlay still attached to the decor view when the host goes away.
        dismissSquareGuide();
        dismissNewsGuide();
    }
}
