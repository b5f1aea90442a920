/*
 * Shows one-time spotlight guides over views on a scrolling page, one GuideItem at a time, in list
 * order. A guide can start only when the tab is focused and pendingFlags, built by OR-ing
 * TabStateEvent flags, equals 17. Each pass of tryShowGuide removes the front item on the main
 * thread and skips items whose preference key is already set, unless debug is enabled. It then
 * stores the key and shows the mask, first scrolling the page when the anchor sits low on screen.
 * The mask is a MaskGuideView laid over the activity's decor view with a text bubble. dismissMask
 * removes it and cancels pending handler work and the scroll listener.
 */
package com.zaltatro.fanxing.modul.setting.delegate;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.debug.DebugConfig;
import com.zaltatro.fanxing.allinone.common.view.MaskGuideView;
import com.zaltatro.fanxing.modul.mainframe.event.TabStateEvent;
import com.zaltatro.fanxing.modul.mainframe.widget.MeCommonItemLayout;

import java.lang.ref.WeakReference;
import java.util.List;

public class MyPublishGuideDelegate extends BaseActivityTracker {
    private MaskGuideView guideView;
    private View guideTextView;
    /**
     * Set through setTabFocused and checked both before posting a guide step and again when that
     * step runs.
     */
    private boolean tabFocused;
    /**
     * Accumulates TabStateEvent flags; 17 is the only value that lets guides start.
     */
    private int pendingFlags = 0;
    private ScrollView scrollView;
    /**
     * Created on the thread that constructs the delegate and shared by guide steps and delayed
     * mask shows, so a single removeCallbacksAndMessages(null) in dismissMask cancels both.
     */
    private final Handler handler = new Handler();
    /**
     * Anchor and item of the guide being shown; updateGuideView reads both when the anchor is laid
     * out again.
     */
    private View anchorView;
    private GuideItem currentItem;
    private List<GuideItem> items;
    private GuideLayoutListener layoutListener;

    public MyPublishGuideDelegate(Activity activity, List<GuideItem> items) {
        super(activity);
        this.items = items;
        // One listener instance is reused, so showMask and the dismiss callback add and remove the
        // same object on the anchor.
        layoutListener = new GuideLayoutListener(this);
    }


