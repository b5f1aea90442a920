/*
 * Acts as a short-lived routing activity that turns notification taps and deep-link URIs into
 * navigation, records statistics, and then finishes itself. onCreate first checks that app startup
 * is done; if it is not, it relaunches the launcher activity and exits. Intents with an
 * "extra_datas" Bundle are dispatched on that bundle's "extra_action" key. Any other intent has
 * its data URI stored in dataUri, and handleDeepLink dispatches on the URI's "action" query
 * parameter. Most routes hand a Bundle to the launcher through startHomeWithBundle, and the static
 * build*Bundle methods produce the same payload shape for other callers. EventBus registration
 * lets a login event rerun handleDeepLink and an exit event close the app.
 */
package com.zaltatro.fanxing.core.common.liveroom;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.base.push.core.PushSdkManager;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.helper.KugouLaunchHelper;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.utils.ActivityCompatUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.NumberParseUtils;
import com.zaltatro.fanxing.allinone.json.JsonParser;
import com.zaltatro.fanxing.allinone.watch.common.socket.EnterRoomRefererHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomEnterHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.common.interop.OaidReporter;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.modul.browser.helper.JavascriptMessageHelper;
import com.zaltatro.fanxing.core.modul.user.event.ExitAppEvent;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.modul.absstar.ui.AbsStarDecorateActivity;
import com.zaltatro.fanxing.modul.absstar.ui.AbsStarSetDetailActivity;
import com.zaltatro.fanxing.modul.loveshow.entity.OpusInfo;
import com.zaltatro.fanxing.modul.mainframe.entity.ClassifyTabEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListConfigEntity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.MobileLiveStudioActivity;
import com.zaltatro.fanxing.modul.mobilelive.user.ui.UploadStarCoverActivity;
import com.zaltatro.fanxing.push.entity.PushMsg;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.router.FARouterManager;
import com.zaltatro.fanxing.splash.helper.SplashHelper;
import com.zaltatro.push.statistics.report.PushStatistics;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * openFAPage compares against this same page id and refuses to start the target when it is
 * combined with a Uri parameter.
 */
@PageInfoAnnotation(id = 128795987)
public class FxCoreLiveActivity extends Activity {
    /**
     * Deep-link prefixes built from the configured host, each ending in "action=" so callers
     * append an action name such as openLive. handleDeepLink routes a URI by action only when its
     * scheme is http or fanxing and its host equals AppConfig.getHostName().
     */
    public static final String appSchemeUrl = "fanxing://" + AppConfig.getHostName() + "?action=";
    /**
     * Same as appSchemeUrl but with a slash before the query. Uri parsing gives the same host and
     * action parameter for either form.
     */
    public static final String appSchemeSlashUrl = "fanxing://" + AppConfig.getHostName() + "/?action=";
    /**
     * An http link is routed exactly like a fanxing link except that isAccurate is always false
     * for it, which changes the referer fallbacks in handleDeepLink.
     */
    public static final String httpSchemeUrl = "http://" + AppConfig.getHostName() + "/?action=";
    /**
     * Kept in a field rather than a local because a UserLoginEvent can call handleDeepLink again
     * after onCreate, and that second call reads the same URI.
     */
    private Uri dataUri;

    /**
     * Builds an explicit intent to this activity carrying a notification-style payload. onCreate
     * reads "extra_datas" and branches on its "extra_action" and "KEY_ROOMID" values.
     */
    public static Intent createIntent(Context context, boolean isFromHomePage, Bundle datas) {
        Intent intent = new Intent(context, FxCoreLiveActivity.class);
        // A context that is not an Activity has no task to launch into, so Android requires
        // NEW_TASK for the start to succeed.
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("extra_datas", datas);
        intent.putExtra("extra_homepage", isFromHomePage);
        return intent;
    }

