/*
 * A horizontally scrolling tab bar bound to a ViewPager. setViewPager builds one centred TextView
 * tab per adapter page inside an inner LinearLayout strip and attaches a page listener.
 * Page-scroll callbacks update the selected position and offset, which the strip reads to slide a
 * short underline between tabs. Page selection also restyles the tabs and scrolls the chosen one
 * to the centre. Each pager callback is then passed on to the optional outside listener, and a tab
 * tap notifies the click listener before switching the page.
 */
package com.zaltatro.fanxing.allinone.library.smarttablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SmartTabLayout extends HorizontalScrollView {
    public interface OnTabClickListener {
        void onTabClicked(int position);
    }

    private final TabStrip tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * A single instance, so setViewPager can remove it from the previous pager before adding it to
     * the new one.
     */
    private final InternalPageListener internalPageListener = new InternalPageListener();
    private OnTabClickListener tabClickListener;
    private boolean selectTextBold;
    private boolean indicatorShow = true;
    /**
     * Shared with TabStrip.onDraw: the tab the indicator starts from, and how far (0 to 1) it has
     * moved toward the next tab.
     */
    private int selectedPosition;
    private float selectionOffset;

    public SmartTabLayout(Context context) {
        this(context, null);
    }

    public SmartTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // fillViewport stretches the strip to the scroll view's width when the tabs are narrower
        // than it.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setTabViewSelectTextBold(boolean bold) {
        selectTextBold = bold;
        updateSelection();
    }

    public void setIndicatorShow(boolean show) {
        indicatorShow = show;
        tabStrip.invalidate();
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        tabClickListener = listener;
    }

    /**
     * Only one outside listener is kept, and it is never registered on the pager; it receives only
     * what the internal listener forwards.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    public View getTabAt(int position) {
        return tabStrip.getChildAt(position);
    }

    public void setCurrentItem(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    public void setViewPager(ViewPager pager) {
        // Old tabs are cleared even when the new pager is null or has no adapter, which leaves an
        // empty strip.
        tabStrip.removeAllViews();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(internalPageListener);
        }
        viewPager = pager;
        if (pager == null || pager.getAdapter() == null) {
            return;
        }
        pager.addOnPageChangeListener(internalPageListener);
        PagerAdapter adapter = pager.getAdapter();
        float density = getResources().getDisplayMetrics().density;
        // The tabs reflect the adapter's count and titles at this moment; later adapter changes
        // show only after another setViewPager call.
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = (int) (12 * density);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (tabClickListener != null) {
                        tabClickListener.onTabClicked(position);
                    }
                    // Reads the pager field at tap time; setViewPager rebuilds the tabs on every
                    // call, so the field is the pager these tabs were built for.
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // Starts the indicator on the pager's current page without waiting for a callback.
        selectedPosition = pager.getCurrentItem();
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View child = tabStrip.getChildAt(i);
            child.setSelected(i == selectedPosition);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(null, selectTextBold && i == selectedPosition ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
        tabStrip.invalidate();
    }

    private class InternalPageListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // During a drag, position is the left page of the visible pair, and the indicator
            // interpolates from it toward position+1 by positionOffset. Only the indicator moves
            // here; the selected state and bold text change in onPageSelected.
            selectedPosition = position;
            selectionOffset = positionOffset;
            tabStrip.invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            selectionOffset = 0f;
            updateSelection();
            View tab = getTabAt(position);
            if (tab != null) {
                // Lines up the tab's centre with the view's centre: a tab at left 300 with width
                // 100 in a 400px-wide view gives scrollX 150, and HorizontalScrollView clamps
                // out-of-range values.
                smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
            }
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private class TabStrip extends LinearLayout {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw when it has no background; turning drawing back on makes
            // the indicator appear.
            setWillNotDraw(false);
            setOrientation(HORIZONTAL);
            paint.setColor(Color.parseColor("#FF3B74"));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            View selected = getChildAt(selectedPosition);
            if (!indicatorShow || selected == null) {
                return;
            }
            float left = selected.getLeft();
            float right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            // E.g. tab 0 spanning 0–100 and tab 1 spanning 100–250 at offset 0.5 put the span at
            // 50–175, so the indicator is centred on 112.5.
            if (next != null && selectionOffset > 0f) {
                left += (next.getLeft() - left) * selectionOffset;
                right += (next.getRight() - right) * selectionOffset;
            }
            float density = getResources().getDisplayMetrics().density;
            float center = (left + right) / 2;
            // The indicator is a fixed bar 16dp wide and 3dp tall at the strip's bottom, centred
            // under the interpolated span rather than sized to the tab.
            float half = 8 * density;
            canvas.drawRect(center - half, getHeight() - 3 * density, center + half, getHeight(), paint);
        }
    }
}
