/*
 * Drives the main screen's pager. init fills the tab list from MainTab.values(), leaving out
 * PAYCHAT, and gives the pager an inner FragmentPagerAdapter that reads that same list for its
 * count, ids and fragment classes. bindViewPager must run before init, because init calls the
 * pager with no null check; the getters and setCurrentItem return a default or do nothing while no
 * pager is bound. An optional interceptor may swap each fragment the adapter builds.
 */
package com.zaltatro.fanxing.modul.mainframe.viewpager;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import com.zaltatro.fanxing.modul.mainframe.ui.MainTab;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerHelper {

    private final FragmentActivity activity;
    private final List<MainTab> tabs = new ArrayList<>();
    private final List<Long> registeredItems = new ArrayList<>();
    private LazyLoadViewPager viewPager;
    private TabPagerAdapter adapter;
    private FragmentInterceptor interceptor;

    public ViewPagerHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    public void bindViewPager(View view) {
        // The cast throws ClassCastException unless the view is a LazyLoadViewPager.
        this.viewPager = (LazyLoadViewPager) view;
    }

    public void init(boolean lazyLoad, int initialIndex, LazyLoadViewPager.PageChangeAdapter listener, FragmentInterceptor interceptor) {
        this.interceptor = interceptor;
        tabs.clear();
        for (MainTab tab : MainTab.values()) {
            if (tab != MainTab.PAYCHAT) {
                tabs.add(tab);
            }
        }
        adapter = new TabPagerAdapter();
        // The offscreen limit is 1 with lazy loading, otherwise the tab count, e.g. 5 tabs give 5.
        viewPager.setOffscreenPageLimit(lazyLoad ? 1 : tabs.size());
        viewPager.setAdapter(adapter);
        viewPager.setPageChangeAdapter(listener);
        // Only indexes 1 to size-1 are applied; 0 and out-of-range values leave the pager on the
        // item setAdapter left it on.
        if (initialIndex > 0 && initialIndex < tabs.size()) {
            viewPager.setCurrentItem(initialIndex, false);
        }
    }

    /**
     * Builds a tag in the form FragmentPagerAdapter gives its fragments, with index in the place
     * of the item id. For example, view 7 and id 3 give android:switcher:7:3, so a page's fragment
     * can be found in the FragmentManager by its tab id.
     */
    public static String makeFragmentTag(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    /**
     * contains boxes the long and compares by value, so a repeated index is stored once.
     */
    public void registerItem(int viewId, long index) {
        if (!registeredItems.contains(index)) {
            registeredItems.add(index);
        }
    }

    public int getContainerId() {
        return viewPager == null ? View.NO_ID : viewPager.getId();
    }

    public MainTab getTab(int position) {
        if (position < 0 || position >= tabs.size()) {
            return null;
        }
        return tabs.get(position);
    }

    public LazyLoadViewPager getViewPager() {
        return viewPager;
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return viewPager == null ? 0 : viewPager.getCurrentItem();
    }

    public int getCurrentIndex() {
        return getCurrentItem();
    }

    public void setCurrentItem(int position) {
        if (viewPager != null && position >= 0 && position < tabs.size()) {
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Empties the registered ids, so they must be registered again after a pause.
     */
    public void onPause() {
        registeredItems.clear();
    }

    public interface FragmentInterceptor {
        Fragment intercept(Fragment fragment, int position);
    }

    /**
     * getItemId returns the tab id, which FragmentPagerAdapter puts into each fragment's tag. A
     * fragment therefore stays tied to its tab, and getItem runs only when no fragment with that
     * tag exists yet.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter() {
            super(activity.getSupportFragmentManager());
        }

        @Override
        public Fragment getItem(int position) {
            // Builds the tab's class by name with an empty argument Bundle. Whatever the
            // interceptor returns is what the pager gets.
            Fragment fragment = Fragment.instantiate(activity, tabs.get(position).getTabClass().getName(), new Bundle());
            if (interceptor != null) {
                fragment = interceptor.intercept(fragment, position);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public long getItemId(int position) {
            return tabs.get(position).getTabId();
        }
    }
}
