/*
 * A ViewPager that ignores touch, so pages change only through setCurrentItem, and that reports
 * selection and scroll state to one PageChangeAdapter. setCurrentItem records whether the move was
 * smooth so the selection report can pass it on. The first layout with a non-empty adapter reports
 * the starting page, which ViewPager's own listener does not report.
 */
package com.zaltatro.fanxing.modul.mainframe.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LazyLoadViewPager extends ViewPager {

    private PageChangeAdapter pageChangeAdapter;
    private boolean smoothScroll;
    /**
     * Set once and never cleared, so the starting page is reported at most once per pager.
     */
    private boolean firstPageAnnounced;

    public LazyLoadViewPager(Context context) {
        this(context, null);
    }

    public LazyLoadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (pageChangeAdapter != null) {
                    // Passes the flag of the latest setCurrentItem call, e.g. setCurrentItem(2,
                    // true) reports (2, true).
                    pageChangeAdapter.onPageSelected(position, smoothScroll);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeAdapter != null) {
                    pageChangeAdapter.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setPageChangeAdapter(PageChangeAdapter adapter) {
        this.pageChangeAdapter = adapter;
    }

    public int getCurrentPage() {
        return getCurrentItem();
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        // Stored before super, because super can report the selection during this call and the
        // listener reads the field then.
        this.smoothScroll = smoothScroll;
        super.setCurrentItem(item, smoothScroll);
    }

    /** The page shown first counts as selected too, once the first layout has put its fragment in place. */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Needs both a PageChangeAdapter and pages, so a layout that comes before either is set
        // does not use up the one-time report.
        if (!firstPageAnnounced && pageChangeAdapter != null && getAdapter() != null && getAdapter().getCount() > 0) {
            firstPageAnnounced = true;
            // Posted so the report runs after this layout pass has finished.
            post(new Runnable() {
                @Override
                public void run() {
                    pageChangeAdapter.onPageSelected(getCurrentItem(), false);
                }
            });
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting, and never consuming in onTouchEvent, stops the user from swiping,
        // while child views still get their touch events.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Both methods are empty, so a subclass overrides only the ones it needs.
     */
    public static class PageChangeAdapter {
        public void onPageSelected(int position, boolean smooth) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
