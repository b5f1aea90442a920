/*
 * Reads online switches and values from the private "fx_online_config" preferences, where values
 * are kept as strings. getInt parses the string, getBool treats only 1 as true, and getString
 * treats an empty value as missing. Each of them returns the caller's default while the
 * preferences cannot be reached. Most public getters just pair one key with its default, and the
 * other config classes in this package reuse getInt and getBool. Values are read on every call and
 * never held here; only the preferences object is cached.
 */
package com.zaltatro.fanxing.allinone.common.constant;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

import java.util.Arrays;
import java.util.List;

public class AppConstants {
    public static final int APP_ID = 1010;
    public static final String CONFIG_PREFS = "fx_online_config";

    /**
     * Cached on the first successful lookup. It stays null while AppConfig has no context, so
     * reads made before then return their defaults, and the lookup is tried again on the next
     * call.
     */
    private static SharedPreferences prefs;

    private static SharedPreferences prefs() {
        if (prefs == null) {
            Context context = AppConfig.getContext();
            if (context != null) {
                prefs = context.getSharedPreferences(CONFIG_PREFS, Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }

    /**
     * Values are stored as strings. For example, " 25 " gives 25 after trimming, while "abc" fails
     * to parse and returns def. A key stored as a non-string type makes getString throw
     * ClassCastException, which is caught here as well and also returns def.
     */
    public static int getInt(String key, int def) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return def;
        }
        try {
            return Integer.parseInt(sp.getString(key, String.valueOf(def)).trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    /**
     * The default is mapped to 1 or 0, so a missing key returns def. A stored "1" gives true, "0"
     * or "2" give false, and text that cannot be parsed gives def.
     */
    static boolean getBool(String key, boolean def) {
        return getInt(key, def ? 1 : 0) == 1;
    }

    /**
     * A stored empty string falls back to def, the same as a missing key.
     */
    static String getString(String key, String def) {
        SharedPreferences sp = prefs();
        if (sp == null) {
            return def;
        }
        String value = sp.getString(key, null);
        return TextUtils.isEmpty(value) ? def : value;
    }

    /**
     * Drops the cached preferences, so the next read looks them up again through the context
     * AppConfig has at that time.
     */
    public static void release() {
        prefs = null;
    }

    /**
     * From here on, each getter pairs one key with its default; the boolean getters follow getBool
     * and the numeric ones follow getInt.
     */
    public static boolean isListMp4PlayEnabled() {
        return getBool("list_mp4_play", true);
    }

    public static boolean isListMp4LoopEnabled() {
        return getBool("list_mp4_loop", true);
    }

    public static int getListMp4MaxRetryTimes() {
        return getInt("list_mp4_max_retry", 2);
    }

    public static boolean isListMp4RetryEnabled() {
        return getBool("list_mp4_retry", true);
    }

    public static boolean isEnterLiveRoomEnabled() {
        return getBool("im_square_enter_room", true);
    }

    public static int getDynamicsEventParam() {
        return getInt("dynamics_event_param", 0);
    }

    public static int getDynamicsEntryType() {
        return getInt("dynamics_entry_type", 0);
    }

    public static int getSourceTag() {
        return getInt("dynamics_source_tag", 0);
    }

    /**
     * The stored value is still parsed as an int, so it is limited to the int range before being
     * widened to long.
     */
    public static long getLargeGiftThreshold() {
        return getInt("large_gift_threshold", 100000);
    }

    public static boolean isSignPushEnabled() {
        return getBool("sign_push", true);
    }

    /**
     * Parsed as an int and widened to long, like the threshold above.
     */
    public static long getUploadInterval() {
        return getInt("face_upload_interval_ms", 3000);
    }

    public static boolean isSendGiftEnabled() {
        return getBool("headline_send_gift", true);
    }

    public static boolean isHeadlineHintEnabled() {
        return getBool("headline_hint", true);
    }

    public static String getRulesUrl() {
        return getString("rules_url", "https://mfanxing.zaltatro.com/cterm/rules/index.html");
    }

    public static String getStarDiamondUrl() {
        return getString("star_diamond_url", "https://mfanxing.zaltatro.com/cterm/star_diamond/index.html");
    }

    /**
     * Appends the id to the configured page as a query parameter; id 42 gives the page address
     * followed by "?boxGiftId=42".
     */
    public static String getBoxGiftUrl(long boxGiftId) {
        return getString("box_gift_url", "https://mfanxing.zaltatro.com/cterm/box_gift/index.html") + "?boxGiftId=" + boxGiftId;
    }

    public static boolean isComboGiftEnabled() {
        return getBool("combo_gift", true);
    }

    public static int getFansNickLevel() {
        return getInt("fans_nick_level", 10);
    }

    public static boolean isNewUserLabelEnabled() {
        return getBool("new_user_label", true);
    }

    public static boolean isTeamBattleEnabled() {
        return getBool("team_battle", true);
    }

    /**
     * Always returns null and reads no key.
     */
    public static Object getImageConfig() {
        return null;
    }

    public static boolean isGuideCheckDisabled() {
        return getBool("guide_check_disabled", false);
    }

    public static int getGuideCheckInterval() {
        return getInt("guide_check_interval", 30);
    }

    public static boolean isYoungModeDynamicLimitEnabled() {
        return getBool("young_mode_dynamic_limit", true);
    }

    public static boolean isShortVideoFocusEnabled() {
        return getBool("short_video_focus", false);
    }

    public static boolean isCeremonyThemeEnabled() {
        return getBool("ceremony_theme", false);
    }

    public static boolean isLoveShowTabEnabled() {
        return getBool("love_show_tab", true);
    }

    /**
     * The stored index is returned as is; it is not checked against the number of tabs here.
     */
    public static int getDefaultTabIndex() {
        return getInt("default_tab_index", 0);
    }

    public static boolean isGiftPreloadEnabled() {
        return getBool("gift_preload", true);
    }

    public static boolean isAutoLoginEnabled() {
        return getBool("auto_login", false);
    }

    public static boolean isDownloadEntryEnabled() {
        return getBool("download_entry", false);
    }

    public static boolean isGuideAppEnabled() {
        return getBool("guide_app", false);
    }

    public static boolean isBrowserPreInitDisabled() {
        return getBool("browser_pre_init_disabled", false);
    }

    public static boolean isWebViewConfigFixed() {
        return getBool("webview_config_fixed", false);
    }

    public static boolean isX5Enabled() {
        return getBool("x5_enabled", false);
    }

    /**
     * The inverse of isX5Enabled, so init is skipped unless "x5_enabled" holds 1.
     */
    public static boolean shouldSkipX5Init() {
        return !isX5Enabled();
    }

    public static boolean isGuideEnabled() {
        return getBool("app_guide", true);
    }

    public static int getOfficialRecommendPosition() {
        return getInt("official_recommend_position", 6);
    }

    public static boolean isPlaybackEnabled() {
        return getBool("playback", true);
    }

    public static boolean isRedPacketAnimEnabled() {
        return getBool("red_packet_anim", true);
    }

    public static int getStarsMeetPosition() {
        return getInt("stars_meet_position", 2);
    }

    public static boolean isGuideBrainDisableIgnored() {
        return getBool("guide_brain_disable_ignored", false);
    }

    public static boolean isGuideBrainEnabled() {
        return getBool("guide_brain", true);
    }

    public static boolean isNegativeReportEnabled() {
        return getBool("negative_report", true);
    }

    public static boolean isEnterGuideEnabled() {
        return getBool("room_enter_guide", true);
    }

    public static boolean isShowClassifyView() {
        return getBool("show_classify_view", true);
    }

    public static boolean isCompactMarginEnabled() {
        return getBool("compact_margin", false);
    }

    public static int getExposureMinSeconds() {
        return getInt("exposure_min_seconds", 1);
    }

    public static boolean isGuideLoginForced() {
        return getBool("guide_login_forced", false);
    }

    public static boolean isNewStyle() {
        return getBool("home_new_style", true);
    }

    public static int getDoubleLiveFirst() {
        return getInt("double_live_first", 0);
    }

    /**
     * Returns true only for a stored value of exactly 1; any other value, including 2, gives
     * false.
     */
    public static boolean isDoubleLiveFirst() {
        return getDoubleLiveFirst() == 1;
    }

    public static boolean isRoomGiftEntryEnabled() {
        return getBool("room_gift_entry", true);
    }

    public static boolean isMainTabAnimationDisabled() {
        return getBool("main_tab_anim_disabled", false);
    }

    public static boolean isMsgCenterEnabled() {
        return getBool("msg_center", true);
    }

    public static boolean isMsgNotificationEnabled() {
        return getBool("msg_notification", true);
    }

    public static boolean isVideoCompressEnabled() {
        return getBool("im_video_compress", true);
    }

    public static boolean isImageCompressEnabled() {
        return getBool("im_image_compress", true);
    }

    public static String getPermanentSocketAddresses() {
        return getString("permanent_socket_addresses", "");
    }

    /**
     * The default is 5; as with every int value here, a stored non-number falls back to it.
     */
    public static int getDaCallDurationSeconds() {
        return getInt("dacall_duration_seconds", 5);
    }

    public static long getDaCallSendInterval() {
        return getInt("dacall_send_interval_ms", 3000);
    }

    public static boolean isRedPacketCommentEnabled() {
        return getBool("red_packet_comment", true);
    }

    public static int getPrivatePhotoFansLevel() {
        return getInt("private_photo_fans_level", 3);
    }

    public static boolean isRedPacketReceivedCountVisible() {
        return getBool("red_packet_received_count", true);
    }

    public static int getDynamicVideoPlayMode() {
        return getInt("dynamic_video_play_mode", 0);
    }

    /**
     * Parses a comma-separated list, replacing each item that cannot be parsed with 1000. For
     * example, "500, x,2000" gives [500, 1000, 2000]. The array has one entry per item, so the
     * default gives three entries of 1000.
     */
    public static int[] getRealLogoPollingDelays() {
        String[] parts = getString("real_logo_polling_delays", "1000,1000,1000").split(",");
        int[] delays = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            try {
                delays[i] = Integer.parseInt(parts[i].trim());
            } catch (NumberFormatException e) {
                delays[i] = 1000;
            }
        }
        return delays;
    }

    public static boolean isThirdPartyLoginEnabled() {
        return getBool("third_party_login", true);
    }

    /**
     * Splits the configured order on commas without trimming, so " qq" keeps its space.
     * Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
     */
    public static List<String> getLoginOrder() {
        return Arrays.asList(getString("login_order", "wx,ph,qq,hw").split(","));
    }

    public static boolean isHtmlDebugWhitelistEnabled() {
        return getBool("html_debug_whitelist", false);
    }

    /**
     * Returns the stored ids as one raw string; splitting them is left to the caller.
     */
    public static String getHtmlDebugWhitelist() {
        return getString("html_debug_whitelist_ids", "");
    }

    public static boolean isHwRedPacketIconEnabled() {
        return getBool("hw_red_packet_icon", false);
    }

    public static boolean isGuideGiftLoginEnabled() {
        return getBool("guide_gift_login", true);
    }

    /**
     * Builds the icon address from a configured base. With base "b/" and level 3, mobile true
     * gives "b/mobile_3.png" and mobile false gives "b/pc_3.png". An unset base gives "" rather
     * than a partial address.
     */
    public static String getKucyTitleIconUrl(boolean mobile, int titleLevel) {
        String base = getString("kucy_title_icon_url", "");
        return base.isEmpty() ? "" : base + (mobile ? "mobile_" : "pc_") + titleLevel + ".png";
    }

    /**
     * Reads one key per scene; scene 2 reads "intimacy_label_2", which is off unless set to 1.
     */
    public static boolean isIntimacyEnabled(int scene) {
        return getBool("intimacy_label_" + scene, false);
    }

    public static boolean isChatBubbleEnabled() {
        return getBool("chat_bubble", false);
    }

    public static boolean isFansPlateEnabled() {
        return getBool("fans_plate", true);
    }

    public static boolean isHeadlineBlocked() {
        return getBool("headline_blocked", false);
    }

    /** The da-call texts by gift price, JSON: [{"minCoin":..,"maxCoin":..,"value":".."}]. */
    public static String getDaCallEntities() {
        return getString("dacall_entities", "[]");
    }

    public static String getKumaoUrl() {
        return getString("kumao_url", "");
    }

    /** The app's id at Zego, the stream cloud of the star's live. */
    public static String getZegoAppId() {
        return getString("zego_app_id", "1010");
    }

    /** Where a star's stream is pushed (the stream's name follows). */
    public static String getStarPushAddress() {
        return getString("star_push_address", "rtmp://push.service.example/live/");
    }

    /** The star stream's heartbeat report: JSON, its url and interval in seconds. */
    public static String getStarHeartbeatConfig() {
        return getString("star_heartbeat_config", "{\"url\":\"https://service.example/mfx-room/star/heartbeat\",\"interval\":30}");
    }
}
