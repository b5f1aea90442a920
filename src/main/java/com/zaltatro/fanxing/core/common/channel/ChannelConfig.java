/*
 * Holds the app's channel id and from-type, and turns H5 page requests into native screen
 * launches. The constructor builds a HuaweiChannelResolver and then applies fxconfig.properties
 * from assets. Each value is set in three layers: the file, then ChannelOverrides, then a device
 * system property read by the resolver. dispatchPage reads a numeric pageType from a JSON object
 * and passes control to AppActivityManager, FALiveRoomRouter, RechargeBuilder, FARouterManager or
 * openBrowser. It prints and swallows every exception. Most of the other public methods are hooks
 * with empty bodies or fixed return values.
 */
package com.zaltatro.fanxing.core.common.channel;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.service.ServiceAdapter;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.NumberParseUtils;
import com.zaltatro.fanxing.allinone.common.utils.IoUtils;
import com.zaltatro.fanxing.allinone.json.JsonParser;
import com.zaltatro.fanxing.allinone.watch.common.socket.EnterRoomRefererHelper;
import com.zaltatro.fanxing.allinone.watch.follow.FollowStateEvent;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.StarCardGameHelper;
import com.zaltatro.fanxing.allinone.watch.recharge.RechargeBuilder;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.browser.ui.BrowserActivity;
import com.zaltatro.fanxing.core.modul.user.helper.LoginInfoReporter;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.modul.ranking.ui.RankActivity;
import com.zaltatro.fanxing.router.FARouterManager;

import de.greenrobot.event.EventBus;

import java.io.Closeable;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * With a null Application the properties step is skipped, so channelId and fromType stay 0 and the
 * Huawei property is never read.
 */
public class ChannelConfig {
    /**应用渠道id*/
    int channelId=0;
    /**应用fromType*/
    int fromType=0;
    /**
     * May be null. The 1061 branch of dispatchPage uses it as the launch context instead of the
     * caller's context.
     */
    private final Application application;
    /**
     * When built with a non-null Application, it also registers the audio-focus lifecycle
     * callbacks.
     */
    private HuaweiChannelResolver resolver;
    /**
     * Bound to the main looper, so anything posted through getMainHandler runs on the UI thread,
     * whichever thread built this object.
     */
    private Handler mainHandler;

