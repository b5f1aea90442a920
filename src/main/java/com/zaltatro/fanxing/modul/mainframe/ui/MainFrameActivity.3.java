package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.fawatchdog.base.DrawingListenerLayout;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.DelegateActivity;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.watch.bossteam.main.msg.TeamUserMsgActivity;
import com.zaltatro.fanxing.allinone.watch.bossteam.team.TeamDetailActivity;
import com.zaltatro.fanxing.allinone.watch.mainframe.delegate.MainFrameWatchDelegate;
import com.zaltatro.fanxing.allinone.watch.mainframe.priority.PopupPriorityManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.msgcenter.chat.ChatLauncher;
import com.zaltatro.fanxing.allinone.watch.songsquare.hunting.HuntingAwardFragment;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.global.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.youngmode.YoungModeState;
import com.zaltatro.fanxing.enterproxy.LiveRoomType;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategy;
import com.zaltatro.fanxing.modul.kugoulive.concert.entry.KugouLiveEntrance;
import com.zaltatro.fanxing.modul.mainframe.delegate.DiversionPrizeDialog;
import com.zaltatro.fanxing.modul.mainframe.delegate.TabDelegate;
import com.zaltatro.fanxing.modul.mainframe.helper.StateManager;
import com.zaltatro.fanxing.push.entity.KugouliveMessageExtras;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.splash.ui.Fx3SplashView;
import com.zaltatro.fanxing.splash.ui.ProgressTextView;
import com.zaltatro.fanxing.splash.ui.SplashManager;
import org.json.JSONObject;

@PageInfoAnnotation(id = 643111985)
public class MainFrameActivity extends DelegateActivity implements View.OnClickListener, DrawingListenerLayout.DrawingListener, com.zaltatro.fanxing.modul.mainframe.helper.RefreshListener, com.zaltatro.fanxing.modul.mainframe.helper.WidgetProvider {

    private static boolean dynamicTabOpened = false;

    private int currentTabIndex;

    private boolean activityStarted;

    private boolean autoSwitchEnabled = true;
    private boolean isNeedLogin;
    private Bundle extras;
    private RelativeLayout rootLayout;
    View contentView;
    private MainFrameController mainFrameController;
    private boolean isInitialized = false;
    private boolean fromLiveRoom = false;

    private boolean isSplashFinished;

    private Fx3SplashView splashView;
    private ProgressTextView loadingProgress;
    private boolean splashFinished;

    private View[] tabViews;
    private MainFrameWatchDelegate  floatWindowHelper;


    private TabDelegate bottomDelegate2;
    private Dialog              dialog2;

    private AuthStrategy authStrategy;

