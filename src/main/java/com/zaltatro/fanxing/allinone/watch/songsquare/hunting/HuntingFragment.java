/*
 * Back handling for a fragment host: pops the newest child fragment if any is stacked, otherwise
 * finishes the hosting activity if one is attached.
 */
package com.zaltatro.fanxing.allinone.watch.songsquare.hunting;

import android.support.v4.app.Fragment;

public class HuntingFragment extends Fragment {

    public void handleBackPressed() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
