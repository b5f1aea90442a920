/*
 * Static hub for tracking activities and opening pages. A list of weak references, oldest first,
 * holds the live activities: setTopActivity moves an activity to the end, getActivityFromTop
 * counts back past cleared or finishing entries, and finishAll ends them all. Page openers build
 * intents and pass them to start or startForResult, which add NEW_TASK for non-activity contexts
 * and log rather than throw when no activity matches. Links funnel into openWebPage and openUri.
 * Pages not offered here go to unavailable, and user and recharge pages first pass askLogin.
 */
package com.zaltatro.fanxing.core.common.channel;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.recharge.RechargeHelper;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.core.modul.livehall.entity.BannerIndexEntity;
import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;
import com.zaltatro.fanxing.core.common.activity.DelegateHost;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.common.liveroom.FxCoreLiveActivity;
import com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil;
import com.zaltatro.fanxing.core.modul.user.ui.FastLoginActivity;
import com.zaltatro.fanxing.core.modul.user.ui.RealPeopleAuthActivity;
import com.zaltatro.fanxing.core.modul.user.ui.RetrievepwdActivity;
import com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginActivity;
import com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginDialogActivity;
import com.zaltatro.fanxing.login.thirdparty.KugouLoginDelegate;
import com.zaltatro.fanxing.login.thirdparty.QqLoginDelegate;
import com.zaltatro.fanxing.login.thirdparty.SilentLoginDelegate;
import com.zaltatro.fanxing.login.thirdparty.WechatLoginDelegate;
import com.zaltatro.fanxing.login.thirdparty.WeiboLoginDelegate;
import com.zaltatro.fanxing.modul.mainframe.entity.GuideLoginInfoEntity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.msgcenter.ui.FxChatContainerActivity;
import com.zaltatro.fanxing.modul.msgcenter.ui.RecentVisitorListActivity;
import com.zaltatro.fanxing.modul.newuser.RecommendedVideoFragment;
import com.zaltatro.fanxing.modul.newuser.recommend.RecommendVideoManager;
import com.zaltatro.fanxing.allinone.watch.newuser.entity.RecommendedVideoEntity;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import de.greenrobot.event.EventBus;

public class AppActivityManager {
    private static final String TAG = "AppActivityManager";
    /**
     * Named as a string rather than a class literal, so the room page is resolved only when the
     * intent starts; if none is registered, start just logs.
     */
    private static final String LIVE_ROOM_ACTIVITY =
            "com.zaltatro.fanxing.allinone.watch.liveroominone.media.FALiveRoomInOneActivity";
    private static final String MOBILE_CODE_ACTIVITY = "com.zaltatro.fanxing.core.modul.user.ui.MobileCodeActivity";

    /**
     * Oldest entry first, newest last. Weak references let a destroyed activity be collected
     * without an explicit detach: setTopActivity prunes cleared entries and readers skip them.
     * Access goes through the class lock of the synchronized methods.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();
    /**
     * Set only by init, from the flag the caller passes.
     */
    private static boolean channelLaunch;

    /**
     * Both context getters return AppConfig's context.
     */
    public static Context getContext() {
        return AppConfig.getContext();
    }

    public static Context getAppContext() {
        return AppConfig.getContext();
    }

    /**
     * Only the channel flag is stored.
     */
    public static void init(Context context, boolean fromChannel) {
        channelLaunch = fromChannel;
    }

    public static boolean isChannelLaunch() {
        return channelLaunch;
    }

    /**
     * Registers the activity as the newest entry, exactly as setTopActivity does.
     */
    public static void attach(Activity activity) {
        setTopActivity(activity);
    }

