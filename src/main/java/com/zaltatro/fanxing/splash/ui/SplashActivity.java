/*
 * Runs the launch screen and picks how the user leaves it: straight to the main frame when the
 * intent carries extras or a push action, after a cached or fetched splash entry, or directly into
 * a live room on a first install. Timers on SplashHandler are keyed by message codes: 10001 leaves
 * through showSplashImage with no entry, 10002 leaves with the entry carried in the message, and
 * 10003 opens the video guide. enterMainFrame, enterLiveRoom and showVideoGuide each cancel all
 * three codes and fallbackRunnable first, so only one exit fires. Network callbacks fill the
 * shared fields liveRoomEntity and parentModeReady, which showSplashImage reads when a timer
 * fires. Splash images are cached under hashed URL names in the "adimage" directory, and the
 * splash list is cached as Base64 JSON in default shared preferences.
 */
package com.zaltatro.fanxing.splash.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zaltatro.common.base.page.PageInfoAnnotation;
import com.zaltatro.common.player.liveplayer.VideoEffect.aidetection.AiDetectionTimeHelper;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.login.LoginAdapter;
import com.zaltatro.fanxing.allinone.base.fawatchdog.core.WatchdogManager;
import com.zaltatro.fanxing.allinone.base.push.service.PushIntentHandler;
import com.zaltatro.fanxing.allinone.common.apm.ApmDataEnum;
import com.zaltatro.fanxing.allinone.common.base.BaseActivity;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.browser.BrowserHelper;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.ConfigConstants;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.statusbar.StatusBarHelper;
import com.zaltatro.fanxing.allinone.common.user.helper.ParentModeHelper;
import com.zaltatro.fanxing.allinone.common.utils.Base64Utils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.HashUtils;
import com.zaltatro.fanxing.allinone.common.utils.IoUtils;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.utils.RomUtils;
import com.zaltatro.fanxing.allinone.common.utils.StorageUtils;
import com.zaltatro.fanxing.allinone.common.utils.UrlUtils;
import com.zaltatro.fanxing.allinone.network.NetCallbacks;
import com.zaltatro.fanxing.allinone.watch.category.entity.HomeRoom;
import com.zaltatro.fanxing.allinone.watch.floating.helper.FloatingLiveEventHelper;
import com.zaltatro.fanxing.allinone.watch.livehall.location.LocationHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.report.ExposureReporter;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.core.modul.user.helper.LegacyLoginCleaner;
import com.zaltatro.fanxing.core.modul.user.helper.LoginInfoReporter;
import com.zaltatro.fanxing.core.protocol.home.HomeListProtocol;
import com.zaltatro.fanxing.core.protocol.liveroom.RoomStatusProtocol;
import com.zaltatro.fanxing.core.protocol.splash.SplashPageProtocol;
import com.zaltatro.fanxing.media.mobilelive.entity.MobileLiveRoomListEntity;
import com.zaltatro.fanxing.media.protocol.LiveListRequestProtocol;
import com.zaltatro.fanxing.modul.guide.manager.GuideManager;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListProtocolEntity;
import com.zaltatro.fanxing.modul.mainframe.entity.HomeListUiEntity;
import com.zaltatro.fanxing.modul.mainframe.protocol.HomeRoomListProtocol;
import com.zaltatro.fanxing.modul.mainframe.ui.LiveRoomLaunchHandler;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.proxy.ProxyManager;
import com.zaltatro.fanxing.router.FALiveRoomRouter;
import com.zaltatro.fanxing.shortvideo.entry.ShortVideoEntry;
import com.zaltatro.fanxing.splash.config.SplashSwitch;
import com.zaltatro.fanxing.splash.entity.ISplashImageEntity;
import com.zaltatro.fanxing.splash.entity.SplashImageEntity;
import com.zaltatro.fanxing.splash.entity.SplashLiveRoomEntity;
import com.zaltatro.fanxing.splash.entity.SplashPageEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONObject;

@PageInfoAnnotation(id = 811165871)
@Deprecated
public class SplashActivity extends BaseActivity {
    /**
     * Set while the video guide activity is open; showSplashImage returns early while it is true,
     * so a late timer cannot navigate away from underneath the guide.
     */
    private boolean guideShown = false;
    /**
     * Set when an interceptor consumed the launch intent; onCreate then returns before anything is
     * set up, so onDestroy skips its cleanup.
     */
    private boolean launchIntercepted = false;
    /**
     * Target room for the direct-entry path; comes from the saved instance state or from
     * fetchHomeRoom, and stays null if neither supplies one.
     */
    private SplashLiveRoomEntity liveRoomEntity;
    /**
     * Chosen at finishSplash time; splash mode 1 turns it off so the screen closes without the
     * custom transition.
     */
    private boolean useAnimation = true;
    /**
     * Holds the activity only weakly, so a message still queued after the activity is gone is
     * dropped instead of touching it.
     */
    private SplashHandler handler = new SplashHandler(this);
    /**
     * Reads SplashImageManager when it runs, not when it is posted, so whatever entity
     * loadRoomStatus or onCreate stored last is the one shown.
     */
    private Runnable fallbackRunnable = new Runnable() {
        @Override
        public void run() {
            SplashActivity.this.showSplashImage(SplashImageManager.getInstance().getEntity());
        }
    };
    /**
     * Flipped by the ParentModeHelper callback; until it is true, showSplashImage will not enter a
     * live room.
     */
    private boolean parentModeReady = false;
    /**
     * True while a direct live-room launch is wanted; cleared when the room activity returns with
     * request code 102.
     */
    private boolean roomLaunchPending = false;
    /**
     * Custom push action; isPushIntent and handlePushIntent both match intents with this action.
     */
    private static final String pushViewAction = AppConfig.getPackageName() + ".push.VIEW";
    /**
     * Prefix for VIEW intents whose data opens a notification detail; matched with startsWith, so
     * any path or query after it still counts.
     */
    private static final String notifyDetailScheme = "customscheme://" + AppConfig.getPackageName() + "/notify_detail";

