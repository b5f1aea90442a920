/*
 * Second main tab, which hosts a LiveHallFragment in a child container below a top bar with a
 * follow entry and a red-point counter. It forwards refresh, tab focus and jump intents to that
 * child. It also drives a ListVideoPlayController that plays only while the tab is both selected
 * and visible. Exposure reports are sent when the tab gains focus (entry type 2) and when it
 * resumes while selected (entry type 4). ClassifyEvent counts update the red point.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FocusAwareFragment;
import com.zaltatro.fanxing.allinone.common.helper.TypefaceHelper;
import com.zaltatro.fanxing.allinone.watch.report.ExposureReporter;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bi.extra.ListExpoBiExtra;
import com.zaltatro.fanxing.modul.livehall.ui.LiveHallFragment;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.event.ClassifyEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.FragmentFocusListener;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener;
import com.zaltatro.fanxing.modul.mainframe.helper.TopBarFollowHelper;
import com.zaltatro.fanxing.modul.playlist.ItemProvider;
import com.zaltatro.fanxing.modul.playlist.ListVideoPlayController;

@PageInfoAnnotation(id = 399027636)
public class SecondTabFragment extends FocusAwareFragment implements View.OnClickListener,
        RefreshListener, FragmentFocusListener, VideoPlayControllerProvider, MainTabJumper.RoomJumpListener {
    public static final String TAG = SecondTabFragment.class.getSimpleName();
    private RelativeLayout topBar;
    private RelativeLayout followItem;
    private TextView titleText;
    private TextView redPointText;
    private BaseMainFragment contentFragment;
    /**
     * selected and visible are tracked separately, and playback requires both.
     */
    private boolean selected = false;
    private boolean visible = false;
    private ListVideoPlayController playController;
    private MainTabJumper tabJumper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_sec_tab_contain_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setupContainer();
    }

    private void initViews(View parent) {
        topBar = (RelativeLayout) parent.findViewById(R.id.fa_sec_tab_top_bar);
        titleText = (TextView) parent.findViewById(R.id.fa_title_text);
        followItem = (RelativeLayout) parent.findViewById(R.id.fx_top_bar_follow_item);
        redPointText = (TextView) parent.findViewById(R.id.fx_sec_tab_top_bar_red_point_tv);
        Typeface typeface = TypefaceHelper.getInstance(getContext()).getTypeface();
        redPointText.setTypeface(typeface, Typeface.BOLD);
        followItem.setOnClickListener(this);
        // Created once and kept across view recreation; onDestroy releases it.
        if (playController == null)
            playController = new ListVideoPlayController(getContext());
    }


    private void setupContainer() {
        // Returns early once a child exists, so the child, the item provider and the jumper are
        // set up only once.
        if (contentFragment != null)
            return;
        // The child receives a tab entity with an empty name and id 3001 under KEY_CLASSIFY_TAB.
        ClassifyTabEntity tabEntity = new ClassifyTabEntity();
        tabEntity.setcName("");
        tabEntity.setcId(3001);
        Bundle b = new Bundle();
        b.putParcelable("KEY_CLASSIFY_TAB", tabEntity);

        contentFragment = (BaseMainFragment) Fragment.instantiate(getActivity(),
                LiveHallFragment.class.getName(), b);
        // This tab hides the follow entry and clears the title.
        if (followItem != null)
            followItem.setVisibility(View.GONE);
        if (titleText != null)
            titleText.setText("");
        if (contentFragment == null)
            return;

        // Committed synchronously so the child is attached before the play controller and jumper
        // are wired and the launch intent is handled.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fa_fragment_container_fl, contentFragment)
                .commitNowAllowingStateLoss();

        // Wired only when the child implements ItemProvider.
        if (playController != null && contentFragment instanceof ItemProvider)
            playController.setItemProvider((ItemProvider) contentFragment);
        tabJumper = new MainTabJumper(getActivity(), (MainFrameHost) contentFragment, this);
        // The launching activity's intent is handled here once; later intents arrive through
        // handleNewIntent.
        tabJumper.handleJumpIntent(getActivity().getIntent());
    }

    @Override
    public void handleNewIntent(Intent intent) {
        if (tabJumper != null)
            tabJumper.handleJumpIntent(intent);
    }

    /**
     * Relies on the child being the LiveHallFragment created in setupContainer.
     */
    @Override
    public void jumpInRoom(int jumpType) {
        ((LiveHallFragment) contentFragment).enterFirstRoom(jumpType);
    }

    @Override
    public void onRefresh() {
        if (contentFragment != null && contentFragment instanceof RefreshListener)
            ((RefreshListener) contentFragment).onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resume counts as exposure only when this tab is the selected one.
        if (selected) {
            reportExpo(4);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playController != null)
            playController.release();
        if (tabJumper != null)
            tabJumper.onDestroy();
    }

    @Override
    public void onVisibleChanged(boolean visible) {
        super.onVisibleChanged(visible);
        this.visible = visible;
        if (contentFragment != null) {
            // restoreFrame is true here, so becoming invisible disables play without calling
            // stopPlay.
            updatePlayback(visible && selected, true);
        }
    }

    @Override
    public void onTabFocusChanged(boolean selected) {
        if (selected) {
            // Reported on gaining focus, before the flag is updated.
            reportExpo(2);
        }
        this.selected = selected;
        // restoreFrame is false here, so losing focus stops playback outright.
        updatePlayback(selected && visible, false);
        if (contentFragment != null)
            contentFragment.onTabFocusChanged(selected);
    }

    @Override
    public boolean isCustomTab() {
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fx_top_bar_follow_item) {
            TopBarFollowHelper.openFollow(getBaseActivity(), topBar);
        }
    }

    public void onEventMainThread(ClassifyEvent event) {
        if (event != null)
            TopBarFollowHelper.showRedPoint(redPointText, event.getCount());
    }

    /**
     * The controller is marked playable or not in every case. For example, shouldPlay true starts
     * playback; false with restoreFrame true only clears playable; false with restoreFrame false
     * also stops playback.
     */
    public void updatePlayback(boolean shouldPlay, boolean restoreFrame) {
        if (playController == null)
            return;
        playController.setPlayable(shouldPlay);
        if (shouldPlay) {
            playController.startPlay();
        } else if (!restoreFrame)
            playController.stopPlay();
    }

    /**
     * Sends an exposure report with page type secondtab and the given entry type.
     */
    private void reportExpo(int entryType) {
        ListExpoBiExtra extra = new ListExpoBiExtra();
        extra.setListPageEntryType(entryType);
        extra.setListPageType("secondtab");
        ExposureReporter.report(getActivity(), "", extra);
    }

    @Override
    public ListVideoPlayController getVideoPlayController() {
        return playController;
    }
}