    /**
     * Builds an implicit VIEW intent for a deep-link URL. onCreate takes the handleDeepLink path
     * for it because it has no "extra_datas" extra.
     */
    public static Intent createViewIntent(Context context, boolean isFromHomePage, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!(context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setData(Uri.parse(url));
        // Restricting the intent to this app's package means only this app's components can
        // receive the URL, even if other apps declare matching filters.
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra_homepage", isFromHomePage);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityCompatUtils.beforeOnCreate(this);
        super.onCreate(savedInstanceState);
        // Until startup has completed, this activity does no routing and passes control to the
        // launcher. With pending-open enabled, the whole original intent goes along under
        // KEY_PENDING_OPEN_INTENT. Otherwise only a plain app-open bundle is sent, and the
        // notification or link target is not carried forward.
        if (!SplashHelper.isInitialized()) {
            if (AdapterRegistry.isPendingOpenEnabled()) {
                launchHomeWithPendingIntent();
            } else {
                startHomeWithBundle(FxCoreLiveActivity.buildAppOpenBundle());
            }
            finish();
            return;
        }
        // Registered before routing so that a login event (status 257) can rerun handleDeepLink
        // while this activity is still open. It also lets ExitAppEvent close the app.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        try {
            Bundle datas;
            // The notification id and the passthrough flag are read from the intent itself, not
            // from the "extra_datas" bundle.
            String notificationId = intent.getStringExtra("KEY_FROM_NOTIFICATION_ID");
            boolean isPassThrough = intent.getBooleanExtra("KEY_FROM_NOTIFICATION_PASSTHROUGH", false);
            // A non-empty notification id marks a launch from a notification, so the push SDK is
            // initialized first. Only passthrough messages report the click here, with the
            // parcelled PushMsg and the notification id.
            if (!TextUtils.isEmpty(notificationId)) {//通知栏消息
                initPushSdk(this);
                if (isPassThrough) {
                    PushMsg pushMsg = intent.getParcelableExtra("KEY_PUSH_MSG_ENTITY");
                    PushStatistics.onEvent("fx_push_click", pushMsg);//发送通知栏消息点击事件,passthrough消息
                    reportCustomMessageClick(this, notificationId);
                }
            }
            // Notification payload path. Every branch inside this block ends in return, so
            // handleDeepLink runs only for intents without "extra_datas".
            if (intent.hasExtra("extra_datas")) {
                datas = intent.getBundleExtra("extra_datas");
                String roomId = datas.getString("KEY_ROOMID");
                String notificationType = datas.getString("KEY_FROM_NOTIFICATION_TYPE");
                // Types 370 and 371 report their own click event, keyed by the action uuid, and
                // only when that uuid is non-empty. Every other type goes through
                // handlePushMessage. That method reports only when a notification id is set and
                // the intent carries KEY_PUSH_MSG_ID.
                if (TextUtils.equals(notificationType, "370") ||
                        TextUtils.equals(notificationType, "371")) {
                    /**上报push统计*/
                    String actionuuid = datas.getString("KEY_FROM_NOTIFICATION_ACTIONUUID");
                    if (!TextUtils.isEmpty(actionuuid))
                        Statistics.onEvent(this, "fx_operationa_push_click", actionuuid);
                } else {
                    /**上报push统计*/
                    handlePushMessage(intent, notificationId);
                }
                // This chain either records statistics or takes over the launch. The h5,
                // collection and record-menu actions fall through to the room and main-page
                // routing below. The forecast, IM and visitor actions return from here.
                if (TextUtils.equals("action_open_h5", datas.getString("extra_action"))) {
                    Statistics.onEvent(this, "fx3_h5_notice_click");
                } else if (TextUtils.equals("action_open_collection", datas.getString("extra_action"))) {
                    Statistics.onEvent(this, "fx3_collection_notice_click");
                } else if (TextUtils.equals("KEY_LIVE_FORECAST_DIALOG", datas.getString("extra_action"))) {
                    //直播预约弹窗
                    if (!isSafeToShowDialog()) {
                        finish();
                        return;
                    }
                    // Returns without finish because the activity must stay alive to host the
                    // dialog. Each dialog button then finishes it.
                    showLiveForecastDialog(datas);
                    return;
                } else if (TextUtils.equals("KEY_OPEN_RECORD_MENU", datas.getString("extra_action"))) {
                    //开播菜单
                    if (!isSafeToShowDialog()) {
                        finish();
                        return;
                    }
                    // A bundle from buildRecordMenuBundle has no room id, so flow reaches the
                    // final else below. The bundle, with its KEY_OPEN_RECORD_MENU action intact,
                    // is then forwarded to the main page.
                    Statistics.onEvent(AppActivityManager.getContext(), "fx_forecast_push_click");
                } else if (TextUtils.equals("action_open_im_msg_home", datas.getString("extra_action"))) {
                    // openNotifiedLiveRoom finishes this activity on each of its paths, so
                    // returning here leaves nothing else to do.
                    openNotifiedLiveRoom(this, datas, notificationId, notificationType);
                    // The label is chosen from the boolean written by buildImMsgBundle.
                    // Bundle.getBoolean reads a missing key as false, which picks the offline
                    // label.
                    Statistics.onEvent(this, "yinyin_makefriends_message_push_click", datas.getBoolean("action_im_msg_online_msg") ? "在线推送" : "离线推送");
                    return;
                } else if (TextUtils.equals("action_open_recent_visitor_page", datas.getString("extra_action"))) {
                    openVisitorPage(this, datas);
                    return;
                }
                // A room id takes priority over every other route. Missing stream type and live
                // mode keys default to 2 and 0. The referer is 2102 when the notification type is
                // "372" and 603 for any other type, including null.
                if (!TextUtils.isEmpty(roomId)) {
                    LiveRoomEnterHelper.enterLiveRoom(this, roomId, datas.getInt("KEY_ROOM_STREAM_TYPE", 2), datas.getInt("KEY_ROOM_LIVE_MODE", 0),
                            notificationId, notificationType, TextUtils.equals(notificationType, "372") ? 2102 : 603, null);
                    finish();
                    return;
                } else if (TextUtils.equals("action_open_im_msg_home", datas.getString("extra_action"))) {
                    openNotifiedLiveRoom(this, datas, notificationId, notificationType);
                    Statistics.onEvent(this, "yinyin_makefriends_message_push_click", datas.getBoolean("action_im_msg_online_msg") ? "在线推送" : "离线推送");
                    return;
                } else {
                    // Any other payload is passed whole to the main page, after being tagged with
                    // out-referer 603. That is the same value the room path above uses for non-372
                    // types.
                    datas.putInt("KEY_FROM_OUT_REFERER", 603);
                    LiveRoomEnterHelper.openMainPage(this, datas);
                    finish();
                    return;
                }

            }

            // The data URI is read only when there is no "extra_datas" extra; a null URI makes
            // handleDeepLink open the main page.
            dataUri = intent.getData();
            handleDeepLink();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only while MobileLiveStaticCache reports being in a live room and the top activity is
     * none of the four studio, decoration or cover pages. Each instanceof check fetches the top
     * activity again.
     */
    private boolean isSafeToShowDialog() {
        return MobileLiveStaticCache.isInLiveRoom()
                && !(AppActivityManager.getTopActivity() instanceof MobileLiveStudioActivity)
                && !(AppActivityManager.getTopActivity() instanceof AbsStarDecorateActivity)
                && !(AppActivityManager.getTopActivity() instanceof AbsStarSetDetailActivity)
                && !(AppActivityManager.getTopActivity() instanceof UploadStarCoverActivity);
    }

    //预约弹窗
    private void showLiveForecastDialog(final Bundle datas) {
        String title = datas.getString("KEY_LIVE_FORECAST_TITLE");
        String content = datas.getString("KEY_LIVE_FORECAST_CONTENT");
        // Either title or content may be null, but not both. With nothing to show, the activity
        // finishes at once instead of staying open with no dialog.
        if (title == null && content == null) {
            finish();
            return;
        }
        // Each button callback ends in finish(), so answering the dialog either way closes this
        // activity. Each callback also reports its own statistics event.
        DialogUtils2.showConfirmDialog(this, title, content, "开播", "取消", false, new DialogUtils.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialog) {
                if (dialog != null)
                    dialog.dismiss();
                Statistics.onEvent(AppActivityManager.getContext(), "fx_forecast_reminder_click");//点击开播
                // Both conditions are checked again at click time because they were last checked
                // before the dialog appeared. The record menu then opens through the main page
                // with buildRecordMenuBundle's action.
                if (!(AppActivityManager.getTopActivity() instanceof MobileLiveStudioActivity) && MobileLiveStaticCache.isInLiveRoom()) {
                    LiveRoomEnterHelper.openMainPage(FxCoreLiveActivity.this, FxCoreLiveActivity.buildRecordMenuBundle());
                }
                finish();
            }

            @Override
            public void onCancelClick(DialogInterface dialog) {
                Statistics.onEvent(AppActivityManager.getContext(), "fx_forecast_reminder_cancel_click");
                finish();
            }
        });
    }

    /**
     * getReferrer exists only from API 22, so on older devices fromKugou stays 0 and nothing is
     * marked. Only a referrer whose authority equals one fixed package name calls
     * KugouLaunchHelper.markLaunchFromKugou.
     */
    private void checkReferrer() {
        int fromKugou = 0;
        if (Build.VERSION.SDK_INT >= 22) {
            Uri referrer = getReferrer();
            fromKugou = referrer != null && "com.zaltatro.android".equals(referrer.getAuthority()) ? 1 : 0;
            DebugLog.info(KugouLaunchHelper.TAG, "check:" + (referrer == null ? null : referrer.getAuthority()));
        }
        if (fromKugou != 0) {//来自酷狗
            KugouLaunchHelper.markLaunchFromKugou();
        }
    }

