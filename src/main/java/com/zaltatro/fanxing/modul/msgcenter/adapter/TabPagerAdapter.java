/*
 * Feeds a pager one fragment per entry of the tab array and titles each page from its tab. The
 * fragment type comes from the tab's index field, not from its position: index 0 gives a square
 * page and any other index a message-center page.
 */
package com.zaltatro.fanxing.modul.msgcenter.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zaltatro.fanxing.modul.msgcenter.ui.ImMainFragment;
import com.zaltatro.fanxing.modul.msgcenter.ui.ImSquareFragment;
import com.zaltatro.fanxing.modul.msgcenter.ui.MsgCenterFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    private final ImMainFragment.TabItem[] tabs;

    public TabPagerAdapter(FragmentManager fm, ImMainFragment.TabItem[] tabs) {
        super(fm);
        this.tabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for the position, so
        // each call builds a new instance.
        if (tabs[position].index == 0) {
            return new ImSquareFragment();
        }
        return new MsgCenterFragment();
    }

    @Override
    public int getCount() {
        return tabs.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs[position].title;
    }
}
