/*
 * Hosts a main-screen tab that holds a tab strip over a pager of child tab fragments, plus header
 * entries for starting a chat and opening chat settings. The view is inflated, its views are
 * looked up, and then the listeners, pager adapter and entry visibility are wired in that order.
 * Focus, resume and pause changes are posted as visibility events and passed down to the children,
 * so only the selected child is told it is visible. Login, logout and user-state events refresh
 * the header entries and the gender picker. Refresh requests and activity results are forwarded to
 * whichever child page is current.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.HostAdapter;
import com.zaltatro.fanxing.allinone.common.account.UserInfoHelper;
import com.zaltatro.fanxing.allinone.common.base.fragment.BaseTabChildFragment;
import com.zaltatro.fanxing.allinone.common.event.EventDispatcher;
import com.zaltatro.fanxing.allinone.common.helper.ClickHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.event.UserStateEvent;
import com.zaltatro.fanxing.allinone.common.widget.common.CustomViewPager;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.watch.msgcenter.event.MessageCenterVisibleEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgCenterStatHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.navigation.PageLauncher;
import com.zaltatro.fanxing.allinone.watch.msgcenter.ui.StartChatFragment;
import com.zaltatro.fanxing.core.modul.user.ui.chat.ChatSettingActivity;
import com.zaltatro.fanxing.core.modul.user.ui.chat.DatingGenderSelectFragment;
import com.zaltatro.fanxing.modul.mainframe.helper.RefreshableTab;
import com.zaltatro.fanxing.modul.mainframe.ui.BaseMainTabFragment;
import com.zaltatro.fanxing.modul.msgcenter.widget.HandleTouchLayout;
import com.zaltatro.fanxing.push.websocket.WebSocketManager;

@PageInfoAnnotation(id = 480389168)
public class MessageCenterFragment2 extends BaseMainTabFragment implements RefreshableTab {
    public final int firstTabType = 1;
    public final int secondTabType = 2;

    public final int firstChatType = 1;
    public final int secondChatType = 2;
    /**
     * Pairs a tab type with its strip title; the type, not the position, decides which fragment
     * the pager builds.
     */
    private static class TabItem {
        int type;
        String title;

        public TabItem(int type, String title) {
            this.type = type;
            this.title = title;
        }
    }
    /**
     * Only one entry is listed, so the pager has a single page and the strip indicator is hidden
     * at the end of setup.
     */
    private final TabItem[] tabs = new TabItem[]{
            new TabItem(firstTabType, "推荐"),
    };

    private TextView rightText;
    private CustomViewPager viewPager;
    private SmartTabLayout tabLayout;
    private View loginView;
    private HandleTouchLayout interceptLayout;
    private FrameLayout sexSettingContainer;
    private ImageView leftIcon;
    /**
     * Index 0 is the pager's default page, so setup only moves the pager when this is positive.
     */
    private int initialIndex = 0;

    public MessageCenterFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fx_pay_chat_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setupContent, which dereferences every field assigned here.
        findViews(view);
        setupContent();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts only while this fragment is both shown and user-visible, so a hidden tab does not
        // report itself visible when the activity resumes; onPause applies the same guard for the
        // matching false event.
        if (!isHidden() && getUserVisibleHint()) {
            EventDispatcher.getInstance().post(new MessageCenterVisibleEvent(true));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden() && getUserVisibleHint()) {
            EventDispatcher.getInstance().post(new MessageCenterVisibleEvent(false));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStateChanged(int state) {
        super.onStateChanged(state);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void findViews(View view) {
        rightText = view.findViewById(R.id.fa_msg_center_right_tv);
        viewPager = view.findViewById(R.id.fa_viewpager);
        tabLayout = view.findViewById(R.id.fa_pager_title_strip_2);
        loginView = view.findViewById(R.id.fa_msg_center_login);
        interceptLayout = view.findViewById(R.id.fa_msg_center_intercept);
        sexSettingContainer = view.findViewById(R.id.fa_msg_center_sex_setting);
        leftIcon = view.findViewById(R.id.fa_msg_center_left_iv);

    }


    private void setupContent() {
        // 发起新聊天
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when ClickHelper refuses the click, so the chat page is not opened
                // and the statistic is not recorded.
                if (!ClickHelper.isClickAllowed()) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("extra_fragment", StartChatFragment.class.getName());
                bundle.putInt("jump_source", 1);
                bundle.putString("extra_title", "发起聊天");
                PageLauncher.start(getContext(), bundle);
                Statistics.onEvent(getContext(), "fx_message_newchat_entrance_click", String.valueOf(2));
            }
        });
        // The login check is the same for both views, but the update calls at the end of setup set
        // both visibilities again.
        rightText.setVisibility(UserInfoHelper.isLoggedIn() && !HostAdapter.isEntryDisabled() ? View.VISIBLE : View.GONE);
        leftIcon.setVisibility(UserInfoHelper.isLoggedIn() && !HostAdapter.isEntryDisabled() ? View.VISIBLE : View.GONE);

        // Keeps up to two pages on each side of the current one alive, so child fragments are not
        // destroyed while the user swipes between them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position].title;
            }

            @Override
            public Fragment getItem(int position) {
                // Unknown types leave the fragment null and return null; the argument stored under
                // key_index is the tab type, so the single tab gets 1 even though it sits at
                // position 0.
                TabItem tabItem = tabs[position];
                Bundle bundle = new Bundle();
                BaseTabChildFragment fragment = null;
                switch (tabItem.type) {
                    case firstTabType:
                        fragment = new RecommendTabFragment();
                        break;
                    case secondTabType:
                        fragment = new SecondaryTabFragment();
                        break;
                }
                if (fragment != null) {
                    bundle.putInt("key_index", tabItem.type);
                    fragment.setArguments(bundle);
                }
                return fragment;
            }

            // ViewPager does not call onPageSelected for the page it first shows, so the first
            // setPrimaryItem call sends the initial visibility instead. The flag belongs to this
            // adapter instance, so later primary-item calls are left to onPageSelected.
            private boolean primaryItemSet;

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
                if (!primaryItemSet) {
                    primaryItemSet = true;
                    updateFragmentVisibility(position);
                }
            }
        });

        tabLayout.setTabViewSelectTextBold(true);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateFragmentVisibility(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setViewPager(viewPager);

        // Swallows touches while the login view is showing or the gender picker holds a fragment,
        // so the pager behind them cannot be swiped.
        interceptLayout.setInterceptChecker(new HandleTouchLayout.InterceptChecker() {
            @Override
            public boolean shouldIntercept(MotionEvent event) {
                if (loginView != null && loginView.getVisibility() == View.VISIBLE) {
                    return true;
                }
                return sexSettingContainer != null && sexSettingContainer.getChildCount() > 0;
            }
        });

        // setting
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgCenterStatHelper.onEvent(v.getContext(), "yinyin_makefriends_setting_click");
                startActivity(new Intent(getContext(), ChatSettingActivity.class));
            }
        });

        // Runs after the visibility settings above, so its results decide the final state of both
        // header entries.
        updateNewChatEntry();
        updateSexSetting();
        updateLeftEntry();

        if (initialIndex > 0) {
            viewPager.setCurrentItem(initialIndex);
        }
        // With one tab, 1 > 1 is false, so the indicator stays hidden.
        tabLayout.setIndicatorShow(tabs.length > 1);
    }

    private void updateFragmentVisibility(int position) {
        // Returns early before views exist or once the fragment is no longer added, because
        // getChildFragmentManager cannot be used while detached.
        if (viewPager == null || viewPager.getAdapter() == null || !isAdded()) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        FragmentManager fragmentManager = getChildFragmentManager();
        for (int i = 0; i < adapter.getCount(); i++) {
            // The lookup only finds pages if makeFragmentTag produces the same tag the pager
            // adapter gives its fragments; pages not created yet are skipped.
            String tag = makeFragmentTag(viewPager.getId(), i);
            Fragment item = fragmentManager.findFragmentByTag(tag);
            if (item != null && !item.isDetached() && item instanceof BaseTabChildFragment) {
                boolean visible = position == i;
                ((BaseTabChildFragment) item).setTabVisible(visible);
            }
        }
    }

    @Override
    public void onTabFocusChange(boolean isFocused) {
        super.onTabFocusChange(isFocused);
        if (isFocused) {
            EventDispatcher.getInstance().post(new MessageCenterVisibleEvent(true));
        } else {
            EventDispatcher.getInstance().post(new MessageCenterVisibleEvent(false));
        }
        if (viewPager != null) {
            // An index of -1 matches no page, so losing focus tells every child it is hidden. For
            // example, gaining focus with page 0 current marks only page 0 visible.
            int visibleIndex = isFocused ? viewPager.getCurrentItem() : -1;
            updateFragmentVisibility(visibleIndex);
        }
        WebSocketManager.getInstance().notifyPageState(7, isFocused, 0L);
    }


    @Override
    public void onRefresh() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            int currentItem = viewPager.getCurrentItem();
            // Only the current page is refreshed, and only when it implements RefreshableTab; a
            // page that has not been created is ignored.
            Fragment findFragment = getChildFragmentManager().findFragmentByTag(makeFragmentTag(viewPager.getId(), currentItem));
            if (findFragment != null && !findFragment.isDetached() && findFragment instanceof RefreshableTab) {
                ((RefreshableTab) findFragment).onRefresh();
            }
        }
    }

    // 登陆成功
    @Override
    public void onLoginSuccess() {
        rightText.setVisibility(UserInfoHelper.isLoggedIn() && !HostAdapter.isEntryDisabled() ? View.VISIBLE : View.GONE);
        leftIcon.setVisibility(UserInfoHelper.isLoggedIn() && !HostAdapter.isEntryDisabled() ? View.VISIBLE : View.GONE);
        // Hides the login view so the intercept checker stops swallowing touches, unless the
        // gender picker is also showing.
        loginView.setVisibility(View.GONE);
        updateNewChatEntry();
        updateSexSetting();
        updateLeftEntry();
    }

    @Override
    public void onLogout() {
        // Does not touch loginView, so the login view's visibility is left as it was before
        // logout.
        updateNewChatEntry();
        updateSexSetting();
        updateLeftEntry();
    }

    private void updateNewChatEntry() {
        if (UserInfoHelper.isLoggedIn()) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.GONE);
        }
    }

    /**
     * Genders 1 and 2 hide the picker; any other value while logged in shows it. The lookup by
     * container id stops a second picker being added when login, logout and setup each call this.
     * It uses the child fragment manager, not the parent one.
     */
    private void updateSexSetting() {
        // A logged-out user never sees the picker, and any picker fragment already added stays in
        // the manager while its container is hidden.
        if (!UserInfoHelper.isLoggedIn()) {
            sexSettingContainer.setVisibility(View.GONE);
            return;
        }
        int gender = UserInfoHelper.getGender();
        if (gender == 1 || gender == 2) {
            sexSettingContainer.setVisibility(View.GONE);
        } else {
            sexSettingContainer.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getChildFragmentManager();
            Fragment settingFragment = fragmentManager.findFragmentById(R.id.fa_msg_center_sex_setting);
            if (settingFragment != null) {
                return;
            }
            settingFragment = new DatingGenderSelectFragment();
            // commitAllowingStateLoss lets the add go ahead after the state has been saved instead
            // of throwing, at the cost of losing this add if the state is later restored.
            fragmentManager.beginTransaction().add(R.id.fa_msg_center_sex_setting, settingFragment).commitAllowingStateLoss();
        }
    }

    private void updateLeftEntry() {
        if (!UserInfoHelper.isLoggedIn()) {
            leftIcon.setVisibility(View.GONE);
        } else {
            // Only gender 2 shows the settings icon; any other value hides it, even for a
            // logged-in user.
            leftIcon.setVisibility(UserInfoHelper.getGender() == 2 ? View.VISIBLE : View.GONE);
        }
    }

    public void onEventMainThread(UserStateEvent event) {
        // Ignores null events and events that arrive after isHostInvalid reports the host is gone,
        // so the icon is not touched on a dead view; only a positive status triggers the refresh.
        if (event != null && !isHostInvalid()) {
            if (event.status > 0) {
                updateLeftEntry(); // 更新sex==2的入口
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (viewPager != null) {
            // Passes the result only to the current page, so a page that started an activity and
            // was then swiped away does not receive it.
            Fragment currentFragment = getChildFragmentManager().findFragmentByTag(makeFragmentTag(viewPager.getId(), viewPager.getCurrentItem()));
            if (currentFragment != null) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }


}