    private void handleExtraAction() {
        if (YoungModeState.enabled) // 青少年模式下禁止所有操作
            return;

        isNeedLogin = false;

        String action = extras.getString("extra_action");
        if ("action_open_liveroom".equals(action)) {
            String sourceFrom = extras.getString("sourceFrom", "");
            if (!TextUtils.isEmpty(sourceFrom)) {
                Statistics.onEvent(this, "fx_room_kugou_guide_splash_enterroom", sourceFrom);
            }
            AppActivityManager.enterLiveRoom(this, extras);
        } else if ("action_open_mv".equals(action)) {
            AppActivityManager.openMv(this, extras.getString("KEY_MVID"));
        } else if ("action_open_mv_live".equals(action)) {
            AppActivityManager.openMvLive(this, extras.getString("KEY_MVID"));
        } else if ("action_open_mobile_live".equals(action)) {
            String kugouId = extras.getString("KEY_KUGOUID");
            String roomId = extras.getString("KEY_ROOMID");
            String notificationId = extras.getString("KEY_FROM_NOTIFICATION_ID");
            String userName = extras.getString("KEY_NICK_NAME");
            try {

                MobileLiveRoomListEntity room = MobileLiveRoomEntityHelper.create(Long.parseLong(kugouId), Long.parseLong(roomId), "", userName);
                FALiveRoomRouter.obtain().setLiveRoomListEntity(room)
                        .setNotificationIdAndType(notificationId, room.getNotifyType())
                        .setLiveRoomType(LiveRoomType.MOBILE)
                        .setRefer(extras.getInt("KEY_FROM_OUT_REFERER"))
                        .enter(this);


            } catch (Exception e) {
                DebugLog.log("MainFrameActivity", Log.getStackTraceString(e));
            }
        } else if ("action_jump_page".equals(action)) {
            String json = extras.getString("KEY_JSON");
            try {
                AppActivityManager.jumpByJson(this, false, new JSONObject(json));
            } catch (Exception e) {
                DebugLog.log("MainFrameActivity", Log.getStackTraceString(e));
            }
        } else if ("action_open_loveshow".equals(action) || "action_open_kugou_live".equals(action) || "action_open_app".equals(action)) {
            // nothing
        } else if ("KEY_OPEN_RECORD_MENU".equals(action)) {
            if (splashFinished) {
                if (LiveDelegate.isBlocked()) {
                    FxToast.show(getActivity(), LiveDelegate.getBlockedTip());
                    return;
                }
                requestLogin();
            } else {
                isSplashFinished = true;
            }
        } else if ("action_open_boss_team_activity".equals(action)) {
            long bossId = extras.getLong("KEY_BOSS_GROPU_ID");
            if (bossId > 0) {
                TeamDetailActivity.start(this, bossId, 6);
            }
        } else if ("action_open_team_user_msg_activity".equals(action)) {
            TeamUserMsgActivity.start((Context) this);
        } else if ("action_open_random_liveroom".equals(action)) {
            //打开随机直播间
            int liveType = 1;
            liveType = extras.getInt("KEY_ACTION_OPEN_RANDOM_LIVEROOM_LIVE_TYPE", liveType);
            String homeType = extras.getString("KEY_ACTION_OPEN_RANDOM_LIVEROOM_HOME_TYPE");
            String notificationId = extras.getString("KEY_FROM_NOTIFICATION_ID");
            if (liveType == 1) {
                Bundle data = new Bundle();
                data.putString("KEY_ROOM_KIND", "action_open_random_liveroom");
                data.putString("KEY_ACTION_OPEN_RANDOM_LIVEROOM_HOME_TYPE", homeType);
                data.putInt("KEY_FROM_OUT_REFERER", 2135);
                com.zaltatro.fanxing.core.common.channel.AppActivityManager.enterLiveRoom(getActivity(), data);
            } else if (liveType == 2) {
                MobileLiveRoomListEntity room = MobileLiveRoomEntityHelper.createForRandom(homeType, true);
                FALiveRoomRouter.obtain().setLiveRoomListEntity(room)
                        .setLiveRoomType(LiveRoomType.MOBILE)
                        .setNotificationIdAndType(notificationId, room.getNotifyType())
                        .setRefer(2135)
                        .enterRandom(getActivity());
            }
        } else if ("action_open_activity".equals(action)) {
            String url = extras.getString("action_open_activity_url");
            if (!TextUtils.isEmpty(url)) {
                AppActivityManager.openActivityUrl(getActivity(), url, true);
            }
        } else if ("action_enter_kugou_live_msg".equals(action)) {
            try {
                String msgExtras = extras.getString("KEY_ENTER_KUGOU_LIVE_MSG");
                KugouliveMessageExtras kugouliveMessageExtras = new Gson().fromJson(msgExtras, KugouliveMessageExtras.class);
                KugouLiveEntrance.enter(this, kugouliveMessageExtras.getType(), kugouliveMessageExtras.getConcertId(), kugouliveMessageExtras.getConcertType(), kugouliveMessageExtras.getLiveType(), kugouliveMessageExtras.getH5Url());
            } catch (Exception err) {
            }
        } else if ("KEY_OPEN_BROWSER".equals(action)) {
            AppActivityManager.openWebPage(this, extras.getString("KEY_URL"));
        } else if ("action_open_sv_rec".equals(action)) {
            currentTabIndex = 1;
            startLogin();
            autoSwitchEnabled = false;
        } else if ("action_open_sv_audio_type".equals(action)) {
            AppActivityManager.openSvAudio(this,
                    extras.getString("KEY_SV_AUDIO_ID"),
                    extras.getString("KEY_SV_USER_AUDIO_ID"),
                    extras.getString("KEY_SV_AUDIO_HASH"), 3, 4);
        } else if ("action_open_sv_home".equals(action)) {
            currentTabIndex = 1;
            fromLiveRoom = true;
            switchMainTab(1);
        } else if ("action_open_sv_topic".equals(action)) {
            String topicId = extras.getString("key_sv_topic_id");
            currentTabIndex = 1;
            if (!TextUtils.isEmpty(topicId)) {
                AppActivityManager.openSvTopic(this, topicId, "");
            }
            autoSwitchEnabled = false;
        } else if ("action_open_im_msg_home".equals(action)) { //打开IM_msg_home
            int index = extras.getInt("key_im_index", -1);
            StateManager.getInstance().imTabIndex = index;
            currentTabIndex = 2;
            switchMainTab(2);
        } else if ("action_open_sv_player".equals(action)) { //sv打开播放视频页
            String videoId = extras.getString("KEY_SV_VIDEO_ID");
            String gifPath = extras.getString("KEY_SV_VIDEO_GIF");
            String videoHash = extras.getString("KEY_SV_VIDEO_LINK");
            int fromCode = extras.getInt("KEY_SV_VIDEO_FROM");
            currentTabIndex = 1;
            autoSwitchEnabled = false;
            if (!TextUtils.isEmpty(videoId)) {
                AppActivityManager.openSvPlayer(this, videoId, gifPath, videoHash, fromCode);
            }
        } else if ("action_open_message".equals(action)) {
            AppActivityManager.openMessageCenter(this);
        } else if ("action_open_h5".equals(action)) {
            String url = extras.getString("KEY_H5_URL");
            if (!TextUtils.isEmpty(url))
                AppActivityManager.openWebPage(this, url);
        } else if ("action_open_collection".equals(action)) {
            int collectionType = extras.getInt("KEY_COLLECTION_TYPE");
            if (collectionType == 1) {
                int topicNum = extras.getInt("KEY_COLLECTION_TOPIC_NUM");
                int collectionId = extras.getInt("KEY_COLLECTION_ID");
                String collectionName = extras.getString("KEY_COLLECTION_TITLE");
                if (topicNum > 1) {
                    AppActivityManager.openCollectionTopics(this, collectionId, "");
                } else if (topicNum == 1) {
                    AppActivityManager.openCollectionDetail(this, collectionId, collectionName);
                }
            } else if (collectionType == 2) {
                int collectionId = extras.getInt("KEY_COLLECTION_SPECIAL_ID");
                if (collectionId == 1) {
                    AppActivityManager.openSongSquare(this);
                } else if (collectionId == 2) {

                } else if (collectionId == 3) {
                    com.zaltatro.fanxing.core.common.channel.AppActivityManager.openTopicAggregation((Context) this, 6, false);
                }
            }
        } else if ("action_open_song_square".equals(action)) { //音乐中心 歌曲广场页
            AppActivityManager.openSongSquare(this);
        } else if ("action_open_song_square_choose_song".equals(action)) {//音乐中心 点歌台页
            if (CommonDeviceInfo.isKugouLoggedIn()) {
                Bundle bundle = new Bundle();
                if (extras != null) {
                    bundle.putString("singerName", extras.getString("singerName"));
                    bundle.putString("songHash", extras.getString("songHash"));
                    bundle.putString("songName", extras.getString("songName"));
                    bundle.putString("keyWord", extras.getString("keyWord"));
                    bundle.putInt("form", 3);
                }
                AppActivityManager.openSongRequest(this, bundle);
            } else {
                AppActivityManager.openLogin((Context) this);
            }
        } else if ("action_open_song_square_awarding".equals(action)) {//音乐中心 颁奖页面
            Bundle bundle = new Bundle();
            if (extras != null) {
                bundle.putLong("extra_data_id", Long.parseLong(extras.getString("awardingId")));
                bundle.putLong("form", 3);
                bundle.putString("extra_fragment", HuntingAwardFragment.class.getName());
                bundle.putString("extra_title", getString(R.string.fa_sq_title));
                AppActivityManager.openFragmentContainer(this, bundle);
            }
        } else if ("action_open_live_home".equals(action)) {
            currentTabIndex = 0;
            switchMainTab(0);
        } else if ("action_open_sq_home".equals(action)) {
            currentTabIndex = 2;
            switchMainTab(2);
        } else if ("action_open_album_top_list".equals(action)) {
            long ablumId = extras.getLong("KEY_ALBUM_ID", 0);
            long starUserId = extras.getLong("", 0);
            AppActivityManager.openAlbumTopList(getApplicationContext(), 7, ablumId, starUserId);
        } else if ("KEY_OPEN_MY_ALBUM".equals(action)) {
            if (!CommonDeviceInfo.isLoggedIn() && !AppActivityManager.canOpenWithoutLogin((Context) this)) {
                AppActivityManager.openLogin((Context) this);
            } else if (extras.getLong("KEY_ALBUM_ID") > 0) {
                AppActivityManager.openAlbumDetail(
                        this, extras.getInt("KEY_TAB"), extras.getLong("KEY_ALBUM_ID"),
                        extras.getString(""),
                        extras.getString("KEY_STAR_USER_ID"),
                        extras.getString("KEY_NICK_NAME"),
                        extras.getLong(""),
                        extras.getInt("KEY_IS_STAR_ALBUM"));
            } else {
                AppActivityManager.openMyAlbum(this);
            }
        } else if ("KEY_OPEN_LIVE_BTN".equals(action)) {
            String starId = extras.getString("");
            String openSource = extras.getString("KEY_OPEN_SOURCE", "");
            if (!TextUtils.isEmpty(starId) && !starId.equals(CommonDeviceInfo.getUserId() + "") && "starplan".equals(openSource)) {
                showLoginDialog();
            } else {
                requestLogin();
            }
        } else if ("action_open_dynamic_tab".equals(action)) {

            MainTab allTab[] = MainTab.values();


            boolean isContained = false;
            for (int i = 0; i < tabViews.length - 1; i++) {
                if (i < allTab.length) {
                    MainTab tab = allTab[i];
                    if (tab != null) {
                        if (tab.getTabClass() == MainDynamicsFragment.class
                                || tab.getTabClass() == MainDynamicsTabFragment.class) {
                            DebugLog.log("MainFrameActivity", "MainDynamicsFragment tab index=" + i);
                            currentTabIndex = i;
                            isContained = true;
                            break;
                        }
                    }
                }
            }
            if (isContained) {
                dynamicTabOpened = true;
                switchMainTab(currentTabIndex);
            }

        } else if ("action_open_im_msg_home".equals(action)) {//打开IM_msg_home
            switchMainTab(currentTabIndex = MainTab.MOBILE.getTabId());
            long kugouId = extras.getLong("action_im_msg_kugouid");
            if (kugouId > 0) {
                ChatLauncher.openChat(this, 1, kugouId, "", extras.getString("action_im_msg_userlogo"), 0, 0, 0);
            }
        } else if ("action_open_recent_visitor_page".equals(action)) {//打开最近访客页
            com.zaltatro.fanxing.core.common.channel.AppActivityManager.openRecentVisitors(this, false);
            currentTabIndex = 2;
            switchMainTab(2);
        } else if ("action_open_play_square".equals(action)) {
            openGameFromSource("1");
        } else if ("key_action_open_home_list_page".equals(action)) {
            FARouterManager.getInstance().startActivity(this, 350016443, extras);//打开首页列表
        } else if ("KEY_ACTION_OPEN_TASK_CENTRAL".equals(action)) {
            if (CommonDeviceInfo.isLoggedIn()) {
                Bundle bundle = new Bundle();
                bundle.putInt("KEY_ENTER_TASK_CENTER_SOURCE", 4);
                FARouterManager.getInstance().startActivity(this, 974662745, bundle);//打开任务中心Activity
            } else {
                com.zaltatro.fanxing.core.common.channel.AppActivityManager.openLoginWithTarget(this, 5706);
            }
        }
        extras = null;

    }

