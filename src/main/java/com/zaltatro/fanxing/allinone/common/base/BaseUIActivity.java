/*
 * Wraps every page layout in a vertical container with a 48dp title bar on top, holding a back
 * arrow, a centered title and a slot on the right. setAutoAttachContainer(false) before
 * setContentView turns the wrapping off. The bar starts hidden; setTitle or enableTitleBar turn it
 * on, and the chosen state is kept in a field, so it also applies when the bar is built later.
 * Lifecycle overrides call empty hooks: onPageVisible after each resume, onReleaseResources before
 * teardown and onExit before every finish.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BaseUIActivity extends BaseActivity {
    private boolean titleBarEnabled;
    /**
     * Read in setContentView, so it must be set before the layout is installed.
     */
    private boolean autoAttachContainer = true;
    private LinearLayout contentRoot;
    private LinearLayout titleBar;
    private TextView titleView;
    private FrameLayout topRightContainer;
    /**
     * The page's own view; contentRoot is the wrapper around it and stays null when wrapping is
     * off.
     */
    private View pageRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These hooks run inside the super.onCreate call a subclass makes, so they run before
        // anything the subclass does after that call, such as setting its layout.
        applyWindowStyle();
        slideInAnimation();
    }

    protected void applyWindowStyle() {
    }

    public <T extends View> T findViewWithClick(int id, View.OnClickListener listener) {
        T view = findView(id);
        // A missing id gives null, and no listener is set; the caller gets that null back.
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    public <T extends View> T findViewAndSetClickListener(int id, View.OnClickListener listener) {
        return findViewWithClick(id, listener);
    }

    public void onCancel() {
    }

    public View bindClick(int id, View.OnClickListener listener) {
        return findViewWithClick(id, listener);
    }

    public void onCloseRequested() {
    }

    public void showToastRes(int resId) {
        showToast(resId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageVisible();
    }

    @Override
    protected void onDestroy() {
        // Subclass resources are released before the Activity's own onDestroy runs.
        onReleaseResources();
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Runs on every finish call, so a repeated finish runs onExit again.
        onExit();
        super.finish();
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent drops the layout root's layout parameters;
        // setContentView(View) then supplies its own.
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null, false));
    }

    @Override
    public void setContentView(View view) {
        pageRoot = view;
        if (!autoAttachContainer) {
            super.setContentView(view);
            return;
        }
        contentRoot = new LinearLayout(this);
        contentRoot.setOrientation(LinearLayout.VERTICAL);
        // The bar has a fixed height of 48dp. The page gets height 0 with weight 1, so it fills
        // whatever space is left below the bar.
        contentRoot.addView(createTitleBar(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        contentRoot.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Applies a setting made before the bar existed, such as a setTitle call ahead of
        // setContentView.
        titleBar.setVisibility(titleBarEnabled ? View.VISIBLE : View.GONE);
        super.setContentView(contentRoot);
    }

    private View createTitleBar() {
        titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setBackgroundColor(Color.WHITE);
        TextView back = new TextView(this);
        back.setText("<");
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        back.setGravity(Gravity.CENTER);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBackClick();
            }
        });
        titleBar.addView(back, new LinearLayout.LayoutParams(dp(48), ViewGroup.LayoutParams.MATCH_PARENT));
        titleView = new TextView(this);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER);
        // Takes the current title, so a title set before the bar existed still shows;
        // onTitleChanged keeps it current afterwards.
        titleView.setText(getTitle());
        titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        topRightContainer = new FrameLayout(this);
        titleBar.addView(topRightContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return titleBar;
    }

    private int dp(float value) {
        // applyDimension returns a float, and the cast drops the fraction. At density 2.75, dp(48)
        // is 132 and dp(12) is 33; at density 1.33125, dp(12) is 15.975, cut to 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** The window has no system bar: a screen that sets its title shows it in its own title bar. */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        enableTitleBar(true);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Activity.setTitle reaches this method; before the bar is built there is no view to
        // update.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void enableTitleBar(boolean enabled) {
        titleBarEnabled = enabled;
        if (titleBar != null) {
            titleBar.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitleBarEnabled(boolean enabled) {
        enableTitleBar(enabled);
    }

    public void setTitleBarVisible(boolean visible) {
        enableTitleBar(visible);
    }

    public void setTopBarVisible(boolean visible) {
        enableTitleBar(visible);
    }

    public void setTopRightView(TextView view) {
        if (topRightContainer == null) {
            // There is nothing to attach to when wrapping is off or setContentView has not run
            // yet, and the view is then ignored.
            return;
        }
        // Only one view sits in the slot: the old one is removed, and null just clears the slot.
        topRightContainer.removeAllViews();
        if (view != null) {
            // The view is moved out of any earlier parent, since addView fails on a view that
            // still has one.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            view.setGravity(Gravity.CENTER);
            view.setPadding(dp(12), 0, dp(12), 0);
            topRightContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    protected void onTitleBackClick() {
        onBackPressed();
    }

    public void setImmersionEnabled(boolean enabled) {
        if (enabled) {
            // The flag makes the status bar translucent over the window; clearing it restores the
            // normal bar.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    public void setStatusBarImmersive(boolean immersive) {
        setImmersionEnabled(immersive);
    }

    public void setAutoAttachContainer(boolean auto) {
        autoAttachContainer = auto;
    }

    public View getContentRootView() {
        // Returns the wrapper when one was built, otherwise the page view itself; both are null
        // before setContentView.
        return contentRoot != null ? contentRoot : pageRoot;
    }

    public View getPageRoot() {
        return pageRoot;
    }

    /** A list page shows its loading indicator while the activity is live and not yet drawn with data. */
    public boolean shouldShowLoading() {
        return !isFinishing() && !isActivityDestroyed();
    }

    public boolean isPageInvalid() {
        return isActivityFinished();
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    public boolean isNavBarVisible() {
        return true;
    }

    public void slideInAnimation() {
        applySlideTransition();
    }

    public void applySlideTransition() {
    }

    protected void onExit() {
    }

    protected void onReleaseResources() {
    }

    protected void onPageVisible() {
    }
}