    @Override
    protected void onCreate(Bundle bundle) {
        // Attached before super.onCreate so the status bar helper is in place before the base
        // activity builds its window.
        StatusBarHelper.getInstance().attach(this);
        super.onCreate(bundle);
        // Launches claimed by IntentInterceptor or LaunchIntentInterceptor stop here, with no
        // timers armed and no network calls made.
        if (shouldInterceptLaunch()) {
            this.launchIntercepted = true;
            return;
        }
        // Support state 2 shows a modal dialog that cannot be cancelled; its only button exits the
        // process, and onActivityResumed checks the same state so no timer is armed behind the
        // dialog.
        if (DensityUtils.getSupportState() == 2) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity(), R.style.SplashDialogStyle).setTitle("\u63d0\u793a")
                    .setMessage("\u60a8\u7684\u624b\u673a\u8f83\u65e7\uff0c\u5df2\u4e0d\u518d\u652f\u6301\uff0c\u8bf7\u66f4\u6362\u60a8\u7684\u624b\u673a\u540e\u518d\u8bd5")
                    .setNegativeButton("\u9000\u51fa\u5e94\u7528", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // Both calls end the process; killProcess covers the case where
                            // System.exit has not already ended it.
                            System.exit(0);
                            android.os.Process.killProcess(android.os.Process.myPid());
                        }
                    }).setCancelable(false).create();
            Window window = dialog.getWindow();
            if (window != null && !RomUtils.isSpecialRom()) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.show();
            return;
        }
        // The watchdog started here is stopped in onActivityPaused when the activity pauses
        // without finishing.
        WatchdogManager.getInstance().start(3);
        AiDetectionTimeHelper.getInstance().requestServerTime();
        BrowserHelper.init();
        LegacyLoginCleaner.clearLegacyCredentials(this);
        if (CommonDeviceInfo.isLogin()) {
            LoginInfoReporter.report((Context) this, (LoginAdapter.Callback) null);
            ShortVideoEntry.getInstance().init((Context) getActivity());
        }
        Intent intent = getIntent();
        Bundle bundleExtra = intent.getBundleExtra("extra_datas");
        AppActivityManager.getVersionCode();
        // Read before the stored value is updated, so savedVersion still holds the previous
        // launch's code; 0 means no version was ever saved.
        int savedVersion = PreferenceUtil.getInt("CODE_VERSION", 0);
        if (savedVersion != AppActivityManager.getVersionCode()) {
            PreferenceUtil.putInt("CODE_VERSION", AppActivityManager.getVersionCode());
        }
        FloatingLiveEventHelper.reset();
        // -1 means the preference has never been written; after the first launch it is pinned to 0
        // or 1 for every later start.
        int enterRoomFlag = PreferenceUtil.getInt("FX3_ENTER_LIVE_ROOM", -1);
        int enterRoom;
        if (enterRoomFlag == -1) {
            // first start after a fresh install enters the live room directly
            if (savedVersion == 0) {
                enterRoom = 1;
            } else {
                enterRoom = 0;
            }
            PreferenceUtil.putInt("FX3_ENTER_LIVE_ROOM", enterRoom);
        } else if (enterRoomFlag == 1) {
            enterRoom = 1;
        } else {
            enterRoom = 0;
        }
        ApmDataEnum.APM_APP_START_TIME.addParams("state_1", "2");
        ApmDataEnum.APM_APP_START_TIME.end();
        Log.d("Start", "End time: " + SystemClock.elapsedRealtime());
        // Baseline timeout of one second: unless something below replaces or cancels it, 10001
        // fires and showSplashImage(null) leaves the splash.
        this.handler.sendEmptyMessageDelayed(10001, 1000L);
        // A bundle of extras or a push intent skips every splash decision and goes straight to the
        // main frame.
        if (bundleExtra == null && !isPushIntent(intent)) {
            int splashMode = ConfigConstants.getSplashMode();
            long startTime = System.currentTimeMillis();
            // Mode 2 uses the cached splash list. A non-room entry is shown by fallbackRunnable, a
            // live-room entry is first checked with loadRoomStatus, and with no usable entry the
            // timeout is shortened.
            if (splashMode == 2) {
                SplashImageEntity entity = readCachedSplashInfo();
                if (entity != null) {
                    SplashImageManager.getInstance().setEntity(entity);
                    if (!entity.isLiveRoomType()) {
                        // The one-second timeout is replaced, so the entry is not cut off by the
                        // baseline 10001.
                        this.handler.removeMessages(10001);
                        // Keeps the total wait near 800 ms from startTime: if reading the cache
                        // took 30 ms, the delay is 770 ms. A negative value makes Handler deliver
                        // at once.
                        long delay = 800L - (System.currentTimeMillis() - startTime);
                        this.handler.postDelayed(this.fallbackRunnable, delay);
                    } else {
                        // The baseline 10001 is left pending here, so if the status request never
                        // answers the splash still ends after one second.
                        loadRoomStatus(entity);
                    }
                } else {
                    this.handler.removeMessages(10001);
                    long delay = 800L - (System.currentTimeMillis() - startTime);
                    this.handler.sendEmptyMessageDelayed(10001, delay);
                }
            } else if (splashMode == 1) {
                this.useAnimation = false;
                SplashImageManager.getInstance().prepare();
                long delay = 800L - (System.currentTimeMillis() - startTime);
                this.handler.postDelayed(this.fallbackRunnable, delay);
            }
        } else {
            enterMainFrame(false);
        }
        if (enterRoom != 0) {
            // The config loads asynchronously; if it has not arrived when a timer fires,
            // showSplashImage falls back to the main frame and logs the reason.
            ParentModeHelper.loadConfig(new ParentModeHelper.ConfigCallback() {
                @Override
                public void onConfigLoaded() {
                    SplashActivity.this.parentModeReady = true;
                }
            });
            if (bundle != null) {
                // After a recreate the room saved by onSaveInstanceState is reused, so
                // fetchHomeRoom is not called again.
                this.liveRoomEntity = (SplashLiveRoomEntity) bundle.getParcelable("FX3_ENTER_LIVE_ROOM");
            }
            if (this.liveRoomEntity == null) {
                fetchHomeRoom();
            }
            // Set before fetchSplashInfo below reads it, so the splash page callback knows a room
            // launch is pending and does not force the timeout early.
            this.roomLaunchPending = true;
        }
        // Only on a fresh start, not a recreate, is the splash list refreshed and the guide
        // manager initialised.
        if (bundle == null) {
            if (SplashSwitch.getState() == 2) {
                fetchSplashInfo();
            }
            GuideManager.getInstance().init(getApplicationContext());
        }
    }

    /**
     * Cancels every pending exit so no timer closes the splash while the guide is open, then opens
     * the guide for result code 101.
     */
    private void showVideoGuide() {
        this.handler.removeMessages(10001);
        this.handler.removeMessages(10002);
        this.handler.removeMessages(10003);
        this.handler.removeCallbacks(this.fallbackRunnable);
        startActivityForResult(new Intent(this, VideoGuideActivity.class), 101);
        // Below API 28 the custom splash animations play; from API 28 the transition is turned
        // off.
        if (Build.VERSION.SDK_INT < 28) {
            overridePendingTransition(R.anim.fx_splash_in, R.anim.fx_splash_out);
        } else {
            overridePendingTransition(0, 0);
        }
        this.guideShown = true;
    }

    /**
     * Dispatches the same two intent shapes that isPushIntent recognises and returns true when one
     * was handled; enterMainFrame calls it after starting the main frame.
     */
    private boolean handlePushIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (pushViewAction.equals(action)) {
                PushIntentHandler.handlePushView(this, intent);
                return true;
            } else if (!TextUtils.isEmpty(action) && "android.intent.action.VIEW".equals(action)) {
                if (intent.getData() != null && intent.getData().toString().startsWith(notifyDetailScheme)) {
                    PushIntentHandler.handleNotifyDetail(this, intent);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks whether the cached entry's room is live before showing it, and always ends by
     * replacing the pending 10001 with a timer that either shows the entry or leaves without it.
     */
    private void loadRoomStatus(final SplashImageEntity splashImageEntity) {
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        // The room id is narrowed to int here and in the comparison below, so request and response
        // are matched in the same width.
        new RoomStatusProtocol(getActivity()).requestStatus(new ArrayList<Integer>(Arrays.asList(Integer.valueOf((int) splashImageEntity.getRoomId()))), new NetCallbacks.JsonArrayCallback() {
            @Override
            public void onSuccess(JSONArray jsonArray) {
                // Returning here keeps the baseline 10001 in place, so the splash still ends on
                // its own.
                if (SplashActivity.this.isFinishing() || jsonArray == null) {
                    return;
                }
                boolean roomLive = false;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject roomJson = jsonArray.optJSONObject(i);
                    if (roomJson != null) {
                        int status = roomJson.optInt("status");
                        int roomId = roomJson.optInt("roomId");
                        // Status 1 or 2 counts as live; any other status, or a row for a different
                        // room, leaves roomLive false.
                        if (roomId == ((int) splashImageEntity.getRoomId()) && (status == 1 || status == 2)) {
                            roomLive = true;
                            break;
                        }
                    }
                }
                // Measured from the request start: a reply after 300 ms gives 500 ms, and a reply
                // after more than 800 ms gives a negative delay, which Handler treats as zero.
                long delay = 800 - (SystemClock.elapsedRealtime() - elapsedRealtime);
                SplashActivity.this.handler.removeMessages(10001);
                if (!roomLive) {
                    // A room that is not live clears the manager's entity, so nothing stale is
                    // shown later, and the splash leaves through 10001.
                    SplashImageManager.getInstance().setEntity((ISplashImageEntity) null);
                    SplashActivity.this.handler.sendEmptyMessageDelayed(10001, delay);
                    return;
                }
                SplashImageManager.getInstance().setEntity(splashImageEntity);
                SplashActivity.this.handler.postDelayed(SplashActivity.this.fallbackRunnable, delay);
            }

            @Override
            public void onFail(Integer errcode, String errorMessage) {
                DebugLog.logFormat("SplashActivity", "checkRoomStatus -- onFail errcode-> %s ,errorMessage-> %s", new Object[]{errcode, errorMessage});
                // Waits at least 200 ms after the request started: a failure at 50 ms still waits
                // the full 200 ms, while one after 250 ms exits at once.
                long delay = SystemClock.elapsedRealtime() - elapsedRealtime > 200 ? 0L : 200L;
                SplashActivity.this.handler.removeMessages(10001);
                SplashActivity.this.handler.sendEmptyMessageDelayed(10001, delay);
            }

            @Override
            public void onNetworkError() {
                DebugLog.log("SplashActivity", "checkRoomStatus -- onNetworkError");
                long delay = SystemClock.elapsedRealtime() - elapsedRealtime > 200 ? 0L : 200L;
                SplashActivity.this.handler.removeMessages(10001);
                SplashActivity.this.handler.sendEmptyMessageDelayed(10001, delay);
            }
        });
    }

    /**
     * Either interceptor can claim the launch; the second runs only when the first declines.
     */
    private boolean shouldInterceptLaunch() {
        return new IntentInterceptor(this).intercept(getIntent()) || new LaunchIntentInterceptor(this).intercept(getIntent());
    }

    @Override
    protected void onActivityResumed() {
        super.onActivityResumed();
        if (DensityUtils.getSupportState() == 2) {
            return;
        }
        DebugLog.log("SplashActivity", "onResume");
        // A pending timeout or guide message means an exit is already scheduled; otherwise
        // resuming arms a new one-second timeout so the splash never stays open with no exit.
        if (this.handler.hasMessages(10001) || this.handler.hasMessages(10003)) {
            return;
        }
        this.handler.sendEmptyMessageDelayed(10001, 1000L);
    }

    @Override
    protected void onActivityPaused() {
        super.onActivityPaused();
        // The watchdog keeps running when the pause is part of finishing.
        if (!isFinishing()) {
            WatchdogManager.getInstance().stop();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 returns from the guide, and 102 returns from the live room started by
        // enterLiveRoom; both go on to the main frame without its enter animation.
        if (requestCode == 100) {
            this.guideShown = false;
            enterMainFrame(true);
            return;
        } else if (requestCode == 102) {
            this.roomLaunchPending = false;
            enterMainFrame(true);
            return;
        } else if (requestCode == 101) {
            if (resultCode == 301) {
                PreferenceUtils.put(this, "version_5_video_guide", true);
                this.guideShown = false;
                enterMainFrame(false);
            } else {
                showVideoGuide();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // An intercepted launch never touched the handler, so there is nothing to remove.
        if (this.launchIntercepted) {
            return;
        }
        this.handler.removeCallbacks(this.fallbackRunnable);
    }

    /**
     * Cancels every pending exit first, so a timer that is still queued cannot start the main
     * frame a second time.
     */
    private void enterMainFrame(boolean hideEnterAnimation) {
        this.handler.removeMessages(10001);
        this.handler.removeMessages(10002);
        this.handler.removeMessages(10003);
        this.handler.removeCallbacks(this.fallbackRunnable);
        Bundle bundleExtra = getIntent().getBundleExtra("extra_datas");
        Intent intent = new Intent(getActivity(), MainFrameActivity.class);
        // Launch extras are passed through under a home-page action so the main frame can act on
        // them.
        if (bundleExtra != null) {
            intent.setAction("com.zaltatro.fanxing.ACTION_HOME_PAGE");
            intent.putExtra("extra_datas", bundleExtra);
        }
        if (hideEnterAnimation) {
            intent.putExtra("show_enter_animal", false);
        }
        // CLEAR_TOP brings back an existing main frame instead of stacking a new one, and
        // NO_ANIMATION leaves the transition to finishSplash.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        // Runs after the main frame starts, so a push target opens on top of it.
        handlePushIntent(getIntent());
        finishSplash(this.useAnimation);
    }

    /**
     * Decodes the cached list written by SplashPageCallback and returns the first entry marked
     * used (isUsed 1) whose start and end times enclose the current time; an empty cache, a parse
     * failure or no match gives null.
     */
    private SplashImageEntity readCachedSplashInfo() {
        String string = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("FX3_SPLASH_IMAGE_INFOS_CACHE", "");
        if (!TextUtils.isEmpty(string)) {
            try {
                String str = new String(Base64Utils.decode(string));
                Gson gson = new Gson();
                SplashPageEntity splashPageEntity = gson.fromJson(str, SplashPageEntity.class);
                if (splashPageEntity != null) {
                    List<SplashImageEntity> list = splashPageEntity.getList();
                    if (list != null && !list.isEmpty()) {
                        for (SplashImageEntity splashImageEntity : list) {
                            if (splashImageEntity.getIsUsed() == 1) {
                                long endTime = splashImageEntity.getEndTime();
                                long startTime = splashImageEntity.getStartTime();
                                // Both bounds are inclusive: an entry whose end time equals the
                                // current time is still returned.
                                if (endTime >= DensityUtils.getCurrentTime() && startTime <= DensityUtils.getCurrentTime()) {
                                    return splashImageEntity;
                                }
                            }
                        }
                        return null;
                    }
                    return null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JsonSyntaxException e) {
                DebugLog.error("splash parse cache infos error -> %s", e.getMessage());
            }
        }
        return null;
    }

    /**
     * Passes the application context and the handler, both held weakly by the callback, plus the
     * roomLaunchPending value at call time.
     */
    private void fetchSplashInfo() {
        Context applicationContext = getApplicationContext();
        SplashPageProtocol protocol = new SplashPageProtocol(this);
        protocol.setForceRefresh(true);
        protocol.request(new SplashPageCallback(applicationContext, this.handler, this.roomLaunchPending));
    }

    /**
     * Rebuilds the stored "path_set" from a fresh list: each non-empty image URL is either found
     * in the cache or downloaded, and only names that ended up on disk are added; a null or empty
     * list clears the set.
     */
    private static void updateImagePathSet(Context context, List<SplashImageEntity> list) {
        Set<String> pathSet = PreferenceUtil.getStringSet("path_set");
        if (list != null && !list.isEmpty()) {
            pathSet.clear();
            for (SplashImageEntity splashImageEntity : list) {
                if (!TextUtils.isEmpty(splashImageEntity.getImageURL())) {
                    // Downloads run one after another on the calling thread, so a long list delays
                    // the set being saved.
                    downloadSplashImage(context, splashImageEntity.getImageURL(), pathSet);
                }
            }
            PreferenceUtil.putStringSet("path_set", pathSet);
            return;
        }
        pathSet.clear();
        PreferenceUtil.putStringSet("path_set", pathSet);
    }

    /**
     * Deletes at most one file per call, and only when the directory holds more than 100: with 103
     * files, one call leaves 102.
     */
    private static void trimImageCache(Context context) {
        File dir = StorageUtils.getDir(context, "adimage");
        if (dir.exists() && dir.isDirectory()) {
            File[] listFiles = dir.listFiles();
            if (listFiles == null || listFiles.length == 0 || listFiles.length <= 100) {
                return;
            }
            // oldest file first
            Arrays.sort(listFiles, new ModifiedTimeComparator());
            listFiles[0].delete();
        }
    }

    /**
     * Stores one image under the hash of its URL: a cached file is reused, otherwise the body is
     * written to a ".temp" file and renamed into place, so a partial download never sits under the
     * real name. The name is added to the set only when the file ends up in place.
     */
    private static void downloadSplashImage(Context context, String imageUrl, Set<String> set) {
        String fileName = HashUtils.hash(imageUrl);
        String url = UrlUtils.resolve(context, imageUrl);
        File dir = StorageUtils.getDir(context, "adimage");
        if (!dir.exists()) {
            dir.mkdirs();
        } else {
            File[] listFiles = dir.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File cachedFile : listFiles) {
                    if (TextUtils.equals(fileName, cachedFile.getName())) {
                        set.add(fileName);
                        DebugLog.logFormat("SplashActivity", "文件已存在，不用重新下载，name->%s,", new Object[]{fileName});
                        return;
                    }
                }
            }
        }
        File file = new File(dir, fileName);
        DefaultHttpClient httpClient = new DefaultHttpClient();
        // 3 s to connect and 10 s between reads, so a stalled server cannot hold the calling
        // thread forever.
        HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 3000);
        HttpConnectionParams.setSoTimeout(httpClient.getParams(), 10000);
        HttpGet httpGet = new HttpGet(url);
        // When the proxy manager wants this URL proxied, the request is routed through its host
        // and port and its headers are rebuilt for that route.
        if (ProxyManager.getInstance().shouldUseProxy(url)) {
            int port = ProxyManager.getInstance().getProxyPort(url);
            String host = ProxyManager.getInstance().getProxyHost(url);
            HttpHost httpHost = new HttpHost(host, port);
            HttpParams params = httpClient.getParams();
            if (params != null) {
                params.setParameter("http.route.default-proxy", httpHost);
            }
            Header[] headers = ProxyManager.getInstance().buildProxyHeaders(httpGet.getAllHeaders(), url);
            if (headers != null) {
                httpGet.setHeaders(headers);
            }
        }
        File tempFile = new File(file.getAbsolutePath() + ".temp");
        // A leftover temp file from an interrupted run is removed before a new one is opened.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        FileOutputStream fileOutputStream = null;
        InputStream inputStream = null;
        try {
            fileOutputStream = new FileOutputStream(tempFile);
            HttpResponse response = httpClient.execute(httpGet);
            // Any status other than 200 stops here without renaming, so the name is not added to
            // the set.
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                return;
            }
            inputStream = response.getEntity().getContent();
            IoUtils.copy(inputStream, fileOutputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        } finally {
            // Runs on every exit from the try, including the early return for a non-200 status.
            IoUtils.closeQuietly(fileOutputStream);
            IoUtils.closeQuietly(inputStream);
        }
        // An existing target is removed first, because renameTo may fail when the destination
        // already exists.
        if (file.exists()) {
            file.delete();
        }
        if (!tempFile.renameTo(file)) {
            return;
        }
        DebugLog.logFormat("SplashActivity", "图片下载完成，name->%s,", new Object[]{fileName});
        set.add(fileName);
        // Trimming happens after each successful download, so the cache size is checked every time
        // a file is added.
        trimImageCache(context);
    }

    /**
     * Orders files by last-modified time, oldest first; trimImageCache sorts with it before
     * deleting.
     */
    static class ModifiedTimeComparator implements Comparator<Object> {
        ModifiedTimeComparator() {
        }

        public int compareByModified(File first, File second) {
            // The long difference is turned into -1, 0 or 1 instead of being cast to int, which
            // could overflow and give the wrong sign for timestamps far apart.
            long diff = first.lastModified() - second.lastModified();
            if (diff > 0L) {
                return 1;
            }
            if (diff == 0L) {
                return 0;
            }
            return -1;
        }

        @Override
        public int compare(Object first, Object second) {
            return compareByModified((File) first, (File) second);
        }
    }

    /**
     * Receives the splash page list. It caches the list, resolves the used entry's local image and
     * refreshes the image set; on failure it may end the splash early. Both references are weak so
     * a slow request does not keep the handler or context alive.
     */
    private static class SplashPageCallback extends NetCallbacks.EntityCallback {
        private WeakReference<SplashHandler> activityRef;
        private WeakReference<Context> contextRef;
        /**
         * True when a room launch was pending at request time; the room path then keeps its own
         * timing and failures do not trigger an early exit.
         */
        private boolean suppressRetry;

        public SplashPageCallback(Context context, SplashHandler splashHandler, boolean suppressRetry) {
            this.contextRef = new WeakReference<>(context);
            this.activityRef = new WeakReference<>(splashHandler);
            this.suppressRetry = suppressRetry;
        }

        @Override
        public void onSuccess(BaseEntity entity) {
            handleSplashPage((SplashPageEntity) entity);
        }

        public void handleSplashPage(SplashPageEntity splashPageEntity) {
            if (splashPageEntity != null) {
                Context context = this.contextRef.get();
                if (context == null) {
                    return;
                }
                // The whole entity is saved before the local path is set below; showSplashImage
                // resolves the path again from the image URL, so the cached copy does not need it.
                SplashActivity.saveSplashInfoCache(context, Base64Utils.encode(new Gson().toJson(splashPageEntity)));
                List<SplashImageEntity> list = splashPageEntity.getList();
                if (list != null && !list.isEmpty()) {
                    SplashImageEntity splashImageEntity = null;
                    // Takes the first entry marked used (isUsed 1); unlike readCachedSplashInfo,
                    // it does not check start or end times.
                    Iterator<SplashImageEntity> it = list.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        SplashImageEntity next = it.next();
                        if (next.getIsUsed() == 1) {
                            splashImageEntity = next;
                            break;
                        }
                    }
                    if (splashImageEntity != null) {
                        File cachedImage = SplashActivity.findCachedImage(splashImageEntity.getImageURL(), context);
                        if (cachedImage != null) {
                            splashImageEntity.setLocalFilePath(cachedImage.getAbsolutePath());
                        }
                    }
                    SplashActivity.updateImagePathSet(context, list);
                    return;
                }
            }
        }

        @Override
        public void onNetworkError() {
            SplashHandler splashHandler = this.activityRef.get();
            // A network error sends 10001 at once, ending the splash without waiting for the
            // remaining delay, unless a room launch is pending.
            if (splashHandler == null || this.suppressRetry) {
                return;
            }
            splashHandler.removeMessages(10001);
            splashHandler.sendEmptyMessage(10001);
        }

        @Override
        public void onFail(Integer errcode, String errorMessage) {
            // Error code 10000 clears the stored image set through updateImagePathSet(null) before
            // the same early-exit rule applies.
            if (errcode != null && errcode.intValue() == 10000) {
                Context context = this.contextRef.get();
                if (context != null) {
                    SplashActivity.updateImagePathSet(context, null);
                }
            }
            SplashHandler splashHandler = this.activityRef.get();
            if (splashHandler == null || this.suppressRetry) {
                return;
            }
            splashHandler.removeMessages(10001);
            splashHandler.sendEmptyMessage(10001);
        }
    }

    /**
     * Turns the three message codes into actions on the activity; messages that arrive after it is
     * finishing, destroyed or collected are ignored.
     */
    private static class SplashHandler extends Handler {
        private WeakReference<SplashActivity> activityRef;

        public SplashHandler(SplashActivity splashActivity) {
            this.activityRef = new WeakReference<>(splashActivity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            int what = message.what;
            SplashActivity splashActivity = this.activityRef.get();
            if (splashActivity != null && !splashActivity.isFinishing() && !splashActivity.isActivityDestroyed()) {
                if (what == 10001) {
                    splashActivity.showSplashImage(null);
                } else if (what == 10002) {
                    // The entry in message.obj is stored in SplashImageManager before it is shown,
                    // so later readers of the manager see the same entry.
                    ISplashImageEntity splashImageEntity = (ISplashImageEntity) message.obj;
                    SplashImageManager.getInstance().setEntity(splashImageEntity);
                    splashActivity.showSplashImage(splashImageEntity);
                } else if (what == 10003) {
                    splashActivity.showVideoGuide();
                }
            }
        }
    }

    /**
     * Looks up a downloaded image by the same URL hash that downloadSplashImage uses as its file
     * name; an empty URL, a missing directory or no match gives null.
     */
    private static File findCachedImage(String url, Context context) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String fileName = HashUtils.hash(url);
        File dir = StorageUtils.getDir(context, "adimage");
        if (dir.exists()) {
            File[] listFiles = dir.listFiles();
            if (listFiles == null || listFiles.length == 0) {
                return null;
            }
            for (File file : listFiles) {
                if (TextUtils.equals(file.getName(), fileName)) {
                    return file;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * apply writes in the background, so onCreate is not held up by the preference write.
     */
    private static void saveSplashInfoCache(Context context, String infosJson) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("FX3_SPLASH_IMAGE_INFOS_CACHE", infosJson).apply();
    }

    /**
     * Despite the name, this resolves the entry's cached image path and then leaves the splash:
     * into the live room when that launch is ready, otherwise to the main frame.
     */
    private void showSplashImage(ISplashImageEntity splashImageEntity) {
        boolean entityIsNull;
        if (splashImageEntity != null) {
            File cachedImage = findCachedImage(splashImageEntity.getImageURL(), getActivity());
            if (cachedImage != null) {
                splashImageEntity.setLocalFilePath(cachedImage.getAbsolutePath());
            }
        }
        // The guide owns the screen; its result in onActivityResult leads to the main frame.
        if (this.guideShown) {
            return;
        }
        boolean parentModeOn = CommonDeviceInfo.isParentModeOn();
        // All four conditions must hold: the parent-mode config has loaded, a room launch is
        // wanted, a room is known, and parent mode is off.
        if (this.parentModeReady && this.roomLaunchPending && this.liveRoomEntity != null && !parentModeOn) {
            enterLiveRoom(this.liveRoomEntity);
            Statistics.onEvent(this, "fx_yinyin_newstyle_show", "1");
            return;
        }
        String str = "";
        // The checks run in order and the last match sets the reason: with the config not loaded
        // and no room known, the reported reason is the missing room.
        if (this.roomLaunchPending) {
            if (!this.parentModeReady) {
                DebugLog.log("SplashActivity", "----->>> 青少年模式配置未能读取，直接超时进入首页");
                str = "青少年模式配置读取失败";
            }
            if (parentModeOn) {
                DebugLog.log("SplashActivity", "----->>> 青少年模式下进入首页");
                str = "用户设置了青少年模式";
            }
            if (this.liveRoomEntity == null) {
                DebugLog.log("SplashActivity", "----->>> 闪屏直接进入直播房间超时");
                str = "进房配置读取超时";
            }
            Statistics.onEvent(this, "fx_yinyin_enter_room_timeout", str);
        }
        enterMainFrame(false);
        Statistics.onEvent(this, "fx_yinyin_newstyle_show", "2");
        Object[] args = new Object[1];
        if (splashImageEntity == null) {
            entityIsNull = true;
        } else {
            entityIsNull = false;
        }
        args[0] = Boolean.valueOf(entityIsNull);
        DebugLog.logFormat("SplashActivity", "show splash image,entity==null->%s", args);
    }

    /**
     * Finishes first, then sets the transition; the custom animation plays only when asked for and
     * below API 28.
     */
    public void finishSplash(boolean withAnimation) {
        finish();
        if (withAnimation && Build.VERSION.SDK_INT < 28) {
            overridePendingTransition(R.anim.fx_splash_in, R.anim.fx_splash_out);
        } else {
            overridePendingTransition(0, 0);
        }
    }

    /**
     * Takes the room from the first item of the home list; an empty list, a missing room or a
     * failed request leaves liveRoomEntity null, so showSplashImage later goes to the main frame.
     */
    private void fetchHomeRoom() {
        new HomeListProtocol().requestHomeList(new HomeListProtocol.HomeListCallback() {
            @Override
            public void onListLoaded(HomeListProtocolEntity homeListProtocolEntity) {
                HomeListUiEntity homeListUiEntity;
                if (homeListProtocolEntity != null) {
                    if (!homeListProtocolEntity.getList().isEmpty() && (homeListUiEntity = (HomeListUiEntity) homeListProtocolEntity.getList().get(0)) != null && homeListUiEntity.getRoomData() != null) {
                        HomeRoom roomData = homeListUiEntity.getRoomData();
                        // Written from the callback without any check of the activity state; the
                        // value is read only by showSplashImage and onSaveInstanceState.
                        SplashActivity.this.liveRoomEntity = new SplashLiveRoomEntity();
                        SplashActivity.this.liveRoomEntity.kugouId = roomData.getKugouId();
                        SplashActivity.this.liveRoomEntity.roomId = roomData.getRoomId();
                        SplashActivity.this.liveRoomEntity.nickName = roomData.getNickName();
                        SplashActivity.this.liveRoomEntity.data = homeListUiEntity.getRoomData();
                    }
                }
            }

            @Override
            public void onFail(Integer errcode, String errorMessage) {
            }

            @Override
            public void onNetworkError() {
            }
        });
    }

    /**
     * Builds a one-room list entity in the shape the live-room router expects and opens it for
     * result 102, after cancelling every pending exit.
     */
    private void enterLiveRoom(SplashLiveRoomEntity splashLiveRoomEntity) {
        this.handler.removeMessages(10001);
        this.handler.removeMessages(10002);
        this.handler.removeMessages(10003);
        this.handler.removeCallbacks(this.fallbackRunnable);
        MobileLiveRoomListEntity mobileLiveRoomListEntity = new MobileLiveRoomListEntity();
        // Without room data, the list still points at the room id but carries no room entries.
        if (splashLiveRoomEntity.data != null) {
            ArrayList<HomeRoom> arrayList = new ArrayList<>();
            arrayList.add(splashLiveRoomEntity.data);
            mobileLiveRoomListEntity.setLiveRoomLists(MobileLiveRoomEntityHelper.convertHomeRooms(arrayList));
            mobileLiveRoomListEntity.setLeftTagNameList(ExposureReporter.getLeftTagNames(splashLiveRoomEntity.data));
            mobileLiveRoomListEntity.setLeftBottomTag(ExposureReporter.getLeftBottomTag(splashLiveRoomEntity.data));
            mobileLiveRoomListEntity.setRoomCast(splashLiveRoomEntity.data.roomCast);
            mobileLiveRoomListEntity.setLiveCast(splashLiveRoomEntity.data.liveCast);
            mobileLiveRoomListEntity.setRecomJson(splashLiveRoomEntity.data.recomJson);
            mobileLiveRoomListEntity.setIsEnterGuide(0);
        }
        mobileLiveRoomListEntity.setListPageType("fxhm");
        mobileLiveRoomListEntity.setCurrentPositionRoom(splashLiveRoomEntity.getRoomId());
        mobileLiveRoomListEntity.setCurrentPage(0);
        // Page size 20 with a next page present, so the room screen fetches more rooms through the
        // protocol from buildLiveRoomRequest.
        mobileLiveRoomListEntity.setHasNextPage(true);
        mobileLiveRoomListEntity.setPageSize(20);
        mobileLiveRoomListEntity.setEnterRoomPosition(0);
        mobileLiveRoomListEntity.setBiCategoryId("hmpg");
        mobileLiveRoomListEntity.setRequestProtocol(buildLiveRoomRequest());
        FALiveRoomRouter.obtain().setLiveRoomListEntity(mobileLiveRoomListEntity).setRefer(0).setCategorySource(0, "key_hot").enterAsHome(this, 102, null, LiveRoomLaunchHandler.class.getName());
    }

    /**
     * Fills the home room list request with the current city, coordinates and encoded GPS data, so
     * rooms fetched later match the user's location.
     */
    private LiveListRequestProtocol buildLiveRoomRequest() {
        String city = LocationHelper.getInstance(getApplicationContext()).getCity();
        double latitude = LocationHelper.getInstance(getApplicationContext()).getLatitude();
        double longitude = LocationHelper.getInstance(getApplicationContext()).getLongitude();
        String gpsInfo = LocationHelper.encode(LocationHelper.getInstance(getApplicationContext()).getGpsData());
        HomeRoomListProtocol protocol = new HomeRoomListProtocol(AppActivityManager.getContext());
        protocol.setCity(city);
        protocol.setLongitude(longitude);
        protocol.setLatitude(latitude);
        protocol.setGpsInfo(gpsInfo);
        return protocol;
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        // Saves the room so a recreated activity reads it back in onCreate and skips
        // fetchHomeRoom.
        bundle.putParcelable("FX3_ENTER_LIVE_ROOM", this.liveRoomEntity);
        super.onSaveInstanceState(bundle);
    }

    @Override
    public void onBackPressed() {
    }

    /**
     * The same match as handlePushIntent, without side effects; onCreate uses it to decide whether
     * to skip the splash.
     */
    private boolean isPushIntent(Intent intent) {
        if (intent != null) {
            String action = intent.getAction();
            if (pushViewAction.equals(action)) {
                return true;
            }
            if (!TextUtils.isEmpty(action) && "android.intent.action.VIEW".equals(action)) {
                return intent.getData() != null && intent.getData().toString().startsWith(notifyDetailScheme);
            }
        }
        return false;
    }
}