    @Override
    public void attachView(View convertView) {
        super.attachView(convertView);
        if (convertView != null) {
            scrollView = convertView.findViewById(R.id.fx_me_main_scrollview);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissMask();
        // Reset so a reused delegate needs the full set of flags again before any guide shows.
        pendingFlags = 0;
        tabFocused = false;
    }

    @Override
    public void onEventMainThread(UserLoginEvent event) {
        // Event type 260 drops every remaining guide item, so no further guides show after it.
        if (event.type == 260) {
            items.clear();
        }
    }

    public void onEventMainThread(TabStateEvent event) {
        // Once the value is reached, later events are ignored and cannot restart the guide
        // sequence.
        if (pendingFlags == 17) {
            return;//已经加载过了
        }
        pendingFlags |= event.flag;
        if (pendingFlags == 17) {
            // Dismissing first also clears queued handler work, so only one guide pass is started.
            dismissMask();
            tryShowGuide();
        }
    }

    public void setTabFocused(boolean tabFocused) {
        Log.d("MyPublishGuideDelegate", "onTabFocus: " + tabFocused);
        this.tabFocused = tabFocused;
        if (this.tabFocused) {
            tryShowGuide();
        } else {
            dismissMask();
        }
    }

    public void tryShowGuide() {
        if (tabFocused) {
            if (isAllTabsReady()) {
                if (items != null && !items.isEmpty()) {
                    // Posted so the step runs after the current main-thread work. Focus and items
                    // are checked again because either can change before it runs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!tabFocused) {
                                return;
                            }
                            if (items == null || items.isEmpty()) {
                                return;
                            }
                            Log.d("MyPublishGuideDelegate", "showGuide:  " + items.size());
                            // The item is consumed here, whether or not its mask ends up shown,
                            // and is never retried.
                            GuideItem item = items.remove(0);
                            if (item == null) {
                                return;
                            }
                            Log.d("MyPublishGuideDelegate", "showGuide: " + item.title);
                            final String key = item.key;
                            if (!DebugConfig.getInstance().isDebugEnabled()) {
                                if (PreferenceUtil.getBoolean(key, false)) {
                                    // Already seen: tryShowGuide posts another step, which removes
                                    // the next item. The chain ends when the list is empty or an
                                    // unseen item is found.
                                    tryShowGuide();
                                    return;
                                }
                            }
                            // The key is stored before the scroll and visibility checks, so an
                            // item whose mask does not appear still counts as seen.
                            PreferenceUtil.putBoolean(key, true);
                            anchorView = item.anchor;
                            currentItem = item;
                            // Zero means the anchor's top is already above 80% of the screen
                            // height, or there is no anchor or scroll view.
                            int offset = computeScrollOffset();
                            if (offset != 0) {
                                scrollAndShow(offset);
                            } else {
                                showMask();
                            }
                        }
                    });
                }
            }
        }
    }

    // all expected tab flags (17) have been received
    private boolean isAllTabsReady() {
        return pendingFlags == 17;
    }

    private void scrollAndShow(final int offset) {
        if (isHostDestroyed()) {
            return;
        }
        if (scrollView == null) {
            return;
        }
        int maxScroll = 0;
        if (scrollView.getChildCount() > 0) {
            // Example: a 3000px child in an 1800px scroll view with 100px top and bottom padding
            // has a 1600px viewport, so maxScroll is 1400 and an offset of 2000 is clamped to
            // 1400.
            maxScroll = Math.max(0, scrollView.getChildAt(0).getHeight()
                    - (scrollView.getHeight() - scrollView.getPaddingTop() - scrollView.getPaddingBottom()));
        }
        final int target = Math.min(offset, maxScroll);
        // Already at the target, no scroll event would fire, so the mask is shown directly.
        if (scrollView.getScrollY() == target) {
            showMask();
            return;
        }
        // View.OnScrollChangeListener exists only from API 23. Older devices jump instantly and
        // then wait 200ms before showing the mask.
        if (Build.VERSION.SDK_INT >= 23) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The mask appears only when scrollY equals the reachable target exactly. The
                    // listener then removes itself so it fires once.
                    if (scrollY == target) {
                        scrollView.setOnScrollChangeListener(null);
                        showMask();
                    }
                }
            });
            scrollView.smoothScrollTo(0, target);
        } else {
            scrollView.scrollTo(0, target);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMask();
                }
            },200L);
        }
    }

    private void showMask() {
        // The mask is attached to the activity's window, so nothing is shown once the activity is
        // finishing.
        if (hostActivity == null || hostActivity.isFinishing()) {
            return;
        }
        if (anchorView == null) {
            return;
        }
        // A hidden anchor means no mask for this item, and its key stays marked as seen.
        if (!isAnchorVisible()) {
            return;
        }
        if (layoutListener != null) {
            // Later layout changes of the anchor rebuild the bubble through GuideLayoutListener,
            // so it follows the anchor.
            anchorView.addOnLayoutChangeListener(layoutListener);
        }
        ViewGroup decorView = (ViewGroup) hostActivity.getWindow().getDecorView();
        // The mask does not dismiss itself, and the highlight corners get a 4dp radius. When the
        // mask is dismissed, it is removed from the window and the layout listener is detached.
        guideView = new MaskGuideView.Builder(getContext())
                .setAutoDismiss(false)
                .setHighlightShape(0)
                .setHighlightRadius((float) DensityUtils.dip2px(getContext(), 4.0F))
                .setOnDismissListener(new MaskGuideView.OnDismissListener() {
                    @Override
                    public void onDismiss(boolean bySelf) {
                        dismissMask();
                        if (anchorView != null && layoutListener != null) {
                            anchorView.removeOnLayoutChangeListener(layoutListener);
                        }
                    }
                })
                .build();
        // The mask covers the whole window so it sits above the scroll view and everything else.
        decorView.addView(guideView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        updateGuideView();

    }

    private void dismissMask() {
        if (guideView != null) {
            guideView.release();
            // hostActivity was non-null when showMask added the view, and guideView is non-null
            // here only after that.
            ViewGroup decorView = (ViewGroup) hostActivity.getWindow().getDecorView();
            decorView.removeView(guideView);
            guideView = null;
        }
        // Also cancels pending guide steps, delayed mask shows and queued text-view additions.
        handler.removeCallbacksAndMessages(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && scrollView != null) {
            scrollView.setOnScrollChangeListener(null);
        }
    }


    private void updateGuideView() {
        if (guideView == null) {
            return;
        }
        if (anchorView == null) {
            return;
        }
        // Re-targeting on each call lets a relayout of the anchor move the highlight.
        guideView.setTargetView(anchorView);
        if (guideTextView != null) {
            // The old bubble is removed first, so repeated layout changes do not stack bubbles.
            guideView.removeGuideView(guideTextView);
        }
        guideTextView = LayoutInflater.from(getContext()).inflate(R.layout.fx_setting_my_publish_guide, null);
        TextView textView = guideTextView.findViewById(R.id.fa_guide_tv);
        textView.setText(currentItem.title);
        // The bubble is added on the guide view's own queue. The null check covers a mask removed
        // before that queued addition runs.
        guideView.post(new Runnable() {
            @Override
            public void run() {
                if (guideView != null) {
                    guideView.addGuideView(guideTextView, 0);
                    guideView.invalidate();
                }
            }
        });
    }


    private boolean isAnchorVisible() {
        // Any exception during measurement counts as not visible.
        try {
            if (anchorView != null) {
                int screenHeight = DensityUtils.getScreenHeight(getContext());
                int[] location = new int[2];
                anchorView.getLocationOnScreen(location);
                // Only the bottom edge is compared with the screen height. An anchor whose top is
                // above the screen still passes.
                if ((location[1] + anchorView.getMeasuredHeight()) <= screenHeight) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private static class GuideLayoutListener implements View.OnLayoutChangeListener {
        /**
         * Weak, so a layout listener left on an anchor view does not keep the delegate alive.
         */
        private WeakReference<MyPublishGuideDelegate> ref;

        public GuideLayoutListener(MyPublishGuideDelegate delegate) {
            ref = new WeakReference<>(delegate);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (ref != null) {
                MyPublishGuideDelegate delegate = ref.get();
                if (delegate != null) {
                    delegate.updateGuideView();
                }
            }
        }
    }

    private int computeScrollOffset() {
        if (anchorView != null && scrollView != null) {
            int screenHeight = DensityUtils.getScreenHeight(getContext());
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            // Example: with a 2000px screen, an anchor top at 1500 (below 1600) needs no scroll.
            // An anchor top at 1800 gives 1800 - 1000 = 800, added to the current scrollY.
            if (location[1] < 0.8 * screenHeight) {
                return 0;
            }
            // The result can exceed the scrollable range; scrollAndShow clamps it.
            return scrollView.getScrollY() + Math.abs(location[1] - screenHeight/2);
        }
        return 0;
    }

    public final static class GuideItem {
        View anchor;
        String key;
        String title;

        public GuideItem(View anchor, String key, String title, boolean toast) {
            this.anchor = anchor;
            // For a MeCommonItemLayout, the highlight targets its inner content view rather than
            // the whole layout.
            if (anchor instanceof MeCommonItemLayout) {
                MeCommonItemLayout anchorMeItem = (MeCommonItemLayout) anchor;
                this.anchor = anchorMeItem.getContentView();
            }
            this.key = key;
            this.title = title;
        }
    }
}
