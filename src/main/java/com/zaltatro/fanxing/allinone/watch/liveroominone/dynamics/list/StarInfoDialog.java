/*
 * A bottom-anchored dialog fragment that shows the current live-room star's header (avatar,
 * nickname, star and rich levels, fan and fan-team counts) above a tabbed pager of content
 * fragments, plus a second bottom dialog offering share, blacklist, report and cancel.
 * onViewCreated finds the views, builds that second dialog and attaches a pager adapter whose tab
 * list is still empty. Each onStart sizes the window, copies star data from LiveRoomConfig and
 * calls bindStarInfo, which fills the header, rebuilds tabItems, refreshes the adapter and starts
 * two network requests for the counts. tabItems is shared by the adapter, the page listener and
 * the statistics calls. Clicks from both dialogs go through onClick, and chat and share are handed
 * to the listener set with setActionListener.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.list;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseDialogFragment;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.TypefaceHelper;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.entity.GuestUserInfo;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils3;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.LevelIconUtils;
import com.zaltatro.fanxing.allinone.library.smarttablayout.SmartTabLayout;
import com.zaltatro.fanxing.allinone.network.callback.EntityCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.allinone.watch.blacklist.helper.BlacklistHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.RoomStarsInfo;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.view.LiveRoomStarInfoTopScrollView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.FansTeamHelper;
import com.zaltatro.fanxing.core.common.http.FxHttpClient;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.information.ui.ShortVideoListFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class StarInfoDialog extends BaseDialogFragment
        implements View.OnClickListener {
    private TabPagerAdapter pagerAdapter;
    private LiveRoomStarInfoTopScrollView topScrollView;
    private ViewPager viewPager;
    private ImageView logoView;
    private TextView nicknameView;
    private View moreView;
    private ImageView richLevelView;

    private TextView fansCountView;
    private TextView fansLabelView;
    private TextView fansTeamCountView;
    private TextView fansTeamLabelView;

    private ImageView starLevelView;
    private View chatView;
    private Dialog moreDialog;

    private SmartTabLayout tabLayout;

    private long starUserId;
    private long starKugouId;
    private String nickname;
    private String avatarUrl;
    private int starLevel;
    private int roomId;

    /**
     * Empty until initTabs runs from bindStarInfo, so the adapter reports zero pages until star
     * data has been bound; each TabItem supplies a page's fragment, title and statistics
     * arguments.
     */
    private List<TabItem> tabItems = new ArrayList();

    /**
     * Receives the chat and share actions; cleared in onDestroy so callbacks never reach a
     * destroyed host.
     */
    private StarInfoActionListener actionListener;

    /**
     * Set by showWithSource and copied into every TabItem as its first statistics argument; stays
     * 0 if the dialog is shown with plain show.
     */
    private int sourceType;
    /**
     * Zero means no visible session is open; onStart sets it and onStop reports the visible
     * duration and resets it.
     */
    private long enterTime;
    private long exitTime;

    public StarInfoDialog setActionListener(StarInfoActionListener listener) {
        this.actionListener = listener;
        return this;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment's no-title style, combined with the app's custom dialog theme.
        setStyle(1, R.style.fa_Fanxing_Custom_Dialog);
    }

    public void onDestroyView() {
        // moreDialog holds views inflated for this fragment's view, so it is dismissed before the
        // view goes away; nulling it makes later clicks skip the show and dismiss calls.
        if (this.moreDialog != null) {
            this.moreDialog.dismiss();
            this.moreDialog = null;
        }
        super.onDestroyView();
    }

    public void onDestroy() {
        super.onDestroy();
        this.actionListener = null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fa_live_room_star_info_dialog, container, false);
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.topScrollView = ((LiveRoomStarInfoTopScrollView) view.findViewById(R.id.fa_liveroom_star_info_scroll_view));
        this.topScrollView.init(view);
        this.logoView = ((ImageView) view.findViewById(R.id.fa_liveroom_star_info_iv_logo));
        this.nicknameView = ((TextView) view.findViewById(R.id.fa_liveroom_star_info_tv_nickname));
        this.richLevelView = ((ImageView) view.findViewById(R.id.fa_liveroom_star_info_iv_rich_level));
        this.starLevelView = ((ImageView) view.findViewById(R.id.fa_liveroom_star_info_iv_star_level));
        this.chatView = view.findViewById(R.id.fa_liveroom_star_info_view_chat);
        this.moreView = view.findViewById(R.id.fa_liveroom_star_info_iv_more);

        this.fansTeamCountView = ((TextView) view.findViewById(R.id.fa_liveroom_dynamic_tv_fans_team_cnt));
        this.fansTeamLabelView = ((TextView) view.findViewById(R.id.fa_liveroom_dynamic_tv_fans_team_label));
        this.fansCountView = ((TextView) view.findViewById(R.id.fa_liveroom_dynamic_tv_fans_cnt));
        this.fansLabelView = ((TextView) view.findViewById(R.id.fa_liveroom_dynamic_tv_fans_label));

        // Counts and their labels share one typeface from TypefaceHelper.
        Typeface typeface = TypefaceHelper.getInstance(getActivity()).getTypeface();
        this.fansTeamCountView.setTypeface(typeface);
        this.fansCountView.setTypeface(typeface);
        this.fansTeamLabelView.setTypeface(typeface);
        this.fansLabelView.setTypeface(typeface);

        this.tabLayout = ((SmartTabLayout) view.findViewById(R.id.fa_liveroom_star_info_tab_layout));
        this.tabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            public void onTabClicked(int position) {
                // A tab click folds the header only when DensityUtils reports animation enabled;
                // otherwise the header keeps its state.
                if (!DensityUtils.isAnimationEnabled()) {
                    return;
                }
                StarInfoDialog.this.topScrollView.fold(true);
            }
        });
        this.viewPager = ((ViewPager) view.findViewById(R.id.fa_liveroom_star_info_view_pager));
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Selecting a page folds the header under the same animation check as a tab click.
            public void onPageSelected(int position) {
                if (DensityUtils.isAnimationEnabled()) {
                    StarInfoDialog.this.topScrollView.fold(true);
                }
                // Reports the page shown with the tab's statArg1 (the source type) and statArg2 (1
                // to 3); position indexes tabItems, so it needs the list built by initTabs.
                Statistics.onEvent(StarInfoDialog.this.getContext(), "fx_room_dynamicspg_show", String.valueOf(((StarInfoDialog.TabItem) StarInfoDialog.this.tabItems.get(position)).statArg1), String.valueOf(((StarInfoDialog.TabItem) StarInfoDialog.this.tabItems.get(position)).statArg2));
            }

            public void onPageScrollStateChanged(int state) {
            }
        });
        // The more dialog is built once per view creation with no parent; its four entries all
        // route back to onClick.
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.fa_liveroom_dynamic_more_dialog, null);
        dialogView.findViewById(R.id.fa_liveroom_dynamic_tv_share).setOnClickListener(this);
        dialogView.findViewById(R.id.fa_liveroom_dynamic_tv_add_black_list).setOnClickListener(this);
        dialogView.findViewById(R.id.fa_liveroom_dynamic_tv_report).setOnClickListener(this);
        dialogView.findViewById(R.id.fa_liveroom_dynamic_tv_cancel).setOnClickListener(this);
        this.moreDialog = new Dialog(getContext(), R.style.fa_Fanxing_Custom_Dialog);
        this.moreDialog.setContentView(dialogView);
        Window dialogWindow = this.moreDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT, and gravity 80 is Gravity.BOTTOM, giving a
        // full-width sheet at the bottom of the screen.
        lp.height = -2;
        lp.width = -1;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(80);
        dialogWindow.setWindowAnimations(R.style.fa_Fanxing_Popwindow_Anim_Style);

        //click
        this.logoView.setOnClickListener(this);
        this.nicknameView.setOnClickListener(this);
        this.richLevelView.setOnClickListener(this);
        this.starLevelView.setOnClickListener(this);
        this.chatView.setOnClickListener(this);
        this.moreView.setOnClickListener(this);

        this.pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // A limit of 3 keeps up to three pages on each side of the current one alive, so with the
        // three tabs built here no page fragment is torn down while swiping.
        this.viewPager.setOffscreenPageLimit(3);
        this.tabLayout.setTabViewSelectTextBold(true);
        // INVISIBLE rather than GONE keeps the chat entry's space in the layout.
        if (AdapterRegistry.hideChatEntry()) {
            this.chatView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fires two independent requests, fan-team count and guest user info; failures and network
     * errors are ignored, leaving whatever those views already show.
     */
    private void loadStarStats() {
        FansTeamHelper.requestFansTeamCount(this.starKugouId, new ApiJsonCallback() {
            public void onSuccess(JSONObject object) {
                // Responses can arrive after the dialog is gone, so every callback checks
                // isHostInvalid before touching views.
                if (StarInfoDialog.this.isHostInvalid()) {
                    return;
                }
                // A null body is handed to onFail, which does nothing.
                if (object == null) {
                    onFail(Integer.valueOf(-1), "");
                    return;
                }
                int count = object.optInt("count");
                // Three tiers: 9999 shows as "9999" with the label hidden; 12345 gives
                // round(12.345) = 12, divided by 10, "1.2"; 123456 uses integer division, 123456 /
                // 10000 = "12". The label is shown in the last two tiers.
                if (count < 10000) {
                    StarInfoDialog.this.fansTeamCountView.setText(String.valueOf(count));
                    StarInfoDialog.this.fansTeamLabelView.setVisibility(View.GONE);
                } else if (count < 100000) {
                    StarInfoDialog.this.fansTeamCountView.setText(String.valueOf((double) Math.round(count / 1000.0D) / 10.0D));
                    StarInfoDialog.this.fansTeamLabelView.setVisibility(View.VISIBLE);
                } else {
                    StarInfoDialog.this.fansTeamCountView.setText(String.valueOf(count / 10000));
                    StarInfoDialog.this.fansTeamLabelView.setVisibility(View.VISIBLE);
                }
            }

            public void onFail(Integer error, String msg) {
            }

            public void onNetworkError() {
            }
        });
        FxHttpClient.getInstance().newGetRequest().url(HttpUrlKeys.GUEST_USER_INFO)
                .param("userId", Long.valueOf(this.starUserId)).execute(new EntityCallback() {
            public void onFail(Integer error, String msg) {
            }

            // The entity is cast to GuestUserInfo, matching the class passed to execute.
            public void onSuccess(BaseEntity entity) {
                showRichLevel((GuestUserInfo) entity);
            }

            public void onNetworkError() {
            }

            public void showRichLevel(GuestUserInfo info) {
                if (StarInfoDialog.this.isHostInvalid()) {
                    return;
                }
                // The rich-level icon, hidden in bindStarInfo, becomes visible only after a
                // successful non-null response.
                if (info != null) {
                    StarInfoDialog.this.richLevelView.setVisibility(View.VISIBLE);
                    LevelIconUtils.setRichLevel(StarInfoDialog.this.getContext(), info.getRichLevel(), StarInfoDialog.this.richLevelView);
                }
            }
        }, GuestUserInfo.class);
    }

    /**
     * Clears and rebuilds the list on every bind, so repeated onStart calls never duplicate tabs.
     * Each tab gets its own Bundle so arguments are not shared.
     */
    private void initTabs() {
        this.tabItems.clear();
        String[] tabName = {"动态", "短视频", "高光时刻"};
        Bundle bundle = new Bundle();
        bundle.putLong("STAR_KUGOU_ID", this.starKugouId);
        bundle.putInt("PAGE_TYPE", 1);
        // The dynamics fragment serves two tabs, told apart by PAGE_TYPE 1 or 2 under the same
        // STAR_KUGOU_ID key; the short-video tab uses its own argument keys. statArg2 runs 1, 2, 3
        // in tab order.
        this.tabItems.add(new TabItem(0, tabName[0], LiveRoomDynamicsFragment.class, bundle, this.sourceType, 1));

        bundle = new Bundle();
        bundle.putLong("KEY_SHORTVIDEO_KUGOUID", this.starKugouId);
        bundle.putBoolean("KEY_IS_FROM_LIVEROOM", true);
        this.tabItems.add(new TabItem(1, tabName[1], ShortVideoListFragment.class, bundle, this.sourceType, 2));

        bundle = new Bundle();
        bundle.putLong("STAR_KUGOU_ID", this.starKugouId);
        bundle.putInt("PAGE_TYPE", 2);
        this.tabItems.add(new TabItem(2, tabName[2], LiveRoomDynamicsFragment.class, bundle, this.sourceType, 3));
    }

    /**
     * Stores the source type before show so the later onStart and initTabs pick it up for the tab
     * statistics.
     */
    public void showWithSource(int sourceType, FragmentManager manager, String tag) {
        this.sourceType = sourceType;
        super.show(manager, tag);
    }

    public void onStop() {
        super.onStop();
        this.exitTime = DensityUtils.currentTimeMillis();
        // Reports visible duration, then enter and exit times; enter 1000 and exit 6000 send
        // "5000". Resetting to 0 stops a second onStop without an onStart from reporting again.
        if (this.enterTime != 0L) {
            Statistics.onEvent(AppConfig.getAppContext(), "fx_room_dynamicspg_disappear", String.valueOf(this.exitTime - this.enterTime), String.valueOf(this.enterTime), String.valueOf(this.exitTime));
            this.enterTime = 0L;
        }
    }

    public void onStart() {
        super.onStart();
        // Without an activity it returns before enterTime is set, so the matching onStop sends no
        // report.
        if (getActivity() == null) {
            return;
        }

        this.enterTime = DensityUtils.currentTimeMillis();

        Window window = getDialog().getWindow();
        android.view.WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = 80;
        layoutParams.width = DensityUtils.getScreenWidth(getActivity());
        // Full screen width, 450dp tall, anchored to the bottom (gravity 80) with a transparent
        // background so the layout's own shape shows.
        layoutParams.height = DensityUtils.dip2px(getContext(), 450.0F);
        window.setAttributes(layoutParams);
        window.setWindowAnimations(R.style.fa_Fanxing_Popwindow_Anim_Style);

        window.setBackgroundDrawableResource(R.color.fa_transparent);
        // Star fields are refreshed on every start; when star info is unavailable nothing is
        // bound, and on a first start the tab list stays empty.
        if (!LiveRoomConfig.isStarInfoUnavailable()) {
            this.starKugouId = LiveRoomConfig.getStarKugouId();
            this.nickname = LiveRoomConfig.getStarNickName();
            this.avatarUrl = LiveRoomConfig.getStarLogo();
            this.starUserId = LiveRoomConfig.getStarUserId();
            this.starLevel = LiveRoomConfig.getStarLevel();
            this.roomId = LiveRoomConfig.getRoomId();
            bindStarInfo();
        }
    }

    private void bindStarInfo() {
        // Loads a 200x200 sized avatar URL cropped to a circle, with a default avatar while
        // loading.
        FaImageLoader.with(getContext()).load(ImageUrlHelper.getSizedUrl(this.avatarUrl, "200x200")).placeholder(R.drawable.fa_default_user_circle).circle().into(this.logoView);
        this.nicknameView.setText(this.nickname);
        // Hidden until loadStarStats returns the guest user's rich level.
        this.richLevelView.setVisibility(View.GONE);
        if ((LiveRoomConfig.getRoomInfo() != null) && (LiveRoomConfig.getRoomInfo().normalRoomInfo != null)) {
            int fansCount = LiveRoomConfig.getRoomInfo().normalRoomInfo.fansCount;
            // Only two tiers here: under 10000 the raw count; otherwise tenths of ten thousands,
            // 123456 gives round(123.456) = 123, divided by 10, "12.3", with the label shown.
            if (fansCount < 10000) {
                this.fansCountView.setText(String.valueOf(fansCount));
                this.fansLabelView.setVisibility(View.GONE);
            } else {
                this.fansCountView.setText(String.valueOf((double) Math.round(fansCount / 1000.0D) / 10.0D));
                this.fansLabelView.setVisibility(View.VISIBLE);
            }
        }
        LevelIconUtils.setStarLevel(getActivity(), this.starLevel, this.starLevelView);

        initTabs();

        // Must follow initTabs so the adapter's count and titles reflect the new list;
        // FragmentPagerAdapter reuses fragments already added for a position and calls getItem
        // only for positions without one.
        this.pagerAdapter.notifyDataSetChanged();
        int currentItem = this.viewPager.getCurrentItem();
        // The page already shown is reported here because starting again does not trigger
        // onPageSelected.
        Statistics.onEvent(getContext(), "fx_room_dynamicspg_show", String.valueOf(((TabItem) this.tabItems.get(currentItem)).statArg1), String.valueOf(((TabItem) this.tabItems.get(currentItem)).statArg2));

        // Attached after the adapter is populated so the tab strip is built from the current
        // titles.
        this.tabLayout.setViewPager(this.viewPager);

        // Runs last, after starKugouId and starUserId are set from LiveRoomConfig, because both
        // requests use them.
        loadStarStats();
    }

    public void onClick(View view) {
        // AbilityHelper.canClick gates every click before any branch runs.
        if (!AbilityHelper.canClick()) {
            return;
        }
        int viewId = view.getId();
        // Avatar and nickname report click type 1, the two level icons type 2; both open the
        // star's homepage the same way.
        if ((viewId == R.id.fa_liveroom_star_info_iv_logo) || (viewId == R.id.fa_liveroom_star_info_tv_nickname)) {
            Statistics.onEvent(AppConfig.getAppContext(), "fx_room_dynamicspg_click", "1");
            AppConfig.openUserHomepage(getActivity(), this.starUserId, 2, false, false, RoomStarsInfo.getCurrentRoomStarsInfo());
        } else if ((viewId == R.id.fa_liveroom_star_info_iv_rich_level) || (viewId == R.id.fa_liveroom_star_info_iv_star_level)) {
            Statistics.onEvent(AppConfig.getAppContext(), "fx_room_dynamicspg_click", "2");
            AppConfig.openUserHomepage(getActivity(), this.starUserId, 2, false, false, RoomStarsInfo.getCurrentRoomStarsInfo());
        } else if (viewId == R.id.fa_liveroom_star_info_view_chat) {
            Statistics.onEvent(AppConfig.getAppContext(), "fx_room_dynamicspg_click", "3");
            // The dialog is dismissed before the listener is told to start a chat with the star's
            // ids, nickname and room.
            dismiss();
            if (this.actionListener != null) {
                this.actionListener.onChatStarted(this.starKugouId, this.starUserId, this.nickname, this.roomId);
            }
        } else if (viewId == R.id.fa_liveroom_star_info_iv_more) {
            Statistics.onEvent(AppConfig.getAppContext(), "fx_room_dynamicspg_click", "4");
            if (this.moreDialog != null) {
                this.moreDialog.show();
            }

        } else if (viewId == R.id.fa_liveroom_dynamic_tv_share) {
            // Each more-dialog entry first dismisses that dialog, then acts.
            if (this.moreDialog != null) {
                this.moreDialog.dismiss();
            }
            if (this.actionListener != null) {
                this.actionListener.onShareClicked();
            }
        } else if (viewId == R.id.fa_liveroom_dynamic_tv_add_black_list) {
            if (this.moreDialog != null) {
                this.moreDialog.dismiss();
            }
            // Blacklisting and reporting require login; otherwise the login screen is opened and
            // nothing else happens.
            if (!CommonDeviceInfo.isLogin()) {
                AppConfig.startLogin((Context) getActivity());
            } else {
                // The blacklist request is sent only after the user confirms; cancel just closes
                // the confirmation.
                DialogUtils3.showConfirmDialog(getContext(), "拉黑", "拉黑后将不会收到对方发来的消息。可在设置-隐私设置-黑名单中解除。", "确定", "取消", new DialogUtils.DialogClickListener() {
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                        StarInfoDialog.this.addToBlacklist();
                    }

                    public void onCancelClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }
                });
            }
        } else if (viewId == R.id.fa_liveroom_dynamic_tv_report) {
            if (this.moreDialog != null) {
                this.moreDialog.dismiss();
            }
            if (!CommonDeviceInfo.isLogin()) {
                AppConfig.startLogin((Context) getActivity());
            } else {
                AppConfig.openReport(getActivity(), this.starUserId, 1, RoomStarsInfo.getCurrentRoomStarsInfo());
            }
        } else if (viewId == R.id.fa_liveroom_dynamic_tv_cancel) {
            if (this.moreDialog != null) {
                this.moreDialog.dismiss();
            }
        }
    }

    /**
     * Skips non-positive ids and refuses to blacklist the logged-in user's own id with a toast,
     * before calling BlacklistHelper.
     */
    private void addToBlacklist() {
        if (this.starKugouId <= 0) {
            return;
        }
        if (this.starKugouId == CommonDeviceInfo.getKugouId()) {
            FxToast.show(getContext(), "不可以拉黑自己", 1);
            return;
        }

        BlacklistHelper.addToBlacklist(this.starKugouId, new BlacklistHelper.Callback<String>() {
            @Override
            public void onSuccess(String userId) {
                if (StarInfoDialog.this.isHostInvalid()) {
                    return;
                }
                // The success toast names the star when a nickname is known, otherwise shows a
                // generic message.
                String message = TextUtils.isEmpty(StarInfoDialog.this.nickname) ? "拉黑成功" : String.format("已将%s拉黑", new Object[]{StarInfoDialog.this.nickname});
                FxToast.show(StarInfoDialog.this.getContext(), message, 1);
            }

            @Override
            public void onNetworkError() {
                // Network errors reuse onFail with status 100000, which matches no specific code,
                // so the generic failure text is shown and the passed message is not used.
                onFail(Integer.valueOf(100000), "当前没有网络,请检查网络设置");
            }

            @Override
            public void onFail(Integer status, String message) {
                if (StarInfoDialog.this.isHostInvalid()) {
                    return;
                }
                String text = "加入黑名单失败";
                // Status 31704 selects the already-blacklisted text, 10403 or 20001 the busy-retry
                // text; any other status gets the generic failure text.
                if (status.intValue() == 31704) {
                    text = "你已经拉黑了Ta";
                } else if ((status.intValue() == 10403) || (status.intValue() == 20001)) {
                    text = "网络繁忙, 请重试";
                }
                FxToast.show(StarInfoDialog.this.getContext(), text, 1);
            }
        });
    }

    /**
     * Callbacks for actions the dialog hands back to its host: chat after the dialog is dismissed,
     * share after the more dialog is dismissed.
     */
    public static abstract interface StarInfoActionListener {
        public abstract void onChatStarted(long starKugouId, long starUserId, String nickname, int roomId);

        public abstract void onShareClicked();
    }

    /**
     * Describes one tab: the fragment class and arguments to build, its title, and the two values
     * sent with page-show statistics.
     */
    private static class TabItem {
        int tabId;
        String title;
        Class<?> fragmentClass;
        Bundle arguments;
        int statArg1;
        int statArg2;

        public TabItem(int tabId, String title, Class<?> fragmentClass, Bundle arguments, int arg1, int arg2) {
            this.tabId = tabId;
            this.title = title;
            this.fragmentClass = fragmentClass;
            this.arguments = arguments;

            this.statArg1 = arg1;
            this.statArg2 = arg2;
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds a page by copying the tab's arguments over a bundle holding KEY_PAGE_INDEX, so a
         * same-named key in the arguments would replace the index; the fragment is created by
         * class name.
         */
        public Fragment getItem(int position) {
            StarInfoDialog.TabItem tabItem = (StarInfoDialog.TabItem) StarInfoDialog.this.tabItems.get(position);
            Bundle extras = new Bundle();
            extras.putInt("KEY_PAGE_INDEX", position);
            if (tabItem.arguments != null) {
                extras.putAll(tabItem.arguments);
            }
            return Fragment.instantiate(StarInfoDialog.this.getActivity(), tabItem.fragmentClass.getName(), extras);
        }

        public CharSequence getPageTitle(int position) {
            return ((StarInfoDialog.TabItem) StarInfoDialog.this.tabItems.get(position)).title;
        }

        public int getCount() {
            // Returns 0 until tabs exist, which keeps the pager empty before bindStarInfo runs.
            return StarInfoDialog.this.tabItems != null ? StarInfoDialog.this.tabItems.size() : 0;
        }
    }
}