    /**
     * Routes dataUri by its "action" query parameter. Most branches start their target and then
     * finish, and any exception thrown inside falls back to the main page. The method can run
     * twice: once from onCreate and again from a status-257 login event if the activity has not
     * finished.
     */
    private void handleDeepLink() {
        try {
            // With no URI, there is nothing to route, so the main page opens.
            if (dataUri == null) {
                LiveRoomEnterHelper.openMainPage(this, null);
                finish();
                return;
            }
            String scheme = dataUri.getScheme();
            String host = dataUri.getHost();
            String query = dataUri.getQuery();
            String authority = "";
            // A non-empty query is reported together with the referrer authority. authority stays
            // "" below API 22, but becomes null when getReferrer returns null. The same authority
            // value later picks the two package-specific source mappings in the openLive branch.
            if (!TextUtils.isEmpty(query)) {//统计打开app的方式
                if (Build.VERSION.SDK_INT >= 22) {
                    Uri referrer = getReferrer();
                    authority = referrer == null ? null : referrer.getAuthority();
                }
                DebugLog.debug("FxCoreLiveActivity", "authority:" + authority + " query:" + query);
                Statistics.onEvent(getApplicationContext(), "fx_app_deeplink_info", query, authority);
            }
            // Runs whether or not a query exists, so the launch mark depends only on the referrer.
            checkReferrer();

            // Only the http or fanxing scheme with the configured host goes on to action routing.
            // Anything else opens the main page. The exception is a fanxing2 URI containing the
            // send.message prefix: its remainder is handed to JavascriptMessageHelper as a
            // message.
            if ((!"http".equals(scheme) && !"fanxing".equals(scheme))
                    || !AppConfig.getHostName().equals(host)) {//不支持的协议
                if ("fanxing2".equals(scheme)) {
                    String url = dataUri.toString();
                    String tempUrl = "fanxing2://send.message/?";
                    int i = url.indexOf(tempUrl);
                    if (i != -1) {
                        url = url.substring(i + tempUrl.length());
                        try {
                            url = URLDecoder.decode(url, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        DebugLog.info("FxCoreLiveActivity", "url message:" + url);
                        JavascriptMessageHelper.handleMessage(this, true, null, url);
                        finish();
                        return;
                    }
                }
                LiveRoomEnterHelper.openMainPage(this, null);
                finish();
                return;
            }
            boolean isAccurate = "fanxing".equals(scheme) && TextUtils.isEmpty(dataUri.getQueryParameter("source"));
            String action = dataUri.getQueryParameter("action");
            if ("openFAPageId".equals(action)) {
                // openFAPage returns false for a missing, non-numeric or zero FAPageId. In that
                // case the main page opens instead.
                boolean b = openFAPage(this, dataUri);
                if (b) {
                    finish();
                } else {
                    LiveRoomEnterHelper.openMainPage(this, null);
                    finish();
                }
            } else if ("openInfo".equals(action)) {
                String kugouId = dataUri.getQueryParameter("userId");
                String streamTypeStr = dataUri.getQueryParameter("pageIndex");
                // pageIndex defaults to 2 when it is missing or not numeric; for example,
                // pageIndex=abc gives 2. Without a userId nothing opens, and this branch does not
                // call finish.
                int pageIndex = 2;
                if (!TextUtils.isEmpty(streamTypeStr)) {
                    try {
                        pageIndex = Integer.parseInt(streamTypeStr);
                    } catch (Exception e) {
                        pageIndex = 2;
                    }
                }
                if (!TextUtils.isEmpty(kugouId)) {
                    openRoomByKugouId(kugouId, pageIndex);
                    finish();
                }
            } else if ("openLive".equals(action)) {
                String roomId = dataUri.getQueryParameter("roomId");
                String streamTypeStr = dataUri.getQueryParameter("streamType");
                String liveModeStr = dataUri.getQueryParameter("liveMode");
                HashMap<String, Object> map = new HashMap<>();
                // Both numbers are parsed in one try block. If streamType fails, it keeps 2 and
                // liveMode becomes 0. If only liveMode fails, streamType keeps its parsed value;
                // for example, streamType=5&liveMode=x gives 5 and 0. A missing parameter makes
                // parseInt throw, so the defaults apply.
                int streamType = 2;
                int liveMode;
                try {
                    streamType = Integer.parseInt(streamTypeStr);
                    liveMode = Integer.parseInt(liveModeStr);
                } catch (Exception e) {
                    liveMode = 0;
                }
                boolean noShowPk = false;
                try {
                    // Boolean.parseBoolean gives true only for "true" in any case, and false for
                    // null or any other text.
                    noShowPk = Boolean.parseBoolean(dataUri.getQueryParameter("key_no_show_pk"));
                } catch (Exception e) {
                }
                try {
                    // These entries travel to enterLiveRoom in map. getBooleanQueryParameter
                    // returns the false default when fullH5 is absent. When present, it is false
                    // only for "false" or "0"; for example, fullH5=0 gives false and fullH5=yes
                    // gives true.
                    map.put("KEY_SHOW_H5_PARAM", dataUri.getQueryParameter("h5Param"));
                    map.put("KEY_AUTO_OPEN_H5_AFTER_ENTER_FULL", dataUri.getBooleanQueryParameter("fullH5", false));
                } catch (Exception e) {
                }
                String soundEffectUrl = null;
                try {
                    soundEffectUrl = dataUri.getQueryParameter("key_sound_effect");
                } catch (Exception e) {
                }
                String sourceParam = dataUri.getQueryParameter("source");
                String enterRoomSource = dataUri.getQueryParameter("enterRoomSource");
                Source source = null;
                String marketChannel = null;
                try {
                    marketChannel = dataUri.getQueryParameter("market_channelid");
                } catch (Exception e) {
                    DebugLog.debug("MIDI_LOG", "query fail : ", e);
                }
                // The mere presence of market_channelid starts the reporter, even with an empty
                // value, because getQueryParameter returns "" rather than null for
                // "market_channelid=".
                if (marketChannel != null) {
                    OaidReporter.getInstance().startReport(2);
                }
                // For 1599, a tpid or a uid must be present. Both are formatted into P1, with a
                // missing one written as "null"; for example, tpid=7 without uid gives
                // "tpid=7&uid=null". ORDER_TEMPLET is a static instance, so that P1 stays set on
                // it after this call.
                if ("1599".equals(enterRoomSource)) {
                    String tpid = dataUri.getQueryParameter("tpid");
                    String uid = dataUri.getQueryParameter("uid");
                    if (!TextUtils.isEmpty(tpid) || !TextUtils.isEmpty(uid)) {
                        Source.ORDER_TEMPLET.setP1(String.format("tpid=%s&uid=%s", tpid, uid));
                        source = Source.ORDER_TEMPLET;
                    }
                } else if ("301".equals(enterRoomSource)) {//H5分享，携带歌曲id
                    source = Source.H5_SHARE_SONG;
                } else if ("300".equals(enterRoomSource)) {//H5分享，无歌曲id
                    source = Source.H5_SHARE;
                } else if ("113117".equals(enterRoomSource)) {//小程序进入
                    source = Source.DEEPLINK_MINIPROGRAM;
                }

                // These checks run after the enterRoomSource mapping and overwrite its choice when
                // they match. The last branch applies only when the referrer authority equals one
                // of two fixed package names. It maps a non-empty source through
                // Source.fromHuaweiSuffix and falls back to YY_APP_ENTRY_HUAWEI.
                if ("pkAddition".equals(sourceParam)) {
                    source = Source.KAN_PK_ADDITION_DIVERSION;
                    Statistics.onEvent(getApplicationContext(), "fx_live_pk_addition_start_app");
                } else if ("flowRedPacket".equals(sourceParam)) {//流水红包
                    source = Source.KAN_FLOW_REDPACKET;
                    String redId = dataUri.getQueryParameter("redId");
                    if (!TextUtils.isEmpty(redId))
                        source.setP1(redId);
                } else if ("wealthgod".equals(sourceParam)) {
                    source = Source.FX_WEALTH_GOD_ENTER_ROOM;
                } else if ("com.huawei.music".equals(authority) || "com.android.mediacenter".equals(authority)) {
                    if (!TextUtils.isEmpty(sourceParam)) {
                        source = Source.fromHuaweiSuffix(sourceParam);
                    }
                    if (source == null)
                        source = Source.YY_APP_ENTRY_HUAWEI;
                }
                if (!TextUtils.isEmpty(roomId)) {
                    String sourceFrom = dataUri.getQueryParameter("sourceFrom");
                    // sourceFrom decides when no source was chosen or the chosen one has OTHER's
                    // value. For the YY_APP_ENTRY_HUAWEI fallback, sourceFrom replaces it only
                    // when the lookup does not give OTHER, so the package-specific default
                    // survives an unmatched sourceFrom.
                    if (source == null || source.getValue() == Source.OTHER.getValue()) {
                        source = Source.fromSuffix(sourceFrom);
                    }
                    if (source == null || source.getValue() == Source.YY_APP_ENTRY_HUAWEI.getValue()) {
                        Source s = Source.fromSuffix(sourceFrom);
                        if (s != Source.OTHER)
                            source = s;
                    }
                    // Explicit P1 and P2 query values override whatever the chosen source already
                    // carries. Empty values leave it unchanged.
                    String sourceP1 = dataUri.getQueryParameter("KEY_DIVERSION_SOURCE_P1");
                    String sourceP2 = dataUri.getQueryParameter("KEY_DIVERSION_SOURCE_P2");
                    if (!TextUtils.isEmpty(sourceP1))
                        source.setP1(sourceP1);
                    if (!TextUtils.isEmpty(sourceP2))
                        source.setP2(sourceP2);
                    int referer;
                    // enterRoomSource 123210318 forces referer 2150. Otherwise
                    // EnterRoomRefererHelper derives the referer from the source, and is given 401
                    // for accurate links or 2134 for the rest as its fallback value.
                    if ("123210318".equals(enterRoomSource))
                        referer = 2150;
                    else
                        referer = EnterRoomRefererHelper.getReferer(source, isAccurate ? 401 : 2134);
                    // The filter source carries its own room-entry details. KEY_FXID and
                    // key_playback_room_type are parsed in one try block, so a bad fxid also
                    // leaves isPlaybackRoom false. Playback means a room type of exactly 3.
                    if ("filter".equals(sourceParam)) {
                        long fxid = 0;
                        boolean isPlaybackRoom = false;
                        try {
                            fxid = Long.parseLong(dataUri.getQueryParameter("KEY_FXID"));
                            int recoderRoom = Integer.parseInt(dataUri.getQueryParameter("key_playback_room_type"));
                            isPlaybackRoom = recoderRoom == 3;
                        } catch (Exception e) {
                            isPlaybackRoom = false;
                        }
                        long fromKugouId = 0;
                        try {
                            fromKugouId = Long.parseLong(dataUri.getQueryParameter("fromKugouId"));
                        } catch (Exception e) {
                        }
                        String play_uuid = dataUri.getQueryParameter("KEY_PLAY_UUID");
                        source.setDiversion(true);
                        int official_recommend_id = NumberParseUtils.parseInt(dataUri.getQueryParameter("KEY_OFFICIAL_RECOMMEND_ID"));
                        // Song details are passed only when both a play uuid and a positive fxid
                        // exist. Otherwise zero and empty strings are passed in their place, while
                        // fromKugouId, sourceFrom and the other options still go through.
                        if (!TextUtils.isEmpty(play_uuid) && fxid > 0) {
                            String song_hash = dataUri.getQueryParameter("KEY_SONG_HASH");
                            String song_name = dataUri.getQueryParameter("KEY_SONG_NAME");
                            LiveRoomEnterHelper.enterLiveRoom(this, roomId, streamType, liveMode, null, null, referer, source, fxid, song_name, play_uuid, song_hash, fromKugouId, sourceFrom,
                                    official_recommend_id, noShowPk, soundEffectUrl, isPlaybackRoom, map);
                        } else {
                            LiveRoomEnterHelper.enterLiveRoom(this, roomId, streamType, liveMode, null, null, referer, source, 0L, "", "", "", fromKugouId, sourceFrom,
                                    official_recommend_id, noShowPk, soundEffectUrl, isPlaybackRoom, map);
                        }
                        Statistics.onEvent(getApplicationContext(), "fx_room_kugou_guide_success", sourceFrom);
                    } else if (!TextUtils.isEmpty(sourceParam) && sourceParam.contains("HWPlayer_")) {
                        String playuuid = dataUri.getQueryParameter("playuuid");
                        if (TextUtils.isEmpty(playuuid) == false) {
                            LiveRoomEnterHelper.enterLiveRoom(this, roomId, streamType, liveMode, null, null, isAccurate ? 401 : 0, source,
                                    1L, "", playuuid, "", 0L, "", 0);
                        } else {
                            LiveRoomEnterHelper.enterLiveRoom(this, roomId, streamType, liveMode, null, null, isAccurate ? 401 : 0, source);
                        }
                    } else {//直接进入直播间
                        // The plain entry path keeps the computed referer and the collected pk,
                        // sound-effect and H5 options.
                        LiveRoomEnterHelper.enterLiveRoom(this, roomId, streamType, liveMode, null, null, referer, source, noShowPk, soundEffectUrl, map);
                    }
                    finish();
                } else {//不允许无直播间ID
                    LiveRoomEnterHelper.openMainPage(this, null);
                    finish();
                }

            } else if ("openLiveBtn".equals(action)) {
                // The kugouId parameter, held here in a variable named roomId, is stored as
                // KEY_STAR_KUGOU_ID. Both it and the source are optional, and the launcher gets
                // KEY_OPEN_LIVE_BTN either way.
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "KEY_OPEN_LIVE_BTN");
                String roomId = dataUri.getQueryParameter("kugouId");
                if (!TextUtils.isEmpty(roomId)) {
                    bundle.putString("KEY_STAR_KUGOU_ID", roomId);
                }
                String source = dataUri.getQueryParameter("source");
                if (!TextUtils.isEmpty(source)) {
                    bundle.putString("KEY_OPEN_SOURCE", source);
                }
                startHomeWithBundle(bundle);
                finish();
            } else if ("openMV".equals(action)) {//MV
                // Missing mvId falls back to the main page. The openMVLive branch below follows
                // the same rule but calls openMvLive.
                String mvId = dataUri.getQueryParameter("mvId");
                if (!TextUtils.isEmpty(mvId)) {
                    LiveRoomEnterHelper.openMv(this, mvId);
                    finish();
                } else {
                    LiveRoomEnterHelper.openMainPage(this, null);
                    finish();
                }

            } else if ("openMVLive".equals(action)) {//MV直播
                String mvId = dataUri.getQueryParameter("mvId");
                if (!TextUtils.isEmpty(mvId)) {
                    LiveRoomEnterHelper.openMvLive(this, mvId);
                    finish();
                } else {
                    LiveRoomEnterHelper.openMainPage(this, null);
                    finish();
                }

            } else if ("openMobileLive".equals(action)) {//移动端直播间
                // Uses the same enterRoomSource mapping as openLive, minus the 113117 case, with a
                // referer fallback of 401 or 0. kugouId is required, while roomId may be absent
                // and is passed through as null.
                String kugouId = dataUri.getQueryParameter("kugouId");
                String roomId = dataUri.getQueryParameter("roomId");
                String enterRoomSource = dataUri.getQueryParameter("enterRoomSource");
                Source source = null;
                if ("1599".equals(enterRoomSource)) {
                    String tpid = dataUri.getQueryParameter("tpid");
                    String uid = dataUri.getQueryParameter("uid");
                    if (!TextUtils.isEmpty(tpid) || !TextUtils.isEmpty(uid)) {
                        Source.ORDER_TEMPLET.setP1(String.format("tpid=%s&uid=%s", tpid, uid));
                        source = Source.ORDER_TEMPLET;
                    }
                } else if ("301".equals(enterRoomSource)) {//H5分享，携带歌曲id
                    source = Source.H5_SHARE_SONG;
                } else if ("300".equals(enterRoomSource)) {//H5分享，无歌曲id
                    source = Source.H5_SHARE;
                }
                if (!TextUtils.isEmpty(kugouId)) {
                    openMobileLive(kugouId, roomId, EnterRoomRefererHelper.getReferer(source, isAccurate ? 401 : 0), source);
                    finish();
                } else {
                    LiveRoomEnterHelper.openMainPage(this, null);
                    finish();
                }
            } else if ("toShortVideo".equals(action)) {
                String songName = dataUri.getQueryParameter("songName");
                String songHash = dataUri.getQueryParameter("songHash");
                String albumId = dataUri.getQueryParameter("songId");//albumId即歌曲Id
                String topicId = dataUri.getQueryParameter("topicId");
                String topicName = dataUri.getQueryParameter("topicName");

                // Unlike the other fields, params is read from the launching intent's extras, not
                // from the URI.
                String params = getIntent().getStringExtra("params");

                LiveRoomEnterHelper.openShortVideo(this,
                        songName, songHash, albumId, topicName, topicId, params);

                finish();
            } else if ("openLoveShowPlay".equals(action)) {
                String opusId = dataUri.getQueryParameter("opusId");
                String opusUrl = dataUri.getQueryParameter("opusUrl");
                // Both opusId and opusUrl are required before openLoveShow runs. If its parsing
                // throws, the error is only printed, and the activity still finishes without
                // opening anything.
                if (!TextUtils.isEmpty(opusId) && !TextUtils.isEmpty(opusUrl)) {
                    try {
                        openLoveShow(dataUri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    finish();
                } else {
                    LiveRoomEnterHelper.openMainPage(this, null);
                    finish();
                }
            } else if ("openKGLiveRoom".equals(action)) {//演唱会直播间
                // The concert branch maps only the 1599 source; all four query values are passed
                // as raw strings.
                String concertId = dataUri.getQueryParameter("concertId");
                String isVip = dataUri.getQueryParameter("isVip");
                String liveType = dataUri.getQueryParameter("liveType");
                String concertType = dataUri.getQueryParameter("concertType");
                String enterRoomSource = dataUri.getQueryParameter("enterRoomSource");
                Source source = null;
                if ("1599".equals(enterRoomSource)) {
                    String tpid = dataUri.getQueryParameter("tpid");
                    String uid = dataUri.getQueryParameter("uid");
                    if (!TextUtils.isEmpty(tpid) || !TextUtils.isEmpty(uid)) {
                        Source.ORDER_TEMPLET.setP1(String.format("tpid=%s&uid=%s", tpid, uid));
                        source = Source.ORDER_TEMPLET;
                    }
                }
                if (!TextUtils.isEmpty(concertId)) {
                    openConcertLive(concertId, isVip, liveType, concertType, source);
                    finish();
                } else {
                    LiveRoomEnterHelper.openMainPage(this, null);
                    finish();
                }
            } else if ("openHtml".equals(action)) {
                String url = dataUri.getQueryParameter("url");
                try {
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(url)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_action", "KEY_OPEN_BROWSER");
                    bundle.putString("KEY_URL", url);
                    startHomeWithBundle(bundle);
                    finish();
                } else {
                    LiveRoomEnterHelper.openMainPage(this, null);
                    finish();
                }
            } else if ("openAlbumTopList".equals(action)) {//专辑粉丝打榜
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "action_open_album_top_list");
                String albumId = dataUri.getQueryParameter("albumId");
                String starKugouId = dataUri.getQueryParameter("starKugouId");
                // An empty or missing id becomes 0. A non-numeric id throws, and the outer catch
                // opens the main page instead.
                bundle.putLong("KEY_ALBUM_ID", TextUtils.isEmpty(albumId) ? 0 : Long.parseLong(albumId));
                bundle.putLong("KEY_STAR_KUGOU_ID", TextUtils.isEmpty(starKugouId) ? 0 : Long.parseLong(starKugouId));
                startHomeWithBundle(bundle);
                finish();
            } else if ("openMyAlbum".equals(action)) {//专辑列表和打榜页的跳转
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "KEY_OPEN_MY_ALBUM");
                // params must be a JSON object. KEY_TAB and the album fields are written only when
                // albumInfo exists. Any parse failure, including a missing params value, is
                // swallowed, so the launcher still opens with just the action.
                String param = dataUri.getQueryParameter("params");
                try {
                    JSONObject obj = new JSONObject(param);
                    int tab = obj.optInt("tab");
                    if (obj.has("albumInfo")) {
                        JSONObject albumInfo = obj.optJSONObject("albumInfo");
                        long albumId = albumInfo.optLong("albumId");
                        String starKugouId = albumInfo.optString("starKugouId");
                        String starUserId = albumInfo.optString("starUserId");
                        String nickName = albumInfo.optString("starNickName");
                        long kugouId = JsonParser.parseLong(albumInfo, "kugouId");
                        int isStarAlbum = albumInfo.optInt("starAlbum");
                        bundle.putInt("KEY_TAB", tab);
                        bundle.putLong("KEY_ALBUM_ID", albumId);
                        bundle.putString("KEY_STAR_KUGOU_ID", starKugouId);
                        bundle.putString("KEY_STAR_USER_ID", starUserId);
                        bundle.putString("KEY_NICK_NAME", nickName);
                        bundle.putLong("KEY_USER_KUGOU_ID", kugouId);
                        bundle.putInt("KEY_IS_STAR_ALBUM", isStarAlbum);

                    }
                } catch (Exception e) {
                }
                startHomeWithBundle(bundle);
                finish();
            } else if ("openShortVideoPlay".equals(action)) {
                String source = dataUri.getQueryParameter("source");
                String videoId = dataUri.getQueryParameter("videoId");
                String gif = dataUri.getQueryParameter("gif");
                String link = dataUri.getQueryParameter("link");
                // With source=supervideo, the player opens directly only when videoId is set;
                // otherwise nothing opens, but the activity still finishes. Any other source goes
                // through the launcher with video-from value 109. That path logs exposure, plus a
                // list-enter event when a source is given.
                if (!TextUtils.isEmpty(source) && "supervideo".equals(source)) {
                    if (!TextUtils.isEmpty(videoId)) {
                        AppActivityManager.openSuperVideoPlayer(this, videoId, gif, link, 109);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("extra_action", "action_open_sv_player");
                    bundle.putInt("KEY_SV_VIDEO_FROM", 109);
                    bundle.putString("KEY_SV_VIDEO_ID", videoId);
                    bundle.putString("KEY_SV_VIDEO_GIF", gif);
                    bundle.putString("KEY_SV_VIDEO_LINK", link);
                    Statistics.onEvent(AppActivityManager.getContext(), "fx_short_video_opus_h5_exposure", videoId, "0");
                    if (!TextUtils.isEmpty(source))
                        Statistics.onEvent(AppActivityManager.getContext(), "fx3_short_video_list_enter_play", videoId, source);
                    startHomeWithBundle(bundle);
                }
                finish();
            } else if ("openShortVideoTopic".equals(action)) {
                String topicId = dataUri.getQueryParameter("topicId");
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "action_open_sv_topic");
                bundle.putString("key_sv_topic_id", topicId);
                startHomeWithBundle(bundle);
                finish();
            } else if ("openShortVideoMusic".equals(action) || "openShortVideoUserMusic".equals(action)) {
                //短视频配乐
                String audioId = dataUri.getQueryParameter("audioId");
                String hash = dataUri.getQueryParameter("hash");
                String user_audio_id = dataUri.getQueryParameter("user_audio_id");
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "action_open_sv_audio_type");
                bundle.putString("KEY_SV_AUDIO_ID", audioId);
                bundle.putString("KEY_SV_USER_AUDIO_ID", user_audio_id);
                bundle.putString("KEY_SV_AUDIO_HASH", hash);
                startHomeWithBundle(bundle);
                finish();
            } else if ("showLottery".equals(action)) {//幸运转盘
                // showLottery opens the main page and finishes this activity itself.
                showLottery();
            } else if ("openGsRoom".equals(action)) {
                // All eight query values are forwarded unchanged as strings; missing ones are
                // stored as null.
                String param = dataUri.getQueryParameter("nickName");
                String param2 = dataUri.getQueryParameter("userLogo");
                String param3 = dataUri.getQueryParameter("roomId");
                String param4 = dataUri.getQueryParameter("igRoomId");
                String param5 = dataUri.getQueryParameter("liveType");
                String param6 = dataUri.getQueryParameter("shareType");
                String param7 = dataUri.getQueryParameter("richLevel");
                String param8 = dataUri.getQueryParameter("starLevel");
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "KEY_OPEN_GS_ROOM");
                bundle.putString("KEY_NICK_NAME", param);
                bundle.putString("KEY_USER_LOGO", param2);
                bundle.putString("KEY_ROOM_ID", param3);
                bundle.putString("KEY_IG_ROOM_ID", param4);
                bundle.putString("KEY_LIVE_TYPE", param5);
                bundle.putString("KEY_SHARE_TYPE", param6);
                bundle.putString("KEY_RICH_LEVEL", param7);
                bundle.putString("KEY_STAR_LEVEL", param8);
                startHomeWithBundle(bundle);
                finish();
            } else if ("openGsRoomByKugou".equals(action)) {
                String param3 = dataUri.getQueryParameter("roomId");
                String param5 = dataUri.getQueryParameter("liveType");
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "KEY_OPEN_GS_ROOM_BY_KUGOU");
                bundle.putString("KEY_ROOM_ID", param3);
                bundle.putString("KEY_LIVE_TYPE", param5);
                startHomeWithBundle(bundle);
                finish();
            } else if ("openSongSquare".equals(action)) {//听歌广场
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "action_open_song_square");
                startHomeWithBundle(bundle);
                finish();
            } else if ("openSongSquareChooseSong".equals(action)) {
                Bundle bundle = new Bundle();
                bundle.putString("singerName", dataUri.getQueryParameter("singerName"));
                bundle.putString("songHash", dataUri.getQueryParameter("songHash"));
                bundle.putString("songName", dataUri.getQueryParameter("songName"));
                bundle.putString("keyWord", dataUri.getQueryParameter("keyWord"));
                // The form value is fixed at 3 for every choose-song link.
                bundle.putInt("form", 3);
                bundle.putString("extra_action", "action_open_song_square_choose_song");
                startHomeWithBundle(bundle);
                finish();
            } else if ("openSongSquareAwarding".equals(action)) {
                Bundle bundle = new Bundle();
                bundle.putString("awardingId", dataUri.getQueryParameter("awardingId"));
                bundle.putString("extra_action", "action_open_song_square_awarding");
                startHomeWithBundle(bundle);
                finish();
            } else if ("openIMMsgHome".equals(action)) {//私信
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "action_open_im_msg_home");
                // IM links from this action always open index 1 of the IM home.
                bundle.putInt("key_im_index", 1);
                startHomeWithBundle(bundle);
                finish();
            } else if ("openLiveHome".equals(action)) {//线上直播--首页
                Statistics.onEvent(getApplicationContext(), "fx_deeplink_openLiveHome");
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "action_open_live_home");
                startHomeWithBundle(bundle);
                finish();
            } else if ("openShortVideoHome".equals(action)) {//短视频--首页
                Statistics.onEvent(getApplicationContext(), "fx_deeplink_openShortVideoHome");
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "action_open_sv_home");
                startHomeWithBundle(bundle);
                finish();
            } else if ("openSongSquareHome".equals(action)) {//听歌广场--首页
                Statistics.onEvent(getApplicationContext(), "fx_deeplink_openSongSquareHome");
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "action_open_sq_home");
                startHomeWithBundle(bundle);
                finish();
            } else if ("openRecordVideoEntry".equals(action)) {//动态
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "action_open_dynamic_tab");
                startHomeWithBundle(bundle);
                finish();
            } else if ("openIMMsgHome".equals(action)) {
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "action_open_im_msg_home");
                startHomeWithBundle(bundle);
                finish();
            } else if ("openCommonLiveListPage".equals(action)) {
                // jumpTabId and arId default to 0 when missing or empty, and a non-numeric value
                // throws into the outer catch. The tab id feeds both the classify tab and the list
                // config; for example, jumpTabId=12 gives cId 12 and real BI cid "12".
                String jumpTabIdText = dataUri.getQueryParameter("jumpTabId");
                int jumpTabId = jumpTabIdText != null && !TextUtils.isEmpty(jumpTabIdText) ? Integer.parseInt(jumpTabIdText) : 0;
                String arIdText = dataUri.getQueryParameter("arId");
                int tArId = arIdText != null && !TextUtils.isEmpty(arIdText) ? Integer.parseInt(arIdText) : 0;
                String title = dataUri.getQueryParameter("pageTitle");
                ClassifyTabEntity entity = new ClassifyTabEntity();
                entity.setcId(jumpTabId);
                entity.setcName(title);
                HomeListConfigEntity homeListConfigEntity = new HomeListConfigEntity();
                homeListConfigEntity.setDisplayType(0);
                homeListConfigEntity.setRecomJson("");
                homeListConfigEntity.setRealBiCid(String.valueOf(jumpTabId));
                Bundle bundle = new Bundle();
                bundle.putParcelable("KEY_CLASSIFY_TAB", entity);
                bundle.putSerializable("KEY_HOME_LIST_CONFIG", homeListConfigEntity);
                bundle.putInt("KEY_ENTER_SOURCE", 1);
                bundle.putInt("KEY_ARID", tArId);
                bundle.putInt("KEY_TOP_ROOM_ID", 0);
                bundle.putInt("KEY_LIVE_TYPE_FILTER", 0);
                bundle.putString("KEY_TAG_NAME", "");
                bundle.putString("extra_action", "key_action_open_home_list_page");
                Statistics.onEvent(this, "fx_listpg_up_click");
                startHomeWithBundle(bundle);
                finish();
            } else if ("openPlaySquare".equals(action)) {//玩乐广场
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "action_open_play_square");
                startHomeWithBundle(bundle);
                finish();
            } else if ("openTaskCentral".equals(action)) {//任务中心
                Bundle bundle = new Bundle();
                bundle.putString("extra_action", "KEY_ACTION_OPEN_TASK_CENTRAL");
                startHomeWithBundle(bundle);
                finish();
            } else {//不支持的action ——默认打开首页
                LiveRoomEnterHelper.openMainPage(this, null);
                finish();
            }

        } catch (Exception e) {
            DebugLog.debug(e.toString(), e);
            LiveRoomEnterHelper.openMainPage(this, null);
            finish();
        }
    }

    public static boolean openFAPage(Context context, Uri uri) {
        try {
            int faPageId = Integer.parseInt(uri.getQueryParameter("FAPageId"));
            Bundle bundle = UriBundleParser.parse(uri);
            if (faPageId != 0) {
                // A null bundle is treated like one without "Uri", so the page starts with the
                // null bundle and no target URI.
                if (TextUtils.isEmpty(bundle != null ? bundle.getString("Uri") : "")) {
                    FARouterManager.getInstance().startActivity(context, faPageId, bundle);
                } else {
                    if (faPageId != 128795987) {//FxCoreLiveActivity
                        String fullUri = uri.toString();
                        String tempUri = "&Uri=";
                        int tempIndex = fullUri.indexOf(tempUri);
                        // If "&Uri=" is not found, for example when Uri is the first query
                        // parameter, the whole original URI is passed as the target.
                        if (tempIndex >= 0) {
                            fullUri = fullUri.substring(tempIndex + tempUri.length());
                        }
                        FARouterManager.getInstance().startActivity(context, faPageId, bundle, Uri.parse(fullUri));
                    }
                }
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void openRoomByKugouId(String kugouId, int pageIndex) {
        try {
            // A non-numeric kugouId only prints the error; the caller still finishes the activity.
            AppActivityManager.openUserInfoPage(this, Long.parseLong(kugouId), pageIndex);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void showLottery() {
        Bundle bundle = new Bundle();
        // The flag rides in the main-page bundle.
        bundle.putBoolean("KEY_SHOW_LOTTERY", true);
        LiveRoomEnterHelper.openMainPage(this, bundle);
        finish();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate so this finished activity no longer receives
        // login or exit events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Relaunches the app's launcher activity with CLEAR_TOP, so an instance already in the task
     * comes forward and the activities above it close. A non-null bundle goes under "extra_datas"
     * with the home-page action; a null bundle just opens the launcher. Any failure, such as
     * having no launch intent, is swallowed.
     */
    private void startHomeWithBundle(Bundle bundle) {
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if ((bundle != null)) {
                intent.putExtra("extra_datas", bundle);
                intent.setAction("com.zaltatro.fanxing.ACTION_HOME_PAGE");
            }
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Gives the launcher the whole original intent under KEY_PENDING_OPEN_INTENT. Unlike
     * startHomeWithBundle, it sets no action and no "extra_datas". Any failure is swallowed.
     */
    private void launchHomeWithPendingIntent() {
        try {
            Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (getIntent() != null) {
                intent.putExtra("KEY_PENDING_OPEN_INTENT", getIntent());
            }
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * The source is stored as a Serializable only when one was mapped, so a launcher reading
     * KEY_SOURCE_KEY must handle its absence.
     */
    private void openConcertLive(String concertId, String isVip, String liveType, String concertType, Source source) {
        Bundle bundle = buildKugouLiveBundle(concertId, isVip, liveType, concertType);
        if (bundle != null && source != null)
            bundle.putSerializable("KEY_SOURCE_KEY", source);
        startHomeWithBundle(bundle);
    }

    /**
     * opusId and userId must be numeric, and opusName and opusUrl must be present; otherwise an
     * exception goes to the caller's catch. Name and URL are decoded once more, on top of
     * getQueryParameter's own decoding. Nothing starts if the decoded URL is empty.
     */
    private void openLoveShow(Uri uri) throws Exception {
        OpusInfo opusInfo = new OpusInfo();
        opusInfo.opusId = Long.parseLong(uri.getQueryParameter("opusId"));
        opusInfo.opusName = URLDecoder.decode(uri.getQueryParameter("opusName"), "utf-8");
        opusInfo.opusUrl = URLDecoder.decode(uri.getQueryParameter("opusUrl"), "utf-8");
        opusInfo.songHash = uri.getQueryParameter("songHash");
        opusInfo.userId = Long.parseLong(uri.getQueryParameter("userId"));
        if (!TextUtils.isEmpty(opusInfo.opusUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("extra_action", "action_open_loveshow");
            bundle.putParcelable("KEY_OPUS_INFO", opusInfo);
            startHomeWithBundle(bundle);
        }
    }

    /**
     * The referer goes under KEY_FROM_OUT_REFERER, the same key onCreate uses for notifications.
     * The source is added only when non-null.
     */
    private void openMobileLive(String stardUserId, String roomId, int refer, Source source) {
        Bundle bundle = buildMobileLiveBundle(stardUserId, roomId, null);
        if (bundle != null)
            bundle.putInt("KEY_FROM_OUT_REFERER", refer);
        if (bundle != null && source != null)
            bundle.putSerializable("KEY_SOURCE_KEY", source);
        startHomeWithBundle(bundle);
    }

    /**
     * With a non-empty KEY_ROOMID, a bundle like this makes onCreate's notification path enter the
     * room directly, using these stream type and live mode values.
     */
    public static Bundle buildRoomBundle(String roomId, int streamType, int liveMode, String notificationId) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ROOMID", roomId);
        bundle.putString("extra_action", "action_open_liveroom");
        bundle.putInt("KEY_ROOM_STREAM_TYPE", streamType);
        bundle.putInt("KEY_ROOM_LIVE_MODE", liveMode);
        bundle.putString("KEY_FROM_NOTIFICATION_ID", notificationId);
        return bundle;
    }

    public static Bundle buildMvBundle(String mvId) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_MVID", mvId);
        bundle.putString("extra_action", "action_open_mv");
        return bundle;
    }

    /**
     * Used by openMobileLive with a null notification id. The ids are stored exactly as given,
     * including null.
     */
    public static Bundle buildMobileLiveBundle(String kugouId, String roomId, String notifyId) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_KUGOUID", kugouId);
        bundle.putString("KEY_ROOMID", roomId);
        bundle.putString("extra_action", "action_open_mobile_live");
        bundle.putString("KEY_FROM_NOTIFICATION_ID", notifyId);
        return bundle;
    }

    /**
     * The launcher receives all four concert values as strings under the action_open_kugou_live
     * action.
     */
    public static Bundle buildKugouLiveBundle(String concertId, String isVip, String liveType, String concertType) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_CONCERT_ID", concertId);
        bundle.putString("KEY_VIP", isVip);
        bundle.putString("KEY_LIVE_TYPE", liveType);
        bundle.putString("KEY_CONCERT_TYPE", concertType);
        bundle.putString("extra_action", "action_open_kugou_live");
        return bundle;
    }

    public static Bundle buildEnterKugouLiveMsgBundle(String msg) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ENTER_KUGOU_LIVE_MSG", msg);
        bundle.putString("extra_action", "action_enter_kugou_live_msg");
        return bundle;
    }

    /**
     * The bundle onCreate sends to the launcher when startup is incomplete and pending-open is
     * off.
     */
    public static Bundle buildAppOpenBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_action", "action_open_app");
        return bundle;
    }

    /**
     * Pairs with showLiveForecastDialog, which needs the title or the content to be non-null to
     * show anything.
     */
    public static Bundle buildLiveForecastBundle(String title, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_action", "KEY_LIVE_FORECAST_DIALOG");
        bundle.putString("KEY_LIVE_FORECAST_TITLE", title);
        bundle.putString("KEY_LIVE_FORECAST_CONTENT", content);
        return bundle;
    }

    /**
     * Built both by the forecast dialog's OK button and for notifications. In onCreate, this
     * action requires isSafeToShowDialog and then falls through to the main page.
     */
    public static Bundle buildRecordMenuBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_action", "KEY_OPEN_RECORD_MENU");
        return bundle;
    }

    /**
     * Only stores the values; this activity forwards the bundle to the main page through
     * onCreate's final else.
     */
    public static Bundle buildRandomLiveRoomBundle(int liveType, String homeType, String notifyId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_action", "action_open_random_liveroom");
        bundle.putInt("KEY_ACTION_OPEN_RANDOM_LIVEROOM_LIVE_TYPE", liveType);
        bundle.putString("KEY_ACTION_OPEN_RANDOM_LIVEROOM_HOME_TYPE", homeType);
        bundle.putString("KEY_FROM_NOTIFICATION_ID", notifyId);
        return bundle;
    }

    public static Bundle buildActivityBundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_action", "action_open_activity");
        bundle.putString("action_open_activity_url", url);
        return bundle;
    }

    public static Bundle buildSvHomeBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_action", "action_open_sv_home");
        return bundle;
    }

    public static Bundle buildMessageBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_action", "action_open_message");
        return bundle;
    }

    public static Bundle buildSvTopicBundle(String topicId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_action", "action_open_sv_topic");
        bundle.putString("key_sv_topic_id", topicId);
        return bundle;
    }

    /**
     * Maps the caller's from value into a video-from code. "1" gives 112, "2" gives 113, "114"
     * gives 120, and "115" or "116" give 119. Other numbers pass unchanged, so "130" stays 130.
     * Null or non-numeric text keeps the default 112.
     */
    public static Bundle buildSvPlayerBundle(String videoId, String gif, String link, String from) {
        int videoFrom = 112;
        try {
            videoFrom = Integer.parseInt(from);
            if (videoFrom == 1) {
                videoFrom = 112;
            } else if (videoFrom == 2) {
                videoFrom = 113;
            } else if (videoFrom == 114) {
                videoFrom = 120;
            } else if (videoFrom == 115 || videoFrom == 116) {
                videoFrom = 119;
            }
        } catch (Exception e) {
        }
        Bundle bundle = new Bundle();
        bundle.putString("extra_action", "action_open_sv_player");
        bundle.putString("KEY_SV_VIDEO_ID", videoId);
        bundle.putString("KEY_SV_VIDEO_GIF", gif);
        bundle.putString("KEY_SV_VIDEO_LINK", link);
        bundle.putInt("KEY_SV_VIDEO_FROM", videoFrom);
        return bundle;
    }

    /**
     * A kugou id of 0 leaves out the user extras, giving a bundle with only the action and an
     * offline flag.
     */
    public static Bundle buildDefaultImMsgBundle() {
        return buildImMsgBundle(0L, "", false);
    }

    /**
     * User id and logo are added only for a positive kugou id. The online flag is always written,
     * and onCreate uses it to pick the statistics label.
     */
    public static Bundle buildImMsgBundle(long kugouId, String usrLogo, boolean isOnlineMsg) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_action", "action_open_im_msg_home");
        bundle.putBoolean("action_im_msg_online_msg", isOnlineMsg);
        if (kugouId > 0) {
            bundle.putLong("action_im_msg_kugouid", kugouId);
            bundle.putString("action_im_msg_userlogo", usrLogo);
        }
        return bundle;
    }

    /**
     * This action only adds an h5 statistics event in onCreate before the bundle reaches the main
     * page.
     */
    public static Bundle buildH5Bundle(String url) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_action", "action_open_h5");
        bundle.putString("KEY_H5_URL", url);
        return bundle;
    }

    /**
     * This action only adds a collection statistics event in onCreate before the bundle reaches
     * the main page.
     */
    public static Bundle buildCollectionBundle(int type, int id, String title, int topicNum, int specialId) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_action", "action_open_collection");
        bundle.putInt("KEY_COLLECTION_TYPE", type);
        bundle.putInt("KEY_COLLECTION_ID", id);
        bundle.putString("KEY_COLLECTION_TITLE", title);
        bundle.putInt("KEY_COLLECTION_TOPIC_NUM", topicNum);
        bundle.putInt("KEY_COLLECTION_SPECIAL_ID", specialId);
        return bundle;
    }

    /**
     * In onCreate, this action reports a recent-visit click and forwards the bundle to the main
     * page.
     */
    public static Bundle buildRecentVisitorBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("extra_action", "action_open_recent_visitor_page");
        return bundle;
    }

    /**
     * Status 257 reruns handleDeepLink for the stored dataUri only while the activity is not
     * finishing; any other status is ignored.
     */
    public void onEventMainThread(UserLoginEvent event) {
        if (event == null) {
            return;
        }
        switch (event.status) {
            case 257:
                if (!isFinishing()) {
                    handleDeepLink();
                }
                break;
        }
    }

    /**
     * Closes this activity and every activity AppActivityManager tracks, then ends the process
     * with status 0, so nothing after System.exit runs.
     */
    public void onEventMainThread(ExitAppEvent event) {
        if (event == null) {
            return;
        }
        finish();
        AppActivityManager.finishAllActivities();
        System.exit(0);
    }

    private void reportCustomMessageClick(Context context, String param) {
        Statistics.onEvent(context, "fx3_custom_message_click", param);
    }

    /**
     * Reports only when the launch came from a notification and the intent carries
     * KEY_PUSH_MSG_ID.
     */
    private void handlePushMessage(Intent datas, String notificationId) {
        if (!TextUtils.isEmpty(notificationId) && datas.hasExtra("KEY_PUSH_MSG_ID")) {
            reportPushClick(datas);
        }
    }

    /**
     * Only room types 110, 111 and 112 are reported. p2 is the report type for 112 and the room
     * type itself otherwise; for example, type 110 gives p2 "110". A push type of "2" selects the
     * operate event, and any other value selects the plain click event.
     */
    private void reportPushClick(Intent datas) {
        String msgId = datas.getStringExtra("KEY_PUSH_MSG_ID");
        String roomType = datas.getStringExtra("KEY_PUSH_MSG_TYPE");
        String push_type = datas.getStringExtra("KEY_PUSH_MSG_PUSH_TYPE");
        String reportRoomType = datas.getStringExtra("KEY_PUSH_MSG_REPORT_TYPE");
        if ("110".equals(roomType) || "111".equals(roomType) || "112".equals(roomType)) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("p1", msgId);
            map.put("p2", (("112".equals(roomType)) ? reportRoomType : roomType));
            if (TextUtils.equals(push_type, "2")) {
                Statistics.onEvent(this, "fx_shortvideo_operate_push_click", map);
            } else
                Statistics.onEvent(this, "fx_shortvideo_push_click", map);
        }
    }

    /**
     * When LiveRoomConfig holds room info, re-enters that room with the IM center shown and the
     * notification id and type attached. Otherwise it opens the main page with datas while in a
     * live room or linking mic, or else starts page 491153471 with the IM center flag. Every path
     * calls finish on this activity, not on parent.
     */
    public void openNotifiedLiveRoom(final Activity parent, Bundle datas, String notificationId, String notificationType) {
        if (!LiveRoomConfig.isRoomInfoEmpty()) {
            final long starId = LiveRoomConfig.getStarKugouId();
            MobileLiveRoomListEntity entity = MobileLiveRoomEntityHelper.createEntity(LiveRoomConfig.getRoomId(),
                    starId, "", LiveRoomConfig.getStarLogo());
            // The type is stored on the entity and then read back from it for the router, so both
            // carry the same value.
            entity.setNotifyType(notificationType);
            FALiveRoomRouter.obtain().setLiveRoomListEntity(entity)
                    .setForbAnim(false)
                    .setIsShowIMCenter(true)
                    .setNotificationIdAndType(notificationId, entity.getNotifyType()).enter(parent);
            finish();
        } else {
            if (MobileLiveStaticCache.isInLiveRoom() || MobileLiveStaticCache.isLinkingMic()) {
                LiveRoomEnterHelper.openMainPage(parent, datas);
                finish();
            } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("KEY_IS_SHOW_IM_CENTER", true);
                FARouterManager.getInstance().startActivity(parent, 491153471, bundle);
                finish();
            }
        }
    }

    private void openVisitorPage(final Activity parent, Bundle datas) {
        // The statistic is sent before navigation, and the activity finishes after the main page
        // is requested.
        reportRecentVisitPush();
        LiveRoomEnterHelper.openMainPage(parent, datas);
        finish();
    }

    private void reportRecentVisitPush() {
        Statistics.onEvent(this, "fx_message_recentvisit_push_click");
    }

    /**
     * 初始化推送
     */
    private void initPushSdk(Context appContext) {
        // Called with the activity itself as context, before any push click statistics are sent
        // for a notification launch.
        PushSdkManager.getInstance().init(appContext);
    }
}