    /**
     * Walks backwards so that removing index i leaves the entries not yet visited in place. It
     * drops cleared references, finishing activities and any earlier entry for this same activity,
     * then appends, so each activity appears at most once and the argument becomes the top.
     * Example: [A, B, C] with B passed becomes [A, C, B].
     */
    public static synchronized void setTopActivity(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity || a.isFinishing()) {
                activities.remove(i);
            }
        }
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Index 0 is the newest live entry; null when none remain.
     */
    public static Activity getTopActivity() {
        return getActivityFromTop(0);
    }

    public static Activity getCurrentActivity() {
        return getTopActivity();
    }

    /**
     * Counts only activities still referenced and not finishing, and does not prune. Example: in
     * [A, B, C] with C finishing, index 0 gives B, 1 gives A and 2 gives null.
     */
    public static synchronized Activity getActivityFromTop(int index) {
        int found = 0;
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a.isFinishing()) {
                continue;
            }
            if (found == index) {
                return a;
            }
            found++;
        }
        return null;
    }

    /**
     * Finishes every tracked activity not already finishing, then empties the list; activities are
     * tracked again only once attach or setTopActivity runs for them.
     */
    public static synchronized void finishAll() {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) {
                a.finish();
            }
        }
        activities.clear();
    }

    public static void finishAllActivities() {
        finishAll();
    }

    /**
     * Reads the installed package's versionCode; 0 when the package manager cannot find this
     * package.
     */
    public static int getVersionCode() {
        Context context = getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getChannel() {
        return String.valueOf(AppConfig.channel());
    }

    public static boolean isLoggedIn() {
        return CommonDeviceInfo.isLoggedIn();
    }

    public static boolean canOpenWithoutLogin(Context context) {
        return false;
    }

    public static boolean isVipEnabled() {
        return true;
    }

    public static boolean isLoginGuideDisabled() {
        return false;
    }

    public static boolean isLoginGuideBlocked() {
        return false;
    }

    public static boolean isLoginGuidePaused() {
        return false;
    }

    public static void logout(Activity activity) {
        // Login state is cleared before the event goes out, so subscribers that check isLoggedIn
        // while handling it see false.
        CommonDeviceInfo.clearLogin();
        // The screens and the push connection hear the sign-out.
        EventBus.getDefault().post(new UserLoginEvent(UserLoginEvent.LOGOUT));
    }

    /**
     * Creates five new login delegates bound to this activity, orders them by ascending
     * getPriority and wraps them in a host that owns that list; no delegate is shared between
     * hosts.
     */
    public static DelegateHost getDelegateHost(Activity activity) {
        final List<ActivityDelegate> delegates = new ArrayList<>();
        delegates.add(new WechatLoginDelegate(activity));
        delegates.add(new QqLoginDelegate(activity));
        delegates.add(new WeiboLoginDelegate(activity));
        delegates.add(new KugouLoginDelegate(activity));
        delegates.add(new SilentLoginDelegate(activity));
        // Collections.sort is stable, so equal priorities keep their insertion order: priorities
        // 2, 1, 2, 0, 1 give the fourth, second, fifth, first, then third.
        Collections.sort(delegates, new Comparator<ActivityDelegate>() {
            @Override
            public int compare(ActivityDelegate a, ActivityDelegate b) {
                return a.getPriority() - b.getPriority();
            }
        });
        return new DelegateHost() {
            @Override
            public void release() {
                // Each delegate gets onRelease, then detach, in priority order, and the list is
                // then emptied, so later dispatches reach no one and getDelegates returns an empty
                // list.
                for (ActivityDelegate delegate : delegates) {
                    delegate.onRelease();
                    delegate.detach();
                }
                delegates.clear();
            }

            @Override
            public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
                // Every delegate receives every result, lowest priority value first; no
                // request-code filtering happens here.
                for (ActivityDelegate delegate : delegates) {
                    delegate.onActivityResult(requestCode, resultCode, data);
                }
            }

            @Override
            public List<ActivityDelegate> getDelegates() {
                // Returns the host's own list, not a copy, so changes made through it change who
                // receives dispatches.
                return delegates;
            }
        };
    }

    /**
     * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-activity
     * context, so it is added only then. A missing target is logged rather than thrown; any other
     * exception still propagates.
     */
    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent);
        }
    }

    /**
     * The caller is always an activity, so no new-task flag is needed; if the target is missing,
     * this only logs and no result comes back for the request code.
     */
    private static void startForResult(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity for " + intent);
        }
    }

    /**
     * Joins the page name and each argument with spaces and logs the result at info level; no
     * activity starts. Example: ("album", 5, 9) logs "page not available: album 5 9", and a null
     * argument prints as null.
     */
    private static void unavailable(String page, Object... args) {
        StringBuilder sb = new StringBuilder(page);
        for (Object arg : args) {
            sb.append(' ').append(arg);
        }
        Log.i(TAG, "page not available: " + sb);
    }

    public static void openAuthPage(Context context, boolean fromMsgCenter) {
        start(context, new Intent(context, RealPeopleAuthActivity.class));
    }

    /**
     * The caller's onActivityResult receives requestCode when the login page finishes.
     */
    public static void startLoginActivity(Activity activity, int requestCode) {
        startForResult(activity, new Intent(activity, LoginActivity.class), requestCode);
    }

    public static void startLogin(Activity activity, int requestCode) {
        startLoginActivity(activity, requestCode);
    }

    public static void startLogin(Context context) {
        start(context, new Intent(context, LoginActivity.class));
    }

    public static void openLogin(Context context) {
        startLogin(context);
    }

    public static void openLoginWithTarget(Activity activity, int requestCode) {
        startLoginActivity(activity, requestCode);
    }

    public static void openFallbackLogin(Activity activity) {
        startLogin(activity);
    }

    public static void startFastLogin(Context context) {
        start(context, new Intent(context, FastLoginActivity.class));
    }

    /**
     * Starts the login page without asking for a result and passes the gift id under gift_id.
     */
    public static void startGiftLogin(Activity activity, int giftId) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("gift_id", giftId);
        start(activity, intent);
    }

    /**
     * Asks the system for any image picker through ACTION_PICK, with imageType doubling as the
     * request code. outputX, outputY and return-data (showThumb) ride along as extras that a
     * picker may read. If no picker is installed, this only logs.
     */
    public static void startImagePicker(Activity activity, int imageType, boolean showThumb,
            TakingUserImageUtil.CropOptions options) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intent.putExtra("outputX", options.outputX);
        intent.putExtra("outputY", options.outputY);
        intent.putExtra("return-data", showThumb);
        try {
            activity.startActivityForResult(intent, imageType);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no image picker", e);
        }
    }

    /**
     * Targets the code-login page by class name, passing the phone number and the third-party flag
     * as extras.
     */
    public static void startVerifyCodeLogin(Activity activity, String phone, boolean fromThirdParty) {
        Intent intent = new Intent();
        intent.setClassName(activity, MOBILE_CODE_ACTIVITY);
        intent.putExtra("phone", phone);
        intent.putExtra("fromThirdParty", fromThirdParty);
        start(activity, intent);
    }

    public static void showLoginDialog(Context context, GuideLoginInfoEntity info, String loginFrom,
            boolean allowDismissFinish, int entrance) {
        // create builds the base intent; setClass then pins the target to the dialog activity, and
        // the source, the dismiss-finish flag and the entrance are added on top.
        Intent intent = LoginDialogActivity.create(context, info, null, false);
        intent.setClass(context, LoginDialogActivity.class);
        intent.putExtra("loginFrom", loginFrom);
        intent.putExtra("allowDismissFinish", allowDismissFinish);
        intent.putExtra("key_extra_entrance", entrance);
        start(context, intent);
    }

    public static void startPasswordPage(Context context) {
        start(context, new Intent(context, RetrievepwdActivity.class));
    }

    public static void startBindConflictPage(Activity activity, String extra, String account) {
        unavailable("bindConflict", extra, account);
    }

    public static void startParentModePage(Context context) {
        unavailable("parentMode");
    }

    public static void startHelpPage(Activity activity) {
        unavailable("help");
    }

    public static void openContactService(Activity activity) {
        unavailable("contactService");
    }

    /**
     * A null or empty url does nothing; any other string is parsed and passed to openUri without
     * extras.
     */
    public static void openWebPage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        openUri(context, null, Uri.parse(url));
    }

    /**
     * Takes the same path as the two-argument form whatever the flags, and so do the overloads
     * below.
     */
    public static void openWebPage(Context context, String url, boolean fullScreen) {
        openWebPage(context, url);
    }

    public static void openWebPage(Context context, String url, boolean fullScreen, boolean showTitle,
            boolean fromLogin) {
        openWebPage(context, url);
    }

    public static void openWebPage(Context context, String url, String title, boolean fullScreen, boolean showTitle,
            boolean fromLiveRoom) {
        openWebPage(context, url);
    }

    public static void openActivityUrl(Activity activity, String url, boolean fullScreen) {
        openWebPage(activity, url);
    }

    /**
     * ACTION_VIEW on the uri, so the system picks a handler, with none of openUri's scheme
     * routing.
     */
    public static void startWebPage(Activity activity, Bundle extras, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(activity, intent);
    }

    /**
     * Routes by scheme. The app's two own schemes open its live activity with the whole uri
     * string, and any other scheme, or none, goes out as ACTION_VIEW for the system to resolve.
     * Extras are added after either intent is built, so they apply to both.
     */
    public static void openUri(Context context, Bundle extras, Uri uri) {
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        Intent intent;
        if ("fanxing".equals(scheme) || "fanxing2".equals(scheme)) {
            intent = FxCoreLiveActivity.createViewIntent(context, false, uri.toString());
            // setClass pins the target to this activity whatever component createViewIntent set.
            intent.setClass(context, FxCoreLiveActivity.class);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        start(context, intent);
    }

    /** A banner of type 1 with a room enters the room; any other opens its link. */
    public static void handleBanner(Activity activity, BannerIndexEntity banner) {
        // A type-1 banner whose roomId is 0 counts as having no room and falls through to its
        // link.
        if (banner.getType() == 1 && banner.getRoomId() != 0) {
            FALiveRoomRouter.obtain().setLiveRoomListEntity(MobileLiveRoomEntityHelper.create(0, banner.getRoomId(), banner.getImage(), ""))
                    .enter(activity);
        } else {
            // An empty linkUrl does nothing, because openWebPage returns early.
            openWebPage(activity, banner.linkUrl);
        }
    }

    public static void openPage(Context context, boolean fullScreen, int pageType, Bundle extras) {
        unavailable("page", pageType);
    }

    public static void jumpByJson(Activity activity, boolean fromLiveRoom, JSONObject json) {
        // optString returns an empty string for a missing key, so a missing and an empty url both
        // lead to the log branch.
        String url = json.optString("url");
        if (!TextUtils.isEmpty(url)) {
            openWebPage(activity, url);
        } else {
            unavailable("jump", json);
        }
    }

    /**
     * The given Bundle is copied in as extras; null sends the room page no extras.
     */
    public static void enterLiveRoom(Context context, Bundle data) {
        Intent intent = new Intent();
        intent.setClassName(context, LIVE_ROOM_ACTIVITY);
        if (data != null) {
            intent.putExtras(data);
        }
        start(context, intent);
    }

    public static void openMessageCenter(Context context) {
        Intent intent = new Intent(context, MainFrameActivity.class);
        intent.putExtra("extra_action", "action_open_im_msg_home");
        // CLEAR_TOP with SINGLE_TOP reuses a main screen already in the task: the activities above
        // it close and it receives the intent through onNewIntent rather than being recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public static void openRecentVisitors(Context context, boolean jumpSource) {
        Intent intent = new Intent(context, RecentVisitorListActivity.class);
        intent.putExtra("key_recent_visitor_jump_source", jumpSource);
        start(context, intent);
    }

    public static void openSplashTarget(Activity activity, Object entity) {
        unavailable("splashTarget", entity);
    }

    public static void openMv(Context context, String mvId) {
        unavailable("mv", mvId);
    }

    public static void openMvLive(Context context, String mvId) {
        unavailable("mvLive", mvId);
    }

    public static void openSvAudio(Context context, String audioId, String userAudioId, String hash, int from,
            int type) {
        unavailable("svAudio", audioId, userAudioId, hash);
    }

    public static void openSvTopic(Context context, String topicId, String title) {
        unavailable("svTopic", topicId);
    }

    public static void openSvPlayer(Context context, String videoId, String gif, String link, int from) {
        unavailable("svPlayer", videoId);
    }

    public static void openSuperVideoPlayer(Context context, String videoId, String gif, String link, int from) {
        unavailable("superVideoPlayer", videoId);
    }

    public static void openCollectionTopics(Context context, int collectionId, String title) {
        unavailable("collectionTopics", collectionId);
    }

    public static void openCollectionDetail(Context context, int collectionId, String title) {
        unavailable("collectionDetail", collectionId, title);
    }

    public static void openSongSquare(Context context) {
        unavailable("songSquare");
    }

    public static void openSongRequest(Context context, Bundle bundle) {
        unavailable("songRequest", bundle);
    }

    public static void openTopicAggregation(Context context, int from, boolean fullScreen) {
        unavailable("topicAggregation", from);
    }

    /** The container page shows the fragment named by extra_fragment, with the bundle as its arguments. */
    public static void openFragmentContainer(Context context, Bundle bundle) {
        Intent intent = new Intent(context, FxChatContainerActivity.class);
        // Every key of the bundle becomes an intent extra, including extra_fragment.
        intent.putExtras(bundle);
        start(context, intent);
    }

    public static void openAlbumTopList(Context context, int from, long albumId, long starUserId) {
        unavailable("albumTopList", albumId, starUserId);
    }

    public static void openAlbumDetail(Context context, int tab, long albumId, String albumName, String starUserId,
            String nickName, long starKugouId, int isStarAlbum) {
        unavailable("albumDetail", albumId, starUserId);
    }

    public static void openMyAlbum(Context context) {
        unavailable("myAlbum");
    }

    public static void openUserInfoPage(Context context, long kugouId, int pageIndex) {
        unavailable("userInfo", kugouId, pageIndex);
    }

    public static void openUrl(Context context, String url) {
        openWebPage(context, url);
    }

    public static void openMainTab(Context context, int tabIndex) {
        Intent intent = new Intent(context, MainFrameActivity.class);
        intent.putExtra("main_tabhost_index", tabIndex);
        // Reuses the main screen the same way as openMessageCenter; openHomePage and openLiveHome
        // ask for tab 0, openMyPage for tab 3.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    public static void openHomePage(Context context) {
        openMainTab(context, 0);
    }

    /** Where a new user lands: the first recommended replay once one is ready, else the home screen's live tab. */
    public static void openLiveHome(Context context) {
        List<RecommendedVideoEntity> videos = RecommendVideoManager.recommendedVideos;
        // With no recommendations yet, whether null or empty, it falls back to tab 0.
        if (videos == null || videos.isEmpty()) {
            openMainTab(context, 0);
            return;
        }
        // Only the first video is used, at position 0. The fragment from newInstance serves only
        // for its arguments, which become the container's extras.
        Bundle bundle = RecommendedVideoFragment.newInstance(videos.get(0), 0).getArguments();
        bundle.putString("extra_fragment", RecommendedVideoFragment.class.getName());
        openFragmentContainer(context, bundle);
    }

    public static void openMyPage(Context context) {
        // A signed-out user gets the login page instead of the tab.
        if (askLogin(context)) {
            return;
        }
        openMainTab(context, 3);
    }

    public static void openMessages(Context context) {
        openMessageCenter(context);
    }

    public static void enterRoom(Context context, Object room) {
        enterRoomWithType(context, room, false, null);
    }

    public static void enterRoomWithType(Context context, Object room, boolean mobile, Bundle extras) {
        // Copying into a new Bundle leaves the caller's Bundle unchanged.
        Bundle data = extras == null ? new Bundle() : new Bundle(extras);
        // The room is stored only when it is Serializable; KEY_IS_MOBILE_ROOM is set in every
        // case.
        if (room instanceof java.io.Serializable) {
            data.putSerializable("KEY_ROOM_ENTITY", (java.io.Serializable) room);
        }
        data.putBoolean("KEY_IS_MOBILE_ROOM", mobile);
        enterLiveRoom(context, data);
    }

    /**
     * Converts the id to its decimal string and takes the String overload, which only logs.
     */
    public static void openMv(Context context, long mvId) {
        openMv(context, String.valueOf(mvId));
    }

    public static void openUserInfo(Context context) {
        // Logs the page only for a signed-in user; a signed-out one is sent to login instead.
        if (!askLogin(context)) {
            unavailable("userInfo");
        }
    }

    public static void openUserHomePage(Context context, long userId) {
        unavailable("userHome", userId);
    }

    public static void openRechargeCenter(Context context) {
        // With no extras, both the source and the target coin read as 0.
        openRechargeCenter(context, null);
    }

    /** The recharge page, as RechargeHelper opens it, with the source that asked and the coins short. */
    public static void openRechargeCenter(Context context, Bundle extras) {
        if (!askLogin(context)) {
            // Bundle getters default to zero, so a missing recharge_source or targetCoin also
            // reads as 0.
            RechargeHelper.with(context).setSource(extras == null ? 0 : extras.getInt("recharge_source"))
                    .setTargetCoin(extras == null ? 0 : extras.getLong("targetCoin")).open();
        }
    }

    /** The user's own pages and the recharge page need a signed-in user: a signed-out one is sent to the login page. */
    private static boolean askLogin(Context context) {
        // Returns true once it has sent the user to login, so callers stop on true and carry on on
        // false.
        if (isLoggedIn()) {
            return false;
        }
        openLogin(context);
        return true;
    }

    /**
     * From here to the end, every page except openLink only calls unavailable with its name and
     * some of its arguments.
     */
    public static void openViewerLevel(Context context) {
        unavailable("viewerLevel");
    }

    public static void openStarLevel(Context context) {
        unavailable("starLevel");
    }

    public static void openRecommendReward(Context context) {
        unavailable("recommendReward");
    }

    public static void openRecommendRewardUser(Context context) {
        unavailable("recommendRewardUser");
    }

    public static void openFollowList(Context context) {
        unavailable("followList");
    }

    public static void openFansList(Context context, long userId) {
        unavailable("fansList", userId);
    }

    public static void openCoinDetail(Context context) {
        unavailable("coinDetail");
    }

    public static void openLottery(Context context) {
        unavailable("lottery");
    }

    public static void openFollowPage(Context context, int subPageId, boolean fromLiveRoom) {
        unavailable("followPage", subPageId);
    }

    public static void openNewStarPage(Context context) {
        unavailable("newStar");
    }

    public static void openSongRecord(Context context, Bundle bundle) {
        unavailable("songRecord", bundle);
    }

    public static void openStarTask(Context context) {
        unavailable("starTask");
    }

    public static void openPageWithParams(Context context, JSONObject params) {
        unavailable("page", params);
    }

    public static void openEventPage(Context context) {
        unavailable("event");
    }

    public static void openAlbum(Context context, int from, long albumId, long starKugouId) {
        unavailable("album", albumId, starKugouId);
    }

    public static void openStarCard(Context context, long userId, int from, boolean fromLiveRoom, boolean showGift) {
        unavailable("starCard", userId);
    }

    public static void openStarPlanEntry(Context context, Bundle extras) {
        unavailable("starPlan");
    }

    public static void openNativePage(Context context) {
        unavailable("nativePage");
    }

    public static void openLink(Context context, String link) {
        // Follows openUrl into openWebPage, so a null or empty link is ignored.
        openUrl(context, link);
    }

    // Pages the dynamics open that this tree does not hold.
    public static void startUserProfilePage(Activity activity) {
        unavailable("userProfile");
    }

    public static void startUserInfo(Activity activity, long userId) {
        unavailable("userInfo", userId);
    }

    public static void startHighLightPlayer(Activity activity, String id, long kugouId, int liveStatus, String userLogo,
            String title, long time, boolean followList) {
        unavailable("highLightPlayer", id, kugouId);
    }

    public static void openMvPlayer(Context context, String mvId, long userId) {
        unavailable("mvPlayer", mvId, userId);
    }

    public static void openHighDetail(Context context, String dynamicId) {
        unavailable("highDetail", dynamicId);
    }

    public static void openRadioPlayer(Context context, long radioId, int source) {
        unavailable("radioPlayer", radioId, source);
    }

    public static void openUserHomepage(Context context, long userId, int from) {
        unavailable("userHomepage", userId, from);
    }

    public static void openReport(Context context, long userId, int type) {
        unavailable("report", userId, type);
    }

    public static void openMiniProgram(Context context, String miniAppId, int roomId) {
        unavailable("miniProgram", miniAppId, roomId);
    }
}
