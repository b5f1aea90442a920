/*
 * Fragment for one page of the big card live room: it inflates the card layout, rounds its
 * background corners, and hands the view and its lifecycle, focus, scroll and refresh events to a
 * BigCardBusinessPresenter it creates in onCreate. The presenter is dropped in onDestroy, so each
 * forwarding method checks for null and does nothing afterwards. Log output is tagged with the
 * page index from the arguments, so several instances can be told apart.
 */
package com.zaltatro.fanxing.modul.portraitlive.bigcard.room;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.utils.kugou.TraceLog;
import com.zaltatro.fanxing.allinone.common.view.corner.CornerView;
import com.zaltatro.fanxing.modul.mainframe.ui.BaseMainFragment;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.business.BigCardBusinessPresenter;
import com.zaltatro.fanxing.modul.portraitlive.bigcard.helper.BigCardHelper;

@PageInfoAnnotation(id = 469885934)
public class BigCardLiveRoomFragment extends BaseMainFragment {
    /**
     * The page index is appended in onCreate, so each instance logs under its own tag.
     */
    private String logTag = "BigCardLiveRoomFragment";
    private BigCardBusinessPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists; it only receives the view later, through bindView in
        // onViewCreated.
        presenter = new BigCardBusinessPresenter(this);
        Bundle bundle = getArguments();
        // Falls back to -1 when there are no arguments or the key is absent; for index 3 the tag
        // becomes BigCardLiveRoomFragment3, otherwise BigCardLiveRoomFragment-1.
        int pageIndex = bundle != null ? bundle.getInt("KEY_PAGE_INDEX", -1) : -1;
        logTag += pageIndex;
        DebugLog.debug(logTag, "onCreate ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.debug(logTag, "onCreateView ");
        View rootView = inflater.inflate(R.layout.fa_cat_big_card_room_fragment, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DebugLog.debug(logTag, "onViewCreated ");

        ((CornerView) view.findViewById(R.id.fa_big_card_live_room_container_bg))
                .setCornerRadius(BigCardHelper.getCornerRadius(getContext()));
        // The inflated root view is handed to the presenter only after its background corners are
        // set.
        if (presenter != null) {
            presenter.bindView(view);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        DebugLog.debug(logTag, "onAttach ");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        DebugLog.debug(logTag, "onDetach ");
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugLog.debug(logTag, "onPause ");
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.debug(logTag, "onResume ");
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        DebugLog.debug(logTag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        DebugLog.debug(logTag, "onStop ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The presenter is told the view is gone but kept until onDestroy, because a fragment
            // can create a new view before it is destroyed.
            presenter.onDestroyView();
        }
        DebugLog.debug(logTag, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From here on, every forwarding method below sees null and returns without doing
        // anything.
        presenter = null;
        DebugLog.debug(logTag, "onDestroy");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DebugLog.debug(logTag, "setUserVisibleHint :" + isVisibleToUser);
    }

    @Override
    public void onTabFocusChange(boolean hasFocus) {
        // -1 marks the case with no presenter in the log line.
        long roomId = presenter != null ? presenter.getRoomData().getRoomId() : -1;
        DebugLog.debug(logTag, "onTabChanged roomId = " + roomId);
        TraceLog.log(logTag, "onTabFocusChange mFocused = " + mFocused + ", hasFocuse = " + hasFocus + ", parentFocuse = " + isParentFocused());
        // only focused when the parent page is focused as well
        hasFocus = hasFocus & isParentFocused();
        // The base class and the presenter both get the combined value; for example, hasFocus true
        // with the parent unfocused passes false to both.
        super.onTabFocusChange(hasFocus);
        if (presenter != null) {
            presenter.setFocused(hasFocus);
        }
    }

    public void scrollIn() {
        DebugLog.debug(logTag, "scrollIn");
        if (presenter != null) {
            presenter.onScrollIn(false);
        }
    }

    public void scrollInNotSelected() {
        DebugLog.debug(logTag, "scrollInNotSelected");
        // A page scrolled into place without being selected only stops playback and never calls
        // onScrollIn.
        stopVideo();
    }

    public void stopVideo() {
        DebugLog.debug(logTag, "stopVideo");
        if (presenter != null) {
            presenter.stopVideo();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        DebugLog.debug(logTag, "onAttach");
    }

    @Override
    public void onAttachFragment(Fragment childFragment) {
        super.onAttachFragment(childFragment);
        DebugLog.debug(logTag, "onAttachFragment");
    }

    public void updateArguments(int index) {
        // Passes the fragment's current arguments bundle to the presenter; this bundle is null if
        // no arguments were set.
        if(presenter!=null) presenter.updateArguments(getArguments());
    }
    public void refreshPage(){
        // Forwards a page refresh to the presenter and does nothing after onDestroy.
        if(presenter != null)presenter.onPageRefresh();
    }
}