    @Override
    protected void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }

    private void showLotteryIfNeeded() {
        Bundle data = getIntent().getBundleExtra("extra_datas");
        if (data == null) {
            return;
        }
        boolean isShowLottery = data.getBoolean("KEY_SHOW_LOTTERY", false);
        if (!isShowLottery) {
            return;
        }
        if (CommonDeviceInfo.isLoggedIn()) {
            if (diversionPrizeDialog == null) {
                diversionPrizeDialog = new DiversionPrizeDialog(getActivity(), getClass().getSimpleName());
            }
            PopupPriorityManager.setPriority("LOTTERY_PRIORITY_HIGH");
            diversionPrizeDialog.requestAward();
        }
    }

    private void showSplashOrEnter(boolean show) {
        if (ParentModeHelper.isRestricted(getCurrentUserId()))
            show = false;
        boolean isHomePageAction = getIntent() != null
                && "com.zaltatro.fanxing.ACTION_HOME_PAGE".equals(getIntent().getAction());
        // the home page action always skips the splash animation
        if (isHomePageAction || !show) {
            finishSplash();
            return;
        }
        SplashManager.getInstance().removeCallback(splashCallback);
        rootLayout.setVisibility(View.INVISIBLE);
        AnimationUtil.startAnimation(this, rootLayout, R.anim.fx_splash_no_ad_in);

        if (splashView != null) {
            splashView.exit(new Fx3SplashView.OnFinishListener() {
                @Override
                public void onFinish() {
                    if (!isFinishing()) {
                        finishSplash();
                    }
                }
            }, true);

            if (loadingProgress != null) {
                loadingProgress.setVisibility(View.GONE);
                loadingProgress.release();
                loadingProgress = null;
            }
        } else {
            finishSplash();
        }
    }

}
