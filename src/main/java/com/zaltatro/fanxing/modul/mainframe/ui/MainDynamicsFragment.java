/*
 * Hosts a DynamicsFragment as a child inside a bare FrameLayout whose id survives recreation, so
 * the restored feed is reattached instead of a second one being added. The id is made once, saved
 * in the state bundle and read back. onViewCreated adds the feed under a tag only if none exists
 * yet, and focus changes reach the feed as its user-visible hint.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicsFragment;

/** The follow tab: the dynamics of the stars the user follows (the dynamics feed of type 1). */
public class MainDynamicsFragment extends BaseTabFragment {
    private static final String FEED_TAG = "dynamics_feed";
    private static final String KEY_CONTAINER_ID = "dynamics_container_id";

    /**
     * NO_ID means no id has been chosen yet. Once set, the id is kept for the fragment's life,
     * including when its view is rebuilt.
     */
    private int mContainerId = View.NO_ID;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The saved id is read only when none is held, so a view rebuilt while the fragment lives
        // keeps its id.
        if (mContainerId == View.NO_ID && savedInstanceState != null) {
            mContainerId = savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID);
        }
        if (mContainerId == View.NO_ID) {
            // generateViewId returns an id that does not collide with the ids of the app's
            // layouts.
            mContainerId = View.generateViewId();
        }
        root.setId(mContainerId);
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After a restore the child manager has already rebuilt the tagged feed, so adding it
        // again would stack two feeds.
        if (getChildFragmentManager().findFragmentByTag(FEED_TAG) == null) {
            Bundle args = new Bundle();
            args.putInt("type", 1);
            args.putLong("kugouid", CommonDeviceInfo.getKugouId());
            DynamicsFragment feed = new DynamicsFragment();
            feed.setArguments(args);
            // commitNow adds the child at once, so findFragmentByTag in onTabFocusChange finds it
            // right after this.
            getChildFragmentManager().beginTransaction().add(view.getId(), feed, FEED_TAG).commitNow();
        }
    }

    /** The feed loads and plays while its tab shows. */
    @Override
    public void onTabFocusChange(boolean isFocused) {
        super.onTabFocusChange(isFocused);
        Fragment feed = getChildFragmentManager().findFragmentByTag(FEED_TAG);
        if (feed != null) {
            feed.setUserVisibleHint(isFocused);
        }
    }
}