    public ChannelConfig(Application application) {
        this.application = application;

        // Must exist before applyProperties runs, because applyProperties hands the resolver the
        // same Properties last. Without it, the Huawei system-property value could not replace the
        // file values.
        resolver = new HuaweiChannelResolver(this);

        if (application!=null){
            applyProperties(loadProperties(application));
        }
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns null if the asset is missing or load fails, and applyProperties then returns at
     * once. closeQuietly runs in every case, including when open failed and is is still null.
     */
    private Properties loadProperties(Context context) {
        Properties properties = null;
        InputStream is = null;
        try {
            is = context.getAssets().open("fxconfig.properties");
            properties = new Properties();
            properties.load(is);
        } catch (Exception e) {
            e.printStackTrace();
            properties = null;
        }finally {
            IoUtils.closeQuietly((Closeable) is);
        }
        return properties;
    }

    /**
     * Precedence runs file, then ChannelOverrides, then Huawei property. For example, CHANNEL_ID=5
     * in the file gives 5 unless ChannelOverrides returns another value, and a Huawei property of
     * 123 then sets both fields to 123.
     */
    protected void applyProperties(Properties properties) {
        if (properties==null){
            return;
        }

        // When the key is missing, the current field value is used as text. With the field at 0,
        // the fallback is "0".
        String channelIdStr = properties.getProperty("CHANNEL_ID","" + channelId);
        channelId=NumberParseUtils.parseInt(channelIdStr);
        channelId = com.zaltatro.fanxing.core.common.channel.config.ChannelOverrides.resolveChannelId(application,channelId);

        String fromTypeStr = properties.getProperty("FROM_TYPE","" + fromType);
        fromType=NumberParseUtils.parseInt(fromTypeStr);
        fromType = com.zaltatro.fanxing.core.common.channel.config.ChannelOverrides.resolveFromType(application,fromType);

        // Runs last, so a non-empty numeric Huawei property replaces both values set just above.
        if (resolver!=null){
            resolver.applyHuaweiChannel(properties);
        }
    }

    public Application getApplication() {
        return application;
    }

    public int getChannelId() {
        return channelId;
    }

    public int getFromType() {
        return fromType;
    }

    /**
     * 渠道的H5路由处理
     */
    public void dispatchPage(Context context, boolean loginEnable, JSONObject info) {
        // A null info opens nothing.
        if (info ==null) return;

        final int pageType;
        final JSONObject params;
        final int subPageId;
        // pageType is required: if it is missing or not numeric, getInt throws and the method
        // returns. params may be null, and subPageId becomes 0 when absent.
        try {
            pageType = info.getInt("pageType");
            params = info.optJSONObject("params");
            subPageId = info.optInt("subPageId");
        } catch (JSONException e) {
            e.printStackTrace();
            return ;
        }

        // When login is disabled, the login-bound pages are dropped before any branch runs: 1007
        // (user info), 1008 (recharge) and 1103 (my page).
        if (!loginEnable && (pageType==1007 || pageType==1008 || pageType==1103)) return;

        // Each branch returns on its own, so one call opens at most one screen. An exception
        // inside a branch is printed and the call still returns.
        if(1001==pageType){
            try {
                AppActivityManager.openHomePage(context);
                return ;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ;
        }

        // Live room entry needs params. All of its fields are optional, and missing strings become
        // empty.
        if (1002 == pageType){
            if (params==null) return;

            try {
                final int roomId=params.optInt("roomId");
                final String cardFrom=params.optString("cardFrom");
                final String enterRoomSource=params.optString("enterRoomSource");
                final String quickNavigationUrl = params.optString("url");
                final int quickNavigationType = params.optInt("type");
                int backLastRoom=params.optInt("backLastRoom",0);
                long currentRoomId=params.optInt("currentRoomId",
                        UserHelper.getRoomId());
                String currentNickName = params.optString("userNickName", "");
                String sourceFrom = params.optString("sourceFrom");
                int referer = params.optInt("referer", 0);
                String miniAppAction = params.optString("miniAppAction", "");
                String gameApplication = params.optString("gameApplication", "");

                com.zaltatro.fanxing.router.FALiveRoomRouter router = com.zaltatro.fanxing.router.FALiveRoomRouter.obtain();
                // Only a BrowserActivity caller copies its strange-browser flag onto the router.
                if (context instanceof BrowserActivity) {
                    router.setIsFromStrangeBrowser(BrowserActivity.isFromStrangeBrowser());
                }

                //是否来自抽卡活动
                if (!TextUtils.isEmpty(cardFrom)) {
                    router.isFromCardGame(true);
                    StarCardGameHelper.cardFrom = cardFrom;
                }

                // An empty sourceFrom maps to Source.OTHER; otherwise Source.fromSuffix picks the
                // source from the text.
                Source source = TextUtils.isEmpty(sourceFrom) ? Source.OTHER : Source.fromSuffix(sourceFrom);

                router.setFAKeySource(source);

                // Refer is chosen by the first match: starvipHelperSource 1 gives 2234, the fixed
                // enterRoomSource text gives 2150, then referer 2303, 2362, 2365 or any other
                // positive value is used as is. Failing all of these, EnterRoomRefererHelper
                // derives it from source with 2127 as a fallback, e.g. referer 0 and no sourceFrom
                // gives getReferer(Source.OTHER, 2127).
                if (params.optInt("starvipHelperSource") == 1) {
                    router.setRefer(2234);
                } else if ("123210318".equals(enterRoomSource)) {
                    router.setRefer(2150);
                } else if (referer == 2303) {
                    router.setRefer(2303);
                    router.setFAKeySource(Source.FX_HOME_LIST_CHOOSE_STAR);
                } else if (referer == 2362) {
                    router.setRefer(2362);
                } else if (referer == 2365) {
                    router.setRefer(2365);
                } else if (referer > 0) {
                    router.setRefer(referer);
                }else {
                    router.setRefer(EnterRoomRefererHelper.getReferer(source, 2127));
                }

                // Runs after the refer chain, so a RankActivity caller replaces any source set
                // above, including the 2303 override.
                if (context instanceof RankActivity){
                    router.setFAKeySource(Source.FX_APP_HOME_TOP_RANK);
                }

                // A quick-navigation url is applied only when non-empty. Type 0 marks it as H5,
                // and any other type does not.
                if (!TextUtils.isEmpty(quickNavigationUrl)) {
                    router.setSalesUrlWithPosition(quickNavigationUrl);
                    router.setSalesUrlH5Type(quickNavigationType==0);
                }

                // Returning to the last room needs backLastRoom 1 and a non-zero current room id.
                // The star nickname and kugouId fall back to UserHelper values when params lacks
                // them.
                if (backLastRoom==1){
                    if (currentRoomId!=0){
                        String currentNickName1 = params.optString("starNickName",
                                UserHelper.getStarNickName());
                        long currentUserKugouId = params.optLong("kugouId",
                                UserHelper.getStarKugouId());

                        router.setLastRoomId(currentRoomId)
                                .setLastRoomKugouId(currentUserKugouId)
                                .setLastRoomType(UserHelper.getRoomType())
                                .setLastRoomNickName(currentNickName1);
                    }
                }

                if (!TextUtils.isEmpty(miniAppAction)) {
                    router.setParam("KEY_MINI_PROGRAM_ACTION_FROM_H5", miniAppAction);
                }

                if (!TextUtils.isEmpty(gameApplication)){
                    router.setParam("KEY_GAME_ACTION_FROM_H5",gameApplication);
                }

                // The room entity gets 0 as its first id, plus the roomId from params, which is 0
                // when absent, and the viewer nickname.
                router.setLiveRoomListEntity(MobileLiveRoomEntityHelper.create(0, roomId, "", currentNickName)).enter(context);
                return ;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return ;
        }

        // 1020 returns without opening anything. The outer try below covers every later branch, so
        // one catch handles all of their failures.
        if (1020 == pageType){
            return ;
        }

        try {
            if (1007 == pageType){
                AppActivityManager.openUserInfo(context);
                return ;
            }

            // With params, the recharge builder always gets targetCoin and coinNotEnough.
            // targetMoney is used only when targetCoin is 0 or less and targetMoney is positive:
            // targetCoin 0 with targetMoney 6 sets money 6. A null params, or any exception, opens
            // the recharge center instead.
            if (1008 == pageType){
                try {
                    if (params!=null){
                        long targetCoin = params.optLong("targetCoin");
                        boolean coinNotEnough = params.optBoolean("coinNotEnough", false);
                        boolean isFull = params.optBoolean("isFull", false);
                        int targetMoney = params.optInt("targetMoney");
                        RechargeBuilder charge = RechargeBuilder.with(context).setCoinNotEnough(coinNotEnough).setTargetCoin(targetCoin);
                        if (targetCoin <= 0 && targetMoney > 0) {
                            charge.setTargetMoney(targetMoney).setCoinNotEnough(coinNotEnough);
                        }
                        charge.setFull(isFull);
                        charge.start();
                    }else{
                        AppActivityManager.openRechargeCenter(context);
                    }
                } catch (Exception e) {
                    AppActivityManager.openRechargeCenter(context);
                }
                return ;
            }

            // Branches that read user or mv ids from params return early when params is null.
            if (1009 == pageType){
                if (params==null) return;
                AppActivityManager.openUserHomePage(context, JsonParser.getId(params, "fxUserId"));
                return ;
            }

            if (1010 == pageType){
                AppActivityManager.openViewerLevel(context);
                return ;
            }

            if (1011 == pageType){
                AppActivityManager.openStarLevel(context);
                return ;
            }


            if (1012 == pageType){
                AppActivityManager.openRecommendRewardUser(context);
                return ;
            }

            if (1013 == pageType){
                // subPageId 0, including when it is absent, opens the user variant; any other
                // value opens the reward page.
                if (subPageId==0){
                    AppActivityManager.openRecommendRewardUser(context);
                }else {
                    AppActivityManager.openRecommendReward(context);
                }
                return ;
            }

            if (1014 == pageType){
                AppActivityManager.openMainTab(context, 0);
                return ;
            }

            // 1006 and 1018 return without doing anything.
            if (1006 == pageType){
                return ;
            }

            if (1106 == pageType){
                AppActivityManager.openMessages(context);
                return ;
            }

            if (1101 == pageType){
                AppActivityManager.openFollowList(context);
                return ;
            }

            if (1102 == pageType){
                if (params==null) return;
                AppActivityManager.openFansList(context, JsonParser.getId(params, "fxUserId"));
                return ;
            }

            if (1103 == pageType){
                AppActivityManager.openMyPage(context);
                return ;
            }

            if (1104 == pageType){
                AppActivityManager.openCoinDetail(context);
                return ;
            }

            if (1015 == pageType){
                AppActivityManager.openLottery(context);
                return ;
            }

            if (1016 == pageType){
                AppActivityManager.openFollowPage(context, subPageId, false);
                return ;
            }

            if (1105 == pageType){
                AppActivityManager.openMainTab(context, 0);
                return ;
            }

            // getString throws if url is missing, and the outer catch ends the call. actionView
            // stays 0 when it is absent or not an int, and only 1 shows the browser chooser.
            if (1107 == pageType){
                if (params==null) return;
                final String url = params.getString("url");
                int actionView = 0;
                try {
                    actionView = params.getInt("actionView");
                } catch (Exception e) {
                    // 未传actionView时按0处理
                }
                openBrowser(context,url, actionView==1);
                return ;
            }

            if (1201 == pageType){
                if (params==null) return;
                // The room is entered only for a non-zero kugouId. roomId is read with getInt, so
                // a missing roomId throws and the outer catch ends the call.
                long grassRoomKugouId = JsonParser.optLong(params, "kugouId", 0);
                if (0!=grassRoomKugouId){
                    AppActivityManager.enterRoom(context, MobileLiveRoomEntityHelper.create(grassRoomKugouId, params.getInt("roomId"), "", ""));
                }
                return ;
            }

            if (1017 == pageType){
                if (params==null) return;
                AppActivityManager.openMv(context, JsonParser.getId(params, "mvId"));
                return ;
            }

            if (1018 == pageType){
                return ;
            }

            if (1019 == pageType){
                // Unlike the other branches, this reads redirectUrl from info itself, not from
                // params. An empty url opens nothing.
                String url = info.getString("redirectUrl");
                if (TextUtils.isEmpty(url)){
                    return;
                }
                AppActivityManager.openUrl(context, url);
                return ;
            }

            if (1203 == pageType){
                AppActivityManager.openNewStarPage(context);
                return ;
            }

            if (1030 == pageType){
                // On devices without recording support, the user info page opens instead. The song
                // fields are copied only when params is non-null.
                if (CommonDeviceInfo.isRecordSupported()){
                    Bundle bundle = new Bundle();
                    if (params!=null){
                        bundle.putString("singerName",params.optString("singerName"));
                        bundle.putString("songHash", params.optString("songHash"));
                        bundle.putString("songName", params.optString("songName"));
                        bundle.putString("keyWord", params.optString("keyWord"));
                        bundle.putLong("form", 3);
                    }
                    AppActivityManager.openSongRecord(context, bundle);
                }else{
                    AppActivityManager.openUserInfo(context);
                }
                return ;
            }

            if (1040 == pageType){
                // Publishes the follow state on the default EventBus; nothing is opened directly.
                FollowStateEvent event = new FollowStateEvent(params.optInt("follow"), JsonParser.getId(params, "userId"));
                EventBus.getDefault().post(event);
                return ;
            }

            if (1041 == pageType){
                // roomType defaults to 2, and only 1 is passed as true. The room opens only when
                // both ids are positive.
                long roomId = JsonParser.optLong(params, "roomId", 0);
                long kugouId = JsonParser.optLong(params, "kugouId", 0);
                int roomType = params.optInt("roomType", 2);
                if (kugouId>0 && roomId>0){
                    AppActivityManager.enterRoomWithType(context, MobileLiveRoomEntityHelper.create(kugouId, roomId,"", ""), roomType==1, null);
                }
                return ;
            }

            if (1042 == pageType){
                // Reports login info with no callback, so the result is not seen here.
                LoginInfoReporter.report(context, (ServiceAdapter.Callback) null);
                return ;
            }

            if (1050 == pageType){
                AppActivityManager.openStarTask(context);
                return ;
            }

            if (1108 == pageType){
                AppActivityManager.openPageWithParams(context, params);
                return ;
            }

            if (1045 == pageType){
                AppActivityManager.openEventPage(context);
                return ;
            }

            if (1046 == pageType) {
                // Nothing opens when params is null. Otherwise the fragment container hosts
                // HuntingFragment with the awarding id and a title from resources.
                Bundle bundle = new Bundle();
                if (params != null) {
                    bundle.putLong("extra_data_id", params.optLong("awardingId"));
                    bundle.putLong("form", 3);
                    bundle.putString("extra_fragment", com.zaltatro.fanxing.allinone.watch.songsquare.hunting.HuntingFragment.class.getName());
                    bundle.putString("extra_title", context.getString(R.string.fa_sq_title));
                    AppActivityManager.openFragmentContainer(context, bundle);
                }
                return;
            }

            if (1061 == pageType){
                if (params!=null){
                    // Empty ids become 0. Non-numeric text makes Long.parseLong throw, and the
                    // outer catch ends the call.
                    String albumId = params.optString("albumId", "");
                    String starKugouId = params.optString("starKugouId","");
                    AppActivityManager.openAlbum(getApplication(), 7, TextUtils.isEmpty(albumId)?0:Long.parseLong(albumId), TextUtils.isEmpty(starKugouId)?0:Long.parseLong(starKugouId));
                }
                return ;
            }

            if (1064 == pageType){
                if (params!=null){
                    // Opens the star card and logs a click statistic, both only when params is
                    // present.
                    AppActivityManager.openStarCard(context, JsonParser.getId(params, "userId"), 2, false, false);
                    Statistics.onEvent(context, "fx3_mobile_live_startcard_click");
                }
                return ;
            }

            if (1066 == pageType){
                AppActivityManager.openStarPlanEntry(context, null);
                return ;
            }

            if (1070 == pageType){
                FARouterManager.getInstance().startActivity(context, 184443464);
                return ;
            }

            // The Bundle stays null when params is null. With params present, source defaults to 3
            // when the key is absent.
            if (1072 == pageType){
                Bundle param = null;
                if (params != null) {
                    param = new Bundle();
                    param.putInt("KEY_ENTER_TASK_CENTER_SOURCE", params.optInt("source", 3));
                }
                FARouterManager.getInstance().startActivity(context, 974662745, param);
                return ;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ;
    }

    /**
     * showDlg true shows a system chooser. Otherwise it first tries the com.android.browser
     * package, and if that launch throws, it falls back to the first activity that resolves the
     * intent. If nothing resolves, nothing opens.
     */
    public void openBrowser(Context context, String browserUrl, boolean showDlg) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(browserUrl));
        // NEW_TASK lets a non-activity context, such as the Application, start the view.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (showDlg) {
            try {
                context.startActivity(Intent.createChooser(intent, "选择浏览器打开"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The package is set on a copy, so the original intent has no package and the later
            // query can match every handler.
            final Intent launchIntent = new Intent(intent);
            try {
                launchIntent.setPackage("com.android.browser");
                context.startActivity(launchIntent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                final List<ResolveInfo> infos = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                if (infos!=null && infos.size()>0){
                    // Pins the intent to the first matching package, so the user is not asked to
                    // choose.
                    intent.setPackage(infos.get(0).activityInfo.packageName);
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * 跳转到主页
     */
    public void openMainFrame(Context context, int mainFrameIndex, Bundle extras) {
        // The tab index and extras travel as intent extras under the keys main_tabhost_index and
        // extras; extras may be null.
        final Intent intent = new Intent(context, MainFrameActivity.class);
        intent.putExtra("main_tabhost_index", mainFrameIndex);
        intent.putExtra("extras", extras);
        context.startActivity(intent);
    }

    public Handler getMainHandler() {
        return mainHandler;
    }

    /**
     * Empty hook; calling it has no effect in this class.
     */
    public void onPageChanged(android.app.Activity activity, int position, boolean byUser) {}

    /**
     * Returns defaultValue for every tag, so callers always get their own fallback back.
     */
    public <T> T resolveValue(String tag, T defaultValue) {
        return defaultValue;
    }

    /**
     * Returns null for every tag, so callers must handle null.
     */
    public String resolveString(String tag) {
        return null;
    }

    public boolean isDebug() {
        return false;
    }

    public com.zaltatro.fanxing.allinone.common.share.ShareHelper getShareHelper(android.app.Activity activity) {
        return null;
    }

    public void onRelease(Context context) {}

    public void onActivityHidden(android.app.Activity activity) {

    }

    /**
     * Reports every context as supported.
     */
    public boolean isSupported(Context context) {
        return true;
    }

    public void onCropRequested(android.app.Activity activity, int imageType, boolean showThumb, com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil.CropOptions options) {
    }

    public void onStateChanged(Context context, int flags) {

    }

    public void onDataChanged(Object data) {

    }

    /**
     * The instance switch is always off here, and the static isEnabled below returns whatever this
     * gives on the shared instance.
     */
    public boolean isEnabled() {
        return false;
    }

    /** The same switch asked with a context: that of the channel config the Application made. */
    public static boolean isEnabled(Context context) {
        return com.zaltatro.fanxing.allinone.common.base.AppConfig.getChannelConfig().isEnabled();
    }

    public boolean isLive() {
        return false;
    }

    public boolean isPlaying() {
        return false;
    }

    public void onShareRequested(Context context, int imageType, String tag, String text, int width, int height) {
    }

    /**
     * Always 1.
     */
    public int getMode() {
        return 1;
    }

    public void onContextDetached(Context context) {}

    public void onCropRequestedWithFlag(android.app.Activity activity, int imageType, boolean showThumb, boolean saveSize, com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil.CropOptions options) {
    }

    public void onActivityShown(android.app.Activity activity) {

    }

    public void onStop(Context context) {}

    public void onFragmentCrop(Fragment fragment, int imageType, boolean showThumb, com.zaltatro.fanxing.core.common.utils.TakingUserImageUtil.CropOptions options) {
    }

    public void onBaseActivityDispatchTouchEvent(android.app.Activity activity, MotionEvent ev) {

    }

    public void onContextAttached(Context context) {

    }

    public void onPrepare(Context context) {}

    public void onUrlOpenedWithType(Context context, String url, int second) {

    }

    public String getToken() {
        return "YOUR_APP_KEY";
    }


    public void onTrackEvent(Context context, int type, long entityId, long extra) {

    }

    public com.zaltatro.fanxing.core.common.activity.DelegateHost getHeaderHelper(android.app.Activity activity) {
        return null;
    }

    public void onStart(Context context) {}

    public void onLoginRequired(Context context, int type, boolean finish) {

    }

    public void onUrlOpened(Context context, String url) {

    }

    public void onChannelChanged(Context context, int isChannel) {

    }

    public void onFlagChanged(Context context, boolean fileExistsOnSdcard) {

    }

    public void onResumeRequested(Context context) {

    }

    public void onLoginRequiredWithFlag(Context context, int loginType, boolean isFanXing, boolean finish) {

    }
}
