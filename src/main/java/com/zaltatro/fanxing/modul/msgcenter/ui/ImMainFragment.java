/*
 * Hosts a two-page pager (positions 0 and 1) inside a main-screen tab and keeps currentIndex, the
 * filter icon and each child page's focus in step with the selected page. A page selection goes
 * from the pager through the tab strip's page listener, which reports the show event, updates
 * currentIndex and the icon, and calls notifyPageFocus. The initial page fires no selection, so
 * the adapter's first setPrimaryItem covers it. Focus changes of this tab itself are passed down
 * the same way, posted as TabFocusEvent and used to show or hide the guide helper. The filter icon
 * opens a sex filter dialog whose choice is stored in MsgCenterManager and broadcast as
 * TabSwitchEvent, and login, logout and account changes reset that manager.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.FxLog;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.ClickHelper;
import com.zaltatro.fanxing.allinone.common.report.ImStatistics;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.widget.common.CustomViewPager;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.watch.liveroominone.playmusic.MusicPlayerManager;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.TabFocusEvent;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.helper.TabRefreshable;
import com.zaltatro.fanxing.modul.mainframe.ui.BaseTabFragment;
import com.zaltatro.fanxing.modul.msgcenter.adapter.TabPagerAdapter;
import com.zaltatro.fanxing.modul.msgcenter.event.TabSwitchEvent;
import com.zaltatro.fanxing.modul.msgcenter.manager.MsgCenterManager;
import com.zaltatro.fanxing.modul.msgcenter.square.ImTipDelegate;
import com.zaltatro.fanxing.modul.msgcenter.square.NearbyLocationDelegate;
import com.zaltatro.fanxing.modul.msgcenter.square.PickupDelegate;
import com.zaltatro.fanxing.modul.msgcenter.square.SexFilterDialog;

@PageInfoAnnotation(id = 660034699)
public class ImMainFragment extends BaseTabFragment implements TabRefreshable {
    /**
     * Created once in initHelpers and anchored to the tab strip. Its visibility and guide follow
     * this tab's focus, and its red point type goes into the chat page's show event.
     */
    private ImTipDelegate guideHelper;
    private ImageView filterIcon;
    private SmartTabLayout tabStrip;
    private View topBar;
    private CustomViewPager viewPager;
    /**
     * Stays false until the adapter's first setPrimaryItem. It limits the initial focus notice to
     * one call and holds back the show report in onTabFocusChange until the pager has a primary
     * page.
     */
    private boolean primaryItemSet;
    /**
     * Pages in pager order, where index equals the page position, so an onNewIntent index is used
     * only when it is below tabs.length, which is 2.
     */
    private final TabItem[] tabs = {new TabItem(0, "广场"), new TabItem(1, "聊天")};
    /**
     * Read from the arguments before initViews and compared in onPageSelected, so selecting the
     * index that is already current does no focus or icon work.
     */
    private int currentIndex = 0;
    /**
     * Asked to refresh the location each time this tab gains focus, and released in onDestroy.
     */
    private NearbyLocationDelegate friendRecommendHelper;

    /**
     * Index and title pair handed to TabPagerAdapter for each page.
     */
    public static class TabItem {
        public int index;
        public String title;

        TabItem(int index, String title) {
            this.index = index;
            this.title = title;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The pager moves only when the extra is present. Index 2 and higher is dropped, and a
        // null viewPager means the view is not built yet, so the jump is skipped.
        if (intent != null && intent.hasExtra("key_im_index")) {
            int pageIndex = intent.getIntExtra("key_im_index", 0);
            if (pageIndex < this.tabs.length && this.viewPager != null) {
                FxLog.debug("REQ-12196_通过首页Intent进行跳转指定Tab", "onNewIntent：" + pageIndex);
                this.viewPager.setCurrentItem(pageIndex);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_im_main_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FxLog.debug("REQ-12196_IM首页", "onViewCreated");
        // Must run before initViews, because initViews reads currentIndex for the filter icon and
        // ends by selecting it on the tab strip.
        if (getArguments() != null) {
            this.currentIndex = getArguments().getInt("key_im_index", 0);
        }
        initViews(view);
        // Runs after initViews so the guide helper is given the tab strip that initViews found.
        initHelpers();
    }

    /**
     * The home screen hands its results to this tab; they go on to the pages inside it, so the camera
     * photo of the chat page's real-person check reaches that page.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each non-null child gets the same request and result codes, so each page has to check
        // the request code itself.
        for (Fragment child : getChildFragmentManager().getFragments()) {
            if (child != null) {
                child.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void initHelpers() {
        // The null checks keep a later onViewCreated from building second helpers, so the existing
        // ones are kept.
        if (this.guideHelper == null) {
            this.guideHelper = new ImTipDelegate(getActivity(), this.tabStrip);
            this.guideHelper.attachView(getView());
        }
        if (this.friendRecommendHelper == null) {
            this.friendRecommendHelper = new NearbyLocationDelegate(getActivity());
        }
    }

    private void initViews(View view) {
        this.topBar = view.findViewById(R.id.fx_top_bar_rl);
        this.filterIcon = (ImageView) view.findViewById(R.id.fa_msg_center_right_tv);
        updateFilterIcon();
        this.tabStrip = (SmartTabLayout) view.findViewById(R.id.fa_pager_title_strip_2);
        this.viewPager = (CustomViewPager) view.findViewById(R.id.fa_viewpager);
        // A limit of 2 keeps both pages alive, so once a page is created the tag lookups in
        // notifyPageFocus and onRefresh keep finding it.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager(), this.tabs) {
            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                // The first primary item marks the initial page as focused
                if (!ImMainFragment.this.primaryItemSet) {
                    ImMainFragment.this.primaryItemSet = true;
                    ImMainFragment.this.notifyPageFocus(position);
                }
            }
        });
        this.tabStrip.setTabViewSelectTextBold(true);
        this.tabStrip.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                if (position == ImMainFragment.this.viewPager.getCurrentItem() && ImMainFragment.this.viewPager.getAdapter() != null) {
                    Fragment fragment = ImMainFragment.this.getChildFragmentManager().findFragmentByTag(ImMainFragment.makeFragmentName(ImMainFragment.this.viewPager.getId(), position));
                    if (fragment != null) {
                        fragment.isDetached();
                    }
                }
            }
        });
        this.tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reported on every selection before the early return, including a repeat of the
                // current index.
                ImMainFragment.this.reportTabShow(position);
                // When the index already matches currentIndex, the icon and child focus are left
                // as they are.
                if (ImMainFragment.this.currentIndex == position) {
                    FxLog.debug("REQ-12196_tab", "相同下标的子Tab：" + position);
                    return;
                }
                ImMainFragment.this.currentIndex = position;
                ImMainFragment.this.updateFilterIcon();
                ImMainFragment.this.notifyPageFocus(position);
            }
        });
        this.tabStrip.setViewPager(this.viewPager);
        this.filterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the host is gone or the click is not allowed. A logged-out
                // user is sent down the login path instead of seeing the dialog.
                if (!ImMainFragment.this.isHostInvalid() && ClickHelper.isClickAllowed()) {
                    if (!CommonDeviceInfo.isLogin()) {
                        PickupDelegate.openChatOrLogin(ImMainFragment.this.getContext());
                    } else {
                        Statistics.onEvent(ImMainFragment.this.mActivity, "fx_friends_tab_sex_filter_click", "1");
                        SexFilterDialog.create(ImMainFragment.this.getActivity()).setListener(new SexFilterDialog.SexFilterListener() {
                            @Override
                            public void onSexSelected(int sex) {
                                // Stored before the event is posted, so ImSquareFragment, which
                                // compares the event's sex with getSexFilter(), already sees the
                                // new value when the event arrives.
                                MsgCenterManager.getInstance().setSexFilter(sex);
                                EventBusHolder.getDefault().post(new TabSwitchEvent(sex));
                            }
                        }).show(ImMainFragment.this.topBar, MsgCenterManager.getInstance().getSexFilter());
                    }
                }
            }
        });
        // Opens on the page taken from the arguments, which is 0 when none was given.
        this.tabStrip.setCurrentItem(this.currentIndex);
    }

    // The sex filter is only offered on the square tab
    private void updateFilterIcon() {
        if (this.filterIcon == null) {
            return;
        }
        if (this.currentIndex == 0) {
            this.filterIcon.setVisibility(View.VISIBLE);
        } else {
            this.filterIcon.setVisibility(View.GONE);
        }
    }

    // Tells every child page whether it is the focused one; -1 unfocuses all
    private void notifyPageFocus(int selectedIndex) {
        // Skipped until the adapter is set and while the fragment is not added, because
        // getChildFragmentManager needs an attached host.
        if (this.viewPager != null && this.viewPager.getAdapter() != null && isAdded()) {
            PagerAdapter adapter = this.viewPager.getAdapter();
            FragmentManager fm = getChildFragmentManager();
            for (int i = 0; i < adapter.getCount(); i++) {
                Fragment fragment = fm.findFragmentByTag(makeFragmentName(this.viewPager.getId(), i));
                // Only created, attached BaseTabFragment pages are told. With selectedIndex -1 no
                // i matches, so each gets false. With 1, page 0 gets false and page 1 gets true.
                if (fragment != null && !fragment.isDetached() && (fragment instanceof BaseTabFragment)) {
                    FxLog.debug("REQ-12196_通知页面焦点发生变化", "notifyPageFocusChange" + selectedIndex);
                    ((BaseTabFragment) fragment).onTabFocusChange(i == selectedIndex);
                }
            }
        }
    }

    @Override
    public void onTabFocusChange(boolean isFocused) {
        super.onTabFocusChange(isFocused);
        // Posted on every focus change, carrying the current tab visibility as its second value.
        EventBusHolder.getDefault().post(new TabFocusEvent(isFocused, isTabVisible()));
        // The shared music player is released when a visible tab loses focus.
        if (isTabVisible() && !isFocused) {
            FxLog.debug("REQ-12196_语音播放器", "release onTabFocusChange");
            MusicPlayerManager.getInstance().release();
        }
        // Each time the tab regains focus the current page is reported again, but only after the
        // pager has set a primary page.
        if (this.primaryItemSet && isFocused && this.viewPager != null) {
            reportTabShow(this.viewPager.getCurrentItem());
        }
        if (this.viewPager != null) {
            // Child pages follow this tab: on focus only the current page is focused, and
            // otherwise every page loses focus.
            if (isFocused) {
                notifyPageFocus(this.viewPager.getCurrentItem());
            } else {
                notifyPageFocus(-1);
            }
        }
        if (this.guideHelper != null) {
            this.guideHelper.setVisible(isFocused);
        }
        showGuide(isFocused);
        if (isFocused && this.friendRecommendHelper != null) {
            this.friendRecommendHelper.refreshLocation();
        }
    }

    private void showGuide(boolean show) {
        FxLog.log("showGuide" + show);
        FxLog.log("showGuide" + this.guideHelper);
        if (this.guideHelper != null) {
            if (show) {
                this.guideHelper.showGuide();
            } else {
                this.guideHelper.hideGuide();
            }
        }
    }

    @Override
    public void onRefresh() {
        // A double-tap refresh reaches only the current page, and only if that page implements
        // TabRefreshable. ImSquareFragment's onRefresh is empty.
        if (this.viewPager != null && this.viewPager.getAdapter() != null) {
            int currentItem = this.viewPager.getCurrentItem();
            FxLog.debug("REQ-12196_双击刷新", "双击底部Tab刷新当前选中的Fragment" + currentItem);
            Fragment fragment = getChildFragmentManager().findFragmentByTag(makeFragmentName(this.viewPager.getId(), currentItem));
            if (fragment != null && !fragment.isDetached() && (fragment instanceof TabRefreshable)) {
                ((TabRefreshable) fragment).onRefresh();
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        super.onLoginSuccess();
        FxLog.debug("REQ-12196_登录成功", "onLoginSuccess");
        // The manager state is cleared first, and then the pager goes back to page 0.
        MsgCenterManager.getInstance().reset();
        if (this.viewPager != null) {
            this.viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onLogout() {
        super.onLogout();
        MsgCenterManager.getInstance().reset();
    }

    @Override
    public void onAccountChanged(int account) {
        super.onAccountChanged(account);
        MsgCenterManager.getInstance().reset();
    }

    public boolean isSquareTabActive() {
        // ImSquareFragment.isReady uses this to gate its tips and gift guide. It is true only
        // while this tab is visible and page 0 is selected.
        return isTabVisible() && this.currentIndex == 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a shown, user-visible fragment posts, so resuming or pausing a hidden tab sends no
        // TabFocusEvent.
        if (!isHidden() && getUserVisibleHint()) {
            EventBusHolder.getDefault().post(new TabFocusEvent(true, isTabVisible()));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && getUserVisibleHint()) {
            EventBusHolder.getDefault().post(new TabFocusEvent(false, isTabVisible()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both helpers exist only if initHelpers ran, which is why they are null-checked.
        if (this.guideHelper != null) {
            this.guideHelper.release();
        }
        if (this.friendRecommendHelper != null) {
            this.friendRecommendHelper.release();
        }
    }

    private void reportTabShow(int tabIndex) {
        // Only indexes 0 and 1 are reported. The chat event carries the guide helper's red point
        // type, or an empty string before the helper exists.
        if (tabIndex == 0) {
            ImStatistics.onEvent("fx_friends_tab_square_show");
        } else if (tabIndex == 1) {
            ImStatistics.onEvent("fx_friends_tab_msg_show", this.guideHelper != null ? this.guideHelper.getRedPointType() : "");
        }
    }
}
