/*
 * Renders live-room chat messages in a RecyclerView: typeOf maps each MobileSocketEntity subclass
 * to an integer view type, onCreateViewHolder2 builds a holder for that type, and bindMessage
 * casts both back and hands them to per-type bind code that composes the row as spans. Clickable
 * parts share one clickState field and one Handler: a first tap usually posts its action 350 ms
 * later, and a second tap inside that window cancels every pending post and toggles large text
 * through applyLargeText. The large-text preference is reread on each bind and scales sizes
 * through mapTextSize. addMessages keeps at most 100 messages, dropping the oldest.
 */
package com.zaltatro.fanxing.modul.mobilelive.user.adapter;


import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FAImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.ImageCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.SimpleBitmapCallback;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.base.FxLog;
import com.zaltatro.fanxing.allinone.common.cdn.CdnResManager;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.helper.TypefaceHelper;
import com.zaltatro.fanxing.allinone.common.report.ImStatistics;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.BossTeamSpanUtils;
import com.zaltatro.fanxing.allinone.common.utils.CeremonyPlateUtils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.GuardSpanUtils;
import com.zaltatro.fanxing.allinone.common.utils.IconUtils;
import com.zaltatro.fanxing.allinone.common.utils.ImageUrlUtils;
import com.zaltatro.fanxing.allinone.common.utils.LevelIconUtils;
import com.zaltatro.fanxing.allinone.common.utils.LevelUtils;
import com.zaltatro.fanxing.allinone.common.utils.ListUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberUtils;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.utils.RichLevelUtils;
import com.zaltatro.fanxing.allinone.common.utils.SafeTextUtils;
import com.zaltatro.fanxing.allinone.common.utils.StringUtils;
import com.zaltatro.fanxing.allinone.common.utils.TextFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.TimeUtils;
import com.zaltatro.fanxing.allinone.common.utils.color.ColorUtils;
import com.zaltatro.fanxing.allinone.common.widget.LinkClickSpan;
import com.zaltatro.fanxing.allinone.common.widget.common.roundedimageview.RoundedImageView;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.network.callback.EmptyCallback;
import com.zaltatro.fanxing.allinone.sdk.main.browser.WebDialogParams;
import com.zaltatro.fanxing.allinone.watch.beanFan.entity.BeanFanLevelUpMessage;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketMsg;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.chat.TeamPacketOpenMsg;
import com.zaltatro.fanxing.allinone.watch.bossteam.liveroom.entity.TeamExtEntity;
import com.zaltatro.fanxing.allinone.watch.browser.event.GetCommonWebUrlEvent;
import com.zaltatro.fanxing.allinone.watch.common.protocol.liveroom.ProgramInfoProtocol;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.FarmLuckyMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.InteractiveGiftMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.KoiGiftWinMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.ShooterCriticalBuffMsg;
import com.zaltatro.fanxing.allinone.watch.common.socket.entity.SystemBroadcastMsg;
import com.zaltatro.fanxing.allinone.watch.fansteam.helper.FansPlateLoader;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardMsg;
import com.zaltatro.fanxing.allinone.watch.guard.entity.GuardRankMsg;
import com.zaltatro.fanxing.allinone.watch.guard.helper.BossGroupSpan;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardClickSpan;
import com.zaltatro.fanxing.allinone.watch.guard.helper.GuardLabelHelper;
import com.zaltatro.fanxing.allinone.watch.intimacy.helper.IntimacyHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonNameplate;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.CommonPlateVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.IntimacyVo;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.MyBeanFanNameplateEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.ProgramInfoEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CeremonyCommonPlateVoHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ChatContentHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ChatExtInfo;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.ChatTextTouchListener;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.CommonNameplateHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LongPressTouchHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.GuildPkRoleEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.entity.SprintPkSocketEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.bottle.entity.FloatBottleEnterEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.entity.ProgramInfoMsg;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.LiveRoomUiEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.GuardTypeHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.kucy.helper.KucyResHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.CommonPlateSpan;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.FansPlateSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.HeadlineMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.AlbumWeekHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.BlackCardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.ComboGiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GiftsHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.GuardHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.OrderSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.SixStarHIntEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.headline.entity.StarSongHintEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.ChatSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.ImageSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.MobileLiveStaticCache;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.UserHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.chat.ChatTextStyleHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.adapter.style.ChatShadowHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.chat.StarGameCallback;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.chat.pool.EntityPool;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AlbumSalesMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.AllNetGIftChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkBoxPrizeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkEndMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ArtPkEndRealSingVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CeremonyPKGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChanceGiftSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ChatBubbleEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CollectSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.CommentSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.ConnectMicMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GameVideoSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GetOnHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkMvpMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.GuildPkResultMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.HoursTopRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.KucySparkInfoMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LikeStarMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.LiveConventionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBusinessVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileBuyRichLevelMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatComplainMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileClipDollMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileFollowMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGameBoxMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileGiftLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileHappyLuckMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileKugouliveStorageTicketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileLiveActChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobilePKActionMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShakeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileShareMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSingSupportChatMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSocketEntity;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSysMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MobileSystemMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.MonsterSocketMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.NoLinksPkStartMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.OrderSongMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PkStartMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.PkStartTopicMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.RushHourListMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SingRankMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongPriceModifiedMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SongVoteMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.SprintPkGiftGuideMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarCardGameMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.StarDiamondMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.TopicNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.UserUpgradeNotice;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WannaListenMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodEnterMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodSendCoinNoticeMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.entity.WealthGodVieCoinSuccessMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatBubbleManager;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ChatIconClickHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ClickableTextSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ComboTextHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.CommonChatContentMsg;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.NickNameClickSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.ShadeForegroundColorSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.UrlDrawableHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.UserClickHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.AttachableSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.BubbleBgLinerLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ChatImageSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ChatLinkMovementMethod;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.ClickableImageSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.IntimacySpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.StarVipNameSpan;
import com.zaltatro.fanxing.allinone.watch.mobilelive.widget.span.IconSpanListener;
import com.zaltatro.fanxing.allinone.watch.stardiamond.helper.StarDiamondHelper;
import com.zaltatro.fanxing.core.common.base.AppContext;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.entity.TeamPacketEntity;
import com.zaltatro.fanxing.modul.mobilelive.protocol.ReportStarBehaviorProtocol;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.GuardRankHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CeremonyPkGiftGuideHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.HoursTopRankHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CollectSongHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.BeanFanLevelUpHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SingRankHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.WannaListenHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.OrderSongHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.ChanceGiftHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkGiftGuideHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.AllNetGiftChatHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkStatusHolder;
import com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.MonsterMsgHolder;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter {

    /**
     * Context supplied by the caller. It inflates every row, resolves colours and strings, feeds
     * the image loaders and opens pages. The instanceof Activity checks in bindChatContent decide
     * whether toasts and content statistics run, so an application context silently skips those
     * parts.
     */
    private Context context;

    /**
     * Backing list for adapter positions. getItemCount treats null as empty, and addMessages
     * creates a LinkedList when it is null. Delayed click handlers read it again by adapter
     * position and bound-check first, because rows can move, be trimmed or be removed during the
     * 350 ms wait.
     */
    private List<MobileSocketEntity> messages;

    /**
     * Link listener handed to each ClickableTextViewHolder when it is created for view type 9. The
     * holder builds its single LinkClickSpan around it, so calling setImageLoader later does not
     * reach holders that already exist.
     */
    private LinkClickSpan.OnLinkClickListener helper;

    /**
     * The one Handler behind every delayed tap. Because a double tap calls
     * removeCallbacksAndMessages(null), anything posted here is cancelled by a double tap, not
     * only the single tap it answers, so nothing unrelated should be posted on it.
     */
    private Handler handler;

    /**
     * nickColorForChat, fansNickColor, contentColorForChat and contentVipColorForChat come from
     * the *_for_chat colour resources of the current theme. bindChatMsg starts a sender at
     * nickColor with contentColorForChat and moves to fansNickColor and contentVipColorForChat for
     * qualifying fans-team members or any VIP level above zero.
     */
    protected int nickColorForChat;

    protected int fansNickColor;

    protected int contentColorForChat;

    protected int contentVipColorForChat;

    /**
     * Loaded from the same resource in both themes. It tints the whole headline line once its gift
     * image arrives, the song-vote text, the guild MVP line and rich content whose colorStyle is
     * 1.
     */
    private int highlightColor;

    /**
     * Receives entity-level callbacks (clicks, long presses, share, follow, happy-luck taps) from
     * delayed tap handlers. Every use checks it for null first, so rows stay inert until
     * setItemClickListener(EntityActionListener) is called.
     */
    private EntityActionListener listener;

    /**
     * 0 when idle, 1 while a single tap waits out its 350 ms. It is shared by all rows, so a tap
     * on one row followed within 350 ms by a tap on another row also counts as a double tap and
     * cancels the first row's action.
     */
    public int clickState = 0;

    /**
     * View types kept by filterMessages in filter mode: 0 (MobileChatMsg), 12 (SystemBroadcastMsg)
     * and 20 (MobileSystemMsg). Arrays.asList returns a fixed-size list, so it cannot be added to
     * at runtime.
     */
    private final List<Integer> specialTypes = Arrays.asList(new Integer[]{0, 12, 20});

    /**
     * Set to true when a program-info row opens its skip URL; refreshBookingIfPending clears it
     * and, if the user is logged in, refetches the booking state once.
     */
    private boolean isMuted;

    /**
     * May be null; each delayed handler that uses it checks first. It is also passed through to
     * MonsterMsgHolder and ChanceGiftHolder at bind time, and receives comment-song taps through
     * onEntity.
     */
    private EntityPool<MobileSocketEntity> entityPool;

    /**
     * ActionCallback fired after a delayed single tap on a type 37 row (RushHourListMsg); no other
     * view type calls it.
     */
    private ActionCallback actionListener;

    private ChatActionListener chatActionListener;

    /**
     * Set only by setPcStyle. Passed to every holder's applyTheme on bind and to
     * ShadeForegroundColorSpan, ChatShadowHelper and ChatTextStyleHelper, which choose shade,
     * shadow and text style from it.
     */
    private boolean darkTheme;

    /**
     * nickColor through systemBgColor form the theme palette swapped by applyPcColors and
     * applyMobileColors. nickColor is the default sender-name colour in chat, follow, rich-level
     * and song-vote rows.
     */
    private int nickColor;

    private int nickVipColor;

    private int contentColor;

    private int contentVipColor;

    private int contentBgColor;

    /**
     * fa_black_50 in both themes; passed with darkTheme to ShadeForegroundColorSpan and
     * ChatShadowHelper when chat spans are built.
     */
    private int maskColor;

    private int systemTextColor;

    private int systemBgColor;

    /**
     * atTextColor, atBgVipColor and atBgColor apply only when a chat message @-mentions the
     * current user: atBgVipColor replaces atBgColor when the sender has a VIP level or the guard
     * label came from a bean-fan nameplate.
     */
    private int atTextColor;

    private int atBgVipColor;

    private int atBgColor;

    /**
     * Passed to SysMsgViewHolder when a type 79 holder is created, so setStarGameCallback reaches
     * only holders created after the call.
     */
    private StarGameCallback starGameCallback;

    /**
     * ProgramInfoEntity of the most recently bound program row. fetchBookStatus copies the fetched
     * booking state into it only when the program ids match, then rebinds everything.
     */
    private ProgramInfoEntity programInfo;
    private int maxWidth;
    private int bookTextSize;
    private int chatTextSize;
    /**
     * Set to 14 in the constructor and returned by getGuideTextSize.
     */
    protected int baseTextSize;
    private int dataSize;
    private boolean modeEnabled;

    protected int displayMode;
    protected int layoutMode;
    private int contentTextColor;
    private int extraTextColor;
    private int itemSpacing;
    /**
     * ChatActionListener that receives named actions such as "VIP", "RICHLEVEL" or "BOSS" from
     * badge spans in chat and red-packet rows. Each tap handler that schedules a call checks it
     * for null before scheduling.
     */
    private ChatActionListener messageListener;

    protected int fixedSystemPaddingV;
    protected int fixedSystemPaddingH;
	protected int primaryTextColor;
	protected int secondaryTextColor;
    protected int state;

    /**
     * Delegates to bindMessage, which rereads the large-text preference on every call, so
     * notifyDataSetChanged is enough to apply a toggle.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder this adapter creates must extend BaseMsgHolder, or this cast throws
        // ClassCastException. The same holds for the attach and detach callbacks below.
        bindMessage((BaseMsgHolder) holder, position);
    }

    /**
     * Every view type is built by onCreateViewHolder2; the only type returned by typeOf without
     * its own branch there, 7, falls through to a plain ChatItemHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateViewHolder2(parent, viewType);
    }

    /**
     * Forwards to onHolderAttached so spans implementing AttachableSpan can resume work when their
     * row becomes visible.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onHolderAttached((BaseMsgHolder) holder);
    }

    /**
     * Counterpart of the attach hook; the same BaseMsgHolder cast requirement applies.
     */
    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onHolderDetached((BaseMsgHolder) holder);
    }

    /**
     * The adapter starts with darkTheme false and the mobile colour set; call setPcStyle(true) to
     * switch. messages is kept as given, not copied, so the caller and adapter share the same
     * list.
     */
    public ChatAdapter(Context context, List<MobileSocketEntity> messages) {
        this.context = context;
        this.messages = messages;
        // new Handler() binds to the Looper of the thread running the constructor, so the adapter
        // must be built on a thread that has one, normally the UI thread.
        handler = new Handler();
        Resources resources = context.getResources();
        baseTextSize = 14;
        applyMobileColors(resources);
    }

    /**
     * Registers the ActionCallback used by type 37 rows. The overload of the same name taking an
     * EntityActionListener sets listener instead; Java picks between them by argument type.
     */
    public void setItemClickListener(ActionCallback actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * 切换主题样式
     *
     * @param pcStyle
     */
    public void setPcStyle(boolean pcStyle) {
        // Sets darkTheme and reloads the colour fields. Nothing is notified here, so rows already
        // on screen keep their look until they are bound again.
        Resources resource = context.getResources();
        this.darkTheme = pcStyle;
        if (pcStyle) {
            applyPcColors(resource);
        } else {
            applyMobileColors(resource);
        }
    }

    /**
     * Loads the fa_pc_* colour resources into the shared colour fields. highlightColor and
     * maskColor come from the same resources in both sets.
     */
    private void applyPcColors(Resources res) {
        nickColor = res.getColor(R.color.fa_pc_live_room_chat_user_name);
        nickVipColor = res.getColor(R.color.fa_pc_live_room_chat_user_name_vip);
        contentColor = res.getColor(R.color.fa_pc_live_room_chat_content);
        contentVipColor = res.getColor(R.color.fa_pc_live_room_chat_content_vip);
        contentBgColor = res.getColor(R.color.fa_pc_live_room_chat_content_bg);
        systemTextColor = res.getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor);
        systemBgColor = res.getColor(R.color.fa_pc_liveroom_chatlist_system_bg);
        highlightColor = res.getColor(R.color.fa_liveroom_chat_headline_msg);
        atBgColor = res.getColor(R.color.fa_pc_liveroom_chatlist_at_bg);
        atTextColor = res.getColor(R.color.fa_pc_liveroom_chatlist_at_textcolor);
        atBgVipColor = res.getColor(R.color.fa_pc_liveroom_chatlist_at_bg_vip);
        nickColorForChat = res.getColor(R.color.fa_pc_live_room_chat_user_name_for_chat);
        fansNickColor = res.getColor(R.color.fa_pc_live_room_chat_user_name_for_chat_vip);
        contentColorForChat = res.getColor(R.color.fa_pc_live_room_chat_content_for_chat);
        contentVipColorForChat = res.getColor(R.color.fa_pc_live_room_chat_content_for_chat_vip);
        maskColor = res.getColor(R.color.fa_black_50);
    }

    /**
     * Mobile counterpart of applyPcColors, loading the fa_mobile_* resources into the same fields;
     * the constructor calls it, so these are the starting colours.
     */
    private void applyMobileColors(Resources res) {
        nickColor = res.getColor(R.color.fa_mobile_live_room_chat_user_name);
        nickVipColor = res.getColor(R.color.fa_mobile_live_room_chat_user_name_vip);
        contentColor = res.getColor(R.color.fa_mobile_live_room_chat_content);
        contentVipColor = res.getColor(R.color.fa_mobile_live_room_chat_content_vip);
        contentBgColor = res.getColor(R.color.fa_mobile_live_room_chat_content_bg);
        systemTextColor = res.getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor);
        systemBgColor = res.getColor(R.color.fa_mobile_liveroom_chatlist_system_bg);
        highlightColor = res.getColor(R.color.fa_liveroom_chat_headline_msg);
        atBgColor = res.getColor(R.color.fa_mobile_live_room_chat_at_bg);
        atTextColor = res.getColor(R.color.fa_mobile_live_room_chat_at_textcolor);
        atBgVipColor = res.getColor(R.color.fa_mobile_live_room_chat_at_bg_vip);
        nickColorForChat = res.getColor(R.color.fa_mobile_live_room_chat_user_name_for_chat);
        fansNickColor = res.getColor(R.color.fa_mobile_live_room_chat_user_name_for_chat_vip);
        contentColorForChat = res.getColor(R.color.fa_mobile_live_room_chat_content_for_chat);
        contentVipColorForChat = res.getColor(R.color.fa_mobile_live_room_chat_content_for_chat_vip);
        maskColor = res.getColor(R.color.fa_black_50);
    }

    /**
     * Finds the span builder the holder renders from and calls onAttached on each AttachableSpan
     * in it. Seven holder classes are searched; a holder of any other class, or a
     * ShadowTextViewHolder whose textBuilder is null, gets no span callbacks.
     */
    public void onHolderAttached(BaseMsgHolder holder) {
        if (holder == null) {
            return;
        }
        SpannableStringBuilder builder = null;
        if (holder instanceof ChatMessageHolder) {
            builder = ((ChatMessageHolder) holder).builder;
        } else if (holder instanceof ShadowTextViewHolder) {
            builder = ((ShadowTextViewHolder) holder).textBuilder;
        } else if (holder instanceof ChatItemHolder2) {
            builder = ((ChatItemHolder2) holder).spanBuilder;
        } else if (holder instanceof PlainMsgHolder) {
            builder = ((PlainMsgHolder) holder).builder;
        } else if (holder instanceof ChatItemHolder) {
            builder = ((ChatItemHolder) holder).contentBuilder;
        } else if (holder instanceof ContentTextHolder) {
            // ContentTextHolder keeps no builder of its own, so its TextView's current text is
            // used, and only when that text is a SpannableStringBuilder; plain strings set by
            // bindUpgradeMsg are skipped.
            ContentTextHolder contentTextHolder = (ContentTextHolder) holder;
            if (contentTextHolder.textView.getText() instanceof SpannableStringBuilder) {
                builder = (SpannableStringBuilder) contentTextHolder.textView.getText();
            }
        } else if (holder instanceof ContentMsgHolder) {
            builder = ((ContentMsgHolder) holder).spanBuilder;
        }
        if (builder != null) {
            // getSpans over the whole builder; an empty builder yields an empty array, so the loop
            // body never runs.
            AttachableSpan[] spans = builder.getSpans(0, builder.length(), AttachableSpan.class);
            if (spans != null && spans.length > 0) {
                for (AttachableSpan span : spans) {
                    span.onAttached();
                }
            }
        }
        // The base adapter hook runs last, after every span has been notified.
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Mirror of onHolderAttached with the same holder search, but calling onDetached so spans can
     * stop work while their row is off screen.
     */
    public void onHolderDetached(BaseMsgHolder holder) {
        if (holder == null) {
            return;
        }

        SpannableStringBuilder builder = null;
        if (holder instanceof ChatMessageHolder) {
            builder = ((ChatMessageHolder) holder).builder;
        } else if (holder instanceof ShadowTextViewHolder) {
            builder = ((ShadowTextViewHolder) holder).textBuilder;
        } else if (holder instanceof ChatItemHolder2) {
            builder = ((ChatItemHolder2) holder).spanBuilder;
        } else if (holder instanceof PlainMsgHolder) {
            builder = ((PlainMsgHolder) holder).builder;
        } else if (holder instanceof ChatItemHolder) {
            builder = ((ChatItemHolder) holder).contentBuilder;
        } else if (holder instanceof ContentTextHolder) {
            ContentTextHolder contentTextHolder = (ContentTextHolder) holder;
            if (contentTextHolder.textView.getText() instanceof SpannableStringBuilder) {
                builder = (SpannableStringBuilder) contentTextHolder.textView.getText();
            }
        } else if (holder instanceof ContentMsgHolder) {
            builder = ((ContentMsgHolder) holder).spanBuilder;
        }

        if (builder != null) {
            AttachableSpan[] spans = builder.getSpans(0, builder.length(), AttachableSpan.class);
            if (spans != null && spans.length > 0) {
                for (AttachableSpan span : spans) {
                    span.onDetached();
                }
            }
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * Holder for view type 10 (MobileHappyLuckMsg). spanBuilder is reused across binds;
     * bindHappyLuckMsg clears its spans and text before appending.
     */
    public static class ChatItemHolder2 extends BaseMsgHolder {
        SpannableStringBuilder spanBuilder;

        public ChatItemHolder2(View v) {
            super(v);
            spanBuilder = new SpannableStringBuilder();
            textView = (TextView) v.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        /**
         * White text in the mobile theme and the PC system text colour in the dark theme; no
         * background is changed.
         */
        @Override
        public void applyTheme(boolean isDarkTheme) {
            if (isDarkTheme) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    /**
     * Holder for type 5 activity messages; bindActChat clears and rebuilds spanBuilder on every
     * bind.
     */
    public static class ContentMsgHolder extends BaseMsgHolder {
        SpannableStringBuilder spanBuilder;

        public ContentMsgHolder(View v) {
            super(v);
            spanBuilder = new SpannableStringBuilder();
            textView = (TextView) v.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean isDarkTheme) {
            // Calls the BaseMsgHolder default, which is empty. Only the text color differs by theme
            // here.
            super.applyTheme(isDarkTheme);
            if (isDarkTheme) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }
    }

    /**
     * Notified by type 37 rows once a single tap's 350 ms delay has passed without a second tap.
     */
    public interface ActionCallback {
        void onAction();
    }

    // 按消息类型创建 ViewHolder；单击延迟 350ms 处理，350ms 内再次点击则取消延迟任务并调用 applyLargeText()
    public BaseMsgHolder onCreateViewHolder2(ViewGroup parent, int viewType) {
        // View type 0, plain user chat (MobileChatMsg). The item listener only separates single
        // from double taps; its delayed single tap just clears clickState, because name and
        // content taps are handled by the spans bindChatMsg installs.
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_liveroom_chat_list_item, parent, false);
            final ChatMessageHolder holder = new ChatMessageHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The double-tap test used throughout: if double taps are allowed and a tap is
                    // already pending (clickState 1), every post on the shared Handler is dropped
                    // and large text is toggled. Otherwise this tap becomes the pending one.
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    // this::resetClickState names the anonymous class's own private method, so the
                    // post only clears the pending flag after 350 ms.
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 69) {
            // View type 69, SongVoteMsg. It reuses the chat item layout and ChatMessageHolder; the
            // delayed single tap passes the entity at the row's current position to the listener's
            // onEntityClick, inherited through ChatCallback.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_liveroom_chat_list_item, parent, false);
            final ChatMessageHolder holder = new ChatMessageHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> resetAndDispatch(holder), 350L);
                }

                private void resetAndDispatch(ChatMessageHolder holder) {
                    clickState = 0;
                    if (listener != null) {
                        // getAdapterPosition returns -1 once the row has been removed, and the
                        // list can shrink during the delay, hence the range check before get.
                        int pos = holder.getAdapterPosition();
                        if (pos >= 0 && pos < messages.size()) {
                            listener.onEntityClick(messages.get(pos));
                        }
                    }
                }
            });
            return holder;
        }

        else if (viewType == 10) {
            // View type 10, MobileHappyLuckMsg, on the star chat layout with ChatItemHolder2.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_live_chat_list_item, parent, false);
            final ChatItemHolder2 holder = new ChatItemHolder2(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> resetAndDispatch(holder), 350L);
                }

                private void resetAndDispatch(ChatItemHolder2 holder) {
                    clickState = 0;
                    if (listener != null) {
                        int pos = holder.getAdapterPosition();
                        if (pos >= 0 && pos < messages.size()) {
                            // The cast holds because typeOf returns 10 only for
                            // MobileHappyLuckMsg, and the range check guarantees a valid index.
                            MobileHappyLuckMsg contentItem = (MobileHappyLuckMsg) messages.get(pos);
                            listener.onHappyLuckClick(contentItem);
                        }
                    }
                }
            });
            return holder;
        }

        else if (viewType == 2) {
            // View type 2, MobileFollowMsg, with ChatItemColorViewHolder on the star chat layout.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_live_chat_list_item, parent, false);
            final ChatItemColorViewHolder holder = new ChatItemColorViewHolder(view);

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> resetAndDispatch(holder), 350L);
                }

                private void resetAndDispatch(ChatItemColorViewHolder holder) {
                    clickState = 0;
                    if (listener != null) {
                        int pos = holder.getAdapterPosition();
                        // This branch also checks instanceof before the cast, so a different
                        // entity now sitting at that position is ignored instead of throwing.
                        if (pos >= 0 && pos < messages.size() && messages.get(pos) instanceof MobileFollowMsg) {
                            MobileFollowMsg contentItem = (MobileFollowMsg) messages.get(pos);
                            listener.onFollowClick(contentItem);
                        }
                    }
                }
            });
            return holder;
        }

        else if (viewType == 1) {
            // View type 1, MobileShareMsg. The whole item, not just its text, is the tap target.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_share, parent, false);
            final SharerViewHolder holder = new SharerViewHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> resetAndDispatch(holder), 350L);
                }

                private void resetAndDispatch(SharerViewHolder holder) {
                    clickState = 0;
                    if (listener != null) {
                        int pos = holder.getAdapterPosition();
                        if (pos >= 0 && pos < messages.size()) {
                            // The cast holds because typeOf returns 1 only for MobileShareMsg.
                            MobileShareMsg contentItem = (MobileShareMsg) messages.get(pos);
                            listener.onShareClick(contentItem);
                        }
                    }
                }
            });
            return holder;
        }

        else if (viewType == 3) {
            // View type 3, MobileSysMsg, on the system layout with PlainContentViewHolder; a
            // single tap does nothing after its delay.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            final PlainContentViewHolder holder = new PlainContentViewHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 5) {
            // View type 5, MobileLiveActChatMsg. Taps on the nickname and link spans are handled
            // by the spans bindActChat installs; this listener only catches the double tap.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            final ContentMsgHolder holder = new ContentMsgHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 6) {
            // View type 6, MobileBuyRichLevelMsg, with PlainMsgHolder on the star system-message
            // layout.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_star_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            PlainMsgHolder holder = new PlainMsgHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        // 包含可点击部分的系统消息
        else if (viewType == 9) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            // View type 9, MobileClipDollMsg. helper is read now and baked into the holder's
            // LinkClickSpan, which bindClipDoll reuses on each bind.
            ClickableTextViewHolder holder = new ClickableTextViewHolder(view, helper);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 8) {
            // View type 8, MobileChatGuideMsg. The whole item is tappable, and the delayed tap
            // reaches entityPool.onItemClick, not listener.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_star_mobile_live_chat_list_item_guide, parent, false);
            GuideHolder holder = new GuideHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> resetAndDispatch(holder), 350L);
                }

                private void resetAndDispatch(GuideHolder holder) {
                    clickState = 0;
                    if (entityPool != null) {
                        // getPosition is the deprecated ViewHolder position accessor; its result
                        // is range-checked the same way getAdapterPosition is elsewhere.
                        int pos = holder.getPosition();
                        if (pos >= 0 && pos < messages.size()) {
                            if (messages.get(pos) instanceof MobileChatGuideMsg) {
                                final MobileChatGuideMsg chatGuideMsg = (MobileChatGuideMsg) messages.get(pos);
                                if (chatGuideMsg.content.starvipType > 0 && chatGuideMsg.content.mysticStatus == 1) {
                                    // 神秘人不响应点击
                                    return;
                                }

                                // The row position is stored on the message before it is handed to
                                // entityPool, so the receiver knows which row was tapped.
                                chatGuideMsg.setPosition(pos);
                                entityPool.onItemClick(chatGuideMsg);
                            }
                        }
                    }
                }
            });
            return holder;
        }

        else if (viewType == 12 || viewType == 16 || viewType == 20 || viewType == 91 || viewType == 95 || viewType == 98
                || viewType == 17 || viewType == 11 || viewType == 18 || viewType == 28 || viewType == 29 || viewType == 19
                || viewType == 39 || viewType == 70 || viewType == 87 || viewType == 71 || viewType == 78 || viewType == 94
                || viewType == 82 || viewType == 88 || viewType == 83 || viewType == 93 || viewType == 100 || viewType == 103
                || viewType == 102) {
            // All these types share the system-message layout and GameVideoMsgViewHolder, whose
            // reusable builder the bind methods fill. Several bind methods (types 12, 39, 91, 94,
            // 95, 98) replace this listener with their own. Types 27, 36, 84 and 37 build the same
            // holder in separate branches below.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            GameVideoMsgViewHolder holder = new GameVideoMsgViewHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 14) {
            // View type 14, LiveConventionMsg, on the starer system layout with
            // ConventionMsgHolder.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_starer_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            final ConventionMsgHolder holder = new ConventionMsgHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 13) {
            // View type 13, MobileKugouliveStorageTicketMsg. bindStorageTicket installs its own
            // TextView listener on every bind, so this one only serves until the first bind.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_starer_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            final SysMsgHolder holder = new SysMsgHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 15) {
            // View type 15, UserUpgradeNotice, with ContentTextHolder; the text is a plain string
            // set by bindUpgradeMsg.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_live_chat_list_item_sys, parent, false);
            final ContentTextHolder holder = new ContentTextHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 21) {
            // View type 21, HeadlineMsg, with HeadlineHolder on the headline layout.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_starer_liveroom_headline_chat_item, parent, false);
            final HeadlineHolder holder = new HeadlineHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 24) {
            // View type 24, MobilePKActionMsg. bindPkActionMsg replaces this listener when the
            // message is a vote-boost (addVotesType 1); user-name taps go through the holder's
            // UserClickHelper spans.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            PkActionHolder holder = new PkActionHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 30) {
            // View type 30, ArtPkEndRealSingVoteMsg; the holder fixes white text and
            // bindRealSingVote picks the red or blue background.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            ArtPkRealVoteHolder holder = new ArtPkRealVoteHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 50) {
            // View type 50, AllNetGIftChatMsg. Like types 101, 53, 40, 89, 90, 97 and 99, no click
            // listener is attached here.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            AllNetGiftChatHolder holder = new AllNetGiftChatHolder(view);
            return holder;
        }

        else if (viewType == 101) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            ChanceGiftHolder holder = new ChanceGiftHolder(view);
            return holder;
        }

        else if (viewType == 53) {
            // View type 53, MonsterSocketMsg, uses its own tower-monster layout; the holder's bind
            // receives entityPool.
            View view = LayoutInflater.from(context).inflate(R.layout.fa_pc_starroom_chat_list_item_tower_monster_msg, parent, false);
            MonsterMsgHolder holder = new MonsterMsgHolder(view);
            return holder;
        }

        else if (viewType == 25) {
            // View type 25, PkStartTopicMsg, with ShadowMsgHolder.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            ShadowMsgHolder holder = new ShadowMsgHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 27) {
            // View type 27, the PK status line built by bindPkStatus for PkStartMsg.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            GameVideoMsgViewHolder holder = new GameVideoMsgViewHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 26) {
            // View type 26, ArtPkEndMsg, with SystemMsgHolder.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            SystemMsgHolder holder = new SystemMsgHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 32) {
            // View type 32, AlbumSalesMsg, on the album layout; the holder zeroes its side margins
            // in its constructor.
            View view = LayoutInflater.from(context).inflate(R.layout.fa_liveroom_chat_list_item_album_sales_msg, parent, false);
            AlbumMsgViewHolder holder = new AlbumMsgViewHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 33) {
            // View type 33, StarDiamondMsg. bindStarDiamond puts its own listener on itemRoot, so
            // taps on the text itself still land on this listener.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_starer_chat_star_diamond_msg, parent, false);
            StarDiamondHolder holder = new StarDiamondHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 36) {
            // View type 36, GetOnHourListMsg, with GameVideoMsgViewHolder.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            GameVideoMsgViewHolder holder = new GameVideoMsgViewHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 37) {
            // View type 37, RushHourListMsg, on the PC system layout; the only branch whose
            // delayed single tap calls actionListener.
            View view = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_sys_msg, parent, false);
            GameVideoMsgViewHolder holder = new GameVideoMsgViewHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                    // actionListener is read when the delay ends, so a callback registered after
                    // the tap still fires.
                    if (actionListener != null) {
                        actionListener.onAction();
                    }
                }
            });
            return holder;
        }

        else if (viewType == 34) {
            // View type 34, GuildPkMvpMsg, with GuideMsgHolder.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            GuideMsgHolder holder = new GuideMsgHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 35) {
            // View type 35, GuildPkResultMsg. The whole result card is the tap target and the
            // single tap does nothing after its delay.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_starer_chat_guild_pk_result_msg, parent, false);
            GuildPkResultHolder holder = new GuildPkResultHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 38) {
            // GuardRankHolder.create receives this adapter along with the parent.
            GuardRankHolder holder = GuardRankHolder.create(parent, this);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 40) {
            // View type 40, ProgramInfoMsg. bindProgramInfo attaches the item and booking-button
            // listeners on every bind.
            View view = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_program_info_msg, parent, false);
            return new ProgramInfoHolder(view);
        }

        else if (viewType == 41) {
            // View type 41, SingRankMsg. The room id, Kugou id and user id are read from the
            // static caches at creation and handed to the holder with this adapter.
            View view = LayoutInflater.from(context).inflate(R.layout.fa_liveroom_chat_sing_rank_msg, parent, false);
            SingRankHolder holder = new SingRankHolder(view, true, MobileLiveStaticCache.getRoomId(), CommonDeviceInfo.getKugouId(), CommonDeviceInfo.getUserId(), this);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }
        else if (viewType == 42) {
            // View type 42, WannaListenMsg, on the chat item layout; the delayed tap forwards the
            // entity to the listener's onEntityClick.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_liveroom_chat_list_item, parent, false);
            WannaListenHolder holder = new WannaListenHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> resetAndDispatch(holder), 350L);
                }

                private void resetAndDispatch(WannaListenHolder holder) {
                    clickState = 0;
                    if (listener != null) {
                        int pos = holder.getAdapterPosition();
                        if (pos >= 0 && pos < messages.size()) {
                            listener.onEntityClick(messages.get(pos));
                        }
                    }
                }
            });
            return holder;
        }
        else if (viewType == 43) {
            // BeanFanLevelUpHolder builds its own view from parent, so no layout is inflated here.
            BeanFanLevelUpHolder holder = BeanFanLevelUpHolder.create(parent);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }
        else if (viewType == 72) {
            // View type 72, WealthGodEnterMsg black card. Inflating with a parent yields
            // RecyclerView.LayoutParams, whose left margin is zeroed once here.
            View view = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_black_card_msg, parent, false);
            if (view != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                if (params != null && params instanceof RecyclerView.LayoutParams) {
                    ((RecyclerView.LayoutParams) params).leftMargin = 0;
                }
            }
            BlackCardHolder holder = new BlackCardHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }
        else if (viewType == 77) {
            // View type 77, HoursTopRankMsg. The whole item is the tap target.
            View view = LayoutInflater.from(context).inflate(R.layout.fa_star_liveroom_chat_list_item_hours_top_rank_msg, parent, false);
            HoursTopRankHolder holder = new HoursTopRankHolder(view);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }


                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }

        else if (viewType == 79) {
            // View type 79, StarCardGameMsg. starGameCallback is captured now; bindStarCardGame
            // replaces this TextView listener on each bind.
            View view = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item_star_game_msg, parent, false);
            SysMsgViewHolder holder = new SysMsgViewHolder(view, starGameCallback);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }
        else if (viewType == 80) {
            // View type 80, CollectSongMsg, on the PC chat item layout.
            View view = LayoutInflater.from(context).inflate(R.layout.fa_pc_liveroom_chat_list_item, parent, false);
            CollectSongHolder holder = new CollectSongHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }
        else if (viewType == 84) {
            // View type 84, MobileChatComplainMsg. bindComplainMsg replaces this listener on each
            // bind with one that forwards to entityPool.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent, false);
            GameVideoMsgViewHolder holder = new GameVideoMsgViewHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }
        else if (viewType == 86) {
            // View type 86, OrderSongMsg, on the mobile system layout.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent,
                    false);
            OrderSongHolder holder = new OrderSongHolder(view);
            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(this::resetClickState, 350L);
                }

                private void resetClickState() {
                    clickState = 0;
                }
            });
            return holder;
        }
        else if (viewType == 89) {
            // View types 89, 90 and 97 share the mobile system layout with holders from the holder
            // package and get no listener here.
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent,
                    false);
            return new SprintPkStatusHolder(view);
        }
        else if (viewType == 90) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent,
                    false);
            return new SprintPkGiftGuideHolder(view);
        }
        else if (viewType == 97) {
            View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_liveroom_chat_list_item_sys_msg, parent,
                    false);
            return new CeremonyPkGiftGuideHolder(view);
        }
        else if (viewType == 99) {
            // View type 99, KucySparkInfoMsg, with LabelViewHolder on the spark layout.
            View view = LayoutInflater.from(context).inflate(R.layout.fa_star_pc_liveroom_chat_list_item_kucy_spark_msg, parent,
                    false);
            return new LabelViewHolder(view);
        }

        // 其他类型：普通聊天文字
        View view = LayoutInflater.from(context).inflate(R.layout.fx_mobile_star_live_chat_list_item, parent, false);
        // Only view type 7, typeOf's fallback for unlisted entities, reaches here; bindMessage
        // renders it only for MobileShakeMsg.
        final ChatItemHolder holder = new ChatItemHolder(view);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                    return;
                }
                clickState = 1;
                getHandler().postDelayed(this::resetClickState, 350L);
            }

            private void resetClickState() {
                clickState = 0;
            }
        });
        return holder;
    }

    /**
     * Holder for type 33. itemRoot is the row root view; bindStarDiamond attaches its click
     * handler there.
     */
    public static class StarDiamondHolder extends BaseMsgHolder {
        View itemRoot;

        public StarDiamondHolder(View itemView) {
            super(itemView);
            itemRoot = itemView;
            textView = (TextView) itemView.findViewById(R.id.fa_liveroom_chat_star_diamond_text);
        }

    }

    /**
     * Holder for type 40; bindProgramInfo fills every view. textView is never assigned, so code
     * that reads the base field must not be used with this holder.
     */
    private static class ProgramInfoHolder extends BaseMsgHolder {
        ImageView logoImg;
        public TextView titleText;
        public TextView timeText;
        public TextView bookStatusText;
        public TextView bookNumText;

        public TextView tagText;

        public ProgramInfoHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.fa_program_info_tag);
            logoImg = (ImageView) itemView.findViewById(R.id.fa_program_info_logo);
            titleText = (TextView) itemView.findViewById(R.id.fa_program_info_title);
            timeText = (TextView) itemView.findViewById(R.id.fa_program_info_time);
            bookNumText = (TextView) itemView.findViewById(R.id.fa_program_info_dispoint_num);
            bookStatusText = (TextView) itemView.findViewById(R.id.fa_program_info_dispoint_status);
        }
    }

    /**
     * Holder for type 34. applyTheme sets the guide colours; bindGuildPkMvp sets the topView
     * background again from darkTheme and then tints the whole text with highlightColor.
     */
    public static class GuideMsgHolder extends BaseMsgHolder {

        View topView;

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

        public GuideMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean darkTheme) {
            Context context = itemView.getContext();
            if (darkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(context.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }
    }

    /**
     * Holder for type 26; bindArtPkEnd clears and refills textBuilder on every bind.
     */
    public static class SystemMsgHolder extends BaseMsgHolder {

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        View topView;

        public SystemMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean darkTheme) {
            if (darkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_live_room_chat_user_name));
            }
        }

    }

    /**
     * Holder for type 25; bindPkStartTopic clears and refills textBuilder.
     */
    public static class ShadowMsgHolder extends BaseMsgHolder {

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();

        View topView;

        public ShadowMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            topView = itemView.findViewById(R.id.fa_top);

        }

        /**
         * The dark theme drops the shadow entirely; the light theme adds a 1-pixel black shadow
         * offset one pixel down, since setShadowLayer takes pixel values.
         */
        @Override
        public void applyTheme(boolean darkTheme) {
            if (darkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setShadowLayer(1.0F, 0.0F, 1.0F, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));

            }
        }

    }

    /**
     * Holder for type 30. The text is set white once at construction and applyTheme is not
     * overridden, so theme changes do not recolour it.
     */
    public static class ArtPkRealVoteHolder extends BaseMsgHolder {

        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        View topView;

        public ArtPkRealVoteHolder(View itemView) {
            super(itemView);
            topView = itemView.findViewById(R.id.fa_top);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        }

    }

    /**
     * Holder for type 13; it keeps the base no-op applyTheme, so its colours come from the layout.
     */
    public static class SysMsgHolder extends BaseMsgHolder {

        public SysMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }

    }

    /**
     * Holder for type 15. It keeps no builder; onHolderAttached inspects the TextView's text
     * instead.
     */
    public static class ContentTextHolder extends BaseMsgHolder {

        public ContentTextHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_content_text);
        }

    }

    /**
     * Holder for the fallback type 7; bindShake clears and refills contentBuilder.
     */
    public static class ChatItemHolder extends BaseMsgHolder {

        SpannableStringBuilder contentBuilder = new SpannableStringBuilder();

        public ChatItemHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

    }

    /**
     * Per bind: theme first, then the large-text flag and right margin, then content. Each case
     * trusts typeOf for its casts; several also check instanceof and bind nothing on a mismatch.
     */
    public void bindMessage(BaseMsgHolder holder, int position) {
        MobileSocketEntity entity = messages.get(position);
        // A null entry returns before the theme is applied, leaving the row exactly as it was last
        // bound.
        if (entity == null) {
            return;
        }
        int type = holder.getItemViewType();
        holder.applyTheme(darkTheme);
        // Read on every bind so that toggling the preference and calling notifyDataSetChanged
        // resizes each row. The same flag goes to every bind method below, whatever name that
        // method gives its boolean parameter.
        boolean readBook = (boolean) PreferenceUtils.getValue(AppContext.getContext(), "large_text_state", false);
        // Large text removes a 10 dp right margin and normal text restores it; see
        // adjustRightMargin.
        adjustRightMargin(readBook, holder.itemView);
        switch (type) {
            case 0:
                bindChatMsg((ChatMessageHolder) holder, (MobileChatMsg) entity, readBook);
                break;

            case 1:
                bindShareMsg((SharerViewHolder) holder, (MobileShareMsg) entity, readBook);
                break;

            case 2:
                bindFollowMsg((ChatItemColorViewHolder) holder, (MobileFollowMsg) entity, readBook);
                break;

            case 3:
                bindSysMsg((PlainContentViewHolder) holder, (MobileSysMsg) entity, readBook);
                break;

            case 5: //活动
                bindActChat((ContentMsgHolder) holder, (MobileLiveActChatMsg) entity, readBook);
                break;

            case 6: //购买富豪
                bindRichLevel((PlainMsgHolder) holder, (MobileBuyRichLevelMsg) entity, readBook);
                break;

            case 7:
                // Entities falling back to type 7 render only when they are shakes; any other
                // fallback entity binds nothing.
                if (entity instanceof MobileShakeMsg) {
                    MobileShakeMsg shakeMsg = (MobileShakeMsg) entity;
                    bindShake((ChatItemHolder) holder, shakeMsg, readBook);
                }
                break;

            case 8:
                bindChatGuide((GuideHolder) holder, (MobileChatGuideMsg) entity, readBook);
                break;

            case 9: //抓娃娃成功
                bindClipDoll((ClickableTextViewHolder) holder, (MobileClipDollMsg) entity, readBook);
                break;

            case 10: //开心抽奖
                bindHappyLuckMsg((ChatItemHolder2) holder, (MobileHappyLuckMsg) entity, readBook);
                break;

            case 11: //礼物幸运中奖
                bindGiftLuckMsg((GameVideoMsgViewHolder) holder, (MobileGiftLuckMsg) entity, readBook);
                break;

            case 12:
                bindBroadcastMsg((GameVideoMsgViewHolder) holder, (SystemBroadcastMsg) entity, readBook);
                break;

            case 13:
                bindStorageTicket((SysMsgHolder) holder, (MobileKugouliveStorageTicketMsg) entity, readBook);
                break;

            case 14:
                bindConventionMsg((ConventionMsgHolder) holder, (LiveConventionMsg) entity, readBook);
                break;

            case 15:
                bindUpgradeMsg((ContentTextHolder) holder, (UserUpgradeNotice) entity, readBook);
                break;

            case 16:
                if (entity instanceof MobileBusinessVoteMsg) {
                    bindBusinessVoteMsg((GameVideoMsgViewHolder) holder, (MobileBusinessVoteMsg) entity, readBook);
                }
                break;

            case 17:
                if (entity instanceof MobileSingSupportChatMsg) {
                    bindSingSupport((GameVideoMsgViewHolder) holder, (MobileSingSupportChatMsg) entity, readBook);
                }
                break;

            case 18:
                if (entity instanceof MobileGameBoxMsg) {
                    bindGameBox((GameVideoMsgViewHolder) holder, (MobileGameBoxMsg) entity, readBook);
                }
                break;

            case 19:
                if (entity instanceof GuardMsg) {
                    bindGuardMsg((GameVideoMsgViewHolder) holder, (GuardMsg) entity, readBook);
                }
                break;

            case 20:
                if (entity instanceof MobileSystemMsg) {
                    MobileSystemMsg systemMsg = (MobileSystemMsg) entity;
                    bindSystemMsg((GameVideoMsgViewHolder) holder, systemMsg, readBook);
                }
                break;

            case 21:
                bindHeadline((HeadlineHolder) holder, (HeadlineMsg) entity, readBook);
                break;

            case 24:
                bindPkActionMsg((PkActionHolder) holder, (MobilePKActionMsg) entity, readBook);
                break;

            case 25:
                bindPkStartTopic((ShadowMsgHolder) holder, (PkStartTopicMsg) entity, readBook);
                break;

            case 26:
                bindArtPkEnd((SystemMsgHolder) holder, (ArtPkEndMsg) entity, readBook);
                break;

            case 27:
                bindPkStatus((GameVideoMsgViewHolder) holder, entity, readBook);
                break;

            case 28:
                bindBoxNotice((GameVideoMsgViewHolder) holder, (ArtPkBoxNoticeMsg) entity, readBook);
                break;

            case 29:
                bindBoxPrize((GameVideoMsgViewHolder) holder, (ArtPkBoxPrizeMsg) entity, readBook);
                break;

            case 30:
                bindRealSingVote((ArtPkRealVoteHolder) holder, (ArtPkEndRealSingVoteMsg) entity, readBook);
                break;

            case 32:
                if (entity instanceof AlbumSalesMsg) {
                    bindAlbumSales((AlbumMsgViewHolder) holder, (AlbumSalesMsg) entity, readBook);
                }
                break;

            case 33:
                bindStarDiamond((StarDiamondHolder) holder, (StarDiamondMsg) entity, readBook);
                break;

            case 34:
                bindGuildPkMvp((GuideMsgHolder) holder, (GuildPkMvpMsg) entity, readBook);
                break;

            case 35:
                bindGuildPkResult((GuildPkResultHolder) holder, (GuildPkResultMsg) entity, readBook);
                break;

            case 36:
                bindGetOnHour((GameVideoMsgViewHolder) holder, (GetOnHourListMsg) entity, readBook);
                break;

            case 37:
                bindRushHour((GameVideoMsgViewHolder) holder, (RushHourListMsg) entity, readBook);
                break;

            // Holders from the holder package bind themselves; this adapter then applies the
            // shared text style to each of their TextViews.
            case 38: { //守护榜
                com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.GuardRankHolder guardRankHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.GuardRankHolder) holder;
                guardRankHolder.bind((GuardRankMsg) entity, readBook);
                applyTextStyle(guardRankHolder.textView);
                break;
            }

            case 39:
                bindCommentSong((GameVideoMsgViewHolder) holder, (CommentSongMsg) entity, readBook);
                break;

            case 40:
                bindProgramInfo((ProgramInfoHolder) holder, (ProgramInfoMsg) entity, readBook);
                break;

            case 41: { //一日K歌王
                com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SingRankHolder singRankHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SingRankHolder) holder;
                singRankHolder.bind((SingRankMsg) entity, readBook);
                applyTextStyle(singRankHolder.textView);
                applyTextStyle(singRankHolder.titleText);
                applyTextStyle(singRankHolder.descText);
                break;
            }

            case 42: {
                com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.WannaListenHolder wannaListenHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.WannaListenHolder) holder;
                wannaListenHolder.bind(this, (WannaListenMsg) entity, readBook);
                applyTextStyle(wannaListenHolder.textView);
                break;
            }

            case 43: {
                com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.BeanFanLevelUpHolder beanFanHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.BeanFanLevelUpHolder) holder;
                beanFanHolder.bind((BeanFanLevelUpMessage) entity, readBook);
                applyTextStyle(beanFanHolder.textView);
                break;
            }

            case 50:
                if (entity instanceof AllNetGIftChatMsg) {
                    AllNetGIftChatMsg giftChatMsg = (AllNetGIftChatMsg) entity;
                    com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.AllNetGiftChatHolder netGiftChatHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.AllNetGiftChatHolder) holder;
                    netGiftChatHolder.bind(giftChatMsg);
                    applyTextStyle(netGiftChatHolder.textView);
                }
                break;

            case 53:
                if (entity instanceof MonsterSocketMsg) {
                    ((com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.MonsterMsgHolder) holder).bind((MonsterSocketMsg) entity, entityPool);
                }
                break;

            case 69:
                bindSongVoteMsg((ChatMessageHolder) holder, (SongVoteMsg) entity, readBook);
                break;

            case 70:
            case 71:
                // The text comes from whichever wealth-god class the entity is. An empty result
                // makes bindText return without touching the view.
                String wealthGodNotice = "";
                if (entity instanceof WealthGodEnterMsg) {
                    wealthGodNotice = ((WealthGodEnterMsg) entity).content.content;
                } else if (entity instanceof WealthGodSendCoinNoticeMsg) {
                    wealthGodNotice = ((WealthGodSendCoinNoticeMsg) entity).content.content;
                } else if (entity instanceof WealthGodVieCoinSuccessMsg) {
                    wealthGodNotice = ((WealthGodVieCoinSuccessMsg) entity).content.content;
                }

                bindText((GameVideoMsgViewHolder) holder, wealthGodNotice, readBook);
                break;

            case 72:
                // Cast without an instanceof check; typeOf gives 72 only to WealthGodEnterMsg.
                bindBlackCard((BlackCardHolder) holder, ((WealthGodEnterMsg) entity).content.content, readBook);
                break;

            case 77: { //主播时榜
                com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.HoursTopRankHolder hoursTopRankHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.HoursTopRankHolder) holder;
                hoursTopRankHolder.bind((HoursTopRankMsg) entity, readBook);
                applyTextStyle(hoursTopRankHolder.textView);
                applyTextStyle(hoursTopRankHolder.descText);
                break;
            }

            case 78:
                bindTopicNotice((GameVideoMsgViewHolder) holder, (TopicNoticeMsg) entity, readBook);
                break;

            case 79:
                bindStarCardGame((SysMsgViewHolder) holder, (StarCardGameMsg) entity, readBook);
                break;

            case 80:
                if (entity instanceof CollectSongMsg) {
                    CollectSongMsg collectSongMsg = (CollectSongMsg) entity;
                    CollectSongMsg.Content content = collectSongMsg.content;
                    // A null content returns from bindMessage entirely, after the theme and margin
                    // were already applied.
                    if (content == null) {
                        return;
                    }
                    StringBuilder sb = new StringBuilder();
                    // The message is shortened in place and stays stable on rebind: a 12-character
                    // name becomes its first 10 characters plus "...", 13 characters, and the next
                    // bind cuts back to the same 10 plus "...".
                    if (content.songName != null && content.songName.length() > 10) {
                        content.songName = content.songName.substring(0, 10) + "...";
                    }

                    // Status 2 builds the line about the user reserving a download of the singer's
                    // song; any other status builds the line about collecting the song.
                    if (content.status == 2) {
                        sb.append(content.userName).append(" 已预约下载 ").append(content.singerName).append(" 演唱的 《").append(content.songName).append("》");
                    } else {
                        sb.append(content.userName).append(" 收藏了").append(" 《").append(content.songName).append("》");
                    }
                    com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CollectSongHolder collectSongHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CollectSongHolder) holder;
                    collectSongHolder.bind(this, sb.toString(), readBook);
                    applyTextStyle(collectSongHolder.textView);
                }
                break;

            case 82:
                bindTeamPacketMsg((GameVideoMsgViewHolder) holder, (TeamPacketMsg) entity, readBook);
                break;

            case 83:
                bindTeamPacketOpenMsg((GameVideoMsgViewHolder) holder, (TeamPacketOpenMsg) entity, readBook);
                break;

            case 84:
                bindComplainMsg((GameVideoMsgViewHolder) holder, (MobileChatComplainMsg) entity, readBook);
                break;

            case 86:
                if (entity instanceof OrderSongMsg) {
                    OrderSongMsg orderSongMsg = (OrderSongMsg) entity;
                    com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.OrderSongHolder orderSongHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.OrderSongHolder) holder;
                    orderSongHolder.bind(orderSongMsg, readBook);
                    applyTextStyle(orderSongHolder.textView);
                }
                break;

            case 87:
                bindInteractiveGift((GameVideoMsgViewHolder) holder, (InteractiveGiftMsg) entity, readBook);
                break;

            case 88:
                if (entity instanceof SongPriceModifiedMsg) {
                    SongPriceModifiedMsg priceModifiedMsg = (SongPriceModifiedMsg) entity;
                    String content = priceModifiedMsg.getContentMessage();
                    bindText((GameVideoMsgViewHolder) holder, content, readBook);
                }
                break;

            case 89:
                // Both the entity and the holder are type-checked; on a mismatch nothing is bound.
                if (entity instanceof SprintPkSocketEntity && holder instanceof com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkStatusHolder) {
                    com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkStatusHolder sprintPkHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkStatusHolder) holder;
                    sprintPkHolder.bind((SprintPkSocketEntity) entity);
                    applyTextStyle(sprintPkHolder.textView);
                }
                break;

            case 90: {
                if (entity instanceof SprintPkGiftGuideMsg && holder instanceof com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkGiftGuideHolder) {
                    com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkGiftGuideHolder popularHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.SprintPkGiftGuideHolder) holder;
                    popularHolder.bind((SprintPkGiftGuideMsg) entity);
                    applyTextStyle(popularHolder.textView);
                }
                break;
            }

            case 91:
                bindGiftWinMsg((GameVideoMsgViewHolder) holder, (KoiGiftWinMsg) entity, readBook);
                break;

            case 93:
                bindConnectMic((GameVideoMsgViewHolder) holder, (ConnectMicMsg) entity);
                break;

            case 94:
                bindChatContent((GameVideoMsgViewHolder) holder, (CommonChatContentMsg) entity);
                break;

            case 95:
                bindBuffMsg((GameVideoMsgViewHolder) holder, (ShooterCriticalBuffMsg) entity, readBook);
                break;

            case 97:
                if (entity instanceof CeremonyPKGiftGuideMsg && holder instanceof com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CeremonyPkGiftGuideHolder) {
                    CeremonyPKGiftGuideMsg guideMsg = (CeremonyPKGiftGuideMsg) entity;
                    com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CeremonyPkGiftGuideHolder pkGiftHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.CeremonyPkGiftGuideHolder) holder;
                    // This holder receives darkTheme rather than the large-text flag, and no
                    // shared text style is applied here.
                    pkGiftHolder.bind(guideMsg, darkTheme);
                }
                break;

            case 98:
                bindFarmLuckyMsg((GameVideoMsgViewHolder) holder, (FarmLuckyMsg) entity, readBook);
                break;

            case 99:
                if (entity instanceof KucySparkInfoMsg) {
                    KucySparkInfoMsg kucySparkInfoMsg = (KucySparkInfoMsg) entity;
                    bindKucySpark((LabelViewHolder) holder, kucySparkInfoMsg);
                }
                break;

            case 100:
                if (entity instanceof LikeStarMsg && holder instanceof GameVideoMsgViewHolder) {
                    LikeStarMsg likeStarMsg = (LikeStarMsg) entity;
                    bindLikeStar((GameVideoMsgViewHolder) holder, likeStarMsg);
                }
                break;

            case 101:
                if (entity instanceof ChanceGiftSocketMsg) {
                    ChanceGiftSocketMsg chanceGiftMsg = (ChanceGiftSocketMsg) entity;
                    com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.ChanceGiftHolder chanceGiftHolder = (com.zaltatro.fanxing.modul.mobilelive.user.adapter.holder.ChanceGiftHolder) holder;
                    // ChanceGiftHolder gets darkTheme and entityPool, which may be null.
                    chanceGiftHolder.bind(darkTheme, chanceGiftMsg, entityPool);
                    applyTextStyle(chanceGiftHolder.textView);
                }
                break;

            case 102:
                if (entity instanceof GameVideoSystemMsg) {
                    bindGameVideoSystem((GameVideoMsgViewHolder) holder, (GameVideoSystemMsg) entity);
                }
                break;

            case 103:
                if (entity instanceof FloatBottleEnterEntity) {
                    bindBottleMsg((GameVideoMsgViewHolder) holder, (FloatBottleEnterEntity) entity, readBook);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Writes the plain title only when it is non-empty and its star kid equals
     * MobileLiveStaticCache's; this path applies no text size or text style.
     */
    private void bindGameVideoSystem(GameVideoMsgViewHolder holder, GameVideoSystemMsg content) {
        if (holder != null && content != null && content.content != null) {
            String msgContent = content.content.getTitle();
            if (!TextUtils.isEmpty(msgContent) && content.content.getStarKid() == MobileLiveStaticCache.getStarKid()) {
                holder.textView.setText(msgContent);
            }
        }
    }

    /**
     * Rebuilds the holder's reused builder as the nickname, a space and a fixed like-the-star
     * phrase; the text size is not set here.
     */
    private void bindLikeStar(GameVideoMsgViewHolder holder, LikeStarMsg msg) {
        if (holder == null || msg == null || msg.getLikeStarContent() == null) {
            return;
        }

        LikeStarMsg.LikeStarContent content = msg.getLikeStarContent();
        SpannableStringBuilder ssb = holder.builder;
        ssb.clear();
        ssb.clearSpans();

        ssb.append(content.getNickName())
                .append(" ")
                .append("为主播点赞");

        holder.textView.setText(ssb);
        applyTextStyle(holder.textView);
        // A transparent highlight colour hides the pressed-link highlight on clickable spans.
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));

    }

    /**
     * Hides the whole row when the message text is empty; otherwise shows it on the mobile item
     * background with the fixed colour #CCEEEE, whatever the theme.
     */
    public void bindKucySpark(LabelViewHolder holder, KucySparkInfoMsg msg) {
        if (msg == null || msg.content == null || holder == null) {
            return;
        }
        if(TextUtils.isEmpty(msg.content.msg)){
            holder.itemView.setVisibility(View.GONE);
        }else{
            holder.itemView.setVisibility(View.VISIBLE);
            holder.sysMsgView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            holder.sysMsgView.setText(msg.content.msg);
            // Color.parseColor accepts "#RRGGBB", so this is an opaque colour.
            int color = Color.parseColor("#CCEEEE");
            holder.sysMsgView.setTextColor(color);
        }

    }


    /**
     * Shows the message's own content as is, with no text size or style applied.
     */
    private void bindConnectMic(GameVideoMsgViewHolder holder, ConnectMicMsg msg) {

        if (holder == null || msg == null) {
            return;
        }
        holder.textView.setText(msg.getMessageContent());

    }


    /**
     * The chat text goes through TextFormatUtils.formatText; the second setText, with a fresh
     * builder holding the same result, is what stays on screen.
     */
    private void bindInteractiveGift(GameVideoMsgViewHolder holder, InteractiveGiftMsg msg, boolean largeText) {
        if (holder == null || msg == null || msg.content == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));
        holder.textView.setText(TextFormatUtils.formatText(msg.content.chat));
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(TextFormatUtils.formatText(msg.content.chat));
        holder.textView.setText(ssb);
        applyTextStyle(holder.textView);
    }

    /**
     * Builds the card-game notice: text with inline remote images where "[img]" markers stand,
     * ending in the blue arrow icon. Any exception while building is printed and the partial text
     * is still shown.
     */
    private void bindStarCardGame(final SysMsgViewHolder holder, final StarCardGameMsg msg, boolean largeText) {
        if (msg == null || msg.content == null || holder == null) {
            return;
        }
        SpannableStringBuilder ssb = holder.builder;
        ssb.clearSpans();
        ssb.clear();
        try {
            // Icons are sized like the text: 14, or 18 in large-text mode, in dip.
            int iconSizeDp = mapTextSize(14, largeText);
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));

            String text = msg.content.msg;
            // String.split drops trailing empty strings, so "a[img]b" gives two fragments with
            // image 0 between, while "a[img]" gives one fragment and no image is shown.
            if (text.contains("[img]")) {
                String[] fragments = text.split("\\[img\\]");

                String[] imgList = msg.content.imgList;
                appendImageParts(context, ssb, holder.textView, fragments, imgList, iconSizeDp);

            } else {
                ssb.append(text);
                ssb.append(" ").append(ChatSpanHelper.createIconSpan(context, R.drawable.fa_sysmsg_row_icon_blue, iconSizeDp));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        holder.textView.setText(ssb);

        // Replaces the type 79 listener set in onCreateViewHolder2 on every bind. Nothing happens
        // unless the holder's StarGameCallback is set; then the single tap reaches
        // onStarCardGameClick after 350 ms.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (holder.listener != null) {
                    // a second tap within the delay cancels the pending card click
                    if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> onCardClick(holder, msg), 350L);
                }

            }

            private void onCardClick(SysMsgViewHolder holder, StarCardGameMsg msg) {
                clickState = 0;
                holder.listener.onStarCardGameClick(msg);
            }

        });

        // The show event is logged on every bind of a non-empty row, rebinds after scrolling
        // included; actionId picks code 1, 2 or 4 and any other value logs nothing.
        if (!TextUtils.isEmpty(ssb)) {
            String actionId = msg.content.actionId;
            switch (actionId) {
                case "ANCHOR_CARD_BATTLE":
                    ImStatistics.onEvent(FAStatisticsKey.fx_card_pk_chat_push_show.getKey(), "1");
                    break;
                case "CARD_RARE":
                    ImStatistics.onEvent(FAStatisticsKey.fx_card_pk_chat_push_show.getKey(), "2");
                    break;
                case "GAME_BOX":
                    ImStatistics.onEvent(FAStatisticsKey.fx_card_pk_chat_push_show.getKey(), "4");
                    break;
            }

        }

        applyTextStyle(holder.textView);
    }

    /**
     * Interleaves fragments with images: fragment i is followed by the image from imgs[i], or the
     * default gift icon when that entry is null, and the last fragment by the blue arrow icon.
     * imgs needs at least fragments.length - 1 entries; a shorter array throws, which
     * bindStarCardGame catches.
     */
    private void appendImageParts(android.content.Context ctx, SpannableStringBuilder ssb, TextView textView, String[] fragments, String[] imgs, int iconSize) {
        for (int i = 0; i < fragments.length; i++) {
            String frag = fragments[i];
            ssb.append(frag);
            if (i == fragments.length - 1) {
                ssb.append(" ").append(ChatSpanHelper.createIconSpan(context, R.drawable.fa_sysmsg_row_icon_blue, iconSize));
                break;
            }

            // Example: fragments "A", "B", "C" with two URLs give A, image 0, B, image 1, C,
            // arrow; the loop breaks at the last fragment, so imgs[2] is never read.
            String imgUrl = imgs[i];
            if (imgUrl != null) {
                ssb.append(" ");
                // The drawable comes from UrlDrawableHelper with the TextView passed in, and the
                // span is set over only the middle of three appended spaces, so the image has a
                // space on each side.
                Drawable giftDrawable = new UrlDrawableHelper().createDrawable(ctx, textView, imgUrl);
                ImageSpan span = new ImageSpan(giftDrawable, ImageSpan.ALIGN_BASELINE);
                ssb.append(" ");
                ssb.setSpan(span, ssb.length() - 1, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.append(" ");
            } else {
                ssb.append(" ").append(ChatSpanHelper.createIconSpan(ctx, R.drawable.fa_gift_default, iconSize));
                ssb.append(" ");
            }
        }
    }

    /**
     * Shows the black-card text in the mapped size; an empty message returns before anything is
     * changed.
     */
    private void bindBlackCard(BlackCardHolder holder, String message, boolean largeText) {

        if (holder == null || TextUtils.isEmpty(message)) {
            return;
        }

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));
        holder.textView.setText(message);
        applyTextStyle(holder.textView);
    }

    /**
     * Shared by the wealth-god notices and song-price changes: an empty message returns early,
     * otherwise plain text in the mapped size with the shared style.
     */
    private void bindText(GameVideoMsgViewHolder holder, String message, boolean largeText) {
        if (holder == null || TextUtils.isEmpty(message)) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));
        holder.textView.setText(message);
        applyTextStyle(holder.textView);
    }

    /**
     * Builds the art-PK end line from the result code, the master flag and actionId, reusing the
     * holder's textBuilder.
     */
    private void bindArtPkEnd(SystemMsgHolder holder, ArtPkEndMsg msg, boolean largeText) {
        if (msg == null || msg.content == null || holder == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));
        SpannableStringBuilder builder = holder.textBuilder;
        builder.clear();

        // Result 101 means a win for the master side and 102 for the other side; any other code
        // counts as a loss. Example: result 102 with master false gives isWin true.
        boolean isWin = false;
        if (msg.content.result == 101) {
            isWin = msg.content.master;
        } else if (msg.content.result == 102) {
            isWin = !msg.content.master;
        }

        // NO_LINKS_PK_END gives a short win or loss line; on a loss, matchType 3 uses the match
        // wording instead of the PK wording.
        if ("NO_LINKS_PK_END".equals(msg.content.actionId)) {
            if (isWin) {
                builder.append("恭喜您获得本场胜利！");
            } else {
                if (msg.content.matchType == 3) {
                    builder.append("本场比赛失败");
                } else {
                    builder.append("本场PK失败");
                }
            }
        } else {
            // Other PK ends name the current user from CommonDeviceInfo, the outcome and the chief
            // fan who gets to choose the penalty.
            builder.append("本场比赛 ")
                    .append(CommonDeviceInfo.getNickName())
                    .append(" ")
                    .append(isWin ? "胜利，" : "失败，对方")
                    .append("首席粉丝为 ")
                    .append(msg.content.chiefFansNickName)
                    .append(" ")
                    .append("，拥有选择惩罚方式的特权");
        }

        holder.textView.setText(builder);
        applyTextStyle(holder.textView);
    }

    private void bindBoxNotice(GameVideoMsgViewHolder holder, ArtPkBoxNoticeMsg msg, boolean largeText) {
        if (holder == null) {
            return;
        }
        if (msg == null || msg.content == null || TextUtils.isEmpty(msg.content.notice)) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));
        holder.textView.setText(msg.content.notice);
        applyTextStyle(holder.textView);
    }

    /**
     * Builds "congratulations <name> from <box> got <prizes>". Any exception, including a null
     * holder or message, is swallowed and the row keeps its old text.
     */
    public void bindBoxPrize(GameVideoMsgViewHolder holder, ArtPkBoxPrizeMsg msg, boolean largeText) {
        try {
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ArtPkBoxPrizeMsg.Content content = msg.content;
            if (content != null) {
                String boxName = content.boxName;
                // With no box name, boxId 1 gives the small-box name, 2 the big-box name and any
                // other id the plain box name.
                if (TextUtils.isEmpty(boxName)) {
                    if (msg.content.boxId == 1)
                        boxName = "小宝箱";
                    else if (msg.content.boxId == 2) {
                        boxName = "大宝箱";
                    } else {
                        boxName = "宝箱";
                    }
                }

                ssb.append("恭喜 " + content.nickName);
                ssb.append("从");
                ssb.append(boxName)
                        .append("中获得");

                List<ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity> giftList = content.giftList;
                // With prizes, the text appears only when the GiftPriceCallback chain reaches the
                // last prize; without prizes the header is shown at once.
                if (giftList != null && !giftList.isEmpty()) {
                    loadPrizeIcon(holder.textView, ssb, giftList, 0);
                } else {
                    holder.textView.setText(ssb);
                }

            }

            applyTextStyle(holder.textView);
        } catch (Exception e) {
        }

    }

    /**
     * Starts one image request for prizeList[index]; its callback continues with index + 1, so
     * icons load one after another and keep list order.
     */
    private void loadPrizeIcon(TextView textView, SpannableStringBuilder content, List<ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity> prizeList, int index) {
        FaImageLoader.with(context)
                .load(prizeList.get(index).giftIcon)
                .callback(new GiftPriceCallback(textView, content, prizeList, index))
                .request();
    }

    /**
     * Shows "PK" directly followed by the topic name in the reused textBuilder; a null message or
     * content returns early.
     */
    private void bindPkStartTopic(ShadowMsgHolder holder, PkStartTopicMsg pkStartTopicMsg, boolean largeText) {
        if (pkStartTopicMsg == null || pkStartTopicMsg.content == null || holder == null) {
            return;
        }

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));

        SpannableStringBuilder ssb = holder.textBuilder;
        ssb.clear();
        ssb.append("PK");
        ssb.append(pkStartTopicMsg.content.topicName);

        holder.textView.setText(ssb);
        applyTextStyle(holder.textView);
    }

    /**
     * NoLinksPkStartMsg gets its own lines (matchType 3 for ranked play); anything else is cast to
     * PkStartMsg, the class typeOf maps to 27, where matchType 4 with team battles enabled shows
     * the team-battle line.
     */
    private void bindPkStatus(GameVideoMsgViewHolder holder, MobileSocketEntity entity, boolean largeText) {
        if (holder == null || entity == null) {
            return;
        }

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));

        if (entity instanceof NoLinksPkStartMsg) {
            NoLinksPkStartMsg msg = (NoLinksPkStartMsg) entity;
            if (msg.content == null) {
                return;
            }

            if (msg.content.matchType == 3) {
                holder.textView.setText("您已开启PK排位赛");
            } else {
                holder.textView.setText("您已开启PK");
            }
        } else {
            PkStartMsg msg = (PkStartMsg) entity;
            if (msg.content == null) {
                return;
            }

            if (msg.content.matchType == 4 && AppConstants.isTeamBattleEnabled()) {
                holder.textView.setText("团战进行中");
            } else {
                holder.textView.setText("才艺PK进行中");
            }
        }

        applyTextStyle(holder.textView);
    }

    /**
     * Picks the master or competitor tip and a red or blue background from isMain and master.
     */
    private void bindRealSingVote(ArtPkRealVoteHolder holder, ArtPkEndRealSingVoteMsg msg, boolean largeText) {
        if (msg == null || msg.content == null || holder == null) {
            return;
        }

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, largeText));
        SpannableStringBuilder builder = holder.contentBuilder;
        builder.clear();
        // red is true when isMain equals master: isMain true with master true gives red, and
        // isMain false with master false also gives red.
        boolean red = msg.content.isMain ? msg.content.master : !msg.content.master;
        if (red) {
            builder.append(msg.content.masterTips);
            holder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_red_bg);
        } else {
            builder.append(msg.content.competitorTips);
            holder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_blue_bg);
        }

        holder.textView.setText(builder);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(holder.textView);
    }

	/**
	 * Holder for type 32. Its side margins are zeroed in the constructor, and applyTheme sets the
	 * background on the whole item.
	 */
	public static class AlbumMsgViewHolder extends BaseMsgHolder{

		public AlbumMsgViewHolder(View itemView) {
			super(itemView);

			// The layout params can be null before the view has a parent, hence the check.
			ViewGroup.MarginLayoutParams itemViewParams = (ViewGroup.MarginLayoutParams)itemView.getLayoutParams();
			if(itemViewParams != null) {
				itemViewParams.leftMargin = 0;
				itemViewParams.rightMargin = 0;
			}
			textView = (TextView) itemView.findViewById(R.id.fa_album_msg);
		}

		@Override
		public void applyTheme(boolean isDark) {
			if (isDark) {
				itemView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
				textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
			} else {
				itemView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
				textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
			}
		}
	}

    /**
     * Holder for type 99. It uses sysMsgView, and the base textView stays null, so applyTextStyle
     * and other code that reads textView must not be used with it.
     */
    public static class LabelViewHolder extends BaseMsgHolder {


        protected TextView sysMsgView;

        public LabelViewHolder(View itemView) {
            super(itemView);
            sysMsgView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }
    }

    /**
     * Holder for type 6; the light theme uses black text and the dark theme the PC system text
     * colour.
     */
    public static class PlainMsgHolder extends BaseMsgHolder {


        SpannableStringBuilder builder = new SpannableStringBuilder();

        public PlainMsgHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_sys_msg);
        }


        @Override
        public void applyTheme(boolean isDark) {
            if (isDark) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_black));
            }
        }
    }

	//主播PK相关文案
	private void bindPkActionMsg(final PkActionHolder helder, final MobilePKActionMsg msg, boolean isMainPlayer) {
		// The third parameter is the large-text flag from bindMessage. A vote-boost (addVotesType
		// 1) shows a votes line with a rules link; anything else shows a gift line whose icon is
		// swapped in when the image loads. The top background is red for the master side, blue
		// otherwise.
		if (msg == null || msg.content == null || helder == null)
			return;
		final int simpleIconHeight = mapTextSize(14, isMainPlayer);

		helder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isMainPlayer));

		final SpannableStringBuilder spannable = helder.textBuilder;
		spannable.clearSpans();
		spannable.clear();
		final MobilePKActionMsg.Content content = msg.content;

		// clickHelper is bound to the sender and doubleClickHelper to the star. getName on each
		// supplies the name text, and their listeners, set up in PkActionHolder, lead to
		// onEntityClicked and onEntityLongClicked.
		helder.clickHelper.setUser(content.userId, content.nickName);
		helder.clickHelper.setColor(context.getResources().getColor(R.color.fa_white));
		helder.doubleClickHelper.setUser(content.starKugouId, content.starNickName);
		helder.doubleClickHelper.setColor(context.getResources().getColor(R.color.fa_white));


		// The vote count is inserted with String.format("%s票"), so any votes value prints through
		// its toString.
		if(content.addVotesType == 1){
			spannable.append(ChatSpanHelper.createIconSpan(context,R.drawable.fa_chat_guide_gift, simpleIconHeight)).append(" ");
			spannable.append("主播");
			spannable.append(" ");
			spannable.append(helder.doubleClickHelper.getName());
			spannable.append(" ").append("蓄力加票");
			spannable.append(" ").append(String.format("%s票",content.votes));
			spannable.append(" ").append("了解蓄力加票规则>>");
			// Replaces the type 24 listener; its double-tap test uses AbilityHelper.isEnabled
			// instead of isDoubleClickDisabled, and the delayed single tap opens the rules URL
			// from AppConstants.
			helder.textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(context == null) return;
					//双击检测
					if(!AbilityHelper.isEnabled() && clickState == 1){
						getHandler().removeCallbacksAndMessages(null);
						applyLargeText();
						return;
					}
					clickState = 1;
					getHandler().postDelayed(() -> {
						openRules();
					}, 350);
				}
				private void openRules(){
					clickState = 0;
					AppActivityManager.openUrl(context, AppConstants.getRulesUrl());
				}
			});
		} else {
			// The gift branch first shows the line with the default gift icon; the real image,
			// when it arrives, replaces the whole text.
			final String imgUrl = ImageUrlUtils.getImageUrl(context, content.image);
			spannable.append(helder.clickHelper.getName()).append(" ").append("送给").append(" ").append(helder.doubleClickHelper.getName());
			spannable.append(" ").append(msg.content.giftName).append(" ").append(ChatSpanHelper.createIconSpan(context, R.drawable.fa_gift_default, simpleIconHeight)).append(" ");
			spannable.append("X").append(String.valueOf(content.giftNum)).append("，").append("价值").append(String.valueOf(content.coin)).append("星币");
			// updateGiftText rebuilds the same textBuilder from scratch: with a bitmap the icon
			// follows the gift name, and without one only the name remains.
			ImageLoader.with(context).load(imgUrl).callback(new ImageLoadCallback() {
				@Override
				public void onResult(Object result) {
					showBitmap((Bitmap) result);
				}

				public void showBitmap(Bitmap srcBitmap) {
					updateGiftText(srcBitmap);
				}

				@Override
				public void onError(boolean firstTime) {
					super.onError(firstTime);
					// The callback acts only when onError's flag is false; when it is true, the
					// default icon stays.
					if (!firstTime) {
						updateGiftText(null);
					}
				}

				private void updateGiftText(Bitmap bitmap) {
					SpannableStringBuilder spannable = helder.textBuilder;
					spannable.clear();
					spannable.append(helder.clickHelper.getName()).append(" ").append("送给").append(" ").append(helder.doubleClickHelper.getName());
					if (bitmap != null) {
						spannable.append(" ").append(content.giftName).append(" ").append(ChatSpanHelper.createIconSpan(context, new BitmapDrawable(context.getResources(), bitmap), simpleIconHeight)).append(" ");
					} else {
						spannable.append(" ").append(content.giftName).append(" ");
					}

					spannable.append("X").append(String.valueOf(content.giftNum)).append("，").append("价值").append(String.valueOf(content.coin)).append("星币");
					helder.textView.setText(spannable);
					helder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
				}
			}).start();
		}
		helder.textView.setText(spannable);
		helder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
		if (content.master) {
			helder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_red_bg);
		} else {
			helder.topView.setBackgroundResource(R.drawable.fa_liveroom_pk_vote_blue_bg);
		}
		applyTextStyle(helder.textView);
	}

	private void bindSystemMsg(final GameVideoMsgViewHolder helder, final MobileSystemMsg msg, boolean isMainPlayer) {
        if (helder == null || msg == null || TextUtils.isEmpty(msg.content))
            return;

		helder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isMainPlayer));
		// cmd 99 marks a room notice and gets the notice prefix; other commands show the content
		// unchanged.
		CharSequence msgText = msg.content.toString();

		//cmd 为 99 时显示为房间公告
		if(msg.cmd == 99){
			msgText = "房间公告：" + msg.content;
		}
		helder.textView.setText(msgText);
        helder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(helder.textView);
    }

	//平台投票
	private void bindBusinessVoteMsg(final GameVideoMsgViewHolder helder, final MobileBusinessVoteMsg msg, boolean isMainPlayer) {
		// Builds "<voter> voted <n> votes for the artist in <activity>" in the holder's reused
		// builder.
		helder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isMainPlayer));
		if (helder == null || msg == null || msg.content == null)
			return;

		// The builder belongs to the holder, so its spans and text are cleared before reuse.
		final SpannableStringBuilder spannable = helder.builder;
		spannable.clearSpans();
		spannable.clear();
		final MobileBusinessVoteMsg.Content content = msg.content;
		spannable.append(content.fromNickName)
				.append("为艺人在")
				.append(content.actName)
				.append("活动中投了")
				.append(String.valueOf(content.voteNum))
				.append("票");
		helder.textView.setText(spannable);
		helder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
		applyTextStyle(helder.textView);
	}

	//幸运礼物
	private void bindGiftLuckMsg(final GameVideoMsgViewHolder helder, final MobileGiftLuckMsg msg, boolean isMainPlayer) {
		// Checks the message and hands off to renderGiftLuck, which rebuilds the holder's reused
		// builder.
		if (helder == null || msg == null || msg.content == null)
			return;
		final MobileGiftLuckMsg.Content content = msg.content;

        renderGiftLuck(helder, msg, isMainPlayer);
    }

    private void renderGiftLuck(final GameVideoMsgViewHolder helder, final MobileGiftLuckMsg msg, boolean isMainPlayer) {
		// Builds a congratulation line: the nickname, an optional rich-level icon, then the
		// lucky-gift detail run through ChatContentHelper.parseContent.
		final int simpleIconHeight = mapTextSize(14, isMainPlayer);

		helder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isMainPlayer));


		final SpannableStringBuilder spannable = helder.builder;
        //每次复用前都需要清空所有内容
        spannable.clearSpans();
        spannable.clear();
        spannable.append("恭喜").append(" ");


        final MobileGiftLuckMsg.Content content = msg.content;
        // An empty nickname is logged and returns after the builder was cleared, without setting
        // the TextView.
        if (content == null || TextUtils.isEmpty(msg.content.nickname)) {
            FxLog.debug("SETGIFTLUCK","setGiftLuck", msg == null ? "message为空" : msg.toString());
            return;
        }
		spannable.append(msg.content.nickname).append(" ");

		// Example: giftname "Rose" and giftnum 5 give the detail sentence naming Rose twice and
		// the count 5.
		String giftSourceDetail = "从送出的幸运礼物" + content.giftname + "里总共获得" + content.giftnum + "个" + content.giftname;

		//显示用户的财富等级
		if (content.richlevel > 2 && !MobileLiveStaticCache.isRichLevelHidden()) {
			// The rich-level icon appears for levels above 2 unless rich levels are hidden, sized
			// in pixels from the mapped dip size.
			spannable.append(ChatSpanHelper.createIconSpan(RichLevelUtils.getRichLevelDrawable(context, content.richlevel, helder.textView, DensityUtils.dp2px(context, simpleIconHeight)), (IconSpanListener) null)).append(" ");
		}

		spannable.append(ChatContentHelper.parseContent(context, true, helder.textView, giftSourceDetail));
		helder.textView.setText(spannable);
		helder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(helder.textView);

    }

	/**
	 * 用户抢到星币的消息
	 */
	private void bindHappyLuckMsg(ChatItemHolder2 holder, MobileHappyLuckMsg happyluckMsg, boolean isMainPlayer) {
		// Builds the happy-luck line; the rich-level icon needs a level above 10 here, not 2, and
		// still respects the hidden flag.
		final int simpleIconHeight = mapTextSize(14, isMainPlayer);
		holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isMainPlayer));


		if (holder == null || happyluckMsg == null || happyluckMsg.content == null)
			return;
		final MobileHappyLuckMsg.Content content = happyluckMsg.content;
		int sendNickNameIndex = 0;
		String contentText = content.nickname + "抢到" + happyluckMsg.content.coin + "星币";
		holder.spanBuilder.clearSpans();
		holder.spanBuilder.clear();
		holder.spanBuilder.append("恭喜");
		if (content.richlevel > 10 && !MobileLiveStaticCache.isRichLevelHidden()) {
			SpannableString levelSpan = ChatSpanHelper.createIconSpan(RichLevelUtils.getRichLevelDrawable(context, content.richlevel, holder.textView, DensityUtils.dp2px(context, simpleIconHeight)), (IconSpanListener) null);
			holder.spanBuilder.append(levelSpan);
		}
		SpannableString span = ChatContentHelper.parseContent(context, true, holder.textView, contentText);
		// contentText starts with the nickname, so indexOf returns 0: nickname "Ann" with 50 coins
		// colours positions 0 to 3. Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE.
		sendNickNameIndex = contentText.indexOf(content.nickname);
		int lastSendNickNameIndex = sendNickNameIndex+content.nickname.length();
		if(sendNickNameIndex!=-1){
			span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.fx_mobile_live_chat_list_sender_color)), sendNickNameIndex, lastSendNickNameIndex, 17);
		}
		holder.spanBuilder.append(span);
		holder.textView.setText(holder.spanBuilder);
		applyTextStyle(holder.textView);
	}


    protected void bindSongVoteMsg(ChatMessageHolder helder, SongVoteMsg msg, boolean isMainPlayer) {
		final int simpleIconHeight = mapTextSize(14, isMainPlayer);
		helder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isMainPlayer));


		if (helder == null || msg == null || msg.content == null)
            return;
        final SongVoteMsg.Content content = msg.content;

        SpannableStringBuilder spannable = helder.builder;
        spannable.clearSpans();
        spannable.clear();
        helder.textView.getPaint();

		// The voter's rich-level icon needs a level above 2 and rich levels not hidden.
		if (content.voterRichLevel > 2 && !MobileLiveStaticCache.isRichLevelHidden()) {
			spannable.append(ChatSpanHelper.createIconSpan(RichLevelUtils.getRichLevelDrawable(context, content.voterRichLevel, helder.textView, DensityUtils.dp2px(context, simpleIconHeight)), (IconSpanListener) null));
		}

        // The voter name plus " : " is coloured with nickColor.
        spannable.append(colorText(msg.content.voterName + " : ", nickColor)).append(" ");
        List<SongVoteMsg.Options> votes = msg.content.options;
        // Each non-empty option is wrapped in 《》 after the fixed prefix: options "A", "", "B" give
        // the prefix followed by 《A》《B》.
        if (!votes.isEmpty()) {
            String text = "我投了 ";
            for (int i = 0; i < votes.size(); i++) {
                if (!TextUtils.isEmpty(votes.get(i).content)) {
                    text += "《" + votes.get(i).content + "》";
                }
            }
            SpannableString tempText = ChatContentHelper.parseContent(context, true, helder.textView, text);
            // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE; the whole vote text takes highlightColor.
            tempText.setSpan(new ForegroundColorSpan(highlightColor), 0, tempText.length(), 18);
            spannable.append(tempText);
            helder.textView.setText(spannable);
            helder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        }
        applyTextStyle(helder.textView);
    }

    /**
     * onAction carries a badge name such as "VIP" or "RICHLEVEL"; onActionWithData also carries a
     * payload, used for boss-group, nameplate and red-packet taps.
     */
    public interface ChatActionListener {
        void onAction(String name);

        void onActionWithData(String name, Object object);
    }

    /**
     * Builds a chat row from left to right: badge icons, the sender name, an optional @-mention
     * and the message text. Colours start at nickColor and contentColorForChat; fans plates, VIP
     * level and the chat bubble can override them. Two badges, the fans plate and the kucy title,
     * arrive asynchronously and are spliced into the shared builder.
     */
    private void bindChatMsg(final ChatMessageHolder holder, MobileChatMsg msg, final boolean isTheme) {
        int textSize = mapTextSize(14, isTheme);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isTheme));
        if (holder == null || msg == null || msg.content == null) {
            return;
        }
        MobileChatMsg.Content content = msg.content;
        SpannableStringBuilder sb = holder.builder;
        sb.clearSpans();
        sb.clear();
        TextPaint paint = holder.textView.getPaint();
        // The ext payload is parsed from bytes when extByteString is present, otherwise from the
        // ext string; ext may be null and every use below checks it.
        ChatExtInfo ext = msg.extByteString != null ? ChatExtInfo.parseBytes(msg.extByteString) : ChatExtInfo.parse(msg.ext);
        int textColor = nickColor;
        int contentColor = contentColorForChat;
        // In fans-plate mode, a fans-team member at or above AppConstants.getFansNickLevel
        // switches to the fans name and VIP content colours; a member one level below keeps the
        // defaults.
        if (UserHelper.isFansPlateEnabled()) {
            if (ext != null && ext.getIntimacyVo() != null) {
                IntimacyVo intimacyVo = ext.getIntimacyVo();
                if (intimacyVo.isFansTeamMember() && intimacyVo.level >= AppConstants.getFansNickLevel()) {
                    textColor = fansNickColor;
                    contentColor = contentVipColorForChat;
                }
            }
        }
        // VIP level 0 means no VIP; above 0 it adds the VIP icon, switches colours, lets
        // parseContent use VIP handling and changes the @-me background.
        int level = ext != null ? ext.getVipLevel() : 0;
        // 仅在由铭牌实体追加守护标识时为 true
        boolean isGuard = false;
        // Minimal label mode shows only the admin badge; every other badge in the else branch, and
        // the chat bubble further down, is skipped.
        if (UserHelper.isMinimalLabelMode()) {
            if (ext != null && ext.isAdmin()) {
                //管理员标志
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fa_liveroom_viewer_admin, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {

                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                        }
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        messageListener.onAction("ADMINISTRATION");
                    }
                })).append(" ");
            }
        } else {

            // The old-friend and star-friend badges both report "OLD_FRIEND" at once, without the
            // double-tap delay used by the other badges.
            if (ext != null && ext.isOldFriend()) {
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fa_label_friend, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (messageListener != null) {
                            messageListener.onAction("OLD_FRIEND");
                        }
                    }
                })).append(" ");
            }

            if (ext != null && ext.isStarFriend()) {
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fx_chat_label_starfriend, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (messageListener != null) {
                            messageListener.onAction("OLD_FRIEND");
                        }
                    }
                })).append(" ");
            }

            //新人标识信息
            if (ext != null && ext.isNewUser() && AppConstants.isNewUserLabelEnabled()) {
                // The new-user badge also needs the feature switch in AppConstants.
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fa_liveroom_new, textSize, new ClickableImageSpan.OnImageClickListener() {//新人标签
                    @Override
                    public void onImageClicked(View view) {
                        if (messageListener != null) {
                            messageListener.onAction("NEW_LEVEL");
                        }
                    }
                })).append(" ");
            }

            // Exactly one of three level badges is shown, in this priority: the star-diamond icon,
            // then the kucy level icon when kucy is enabled, then the rich-level icon for levels
            // above 2.
            if (msg.sinfo != null && StarDiamondHelper.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fanxing_rich_35, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                            getHandler().removeCallbacksAndMessages(null);
                            applyLargeText();
                            return;
                        }
                        clickState = 1;
                        getHandler().postDelayed(() -> onDelayedClick(), 350);
                    }

                    private void onDelayedClick() {
                        clickState = 0;
                    }
                })).append(" ");

            } else if (MobileLiveStaticCache.isKucyEnabled()) {
                // The kucy level icon comes from CdnResManager; if the drawable is not available
                // yet, no badge is added.
                if (ext != null && ext.getKucyLevel() > 0) {
                    Drawable drawable = CdnResManager.getInstance(context).getDrawable(KucyResHelper.getLevelIconName(ext.getKucyLevel()));
                    if (drawable != null) {
                        sb.append(ImageSpanHelper.fromDrawable(context, drawable, textSize, new ClickableImageSpan.OnImageClickListener() {
                            @Override
                            public void onImageClicked(View view) {

                            }
                        })).append(" ");
                    }
                }
            } else if (content.senderrichlevel > 2) {//>2都要显示
                // The rich-level icon reports "RICHLEVEL" after the delay, but only when
                // messageListener was set at tap time.
                sb.append(ImageSpanHelper.wrapClickable(RichLevelUtils.getRichLevelIcon(context, content.senderrichlevel, holder.textView, DensityUtils.dp2px(context, textSize)), new ClickableImageSpan.OnImageClickListener() {//富豪等级
                    @Override
                    public void onImageClicked(View view) {

                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                        }
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        messageListener.onAction("RICHLEVEL");
                    }
                })).append(" ");
            }

            //星VIP标识
            if (msg.sinfo != null && msg.sinfo.svip > 0) {
                // A star VIP with a name gets a StarVipNameSpan over that name; without a name, an
                // icon by level is shown unless the user is a star diamond, who already has the
                // diamond badge.
                if (!TextUtils.isEmpty(msg.sinfo.skname)) {//有背景的星VIP
                    SpannableString spannableString = new SpannableString(msg.sinfo.skname);
                    StarVipNameSpan span = new StarVipNameSpan(context, msg.sinfo.skname.length(), true, isTheme);
                    span.listener = new StarVipNameSpan.OnSpanClickListener() {
                        @Override
                        public void onSpanClick(View view) {
                            if (messageListener != null) {
                                if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                    getHandler().removeCallbacksAndMessages(null);
                                    applyLargeText();
                                    return;
                                }
                                clickState = 1;
                                getHandler().postDelayed(() -> onDelayedClick(), 350);
                            }
                        }

                        private void onDelayedClick() {
                            clickState = 0;

                            messageListener.onAction("STARVIP");
                        }
                    };
                    spannableString.setSpan(span, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    sb.append(spannableString)
                            .append(" ");
                } else {
                    //星VIP无背景阶位
                    if (!StarDiamondHelper.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)) {
                        // In this icon branch the listener is checked only after the delay, so the
                        // tap is still counted toward a double tap when none is set.
                        sb.append(ImageSpanHelper.fromResource(context, LevelIconUtils.getStarVipIcon(msg.sinfo.svipl), textSize, new ClickableImageSpan.OnImageClickListener() {
                            @Override
                            public void onImageClicked(View view) {

                                if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                    getHandler().removeCallbacksAndMessages(null);
                                    applyLargeText();
                                    return;
                                }
                                clickState = 1;
                                getHandler().postDelayed(() -> onDelayedClick(), 350);
                            }

                            private void onDelayedClick() {
                                clickState = 0;

                                if (messageListener != null) {
                                    messageListener.onAction("STARVIP");
                                }
                            }
                        })).append(" ");
                    }
                }
            }

            // Fans-plate mode shows the fans plate; otherwise, when intimacy type 1 is enabled, an
            // intimacy badge for levels above 0.
            if (UserHelper.isFansPlateEnabled()) {
                if (ext != null) {
                    IntimacyVo intimacyVo = ext.getIntimacyVo();
                    if (intimacyVo != null && intimacyVo.isShowPlate()) {
                        FansPlateSpan.OnPlateClickListener plateClick = new FansPlateSpan.OnPlateClickListener() {
                            @Override
                            public void onPlateClick(View view) {
                                if (messageListener != null) {
                                    if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                        getHandler().removeCallbacksAndMessages(null);
                                        applyLargeText();
                                        return;
                                    }
                                    clickState = 1;
                                    getHandler().postDelayed(() -> onDelayedClick(), 350);
                                }
                            }

                            private void onDelayedClick() {
                                clickState = 0;

                                messageListener.onAction("FANS_PLATE");
                            }
                        };
                        // The current time tags the TextView; the loader returns the same tag, so
                        // a result for an older bind of this reused row is dropped.
                        long fansPlateTime = System.currentTimeMillis();
                        int start = sb.length();
                        sb.append(" ");
                        holder.textView.setTag(R.id.fa_chat_fans_plate_tag, fansPlateTime);
                        // The plate is built from the intimacy entity: plate id, level, guard type
                        // derived from the little, month and year guard flags, and the nameplate
                        // text.
                        FansPlateLoader.loadPlate(holder.itemView.getContext(), fansPlateTime, intimacyVo.plateId, intimacyVo.level,
                                GuardTypeHelper.getGuardType(intimacyVo.isLittleGuard(), intimacyVo.isMonthGuard(), intimacyVo.isYearGuard()),
                                intimacyVo.nameplate, plateClick, new FansPlateLoader.Callback() {
                                    @Override
                                    public void onResult(long tag, SpannableStringBuilder span) {
                                        // 异步结果返回时该行可能已被复用，标记不一致则丢弃
                                        if (holder.textView.getTag(R.id.fa_chat_fans_plate_tag) == null || tag == ((long) holder.textView.getTag(R.id.fa_chat_fans_plate_tag))) {
                                            // The returned span is inserted at the recorded start
                                            // without its last character, in front of the space
                                            // placeholder appended there.
                                            sb.replace(start, start, span, 0, span.length() - 1);
                                            holder.textView.setText(sb);
                                        } else {
                                            DebugLog.debug("new_fans", "StarChatAdapter: onResult: tag不一致");
                                        }
                                    }
                                });
                    }

                }
            } else if (IntimacyHelper.isEnabled(1) && ext != null && ext.getIntimacyLevel() > 0) {
                IntimacySpan.OnIntimacyClickListener intimacyClick = new IntimacySpan.OnIntimacyClickListener() {
                    @Override
                    public void onIntimacyClick(View view) {
                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                        }
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        messageListener.onAction("INTIMACY");
                    }
                };
                sb.append(IntimacyHelper.createIntimacySpan(ext.getIntimacyLevel(), context, textSize, intimacyClick)).append(" ");
            }

            // Another user's bean-fan nameplate is kept as a fallback guard label; the current
            // user's own messages never use it.
            MyBeanFanNameplateEntity plateEntity = null;
            boolean isMe = String.valueOf(CommonDeviceInfo.getKugouId()).equals(msg.senderid);
            if (ext != null && !isMe) {
                plateEntity = ext.getFanNameplate();
            }

            // Guard labels show only outside fans-plate mode and when neither guard-label hide
            // switch is on.
            if (!UserHelper.isFansPlateEnabled() && !UserHelper.hidesGuardLabel() && !UserHelper.hidesGuardLabelInRoom()) {

                //守护信息
                if (ext != null && (ext.getGuardLevel() >= 0 || ext.isFansMember())) {
                    // An ext guard level of 0 or more, or fans membership, labels from ext; a
                    // guard level below 0 reports "FUN" instead of "GUARDIAN" on tap.
                    boolean isAnnualFee = ext.isAnnualFee();
                    final int guardType = ext.getGuardLevel();
                    String guardName = ext.getPlateName();
                    GuardLabelHelper.appendGuardLabel(context, sb, guardType >= 0, isAnnualFee, guardType, guardName, ext.getPlateLevel(), new GuardClickSpan.OnGuardClickListener() {
                        @Override
                        public void onGuardClick(View view) {
                            if (messageListener != null) {
                                if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                    getHandler().removeCallbacksAndMessages(null);
                                    applyLargeText();
                                    return;
                                }
                                clickState = 1;
                                getHandler().postDelayed(() -> onDelayedClick(guardType), 350);
                            }
                        }

                        private void onDelayedClick(int type) {
                            clickState = 0;

                            if (type >= 0) {
                                messageListener.onAction("GUARDIAN");
                            } else {
                                messageListener.onAction("FUN");
                            }
                        }
                    }, textSize);
                } else if (plateEntity != null) {
                    // Only this plate branch sets isGuard, which later picks the VIP background
                    // for an @-me mention.
                    isGuard = true;
                    final MyBeanFanNameplateEntity finalPlateEntity = plateEntity;
                    GuardLabelHelper.appendGuardLabel(context, sb, plateEntity.isGuard(), plateEntity.isAnnualFee(), plateEntity.level, plateEntity.plateName, plateEntity.level,
                            new GuardClickSpan.OnGuardClickListener() {
                                @Override
                                public void onGuardClick(View view) {
                                    if (messageListener != null) {
                                        if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                            getHandler().removeCallbacksAndMessages(null);
                                            applyLargeText();
                                            return;
                                        }
                                        clickState = 1;
                                        getHandler().postDelayed(() -> onDelayedClick(finalPlateEntity), 350);
                                    }
                                }

                                private void onDelayedClick(MyBeanFanNameplateEntity didEntity) {
                                    clickState = 0;

                                    if (didEntity.isGuard()) {
                                        messageListener.onAction("GUARDIAN");
                                    } else {
                                        messageListener.onAction("FUN");
                                    }
                                }
                            }, textSize);
                }
            }
            // Boss-group badges need a positive group id and a name, and are skipped for star
            // diamonds.
            if (ext != null && ext.getBossGroupId() > 0L && !TextUtils.isEmpty(ext.getBossGroupName()) && !((msg.sinfo != null && StarDiamondHelper.isStarDiamond(msg.sinfo.svip, msg.sinfo.svipl, msg.sinfo.ck)))) {
                boolean isFrozen = false;
                TeamExtEntity teamExtEntity = ext.getTeamExt();
                if (teamExtEntity != null && teamExtEntity.isTeamFrozen()) {
                    isFrozen = true;
                }
                // The payload is built per bind so the tap reports this message's group id, name
                // and frozen flag (1 frozen, 0 not).
                final TeamPacketEntity teamPacketEntity = new TeamPacketEntity();
                teamPacketEntity.bossGroupId = ext.getBossGroupId();
                teamPacketEntity.bossGroupName = ext.getBossGroupName();
                teamPacketEntity.bossTeamIsFrozen = isFrozen ? 1 : 0;

                SpannableString teamSpan = new SpannableString(ext.getBossGroupName());
                GuardClickSpan teamSpan1 = BossTeamSpanUtils.createTeamSpan(context, textSize, isFrozen);
                teamSpan1.listener = new GuardClickSpan.OnGuardClickListener() {
                    @Override
                    public void onGuardClick(View view) {
                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(teamPacketEntity), 350);
                        }
                    }

                    private void onDelayedClick(TeamPacketEntity data) {
                        clickState = 0;

                        messageListener.onActionWithData("BOSS", data);
                    }
                };
                teamSpan.setSpan(teamSpan1, 0, teamSpan.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                sb.append(teamSpan).append(" ");
            }

            // The black-card badge reports "BLACKCARD" after the delay when messageListener is set
            // at that time.
            if (ext != null && ext.isBlackCard()) {
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fa_game_miner_label_74x28, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                            getHandler().removeCallbacksAndMessages(null);
                            applyLargeText();
                            return;
                        }
                        clickState = 1;
                        getHandler().postDelayed(() -> onDelayedClick(), 350);
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        if (messageListener != null) {
                            messageListener.onAction("BLACKCARD");
                        }
                    }
                })).append(" ");
            }
            // The star-card badge only takes part in the double-tap check; its delayed single tap
            // clears clickState and reports nothing.
            if (ext != null && ext.isStarCard()) {
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fa_fanxing_starcard, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                            getHandler().removeCallbacksAndMessages(null);
                            applyLargeText();
                            return;
                        }
                        clickState = 1;
                        getHandler().postDelayed(() -> onDelayedClick(), 350);
                    }

                    private void onDelayedClick() {
                        clickState = 0;
                    }
                })).append(" ");
            }
            //VIP部分
            if (ext != null && level > 0) {
                // LevelIconUtils chooses the VIP icon for the level; a VIP also switches the
                // sender to the fans name and VIP content colours.
                int icon = LevelIconUtils.getVipIcon(context, level);//VIP等级
                sb.append(ImageSpanHelper.fromResource(context, icon, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {

                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                        }
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        messageListener.onAction("VIP");
                    }
                })).append(" ");

                textColor = fansNickColor;
                contentColor = contentVipColorForChat;
            }
            //贡献星级信息部分
            if (content.contributeLevel >= 0) {
                // contributeLevel 0 still shows an icon; only negative values hide it.
                int icon = LevelIconUtils.getContributionIcon(content.contributeLevel);
                sb.append(ImageSpanHelper.fromResource(context, icon, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {

                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                        }
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        messageListener.onAction("CONTRIBUTION");
                    }
                })).append(" ");
            }

            //典藏徽章部分
            if (ext != null && ext.getCeremonyPlateLevel() > 0) {
                // Ceremony plate levels above 0 map to an icon through CeremonyPlateUtils.
                int icon = CeremonyPlateUtils.getIcon(ext.getCeremonyPlateLevel());//典藏徽章
                sb.append(ImageSpanHelper.fromResource(context, icon, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {

                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                        }
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        messageListener.onAction("CEREMONYPLATE");
                    }
                })).append(" ");
            }
            //活动铭牌
            if (ext != null) {
                final CommonPlateVo commonPlateVo = ext.getCommonPlate();
                if (commonPlateVo != null && commonPlateVo.id > 0) {
                    // The sender's Kugou id is written into the plate entity so the tap payload
                    // names the sender.
                    commonPlateVo.kugouId = msg.senderkugouid;
                    // Plate id 2020 with no showTitle gets a local icon; other plates go through
                    // CeremonyCommonPlateVoHelper. Both report "CEREMONY_COMMON_PLATE" with the
                    // plate through scheduleAction.
                    if (commonPlateVo.id == 2020 && TextUtils.isEmpty(commonPlateVo.showTitle)) {
                        sb.append(ImageSpanHelper.fromResource(context, R.drawable.fa_icon_ceremony_2020, textSize, view -> sendCeremonyPlate(commonPlateVo, view))).append(" ");
                    } else {
                        CeremonyCommonPlateVoHelper.appendPlate(context, sb, commonPlateVo, new CommonPlateSpan.OnCommonPlateClickListener() {
                            @Override
                            public void onCommonPlateClick(View view) {
                                scheduleAction("CEREMONY_COMMON_PLATE", commonPlateVo);
                            }
                        });
                    }
                }
                final CommonNameplate nameplate = ext.getCommonNameplate();
                if (nameplate != null && nameplate.id > 0) {
                    // The generic nameplate's kugouId is a long parsed from the sender id by
                    // NumberUtils.toLong.
                    nameplate.kugouId = NumberUtils.toLong(msg.senderkugouid);
                    CommonNameplateHelper.appendNameplate(context, sb, nameplate, new CommonPlateSpan.OnCommonPlateClickListener() {
                        @Override
                        public void onCommonPlateClick(View v) {
                            scheduleAction("COMMON_NAMEPLATE", nameplate);
                        }
                    });
                }
            }

            //管理员标志
            if (ext != null && ext.isAdmin()) {
                // Outside minimal mode the admin badge comes after the plates; inside minimal mode
                // it is the only badge.
                sb.append(ImageSpanHelper.fromResource(context, R.drawable.fa_liveroom_viewer_admin, textSize, new ClickableImageSpan.OnImageClickListener() {
                    @Override
                    public void onImageClicked(View view) {
                        if (messageListener != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                        }
                    }

                    private void onDelayedClick() {
                        clickState = 0;

                        messageListener.onAction("ADMINISTRATION");
                    }
                })).append(" ");
            }


            if (MobileLiveStaticCache.isKucyEnabled() && ext != null && ext.getKucyTitleLevel() > 0) {
                String utl = KucyResHelper.getTitleIconUrl(context, true, ext.getKucyTitleLevel());
                if (!TextUtils.isEmpty(utl)) {
                    // The recorded start is the index of the first of the two placeholder spaces.
                    int start = sb.length();
                    // 先占位，图片加载完成后替换
                    sb.append(" ").append(" ");
                    // The title icon arrives later; the callback builds a clickable span from the
                    // bitmap at size 14, unmapped.
                    FAImageLoader.with(context).load(utl).listener(new SimpleBitmapCallback() {
                        @Override
                        public void onResult(Object result) {
                            onBitmapLoaded((Bitmap) result);
                        }

                        public void onBitmapLoaded(Bitmap bitmap) {
                            try {
                                SpannableString dataSpan = ImageSpanHelper.fromDrawable(context, new BitmapDrawable(context.getResources(), bitmap), 14, new ClickableImageSpan.OnImageClickListener() {
                                    @Override
                                    public void onImageClicked(View view) {

                                        if (messageListener != null) {
                                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                                getHandler().removeCallbacksAndMessages(null);
                                                applyLargeText();
                                                return;
                                            }
                                            clickState = 1;
                                            getHandler().postDelayed(() -> onDelayedClick(), 350);
                                        }
                                    }

                                    private void onDelayedClick() {
                                        clickState = 0;

                                        messageListener.onAction("KUCY_TITLE");
                                    }
                                });
                                // 异步结果返回时该行可能已被复用，消息不一致则丢弃
                                int boundPos = holder.getAdapterPosition();
                                // The callback checks that the row still shows this same message
                                // object, by identity, before touching the shared builder.
                                if (boundPos < 0 || boundPos >= messages.size() || messages.get(boundPos) != msg) {
                                    return;
                                }
                                // Only the first placeholder space is replaced; the second stays
                                // as separator. With start 20, the characters 20 to 21 become the
                                // icon.
                                sb.replace(start, start + 1, dataSpan);
                                holder.textView.setText(sb);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(boolean request) {
                            super.onError(request);
                        }
                    }).request();
                }
            }
        }

        // The bubble is switched off and reset on every bind so that a reused row does not keep
        // the previous message's bubble.
        holder.bubbleLayout.setBubbleEnabled(false);
        holder.bubbleLayout.reset();
        // A bubble needs a positive bubble id, the bubble feature enabled and a style with
        // parseable content.
        if (ext != null && ext.getBubbleId() > 0 && ChatBubbleManager.getInstance().isEnabled() && !UserHelper.isMinimalLabelMode()) {//聊天气泡
            ChatBubbleEntity bubbleEntity = ChatBubbleManager.getInstance().getBubble(ext.getBubbleId());
            if (bubbleEntity != null) {
                // The style is chosen for mobile or PC rooms from the bubble's styles.
                ChatBubbleEntity.ChatBubbleEntityStyle style = ChatBubbleManager.selectStyle(!MobileLiveStaticCache.isPcRoom(), bubbleEntity.styles);
                if (style != null && !TextUtils.isEmpty(style.styleContent)) {
                    ChatBubbleEntity.BubbleContent content1 = ChatBubbleEntity.getContent(style.styleContent);
                    if (content1 != null) {
                        holder.bubbleLayout.setBubbleEnabled(true);
                        // ColorUtils.parseColor gets a fallback resource for each colour, white
                        // for the fill and fa_c_666666 for the borders.
                        holder.bubbleLayout.setBubbleColor(ColorUtils.parseColor(content1.backgroundColor, R.color.fa_white));
                        holder.bubbleLayout.setBorder(ColorUtils.parseColor(content1.borderTopColor, R.color.fa_c_666666),
                                ColorUtils.parseColor(content1.borderBottomColor, R.color.fa_c_666666), DensityUtils.dp2px(holder.bubbleLayout.getContext(), 1f));
                        holder.bubbleLayout.setCornerRadius(DensityUtils.dp2px(holder.bubbleLayout.getContext(), 11f));
                        // Bubble ids above 1 may also override the content and name colours, each
                        // only when its colour string is non-empty.
                        if (ext.getBubbleId() > 1) {//不是默认气泡
                            if (!StringUtils.isEmpty(content1.textColor)) {
                                contentColor = ColorUtils.parseColor(content1.textColor, R.color.fa_c_666666);
                            }
                            if (!StringUtils.isEmpty(content1.nickColor)) {
                                textColor = ColorUtils.parseColor(content1.nickColor, R.color.fa_c_666666);
                            }
                        }
                        // The corner icon is loaded at 22 dp square and set on the holder's bubble
                        // layout when it arrives.
                        FAImageLoader.with(holder.bubbleLayout.getContext()).load(content1.bottomRightIcon)
                                .resize(DensityUtils.dp2px(holder.bubbleLayout.getContext(), 22f), DensityUtils.dp2px(holder.bubbleLayout.getContext(), 22f))
                                .listener(new SimpleBitmapCallback() {
                                    @Override
                                    public void onResult(Object result) {
                                        onBitmapLoaded((Bitmap) result);
                                    }

                                    public void onBitmapLoaded(Bitmap bitmap) {
                                        if (holder.bubbleLayout != null) {
                                            holder.bubbleLayout.setCornerIcon(bitmap);
                                        }
                                    }
                                }).request();
                    }
                }
            }
        }

        // nameColor is fixed here, after fans-plate, VIP and bubble overrides, so spans created
        // below keep that colour.
        final int nameColor = textColor;
        String contentMsg = msg.content.chatmsg;
        if (!TextUtils.isEmpty(content.receivername)) {//接收@聊天内容
            // A tap on the sender name reaches handleChatClick(holder, true), which calls
            // onEntityClicked, and logs a star or user nickname event by comparing the sender with
            // the star's Kugou id.
            sb.append(buildSpan(msg.content.sendername, nameColor, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> onNameClick(holder, content), 350);
                }

                private void onNameClick(ChatMessageHolder holder, MobileChatMsg.Content content) {
                    clickState = 0;

                    handleChatClick(holder, true);
                    if (content.senderid == MobileLiveStaticCache.getStarKugouId()) {
                        ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                    } else {
                        ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(nameColor);
                    ds.setUnderlineText(false);
                }
            }));
            // The " : " separator gets the name colour through ShadeForegroundColorSpan.
            SpannableString span = new SpannableString(" : ");
            span.setSpan(new ShadeForegroundColorSpan(nameColor, darkTheme, maskColor), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sb.append(span);

            // The mention text is "@" plus the receiver's name.
            String atName = "@" + msg.content.receivername;
            final SpannableStringBuilder receiverSpan = new SpannableStringBuilder(atName);
            // A mention of the current user gets a background and at-text colour; any other
            // mention uses the content colour.
            final boolean isAtMe = content.receiverid == CommonDeviceInfo.getKugouId();
            if (isAtMe) {//at到自己
                //@自己的背景
                int bgColor = atBgColor;
                // The VIP background is used when the sender has a VIP level above 0 or the guard
                // label came from a bean-fan plate (isGuard).
                if (ext != null && (level > 0 || isGuard)) {
                    bgColor = atBgVipColor;
                }
                receiverSpan.setSpan(new BackgroundColorSpan(bgColor), 0, receiverSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                receiverSpan.setSpan(new ForegroundColorSpan(atTextColor), 0, receiverSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                final int fColor = atTextColor;
                // Tapping the mention calls handleChatClick with false, which reports
                // onEntityAction, not onEntityClicked.
                receiverSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                            getHandler().removeCallbacksAndMessages(null);
                            applyLargeText();
                            return;
                        }
                        clickState = 1;
                        getHandler().postDelayed(() -> onNameClick(holder, content), 350);
                    }

                    private void onNameClick(ChatMessageHolder holder, MobileChatMsg.Content content) {
                        clickState = 0;

                        handleChatClick(holder, false);
                        if (content.senderid == MobileLiveStaticCache.getStarKugouId()) {
                            ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                        } else {
                            ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(fColor);
                        ds.setUnderlineText(false);
                        // The shadow is cleared on the highlighted mention so the background reads
                        // cleanly.
                        ds.setShadowLayer(0, 0, 0, 0);
                    }
                }, 0, receiverSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(receiverSpan)
                        .append(" ");
            } else {//非自己
                // tColor is the content colour chosen above, captured for the span's draw.
                final int tColor = contentColor;
                receiverSpan.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                            getHandler().removeCallbacksAndMessages(null);
                            applyLargeText();
                            return;
                        }
                        clickState = 1;
                        getHandler().postDelayed(() -> onNameClick(holder, content), 350);
                    }

                    private void onNameClick(ChatMessageHolder holder, MobileChatMsg.Content content) {
                        clickState = 0;

                        handleChatClick(holder, false);
                        if (content.senderid == MobileLiveStaticCache.getStarKugouId()) {
                            ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                        } else {
                            ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(tColor);
                        ds.setUnderlineText(false);
                        // ChatShadowHelper acts on the TextView paint captured at the start of
                        // bindChatMsg, not on ds.
                        ChatShadowHelper.applyShadow(darkTheme, paint, maskColor);
                    }
                }, 0, receiverSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(receiverSpan)
                        .append(" ");
            }
        } else {//接收非@
            sb.append(buildSpan(msg.content.sendername, nameColor, new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> onNameClick(holder, content), 350);
                }

                private void onNameClick(ChatMessageHolder holder, MobileChatMsg.Content content) {
                    clickState = 0;

                    handleChatClick(holder, true);
                    if (content.senderid == MobileLiveStaticCache.getStarKugouId()) {
                        ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_starnickname_click.getKey(), "");
                    } else {
                        ChatIconClickHelper.onEvent(context, FAStatisticsKey.fx_liveroom_chat_usernickname_click.getKey(), "");
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(nameColor);
                    ds.setUnderlineText(false);
                }
            }));
            SpannableString span = new SpannableString(" : ");
            span.setSpan(new ShadeForegroundColorSpan(nameColor, darkTheme, maskColor), 0, span.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            sb.append(span);
        }
        // parseContent receives whether the sender is a VIP; the whole message text is then shaded
        // with the content colour.
        SpannableString content1 = ChatContentHelper.parseContent(context, level > 0, holder.textView, contentMsg);//富文本内容
        content1.setSpan(new ShadeForegroundColorSpan(contentColor, darkTheme, maskColor), 0, content1.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // applyClickSpan makes the message text itself clickable with the same colour.
        applyClickSpan(content1, holder, msg.content, contentColor);
        sb.append(content1);

        // The builder belongs to the holder, so the view and any pending async splice work on the
        // same object.
        holder.textView.setText(sb);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        // ChatShadowHelper sets or clears the TextView's text shadow from darkTheme.
        ChatShadowHelper.applyTextShadow(darkTheme, holder.textView);

        if (holder.touchListener != null) {
            // The long-press callback is replaced on every bind. Long presses on the current
            // user's own messages return false; others return the listener's answer.
            holder.touchListener.setCallback(new LongPressTouchHelper.OnLongPressCallback() {
                @Override
                public boolean onLongPress() {
                    if (listener != null) {
                        int pos = holder.getAdapterPosition();
                        if (pos >= 0 && pos < messages.size()) {
                            if (content.senderid == CommonDeviceInfo.getKugouId()) {
                                return false;
                            }
                            return listener.onMessageLongClick(messages.get(pos));
                        }
                    }
                    return false;
                }
            });
        }
    }

    public static class ChatMessageHolder extends BaseMsgHolder {
        /**
         * Holder for types 0 and 69. The row root must be a BubbleBgLinerLayout, since the
         * constructor casts itemView to it.
         */
        BubbleBgLinerLayout bubbleLayout;
        SpannableStringBuilder builder;
        ChatTextTouchListener touchListener;

        public ChatMessageHolder(View itemView) {
            super(itemView);
            bubbleLayout = (BubbleBgLinerLayout) itemView;
            builder = new SpannableStringBuilder();
            textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_content);
            // ChatLinkMovementMethod lets the ClickableSpans and image spans in the text receive
            // taps.
            textView.setMovementMethod(ChatLinkMovementMethod.getInstance());
            // One ChatTextTouchListener per holder; bindChatMsg swaps its long-press callback.
            touchListener = new ChatTextTouchListener();
            textView.setOnTouchListener(touchListener);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                itemView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
            } else {
                itemView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
            }
        }
    }

    public static class SharerViewHolder extends BaseMsgHolder {
        public SharerViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fx_id_mobile_live_chat_item_sharer);
        }
    }

    /**
     * Ceremony-plate icon taps go through the same delayed dispatch as other plate taps.
     */
    private void sendCeremonyPlate(CommonPlateVo plate, View view) {
        scheduleAction("CEREMONY_COMMON_PLATE", plate);
    }

    /**
     * Shared delayed dispatch for plate taps. Its double-tap switch is
     * AbilityHelper.isDoubleTapDisabled, and nothing happens unless messageListener is set at tap
     * time.
     */
    private void scheduleAction(String action, Object data) {
        if (messageListener != null) {
            // A second tap while an action is pending cancels it and is handled as a double tap.
            if (!AbilityHelper.isDoubleTapDisabled() && clickState == 1) {
                this.getHandler().removeCallbacksAndMessages(null);
                applyLargeText();
                return;
            }
            clickState = 1;
            ChatAdapter adapter = this;
            // The posted lambda calls notifyAction after 350 ms unless a second tap cancels it
            // first.
            this.getHandler().postDelayed(() -> adapter.notifyAction(action, data), 350L);
        }
    }

    /**
     * Clears the pending flag and forwards the action name and payload to messageListener.
     */
    private void notifyAction(String action, Object data) {
        clickState = 0;
        messageListener.onActionWithData(action, data);
    }

    /**
     * Sends the tapped chat row's message to listener: onEntityClicked for name and content taps,
     * onEntityAction for mention taps. The cast holds because only bindChatMsg's spans call this,
     * on MobileChatMsg rows.
     */
    private void handleChatClick(ChatMessageHolder holder, boolean clicked) {
        if (listener != null) {
            int adapterPosition = holder.getAdapterPosition();
            if (adapterPosition >= 0 && adapterPosition < messages.size()) {
                // The click statistic is logged only when a listener exists and the position is
                // valid.
                MobileChatMsg msg = (MobileChatMsg) messages.get(adapterPosition);
                if (clicked) {
                    listener.onEntityClicked(msg);
                } else {
                    listener.onEntityAction(msg);
                }
                ImStatistics.onEvent(context,
                        FAStatisticsKey.fx_room_chat_massage_click.getKey(), "1");
            }
        }
    }

    /**
     * Makes the whole message text clickable in the given colour without an underline; flag 17 is
     * SPAN_INCLUSIVE_EXCLUSIVE. The delayed tap reports through handleChatClick and logs a star or
     * user content event.
     */
    public void applyClickSpan(SpannableString text, ChatMessageHolder holder, MobileChatMsg.Content content, int color) {
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                if (!AbilityHelper.isDoubleTapDisabled() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                    return;
                }
                clickState = 1;
                getHandler().postDelayed(() -> handleClick(holder, content), 350L);
            }

            private void handleClick(ChatMessageHolder holder, MobileChatMsg.Content content) {
                clickState = 0;
                handleChatClick(holder, true);
                if (content != null) {
                    if (content.senderid == MobileLiveStaticCache.getStarKugouId()) {
                        ChatIconClickHelper.reportEvent(context, FAStatisticsKey.fx_liveroom_chat_starconten_click.getKey(),
                                "");
                    } else {
                        ChatIconClickHelper.reportEvent(context, FAStatisticsKey.fx_liveroom_chat_usercontent_click.getKey(),
                                "");
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setColor(color);
                paint.setUnderlineText(false);
            }
        }, 0, text.length(), 17);
    }

    private void bindShareMsg(SharerViewHolder holder, MobileShareMsg msg, boolean pcStyle) {
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP. The share row shows content.noticeInfo as is.
        holder.textView.setTextSize(1, mapTextSize(14, pcStyle));
        if (holder == null || msg == null) {
            return;
        }
        MobileShareMsg.Content content = msg.content;
        if (content == null) {
            return;
        }
        holder.textView.setText(content.noticeInfo);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(holder.textView);
    }

    /**
     * Builds the boss-team red-packet line in a new builder on each bind: optional rich-level
     * icon, optional group badge, then the announcement with a join button, or an anonymous line
     * when hideStatus is not 0.
     */
    private void bindTeamPacketMsg(GameVideoMsgViewHolder holder, TeamPacketMsg msg, boolean pcStyle) {
        if (holder == null || msg == null || msg.content == null) {
            return;
        }
        int textSize = mapTextSize(14, pcStyle);
        holder.textView.setTextSize(1, mapTextSize(14, pcStyle));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int senderRichLevel = msg.content.senderRichLevel;
        // The sender's rich-level icon shows for levels above 2 unless rich levels are hidden, and
        // reports "RICHLEVEL" after the delay.
        if (senderRichLevel > 2 && !MobileLiveStaticCache.isRichLevelHidden()) {
            builder.append(ImageSpanHelper.createImageSpan(RichLevelUtils.getRichLevelIcon(context,
                    senderRichLevel, holder.textView, DensityUtils.dpToPx(context, textSize)),
                    new ClickableImageSpan.OnImageClickListener() {
                        @Override
                        public void onImageClicked(View view) {
                            if (messageListener != null) {
                                if (!AbilityHelper.isDoubleTapDisabled() && clickState == 1) {
                                    getHandler().removeCallbacksAndMessages(null);
                                    applyLargeText();
                                    return;
                                }
                                clickState = 1;
                                getHandler().postDelayed(() -> sendRichLevel(), 350L);
                            }
                        }

                        private void sendRichLevel() {
                            clickState = 0;
                            messageListener.onAction("RICHLEVEL");
                        }
                    })).append(" ");
        }
        // The group badge needs hideStatus 0, a positive group id and a group name; its tap
        // reports "BOSS" with the message content.
        if (msg.content.hideStatus == 0 && msg.content.bossGroupId > 0 && !TextUtils.isEmpty(msg.content.bossGroupName)) {
            SpannableString string = new SpannableString(msg.content.bossGroupName);
            BossGroupSpan bossSpan = GuardSpanUtils.createBossGroupSpan(context,
                    textSize, false);
            bossSpan.clickListener = new BossGroupSpan.OnSpanClickListener() {
                @Override
                public void onSpanClick(View view) {
                    if (messageListener != null) {
                        if (!AbilityHelper.isDoubleTapDisabled() && clickState == 1) {
                            getHandler().removeCallbacksAndMessages(null);
                            applyLargeText();
                            return;
                        }
                        clickState = 1;
                        getHandler().postDelayed(() -> sendBoss(msg), 350L);
                    }
                }

                private void sendBoss(TeamPacketMsg bossMsg) {
                    clickState = 0;
                    messageListener.onActionWithData("BOSS", bossMsg.content);
                }
            };
            string.setSpan(bossSpan, 0, string.length(), 17);
            builder.append(string).append(" ");
        }
        // A plain space always follows, whether or not the badge was added.
        builder.append(" ");
        if (msg.content.hideStatus == 0) {
            // senderRole 1 is shown as admin; any other role as the group leader.
            String roleName = msg.content.senderRole == 1 ? "管理员" : "团长";
            builder.append(msg.content.bossGroupName + "团" + roleName);
            builder.append(" ");
            builder.append(msg.content.senderNickname);
            builder.append(" ");
            builder.append("发了一个" + msg.content.coin + "星币的Boss团红包，团队成员赶紧领红包哦~");
            builder.append(" ");
            builder.append(ImageSpanHelper.createImageSpan(context,
                    context.getResources().getDrawable(R.drawable.fa_boss_red_packet_join), textSize,
                    new ClickableImageSpan.OnImageClickListener() {
                        @Override
                        public void onImageClicked(View view) {
                            if (messageListener != null) {
                                if (!AbilityHelper.isDoubleTapDisabled() && clickState == 1) {
                                    getHandler().removeCallbacksAndMessages(null);
                                    applyLargeText();
                                    return;
                                }
                                clickState = 1;
                                getHandler().postDelayed(() -> sendBossAdd(msg), 350L);
                            }
                        }

                        private void sendBossAdd(TeamPacketMsg bossMsg) {
                            clickState = 0;
                            messageListener.onActionWithData("BOSS_ADD", bossMsg);
                        }
                    })).append(" ");
        } else {
            // A hidden sender gets the fixed mystery-guest line with no button.
            builder.append("“神秘嘉宾/神秘昵称”");
            builder.append("发Boss团红包红包召唤了团队成员");
        }
        // The movement method is set here so the badge and button spans receive taps on this
        // shared holder type.
        holder.textView.setMovementMethod(ChatLinkMovementMethod.getInstance());
        holder.textView.setText(builder);
        applyTextStyle(holder.textView);
    }

    /**
     * The red-packet-opened line is only written when the gift image callback returns; until then
     * the row keeps whatever text it had.
     */
    private void bindTeamPacketOpenMsg(GameVideoMsgViewHolder holder, TeamPacketOpenMsg msg, boolean pcStyle) {
        if (holder == null || msg == null || msg.content == null) {
            return;
        }
        int textSize = mapTextSize(14, pcStyle);
        holder.textView.setTextSize(1, mapTextSize(14, pcStyle));
        holder.textView.setMovementMethod(ChatLinkMovementMethod.getInstance());
        applyTextStyle(holder.textView);
        ImageLoader.with(context).load(msg.content.giftImage)
                .listener(new ImageCallback() {
                    @Override
                    public void onResult(Object result) {
                        appendGiftIcon((Bitmap) result);
                    }

                    @Override
                    public void onError(boolean failed) {
                        super.onError(failed);
                        // The fallback text is built only when onError's flag is false.
                        if (failed) {
                            return;
                        }
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        // The group badge is rebuilt in the callback; its tap reports "BOSS" with
                        // an entity holding the group id and name.
                        if (msg.content.hideStatus == 0 && msg.content.bossGroupId > 0 && !TextUtils.isEmpty(msg.content.bossGroupName)) {
                            TeamPacketEntity entity = new TeamPacketEntity();
                            entity.bossGroupId = msg.content.bossGroupId;
                            entity.bossGroupName = msg.content.bossGroupName;
                            SpannableString string = new SpannableString(msg.content.bossGroupName);
                            BossGroupSpan bossSpan = GuardSpanUtils.createBossGroupSpan(context,
                                    textSize, false);
                            bossSpan.clickListener = new BossGroupSpan.OnSpanClickListener() {
                                @Override
                                public void onSpanClick(View view) {
                                    if (messageListener != null) {
                                        if (!AbilityHelper.isDoubleTapDisabled() && clickState == 1) {
                                            getHandler().removeCallbacksAndMessages(null);
                                            applyLargeText();
                                            return;
                                        }
                                        clickState = 1;
                                        getHandler().postDelayed(() -> sendBoss(entity), 350L);
                                    }
                                }

                                private void sendBoss(TeamPacketEntity entity) {
                                    clickState = 0;
                                    messageListener.onActionWithData("BOSS", entity);
                                }
                            };
                            string.setSpan(bossSpan, 0, string.length(), 17);
                            builder.append(string).append(" ");
                        }
                        builder.append(msg.content.nickname);
                        builder.append("抢到了" + msg.content.giftName + "x" + msg.content.giftNum);
                        holder.textView.setText(builder);
                    }

                    // With a bitmap, the gift image replaces the gift name; with null, the name is
                    // written instead.
                    public void appendGiftIcon(Bitmap bitmap) {
                        SpannableStringBuilder builder = new SpannableStringBuilder();
                        if (msg.content.hideStatus == 0 && msg.content.bossGroupId > 0 && !TextUtils.isEmpty(msg.content.bossGroupName)) {
                            TeamPacketEntity entity = new TeamPacketEntity();
                            entity.bossGroupId = msg.content.bossGroupId;
                            entity.bossGroupName = msg.content.bossGroupName;
                            SpannableString string = new SpannableString(msg.content.bossGroupName);
                            BossGroupSpan bossSpan = GuardSpanUtils.createBossGroupSpan(context,
                                    textSize, false);
                            bossSpan.clickListener = new BossGroupSpan.OnSpanClickListener() {
                                @Override
                                public void onSpanClick(View view) {
                                    if (messageListener != null) {
                                        if (!AbilityHelper.isDoubleTapDisabled() && clickState == 1) {
                                            getHandler().removeCallbacksAndMessages(null);
                                            applyLargeText();
                                            return;
                                        }
                                        clickState = 1;
                                        getHandler().postDelayed(() -> sendBoss(entity), 350L);
                                    }
                                }

                                private void sendBoss(TeamPacketEntity entity) {
                                    clickState = 0;
                                    messageListener.onActionWithData("BOSS", entity);
                                }
                            };
                            string.setSpan(bossSpan, 0, string.length(), 17);
                            builder.append(string).append(" ");
                        }
                        builder.append(msg.content.nickname);
                        builder.append("抢到了");
                        if (bitmap != null) {
                            builder.append(ImageSpanHelper.createImageSpan(context,
                                    new BitmapDrawable(context.getResources(), bitmap), textSize));
                        } else {
                            builder.append(msg.content.giftName);
                        }
                        builder.append("x" + msg.content.giftNum);
                        holder.textView.setText(builder);
                    }
                }).submit();
    }

    /**
     * Builds the follow line: the nickname in nickColor, a space, then the fixed
     * followed-the-artist text.
     */
    private void bindFollowMsg(ChatItemColorViewHolder holder, MobileFollowMsg msg, boolean pcStyle) {
        holder.textView.setTextSize(1, mapTextSize(14, pcStyle));
        if (holder == null || msg == null || msg.content == null) {
            return;
        }
        SpannableStringBuilder builder = holder.spanBuilder;
        builder.clearSpans();
        builder.clear();
        Spanned spanned = colorText(msg.content.nickName, nickColor);
        SpannableString label = new SpannableString("关注了艺人");
        builder.append(spanned).append(" ");
        builder.append(label);
        holder.textView.setText(builder);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(holder.textView);
    }

    /**
     * cmd 99 adds the room-notice prefix; empty content returns early after the size was set.
     */
    private void bindSysMsg(PlainContentViewHolder holder, MobileSysMsg msg, boolean pcStyle) {
        holder.textView.setTextSize(1, mapTextSize(14, pcStyle));
        if (holder == null || msg == null || TextUtils.isEmpty(msg.getContentMsg())) {
            return;
        }
        String text = msg.cmd == 99 ? "房间公告：" + msg.getContentMsg() : msg.getContentMsg();
        holder.textView.setText(text);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(holder.textView);
    }

    public static class HeadlineHolder extends BaseMsgHolder {
        /**
         * Holder for type 21. The mobile background is set in the constructor; applyTheme chooses
         * background and text colour per theme on each bind.
         */
        public HeadlineHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.fa_headline_chat_item_text);
            textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
        }

        @Override
        public void applyTheme(boolean mobileLiveVideoPcStyle) {
            if (mobileLiveVideoPcStyle) {
                textView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources()
                        .getColor(R.color.fa_liveroom_chat_headline_msg));
            } else {
                textView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(itemView.getContext().getResources()
                        .getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
            }
        }
    }

    private void bindHeadline(final ChatAdapter.HeadlineHolder holder, final HeadlineMsg headlineMsg, boolean isPcStyle) {
        // Images are sized from 16 mapped (18 in large text) in dip, while the text uses 14 mapped
        // in sp.
        final int textSize = mapTextSize(16, isPcStyle);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) mapTextSize(14, isPcStyle));
        final SpannableStringBuilder sb = new SpannableStringBuilder();
        // "logo" is four characters; the headline image span covers exactly them, and the space
        // stays as separator.
        sb.append("logo ");
        Drawable drawable = context.getResources().getDrawable(R.drawable.fx_chat_img_headlines);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        sb.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        if (headlineMsg.next instanceof GiftsHintEntity) {
            final GiftsHintEntity giftHintEntity = (GiftsHintEntity) headlineMsg.next;
            // Six-star gifts have a fixed line with the count and no image.
            if (giftHintEntity instanceof SixStarHIntEntity) {
                sb.append(giftHintEntity.sentName).append(" ").
                        append("给").append(" ").append(giftHintEntity.getName).append(" ").
                        append("点亮六星挑战礼物").append(" \u00d7").append(String.valueOf(giftHintEntity.num));
            } else {
                sb.append(giftHintEntity.sentName).append(" 送给 ").
                        append(giftHintEntity.getName).append(" ");
                // start marks the 9-character "[giftImg]" placeholder that the loaded image will
                // cover.
                final int start = sb.length();
                sb.append("[giftImg]").
                        append(" \u00d7");
                // Combo gifts with the feature on show giftNum plus the combo text from
                // ComboTextHelper, or just giftNum when that text is null.
                if (AppConstants.isComboGiftEnabled() && giftHintEntity instanceof ComboGiftsHintEntity) {
                    final ComboGiftsHintEntity hintEntity = (ComboGiftsHintEntity) giftHintEntity;
                    SpannableStringBuilder comboSB = ComboTextHelper.buildComboText(context, hintEntity.comboSum);
                    if (comboSB != null) {
                        sb.append(String.valueOf(hintEntity.giftNum)).append("个").append(comboSB);
                    } else {
                        sb.append(String.valueOf(hintEntity.giftNum));
                    }
                } else {
                    sb.append(String.valueOf(giftHintEntity.num));
                }

                // the "[giftImg]" placeholder is replaced by the gift image once it has loaded
                ImageLoader.with(context).load(ImageUrlUtils.getImageUrl(context, giftHintEntity.mobileImg)).callback(new ImageCallback() {

                    @Override
                    public void onResult(Object t) {
                        Bitmap bm = (Bitmap) t;
                        BitmapDrawable giftImgDrawable = new BitmapDrawable(context.getResources(), bm);
                        giftImgDrawable.setBounds(0, 0, DensityUtils.dip2px(context, textSize), DensityUtils.dip2px(context, textSize));
                        // The image span covers start to start + 9; the whole line is then tinted
                        // with highlightColor, which happens only after this callback.
                        sb.setSpan(new ImageSpan(giftImgDrawable), start, start + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        sb.setSpan(new ForegroundColorSpan(highlightColor), 0, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        holder.textView.setText(sb);
                    }

                    @Override
                    public void onError(boolean isImmediateError) {
                        super.onError(isImmediateError);
                        // On a final error the default gift icon covers the placeholder in the
                        // same way.
                        if (!isImmediateError) {
                            Drawable giftImgDrawable = context.getResources().getDrawable(R.drawable.fa_gift_default);
                            giftImgDrawable.setBounds(0, 0, DensityUtils.dip2px(context, textSize), DensityUtils.dip2px(context, textSize));
                            sb.setSpan(new ImageSpan(giftImgDrawable), start, start + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            sb.setSpan(new ForegroundColorSpan(highlightColor), 0, sb.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                            holder.textView.setText(sb);
                        }
                    }
                }).request();
            }
        } else if (headlineMsg.next instanceof GuardHintEntity) {
            // Guard headlines name the sender, the receiver, the number of days and the coin
            // value.
            GuardHintEntity priGiftHintEntity = (GuardHintEntity) headlineMsg.next;
            sb.append(priGiftHintEntity.sentName).append("成为了").
                    append(priGiftHintEntity.getName).append(
                    String.valueOf(priGiftHintEntity.days)).
                    append("天的守护者，价值").append(String
                    .valueOf(priGiftHintEntity.coin)).append("星币");
        } else if (headlineMsg.next instanceof StarSongHintEntity) {
            StarSongHintEntity starSongHintEntity = (StarSongHintEntity) headlineMsg.next;
            sb.append(starSongHintEntity.userNickName).append("在").append(starSongHintEntity.starNickName).append("直播间点了首《").
                    append(starSongHintEntity.songName).append("》，价值").
                    append(String.valueOf(starSongHintEntity.coin)).append("星币");
        } else if (headlineMsg.next instanceof OrderSongHintEntity) {
            OrderSongHintEntity orderSongHintEntity = (OrderSongHintEntity) headlineMsg.next;
            sb.append(orderSongHintEntity.sentName).append("在").append(orderSongHintEntity.getName).append("直播间点了首《").
                    append(orderSongHintEntity.giftName).append("》，价值").
                    append(String.valueOf(orderSongHintEntity.coin)).append("星币");
        } else if (headlineMsg.next instanceof AlbumWeekHintEntity) {
            AlbumWeekHintEntity albumWeekHintEntity = (AlbumWeekHintEntity) headlineMsg.next;
            sb.append(albumWeekHintEntity.getName).append("的专辑 本周销量 突破")
                    .append(formatCount(albumWeekHintEntity.albumLevelNum)).append("张，价值")
                    .append(String.valueOf(albumWeekHintEntity.coin)).append("星币");
        } else if (headlineMsg.next instanceof BlackCardHintEntity) {
            final BlackCardHintEntity blackCardHintEntity = (BlackCardHintEntity) headlineMsg.next;
            sb.append(blackCardHintEntity.userName).append(" 开启了一张黑卡");
            final int start = sb.length();
            // Another 9-character placeholder, "[cardImg]", for the black card image.
            sb.append("[cardImg]");
            ImageLoader.with(context).load(ImageUrlUtils.getImageUrl(context, blackCardHintEntity.blackCardImg)).callback(new ImageCallback() {

                @Override
                public void onResult(Object t) {
                    Bitmap bm = (Bitmap) t;
                    BitmapDrawable blackcardDrawable = new BitmapDrawable(context.getResources(), bm);
                    blackcardDrawable.setBounds(0, 0, DensityUtils.dip2px(context, textSize), DensityUtils.dip2px(context, textSize));
                    sb.setSpan(new ImageSpan(blackcardDrawable), start, start + 9, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.textView.setText(sb);
                }

                @Override
                public void onError(boolean isImmediateError) {
                    super.onError(isImmediateError);
                    if (!isImmediateError) {
                        // On a final error the placeholder text is deleted from the builder.
                        sb.delete(start, start + 9);
                    }
                }
            }).request();

        }
        // With no current headline the line ends as a capture; otherwise it names the previous
        // holder who was pushed off.
        if (headlineMsg.current == null) {
            sb.append("，成功占领了头条");
        } else {
            // The previous holder's name depends on the entity class: gift and guard use sentName,
            // star song userNickName, album getName, black card userName, and anything else the
            // base sentName.
            String name = headlineMsg.current instanceof GiftsHintEntity ?
                    ((GiftsHintEntity) headlineMsg.current).sentName :
                    (headlineMsg.current instanceof GuardHintEntity ?
                            ((GuardHintEntity) headlineMsg.current).sentName :
                            (headlineMsg.current instanceof StarSongHintEntity ?
                                    ((StarSongHintEntity) headlineMsg.current).userNickName :
                                    (headlineMsg.current instanceof AlbumWeekHintEntity ?
                                            ((AlbumWeekHintEntity) headlineMsg.current).getName :
                                            (headlineMsg.current instanceof BlackCardHintEntity ?
                                                    ((BlackCardHintEntity) headlineMsg.current).userName :
                                                    headlineMsg.current.sentName))));
            sb.append("，踢走了 ").append(name)
                    .append(" 的头条！");
        }
        holder.textView.setText(sb);
        applyTextStyle(holder.textView);
    }

    private String formatCount(int albumLevelNum) {
        // Example: 25000 gives "2万", 3500 gives "3千", and anything under 1000 still shows "1千";
        // 990000 and above is capped at "99万".
        if (albumLevelNum >= 990000) {
            return "99万";
        } else if (albumLevelNum >= 10000) {
            return (albumLevelNum / 10000) + "万";
        } else if (albumLevelNum >= 1000) {
            return (albumLevelNum / 1000) + "千";
        } else {
            return "1千";
        }
    }

    private void bindRichLevel(final PlainMsgHolder holder, final MobileBuyRichLevelMsg entity, boolean isPcStyle) {
        // Builds "congratulations <name> successfully bought <rich-level icon>", with the sender
        // name in nickColor.
        int textSize = mapTextSize(14, isPcStyle);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) mapTextSize(14, isPcStyle));
        if (holder == null || entity == null) {
            return;
        }
        if (entity.content == null) {
            return;
        }
        SpannableStringBuilder builder = holder.builder;
        builder.clearSpans();
        builder.clear();
        builder.append("恭喜 ");
        CharSequence colorText = this.colorText(entity.content.senderName, this.nickColor);
        builder.append(colorText).append(" ");

        builder.append(" 成功购买了 ");
        // The icon is the drawable for the bought level, sized in pixels from the mapped dip size,
        // and has no click listener.
        builder.append(ImageSpanHelper.toImageSpanString(RichLevelUtils.getRichLevelDrawable(context, entity.content.buyRichLevel,
                holder.textView, DensityUtils.dip2px(context, textSize)), (ClickableImageSpan.OnImageClickListener) null));
        builder.append(" ");
        holder.textView.setText(builder);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(holder.textView);
    }

    private void bindActChat(final ContentMsgHolder holder, final MobileLiveActChatMsg entity, boolean isPcStyle) {
        // Builds an activity line from optional text parts in a fixed order, with a clickable
        // nickname and an optional link running from the end of the nickname to the end of the
        // text.
        int textSize = mapTextSize(16, isPcStyle);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) mapTextSize(14, isPcStyle));
        if (entity == null) {
            return;
        }
        MobileLiveActChatMsg.Content content = entity.content;
        if (content == null) {
            return;
        }
        SpannableStringBuilder spanBuilder = holder.spanBuilder;
        spanBuilder.clearSpans();
        spanBuilder.clear();
        // Each part is appended only when non-empty, in this order: text1, nickname, text2,
        // actName, awardName, currentPhase, text3, nextPhase, text4, giftName, giftNum, text5.
        if (!TextUtils.isEmpty(content.text1)) {
            spanBuilder.append(content.text1);
        }
        final String nickName = content.nickName;
        if (!TextUtils.isEmpty(nickName)) {
            spanBuilder.append(" ");
            // A coin icon precedes the nickname for rich levels above 10.
            if (content.richLevel > 10) {
                appendCoinIcon(content.richLevel, spanBuilder, textSize, holder.textView);
            }
            SpannableString span = new SpannableString(nickName);
            // The nickname span's delayed tap reports the row's message through the listener's
            // onMessageClick, and only for user ids above 0.
            span.setSpan(new NickNameClickSpan(content.userId, nickName, new NickNameClickSpan.OnNickNameClickListener() {

                @Override
                public void onNickNameClick(NickNameClickSpan span) {
                    // a second click within the delay is handled as a double click
                    if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> onDelayedClick(span, holder), 350);
                }

                private void onDelayedClick(NickNameClickSpan span, ContentMsgHolder holder) {
                    clickState = 0;
                    if (span.getUserId() > 0 && listener != null) {
                        int adapterPos = holder.getAdapterPosition();
                        if (adapterPos >= 0 && adapterPos < messages.size()) {
                            MobileLiveActChatMsg entity = (MobileLiveActChatMsg) messages.get(adapterPos);
                            listener.onMessageClick(entity);
                        }
                    }
                }
            }), 0, nickName.length(), 17);
            spanBuilder.append(span);
        }
        if (!TextUtils.isEmpty(content.text2)) {
            spanBuilder.append(content.text2);
        }
        if (!TextUtils.isEmpty(content.actName)) {
            spanBuilder.append(content.actName);
        }
        if (!TextUtils.isEmpty(content.awardName)) {
            spanBuilder.append(content.awardName);
        }
        if (!TextUtils.isEmpty(content.currentPhase)) {
            spanBuilder.append(content.currentPhase);
        }
        if (!TextUtils.isEmpty(content.text3)) {
            spanBuilder.append(content.text3);
        }
        if (!TextUtils.isEmpty(content.nextPhase)) {
            spanBuilder.append(content.nextPhase);
        }
        if (!TextUtils.isEmpty(content.text4)) {
            spanBuilder.append(content.text4);
        }
        if (!TextUtils.isEmpty(content.giftName)) {
            spanBuilder.append(content.giftName);
        }
        if (!TextUtils.isEmpty(content.giftNum)) {
            spanBuilder.append(content.giftNum);
        }
        if (!TextUtils.isEmpty(content.text5)) {
            spanBuilder.append(content.text5);
        }
        final String link = content.link;
        if (!TextUtils.isEmpty(link)) {
            int startLinkIndex;
            if (!TextUtils.isEmpty(nickName)) {
                // The link starts just after the first occurrence of the nickname in the built
                // text. Example: "A Bob..." with nickname "Bob" starts at 5.
                startLinkIndex = spanBuilder.toString().indexOf(nickName) + nickName.length();
            } else {
                startLinkIndex = 0;
            }
            int endLinkIndex = spanBuilder.toString().length();
            // startLinkIndex is never negative here because the nickname was appended, so the link
            // span is always applied.
            if (startLinkIndex >= 0) {
                LinkClickSpan linkSpan = new LinkClickSpan(new LinkClickSpan.OnLinkClickListener() {

                    @Override
                    public void onLinkClick(String url) {
                        if (!TextUtils.isEmpty(url) && context != null) {
                            if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                                getHandler().removeCallbacksAndMessages(null);
                                applyLargeText();
                                return;
                            }
                            clickState = 1;
                            getHandler().postDelayed(() -> openLink(url), 350);
                        }
                    }

                    private void openLink(String url) {
                        clickState = 0;
                        AppActivityManager.openUrl(context, url);
                    }
                }, link);
                // The link keeps the TextView's current colour.
                linkSpan.setLinkColor(holder.textView.getCurrentTextColor());
                spanBuilder.setSpan(linkSpan, startLinkIndex, endLinkIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.textView.setText(spanBuilder);
        holder.textView.setSingleLine(false);
        // LinkMovementMethod is needed for the nickname and link spans to react to taps.
        holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        applyTextStyle(holder.textView);
    }

    private void bindShake(final ChatItemHolder holder, final MobileShakeMsg entity, boolean isPcStyle) {
        // Builds the shake-prize line; the first gift name and count are used. Any exception, such
        // as an empty list, falls back to entity.tip when that is non-empty.
        int textSize = mapTextSize(14, isPcStyle);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) mapTextSize(14, isPcStyle));
        if (holder == null || entity == null) {
            return;
        }
        try {
            holder.contentBuilder.clear();
            String text = entity.sendername + "在摇一摇中获得" + (String) entity.giftname.get(0)
                    + "x" + (String) entity.giftNum.get(0) + "，价值" + entity.worthCoin + "星币!";
            SpannableString textSpan = ChatContentHelper.parseContent(context, true, holder.textView, text);
            // The sender name starts the text, so start is 0 and the sender colour covers its
            // length.
            int start = text.indexOf(entity.sendername);
            int end = entity.sendername.length() + start;
            if (start != -1) {
                textSpan.setSpan(new ForegroundColorSpan(context.getResources()
                        .getColor(R.color.fx_mobile_live_chat_list_sender_color)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            holder.contentBuilder.append("恭喜");
            SpannableString richLevelSpan = ImageSpanHelper.toImageSpanString(RichLevelUtils.getRichLevelDrawable(context,
                    entity.richLevel, holder.textView, DensityUtils.dip2px(context, textSize)),
                    (ClickableImageSpan.OnImageClickListener) null);
            // Here the rich-level icon depends only on the hidden flag, with no minimum level.
            if (!MobileLiveStaticCache.isRichLevelHidden()) {
                holder.contentBuilder.append(richLevelSpan);
            }
            holder.contentBuilder.append(textSpan);
            holder.textView.setText(holder.contentBuilder);
            applyTextStyle(holder.textView);
        } catch (Exception e) {
            e.printStackTrace();
            if (!TextUtils.isEmpty(entity.tip)) {
                holder.textView.setText(entity.tip);
            }
        }
    }

	/**
	 * 绑定聊天引导消息
	 */
	@SuppressWarnings("all")
	private void bindChatGuide( GuideHolder holder, MobileChatGuideMsg data, boolean longClick){
		// Shows one of the chat guide prompts by noticeType, each logging its own show event;
		// unknown types fall back to the share prompt.
		holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(14, longClick));
		if(holder == null || data == null) return;
		MobileChatGuideMsg.Content content = data.content;
		if(content == null) return;
		// noticeType 2 is the share prompt, 3 the gift prompt and 4 the first-contributor prompt.
		int noticeType = content.noticeType;
		if(2==noticeType){
			//statistics mark
			Statistics.onEvent(context, "fx3_chat_share_remind_show");
			holder.guideImage.setImageResource(R.drawable.fa_chat_guide_share);
			holder.textView.setText(R.string.fa_liveroom_chatguide_share);
		}else if(3==noticeType){
			//statistics mark
			Statistics.onEvent(context, "fx3_chat_sendGift_remind_show");
			holder.guideImage.setImageResource(R.drawable.fa_chat_guide_gift);
			// Screens narrower than 720 pixels get the short gift text.
			if(DensityUtils.getScreenWidth(context) < 720){
				holder.textView.setText(R.string.fa_liveroom_chatguide_mini_gift);
			}else{
				holder.textView.setText(R.string.fa_liveroom_chatguide_gift);
			}
		}else if(4 == noticeType){
			//statistics mark
			Statistics.onEvent(context, "fx3_chat_contribution_list_first_remind_show");
			String nickName = content.nickname;
			// The nickname is ellipsized to 4 on narrow screens, 8 otherwise, by
			// StringUtils.ellipsize.
			try {
				if(DensityUtils.getScreenWidth(context) < 720){
					nickName = StringUtils.ellipsize(nickName, 4,"...");
				}else{
					nickName = StringUtils.ellipsize(nickName, 8,"...");
				}
			} catch (UnsupportedEncodingException e) {
				// If ellipsize throws, names longer than 5 characters keep their first 4 plus
				// "...": "abcdefg" becomes "abcd...".
				if (nickName.length() > 5) {
					nickName = nickName.substring(0, 4) + "...";
				}
			}
			String firstCash = String.format(context.getResources().getString(R.string.fa_liveroom_chatguide_first), nickName);
			holder.guideImage.setImageResource(R.drawable.fx_icon_chat_offer);
			holder.textView.setText(firstCash);
			// GuideHolder does not override applyTheme, so this branch is where guide rows get
			// their background and text colour.
			if(darkTheme){
				holder.topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
				holder.textView.setTextColor(holder.textView.getContext().getResources().getColor(R.color.fa_liveroom_chat_headline_msg));
			}else{
				holder.topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
				holder.textView.setTextColor(holder.textView.getResources().getColor(R.color.fa_liveroom_chat_headline_msg_vertical));
			}
		}else{
			//statistics mark
			Statistics.onEvent(context, "fx3_chat_share_remind_show");
			holder.guideImage.setImageResource(R.drawable.fa_chat_guide_share);
			holder.textView.setText(R.string.fa_liveroom_chatguide_share);
		}
		applyTextStyle(holder.textView);// 统一设置
	}

	/**
	 * 格式化发送夹娃娃礼物
	 */
	@SuppressWarnings("all")
	private void bindClipDoll(ClickableTextViewHolder holder, MobileClipDollMsg data, boolean longClick){
		// Builds the claw-machine line: an optional coin icon, the clickable sender name, two
		// spaces, then a string resource for a real or virtual gift, with the holder's reused link
		// span over the text after the name.
		int defaultSize = 16,clickSize = mapTextSize(defaultSize, longClick);
		holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(14, longClick));
		if(data == null ) return;
		MobileClipDollMsg.Content content = data.content;
		if(content == null) return;
		SpannableStringBuilder builder = holder.spanBuilder;
		builder.clearSpans();
		builder.clear();
		int isRealGift = content.isRealGift;//是否为真礼物，1为是
		// senderName always ends with ":", so the isEmpty check below passes for every message.
		final String senderName = content.senderName+":";
		String giftName = "";
		String receiverName = "艺人";
		if(!TextUtils.isEmpty(senderName)) {
			builder.append(" ");
			// A coin icon precedes the name for rich levels above 10.
			if(content.richLevel > 10)//富豪等级大于10时显示等级图标
				appendCoinIcon(content.richLevel, builder, clickSize,holder.textView);
			SpannableString sendStr = new SpannableString(senderName);
			long userId = 0;
			// A user id that is not a number leaves userId 0, and then the delayed tap reports
			// nothing.
			try {
				userId = Long.parseLong(content.userId);
			} catch (Exception e) {}
			sendStr.setSpan(new NickNameClickSpan(userId,senderName, new NickNameClickSpan.OnNickNameClickListener() {

				@Override
				public void onNickNameClick(NickNameClickSpan span) {
					 // The usual double-tap test written the other way round: a first tap when
					 // double taps are off or none is pending, otherwise the second half of a
					 // double tap.
					 if(AbilityHelper.isDoubleClickDisabled() || 1 != clickState){
	                      clickState  =  1;
		                  getHandler().postDelayed(new Runnable() {
		                      @Override
		                      public void run() {
		                    	  clickState  =  0;
		                          if(span.getUserId() > 0 && listener != null){
		              		    		int position = holder.getAdapterPosition();
		              		    		if(position>=0 && position <messages.size()){
		              		    			MobileClipDollMsg msg = (MobileClipDollMsg)messages.get(position);
		              		    			listener.onEntityClicked(msg);
		              		    		}
		              		    	}
		                      }

	                      }, 350);
	                }else{
	                	getHandler().removeCallbacksAndMessages(null);
	                	applyLargeText();
	                   }
				}
			}), 0, senderName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			builder.append(sendStr).append(" ").append(" ");
		}
		// Empty gift and receiver names keep the defaults: an empty gift name, and the artist word
		// for the receiver.
		if(!TextUtils.isEmpty(content.giftName))
			giftName = content.giftName;
		if(!TextUtils.isEmpty(content.receiverName))
			receiverName = content.receiverName;
		if(isRealGift == 1){
			builder.append(context.getString(R.string.fa_fx3_clip_doll_chat_msg_isRealGift,giftName));
		}else{
			builder.append(context.getString(R.string.fa_fx3_clip_doll_chat_msg_noRealGift,receiverName,giftName));
		}
		final String mobileLink = content.mobileLink;
		int startPosition = 0;
		if(!TextUtils.isEmpty(senderName)) {
			// The link starts after the sender name and its two spaces; with "Bob:" found at 3 it
			// starts at 9.
			startPosition = builder.toString().indexOf(senderName)+senderName.length()+2;//跳过发送人昵称及其后的两个空格
		}
		int endPosition = builder.toString().length();
		if(startPosition >= 0){//创建文本点击事件
			// The holder's single LinkClickSpan is reused: it is enabled and given the mobile link
			// and current text colour on every bind.
			LinkClickSpan linkSpan = holder.linkSpan;
			linkSpan.setClickEnabled(true);
			linkSpan.setLink(mobileLink);
			linkSpan.setTextColor(holder.textView.getCurrentTextColor());
			builder.setSpan(linkSpan, startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		holder.textView.setText(builder);
		holder.textView.setSingleLine(false);
		holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
		applyTextStyle(holder.textView);// 统一设置
	}
	/**
	 * 格式化图片头像昵称文字信息
	 * */
	private void bindChatContent (final GameVideoMsgViewHolder holder, final CommonChatContentMsg data){
		if(holder == null || data == null) return;
		// 文本内容
		try {
			// The message is stored as the TextView tag; image callbacks and the click listener
			// read it back.
			holder.textView.setTag(data);
			if (!TextUtils.isEmpty(data.template)) {
				String temp = data.template;
				List<String> imgUrls = data.images;
				if( imgUrls != null && imgUrls.size() >0){
					for (int i = 0; i < imgUrls.size(); i++) {
				    	//先用本地默认图占位
				    	data.drawables.put(String.valueOf(i), context.getResources().getDrawable(R.drawable.fa_gift_default));
				    	// Marker "[i]" becomes an img tag with src i: "[0]" turns into "<img
				    	// src='0'/> ", and the default gift drawable is stored under key "0" until
				    	// the real one arrives.
				    	temp = temp.replace("["+i+"]", "<img src='"+i+"'/> ");
				    }
				}
				// The text is shown once with placeholders, then each loaded image triggers a full
				// re-render.
				setRichText(holder, data, temp);
				if( imgUrls != null && imgUrls.size() >0){
			    	for (int i = 0; i < imgUrls.size(); i++) {
			    		loadContentImage(imgUrls.get(i), String.valueOf(i), temp, holder, data);
			    	}
			    }
	   			// Show statistics run only when the context is an Activity.
	   			if(context instanceof Activity)
	   				data.checkNeedStatistic(context, true);
			}
			holder.textView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// AbilityHelper.canClick gates the click; there is no double-tap handling on
					// this row.
					if (!AbilityHelper.canClick()) return;
					if(v.getTag() instanceof CommonChatContentMsg){
						CommonChatContentMsg msg = (CommonChatContentMsg)v.getTag();
						if(msg.clickType == 1 && !TextUtils.isEmpty(msg.url)){
							String targetUrl = msg.url;
							// Common parameters join with "&" when the URL already has "?",
							// otherwise with "?", followed by roomId and starKugouId from
							// MobileLiveStaticCache.
							if (msg.useCommonParams) {
								if (targetUrl.contains("?")) {
									targetUrl = targetUrl + "&";
								} else {
									targetUrl = targetUrl + "?";
								}
								targetUrl = targetUrl + "roomId=" + MobileLiveStaticCache.getRoomId();
								targetUrl = targetUrl + "&starKugouId=" + MobileLiveStaticCache.getStarKugouId();
							}
							AppActivityManager.openUrl(ChatAdapter.this.context,targetUrl);
						}else if(msg.clickType == 2 && !TextUtils.isEmpty(msg.url)){
							String targetUrl = msg.url;
							if (msg.useCommonParams) {
								if (targetUrl.contains("?")) {
									targetUrl = targetUrl + "&";
								} else {
									targetUrl = targetUrl + "?";
								}
								targetUrl = targetUrl + "roomId=" + MobileLiveStaticCache.getRoomId();
								targetUrl = targetUrl + "&starKugouId=" + MobileLiveStaticCache.getStarKugouId();
							}
							WebDialogParams webDialogParams = WebDialogParams.parseParamsByUrl(targetUrl, false);
							webDialogParams.display = 1;
							EventBusHolder.getInstance().post(new GetCommonWebUrlEvent(targetUrl,webDialogParams));
						}else if(msg.clickType == 3 && msg.jumpRoomId > 0){
							if(context instanceof Activity ){
									String tip = "开播中，不可跳转~";
									FxToast.show((Activity) ChatAdapter.this.context, tip);
							}
						}else if(msg.clickType == 4){
							// clickType 4 posts a LiveRoomUiEvent of type 11 carrying the gift id.
							LiveRoomUiEvent giftEvent = new LiveRoomUiEvent(null,11);
							giftEvent.giftId = (int)msg.giftId;
							EventBusHolder.getInstance().post(giftEvent);
						}
						if(context instanceof Activity)
							data.checkNeedStatistic(context, false);
					}
				}
			});
		} catch (Exception e) {}
	}

	/**
	 * 加载远程图片，成功后替换占位图并刷新文本
	 */
	private void loadContentImage(String url, final String key, final String temp, final GameVideoMsgViewHolder holder, final CommonChatContentMsg data){
		// Loads one image for key; when the row still shows this same message, the placeholder
		// drawable is swapped and the whole text is re-rendered.
		FaImageLoader.with(context)
			.load(url).listener(new ImageCallback(){
				@Override
				public void onResult(Object obj) {
					Bitmap bitmap = (Bitmap) obj;
					if (null != bitmap && !bitmap.isRecycled() && holder.textView.getTag() instanceof CommonChatContentMsg) {
						Object member = holder.textView.getTag();
						// The identity check drops images for a message this reused row no longer
						// shows.
						if(member == data){
							data.drawables.remove(key);
							data.drawables.put(key, new BitmapDrawable(context.getResources(), bitmap));
							setRichText(holder, data, temp);
	                    }
					}
				}
			}).request();
	}
	
	/**
	 * 处理图片解码显示数据
	 * @param holder
	 * @param data
	 * @param temp
	 */
	private void setRichText(final GameVideoMsgViewHolder holder,final CommonChatContentMsg data,final String temp){
		// Renders the HTML template into the holder's reused builder, drawing each img tag from
		// data.drawables by its src key.
		SpannableStringBuilder builder = holder.builder;
		builder.clearSpans();
		builder.clear();
		builder.append(Html.fromHtml(temp, new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				Drawable drawable = data.drawables.get(source);
				if(drawable !=null ){
					int height = DensityUtils.dip2px(context, 14.0F);
					// Images are 14 dp high with width scaled to keep the aspect: at density 3, 42
					// px high, and a 100 by 50 drawable becomes 84 px wide.
					int width = (int) ((double) height * drawable.getIntrinsicWidth()) / drawable.getIntrinsicHeight();
					int top = 0;
					try {
						Rect bounds = new Rect();
						Paint textPaint = holder.textView.getPaint();
						String text = temp;
						textPaint.getTextBounds(text, 0, text.length(), bounds); // 获得文字的宽高
						// top is half the difference between the text bounds height and the font
						// line height; it is used only when negative, lifting the image.
						top = Math.round(((float) bounds.height() - (int) (1.0F * textPaint.getFontMetricsInt(null))) / 2.0F);
					} catch (Exception e) {
						e.printStackTrace();
					}
					drawable.setBounds(0, top > 0 ? 0 : top, width, height);
				}
				return drawable;
			}
		}, null));
		// 需要时追加箭头图标
		if(data.needShowArrow()){
			// colorStyle 1 uses the orange arrow and tints the whole text with highlightColor;
			// other styles use the light blue arrow.
			int colorInt = data.colorStyle == 1 ? R.drawable.fa_pub_icon_arrow_orange : R.drawable.fx_pub_icon_arrow_blue_light;
			SpannableString prefixIcon = ChatSpanHelper.createIconSpan(context, colorInt, 11);
			builder.append(" ").append(prefixIcon).append(" ");
		}
		if(data.colorStyle == 1){
			ForegroundColorSpan prefixInfo = new ForegroundColorSpan(this.highlightColor);
			builder.setSpan(prefixInfo, 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}
        holder.textView.setText(builder);
	}

	/**
	 * Writes each non-null prize as " name[n] ×count". The "[n]" marker counts the non-null prizes
	 * only, as the image list does, and is later replaced by an img tag with that src.
	 */
	private void appendPrizeList(FarmLuckyMsg.Content content,StringBuilder sb) {
		if( content == null || ListUtils.isEmpty(content.prizeList) || sb == null) return;
		//礼物列表
	    int prizeSize = content.prizeList.size();
	    // Example: prizes A×2, null, B×1 give " A[0] ×2 B[1] ×1"; the null is skipped and does not
	    // advance the marker.
	    int marker = 0;
	    for (int i = 0; i < prizeSize; i++) {
	    	if(content.prizeList.get(i) == null) continue;
	    	sb.append(" ");
			sb.append(SafeTextUtils.toSafeText(content.prizeList.get(i).prizeName));
			sb.append("["+(marker++)+"]");
			sb.append(" ");
			sb.append("×");
			sb.append(content.prizeList.get(i).prizeNum);
		}
	}
	/**
	 * 农场施肥幸运消息
	 */
	private void bindFarmLuckyMsg(final GameVideoMsgViewHolder holder, final FarmLuckyMsg data, boolean longClick){
		if(holder == null || data == null) return;
		FarmLuckyMsg.Content content = data.content;
		if(content == null) return;
		StringBuilder sb = new StringBuilder();
		// A prize won in another room names the winner, the star and the game; in this room the
		// line names only the winner and the game.
		if(content.roomId !=  LiveRoomConfig.getRoomId()){
			sb.append("恭喜");
			sb.append(" ");
			sb.append(SafeTextUtils.toSafeText(content.userName));
			sb.append(" ");
			sb.append("在");
			sb.append(" ");
			sb.append(SafeTextUtils.toSafeText(content.starName));
			sb.append(" ");
			sb.append("直播间在 [");
			sb.append(SafeTextUtils.toSafeText(content.gameName));
			sb.append("] 中施肥植物，幸运的获得了");
			appendPrizeList(content, sb);
			sb.append("，价值 ");
			sb.append(content.total);
			sb.append("星币！");
		}else{
			sb.append("恭喜本直播间的");
			sb.append(" ");
			sb.append(SafeTextUtils.toSafeText(content.userName));
			sb.append(" ");
			sb.append("在 [");
			sb.append(content.gameName);
			sb.append("] 中施肥植物，幸运的获得了");
			appendPrizeList(content, sb);
			sb.append("，价值 ");
			sb.append(content.total);
			sb.append("星币！");
		}
		// Image URLs are collected with the same null-skipping rule as appendPrizeList, so URL i
		// matches marker [i].
		List<String> imgUrls = new ArrayList<>();
		if( content.prizeList != null ){
			int prizeSize = content.prizeList.size();
			for (int i = 0; i < prizeSize; i++) {
		    	if(content.prizeList.get(i) == null) continue;
		    	imgUrls.add(content.prizeList.get(i).prizePic);
			}
		}
		// The content object is the TextView tag; image callbacks compare against it by identity
		// before updating.
		holder.textView.setTag(content);//绑定数据
	    String htmlText = sb.toString();
	    //重新变更图片占位
	    if(imgUrls.size() >0){
	    	for (int i = 0; i < imgUrls.size(); i++) {
		    	//先用本地默认图占位
		    	content.drawables.put(String.valueOf(i), holder.textView.getResources().getDrawable(R.drawable.fa_gift_default));
		    	// Each "[i]" marker becomes an img tag with src i and the default gift drawable as
		    	// placeholder.
		    	htmlText = htmlText.replace("["+i+"]", " <img src='"+i+"'/> ");
		    }
	    }
	    final String finalHtmlText = htmlText;
	   setHtmlText(holder, content, finalHtmlText);
	    if(imgUrls.size() > 0) {
			//加载远程奖品图片
			for(int i = 0; i < imgUrls.size(); i++){
				final int index = i;
				String url = imgUrls.get(i);
				FaImageLoader.with(context)
					.load(url).listener(new ImageCallback(){
						         @Override
						         public void onResult(Object obj) {
							         Bitmap bitmap = (Bitmap)obj;
								// A loaded image is applied only when the bitmap is usable and the
								// row still shows this same content.
								if (null != bitmap && !bitmap.isRecycled() && holder.textView.getTag() instanceof FarmLuckyMsg.Content) {
									 Object member = holder.textView.getTag();
									 if(member == content){
									     content.drawables.remove(String.valueOf(index));
										 content.drawables.put(String.valueOf(index), new BitmapDrawable(holder.textView.getResources(), bitmap));
									     setHtmlText(holder, content, finalHtmlText);
			                         }
								}
							      }
							  }).request();
			}
	    }
	    applyTextStyle(holder.textView);// 统一设置
	    holder.textView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// This listener only ends a double tap started by another pending tap; it never
				// starts one and has no single-tap action.
				if (!AbilityHelper.isDoubleClickDisabled()  && 1 == clickState) {
					getHandler().removeCallbacksAndMessages(null);
					applyLargeText();
				}
			}
		});
	}

	/**
	 * 聊天引导消息holder
	 */
	public static class GuideHolder extends BaseMsgHolder {
		/**
		 * Holder for type 8 guide rows: an icon, the text and topView, which takes the background
		 * for the first-contributor prompt.
		 */
		ImageView guideImage;
		View topView;

		public GuideHolder(View itemView) {
			super(itemView);
			guideImage = (ImageView) itemView.findViewById(R.id.fa_id_mobile_live_chat_guide_type_img);
			textView = (TextView) itemView.findViewById(R.id.fa_id_mobile_live_chat_item_guide_txt);
			topView = itemView.findViewById(R.id.fa_top);
		}
	}

	/**
	 * 黑卡信息holder
	 */
	public static class BlackCardHolder extends BaseMsgHolder {
		/**
		 * Holder for type 72; bindBlackCard writes plain text into it.
		 */
		public BlackCardHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.fa_liveroom_black_card_info);
		}
	}
	
	/**
	 * 可点击的系统消息holder
	 */
	public static class ClickableTextViewHolder extends BaseMsgHolder {
		SpannableStringBuilder  spanBuilder = new SpannableStringBuilder();
		/**
		 * One link span per holder, rebuilt in place by bindClipDoll on every bind.
		 */
		LinkClickSpan linkSpan;
		/**
		 * One LinkClickSpan is created per holder and reused. Its link and enabled state are
		 * reset on every bind.
		 */
		public ClickableTextViewHolder(View itemView,LinkClickSpan.OnLinkClickListener listener) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.fa_content_text);
			linkSpan = new LinkClickSpan(listener,"");
		}
        @Override
        public void applyTheme(boolean darkTheme){
        	// The light theme uses white text, the dark theme the PC system text colour.
        	if(darkTheme){
        		 textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
        	}else{
        		 textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        	}
        }
	}

    private void bindBuffMsg(final GameVideoMsgViewHolder holder, final ShooterCriticalBuffMsg msg, boolean isLarge) {
        // Binds the text once without the prize icon, then loads the first prize icon and binds
        // again with it.
        if (holder == null || msg == null) {
            return;
        }

        bindBuffMsgContent(holder, msg, null, isLarge);

        String iconUrl = "";
        if (msg != null && !ListUtils.isEmpty(msg.prizeList)) {
            iconUrl = StringUtils.safe(msg.prizeList.get(0).icon);
        }

        if (!TextUtils.isEmpty(iconUrl) && iconUrl.contains("{size}")) {
            // A "{size}" token in the icon URL is replaced by 64.
            iconUrl = iconUrl.replace("{size}", String.valueOf(64));
        }

        ImageLoader.with(context).load(iconUrl).callback(new ImageCallback() {

            @Override
            public void onResult(Object _result) {
                Bitmap result = (Bitmap) _result;
                appendPrizeIcon(result);
            }

            /**
             * 添加礼物图标
             */
            private void appendPrizeIcon(Bitmap result) {
                TextPaint textPaint = holder.textView.getPaint();
                SpannableString spanString = null;
                if (result != null) {
                    spanString = ImageSpanHelper.fromDrawable(new BitmapDrawable(context.getResources(), result), textPaint);
                } else {
                    spanString = ImageSpanHelper.fromResource(context, R.drawable.fa_gift_default, textPaint);
                }

                // The callback rereads the large-text preference, so a toggle made during the load
                // is applied to the rebind.
                boolean isLarge = (boolean) PreferenceUtils.get(AppContext.get(), "large_text_state", false);
                // The whole builder is rebuilt with the icon, or with the default gift icon when
                // the bitmap is null.
                bindBuffMsgContent(holder, msg, spanString, isLarge);
            }

        }).start();
    }

    private void bindBuffMsgContent(final GameVideoMsgViewHolder holder, final ShooterCriticalBuffMsg msg,
                                    SpannableString result, boolean isLarge) {
        // Builds the lucky-critical prize line with an optional icon after the prize name; a
        // missing prize list leaves an empty name and count 1.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isLarge));

        SpannableStringBuilder spanStrBuilder = holder.builder;
        spanStrBuilder.clearSpans();
        spanStrBuilder.clear();

        String prizeName = "";
        int prizeCount = 1;
        if (msg != null && !ListUtils.isEmpty(msg.prizeList)) {
            prizeName = StringUtils.safe(msg.prizeList.get(0).name);
            prizeCount = msg.prizeList.get(0).num;
        }

        // 主播不是当前用户时带上直播间信息
        if (msg.starId != CommonDeviceInfo.getUserId()) {
            // This form names the user, the star and the game; the other names only the user and
            // the game.
            spanStrBuilder.append("恭喜").append(" ")
                    .append(StringUtils.safe(msg.userName)).append(" ")
                    .append("在").append(" ")
                    .append(StringUtils.safe(msg.starName)).append(" ")
                    .append("直播间通过 [").append(StringUtils.safe(msg.gameName)).append("] 幸运暴击获得").append(" ").append(prizeName);

            if (result != null) {
                spanStrBuilder.append(result);
            }

            spanStrBuilder.append(" ").append("×").append(String.valueOf(prizeCount)).append("，价值 ")
                    .append(String.valueOf(msg.total)).append("星币！");
        }
        else {
            spanStrBuilder.append("恭喜").append(" ")
                    .append(StringUtils.safe(msg.userName)).append(" ")
                    .append("通过 [").append(StringUtils.safe(msg.gameName)).append("] 幸运暴击获得").append(" ").append(prizeName);
            if (result != null) {
                spanStrBuilder.append(result);
            }
            spanStrBuilder.append(" ").append("×").append(String.valueOf(prizeCount)).append("，价值 ")
                    .append(String.valueOf(msg.total)).append("星币！");
        }

        holder.textView.setText(spanStrBuilder);
        applyTextStyle(holder.textView);

        // The listener ignores fast repeat clicks and only ends a double tap when another tap is
        // pending; it never starts one.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AbilityHelper.isFastClick()) {
                    return;
                }

                if (clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                }
            }
        });
    }

    private void bindGiftWinMsg(final GameVideoMsgViewHolder holder, final KoiGiftWinMsg giftWinMsg, boolean isLarge) {
        // Builds the koi gift line only for winFlag 1; other values show an empty line.
        if (giftWinMsg == null || giftWinMsg.content == null || giftWinMsg.content.giftInfo == null || holder == null) {
            return;
        }

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isLarge));

        SpannableStringBuilder spanStrBuilder = holder.builder;
        spanStrBuilder.clearSpans();
        spanStrBuilder.clear();

        if (giftWinMsg.content.winFlag == 1) {

            // A win in another room names the sender, the star and the game with an arrow icon; in
            // this room it says the gift was sent.
            if (giftWinMsg.content.rId != MobileLiveStaticCache.getRoomId()) {
                spanStrBuilder.append("恭喜").append(" ")
                        .append(StringUtils.safe(giftWinMsg.content.senderName)).append(" ")
                        .append("在").append(" ")
                        .append(StringUtils.safe(giftWinMsg.content.starName)).append(" ")
                        .append("直播间通过 [幸运锦鲤 ] 中获得")
                        .append(" ").append(StringUtils.safe(giftWinMsg.content.giftInfo.name)).append(" ")
                        .append("×").append(String.valueOf(giftWinMsg.content.giftInfo.num)).append("，价值 ")
                        .append(String.valueOf(giftWinMsg.content.giftInfo.getGiftValue())).append("星币！");

                TextPaint textPaint = holder.textView.getPaint();
                SpannableString spanString = ImageSpanHelper.fromResource(context, R.drawable.fa_sysmsg_row_icon_blue, textPaint);
                spanStrBuilder.append(" ").append(spanString);

            } else {

                spanStrBuilder.append("恭喜").append(" ")
                        .append(StringUtils.safe(giftWinMsg.content.senderName)).append(" ")
                        .append("通过 [幸运锦鲤 ]").append(" ")
                        .append("送出").append(" ").append(StringUtils.safe(giftWinMsg.content.giftInfo.name)).append(" ")
                        .append("×").append(String.valueOf(giftWinMsg.content.giftInfo.num)).append("，价值 ")
                        .append(String.valueOf(giftWinMsg.content.giftInfo.getGiftValue())).append("星币！");
            }

            // A "{size}" token in the icon URL is replaced by 64.
            String iconUrl = giftWinMsg.content.giftInfo.icon;

            if (!TextUtils.isEmpty(iconUrl) && iconUrl.contains("{size}")) {
                iconUrl = iconUrl.replace("{size}", String.valueOf(64));
            }

            final KoiGiftWinMsg.Content content = giftWinMsg.content;
            ImageLoader.with(context).load(iconUrl).callback(new ImageCallback() {

                @Override
                public void onResult(Object _result) {
                    Bitmap result = (Bitmap) _result;
                    appendPrizeIcon(result);
                }

                /**
                 * 添加礼物图标
                 */
                private void appendPrizeIcon(Bitmap result) {
                    // The icon callback clears and rebuilds the holder builder with the gift icon,
                    // or the default icon when the bitmap is null.
                    SpannableStringBuilder spanStrBuilder = holder.builder;
                    spanStrBuilder.clear();

                    TextPaint textPaint = holder.textView.getPaint();
                    SpannableString spanString = null;
                    if (result != null) {
                        spanString = ImageSpanHelper.fromDrawable(new BitmapDrawable(context.getResources(), result), textPaint);
                    } else {
                        spanString = ImageSpanHelper.fromResource(context, R.drawable.fa_gift_default, textPaint);
                    }

                    if (content.rId != MobileLiveStaticCache.getRoomId()) {
                        spanStrBuilder.append("恭喜").append(" ")
                                .append(StringUtils.safe(content.senderName)).append(" ")
                                .append("在").append(" ")
                                .append(StringUtils.safe(content.starName)).append(" ")
                                .append("直播间通过 [幸运锦鲤 ] 中获得")
                                .append(" ").append(StringUtils.safe(content.giftInfo.name)).append(" ")
                                .append(spanString).append(" ")
                                .append("×").append(String.valueOf(content.giftInfo.num)).append("，价值 ")
                                .append(String.valueOf(content.giftInfo.getGiftValue())).append("星币！");
                    } else {
                        spanStrBuilder.append("恭喜").append(" ")
                                .append(StringUtils.safe(content.senderName)).append(" ")
                                .append("通过 [幸运锦鲤 ]").append(" ")
                                .append("送出").append(" ").append(StringUtils.safe(content.giftInfo.name)).append(" ")
                                .append(spanString).append(" ")
                                .append("×").append(String.valueOf(content.giftInfo.num)).append("，价值 ")
                                .append(String.valueOf(content.giftInfo.getGiftValue())).append("星币！");
                    }

                    holder.textView.setText(spanStrBuilder);
                }

            }).start();
        }

        holder.textView.setText(spanStrBuilder);
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AbilityHelper.isFastClick()) {
                    return;
                }

                if (clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                }
            }
        });

        applyTextStyle(holder.textView);
    }

    private void bindBroadcastMsg(final GameVideoMsgViewHolder holder, final SystemBroadcastMsg broadcast,
                                  boolean isLarge) {
        // The "learn more" text is sized from 10 mapped: 10 dip normally, 13 in large text.
        final int iconSize = mapTextSize(10, isLarge);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isLarge));

        if (broadcast == null || broadcast.content == null || broadcast.content.data == null || holder == null) {
            return;
        }

        SpannableStringBuilder spanStrBuilder = holder.builder;
        spanStrBuilder.clearSpans();
        spanStrBuilder.clear();

        // extType 3 shows only entries whose winFlag is 0; others return with an emptied builder
        // that is not set on the view.
        if (broadcast.content.extType == 3) {
            if (broadcast.content.data.winFlag != 0) {
                return;
            }
            spanStrBuilder.append(broadcast.content.data.content);

        } else if (broadcast.content.data.boxGiftId > 0) {
            // Box-gift broadcasts append a clickable "learn more" text span in white.
            spanStrBuilder.append(broadcast.content.data.content);

            ClickableTextSpan clickSpan = new ClickableTextSpan(context, R.color.fa_pc_liveroom_chatlist_system_textcolor, "了解详情", true);
            clickSpan.setTextSizePx(DensityUtils.dp2px(context, iconSize));
            clickSpan.setColorRes(R.color.fa_white);
            SpannableString spanString = new SpannableString("了解详情");
            spanString.setSpan(clickSpan, 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanStrBuilder.append(spanString);

        } else {
            // inRoomShow "1" gives the official-notice prefix; anything else the plain notice
            // prefix.
            if ("1".equals(broadcast.content.data.inRoomShow)) {
                spanStrBuilder.append("官方公告：");
            } else {
                spanStrBuilder.append("公告：");
            }
            spanStrBuilder.append(broadcast.content.data.content);

            // An app link adds the blue arrow icon; the delayed tap then opens it.
            if (!TextUtils.isEmpty(broadcast.content.data.appLink)) {
                TextPaint textPaint = holder.textView.getPaint();
                SpannableString spanString = ImageSpanHelper.fromResource(context, R.drawable.fa_sysmsg_row_icon_blue, textPaint);
                spanStrBuilder.append(" ").append(spanString);
            }
        }

        holder.textView.setText(spanStrBuilder);

        applyTextStyle(holder.textView);

        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that arrives while clickState is 1 is a double tap, unless double taps are
                // switched off. It cancels the queued single-click and applies large text.
                if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                    return;
                }

                // 延迟处理单击，期间再次点击则视为双击
                clickState = 1;
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The delayed action: extType 3 does nothing, box gifts open their web
                        // page in a dialog via an event, and otherwise the app link opens when
                        // present.
                        clickState = 0;
                        if (broadcast.content.extType == 3) {
                            return;
                        }

                        if (broadcast.content.data.boxGiftId > 0) {
                            String url = AppConstants.getBoxGiftUrl(broadcast.content.data.boxGiftId);
                            WebDialogParams params = WebDialogParams.parseParamsByUrl(url, false);
                            params.display = 1;
                            EventBusHolder.getInstance().post(new GetCommonWebUrlEvent(url, params));

                        } else if (!TextUtils.isEmpty(broadcast.content.data.appLink)) {
                            AppActivityManager.openLink(context, broadcast.content.data.appLink);
                        }
                    }
                }, 350L);
            }
        });
    }

    private void bindConventionMsg(final ConventionMsgHolder holder, final LiveConventionMsg msg, boolean isLarge) {
        // Shows the convention text with a themed background on topView.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isLarge));

        if (msg == null || msg.content == null || holder == null) {
            return;
        }

        holder.topView.setBackgroundResource(darkTheme ? R.drawable.fa_pc_live_room_chat_item_bg : R.drawable.fa_mobile_live_room_chat_item_bg);
        holder.textView.setText(msg.content);
        applyTextStyle(holder.textView);
    }

    private void bindUpgradeMsg(final ContentTextHolder holder, UserUpgradeNotice notice, boolean isLarge) {
        // Vitality-level rooms show the level number; otherwise the star or rich level name for
        // the new level, chosen by isStarLevelMsg.
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isLarge));

        if (notice == null || notice.nickName == null || holder == null) {
            return;
        }

        if (MobileLiveStaticCache.isVitalityLevel()) {
            holder.textView.setText(String.format("恭喜 %s 升级到元气%s级", notice.nickName, String.valueOf(
                    notice.richLevel)));
        } else {
            if (notice.isStarLevelMsg) {
                holder.textView.setText(String.format("恭喜 %s 升级为%s", notice.nickName, LevelUtils.getStarLevelName(notice.richLevel)));
            } else {
                holder.textView.setText(String.format("恭喜 %s 升级为%s", notice.nickName, LevelUtils.getRichLevelName(notice.richLevel)));
            }
        }
        applyTextStyle(holder.textView);
    }

    private void bindBottleMsg(final GameVideoMsgViewHolder holder, final FloatBottleEnterEntity bottle, boolean isLarge) {
        // Shows the bottle message content as plain text.
        if (holder == null || bottle == null || bottle.content == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isLarge));
        holder.textView.setText(bottle.content.content);
        applyTextStyle(holder.textView);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
    }

    public static class GameVideoMsgViewHolder extends BaseMsgHolder {
        /**
         * builder is reused by every bind method of the shared system types and is cleared by most
         * of them before use.
         */
        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        public GameVideoMsgViewHolder(View v) {
            super(v);
            topView = v.findViewById(R.id.fa_top);
            textView = v.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean pcTheme) {

            // The light theme adds a 1-pixel black shadow offset one pixel down; the dark branch
            // does not change the shadow.
            if (pcTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));

            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setShadowLayer(1, 0, 1, textView.getResources().getColor(R.color.fa_black));
                textView.setTextColor(
                        textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));

            }
        }

    }

    /**
     * 将含图片标签的 HTML 内容显示到消息中
     */
    private void setHtmlText(GameVideoMsgViewHolder holder, final FarmLuckyMsg.Content content, final String result) {
        // Renders the farm prize HTML into the holder's reused builder, drawing img tags from
        // content.drawables.
        SpannableStringBuilder spanStrBuilder = holder.builder;
        spanStrBuilder.clearSpans();
        spanStrBuilder.clear();

        Spanned span = Html.fromHtml(result, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = content.drawables.get(source);
                if (null != drawable) {
                    // Images are 0.9 of the font line height, with width scaled to keep the
                    // aspect: a 40 px line gives 36 px, and a 2:1 image is 72 px wide.
                    int drawiableHeight = (int) (holder.textView.getPaint()
                            .getFontMetricsInt(null) * 0.9f);
                    int drawablewidth = drawiableHeight * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                    int top = 0;
                    try {
                        Rect rc = new Rect();
                        holder.textView.getPaint().getTextBounds(result, 0, result.length(), rc);
                        int textHeight = rc.height();
                        int drawableHeight = (int) (holder.textView.getPaint().getFontMetricsInt(null) * 1.0f);
                        top = Math.round((textHeight - drawableHeight) / 2.0f);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A positive top is clamped to 0, so images only ever move up.
                    if (top > 0) {
                        top = 0;
                    }
                    drawable.setBounds(0, top, drawablewidth, drawiableHeight);
                }
                return drawable;
            }
        }, null);

        spanStrBuilder.append(span);

        holder.textView.setText(spanStrBuilder);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return messages == null ? 0 : messages.size();
    }

    public static class BaseMsgHolder extends RecyclerView.ViewHolder {
        /**
         * Assigned by each subclass's constructor from its own layout; LabelViewHolder and
         * ProgramInfoHolder leave it null.
         */
        public TextView textView;

        public BaseMsgHolder(View itemView) {
            super(itemView);
        }

        /**
         * Default does nothing; subclasses restyle their views for the PC (true) or mobile (false)
         * theme.
         */
        public void applyTheme(boolean isPcStyle) {

        }
    }

    private void bindStorageTicket(SysMsgHolder holder, final MobileKugouliveStorageTicketMsg msg, boolean isPcStyle) {

        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isPcStyle));
        // Builds the ticket line with the blue arrow icon, and replaces the type 13 listener with
        // one whose delayed tap opens mobileUrl when it is non-empty.
        if (msg != null && msg.content != null && holder != null) {

            final MobileKugouliveStorageTicketMsg ticketMsg = msg;
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            ssb.append(ticketMsg.content.contentMsg);

            TextPaint tp = holder.textView.getPaint();
            SpannableString ticket = ChatSpanHelper.createIconSpan(context, R.drawable.fa_sysmsg_row_icon_blue, tp);
            ssb.append(" ").append(ticket).append(" ");

            holder.textView.setText(ssb);
            applyTextStyle(holder.textView);

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second click while the open is still pending cancels it and calls applyLargeText()
                    if (!AbilityHelper.isDoubleClickDisabled() && clickState == 1) {
                        getHandler().removeCallbacksAndMessages(null);
                        applyLargeText();
                        return;
                    }
                    clickState = 1;
                    getHandler().postDelayed(() -> openMobileUrl(ticketMsg), 350L);
                }

                private void openMobileUrl(MobileKugouliveStorageTicketMsg ticketMsg) {
                    clickState = 0;
                    if (!TextUtils.isEmpty(ticketMsg.content.mobileUrl)) {
                        AppActivityManager.openUrl(context, ticketMsg.content.mobileUrl);
                    }
                }

            });


        }
    }


    private void bindGameBox(GameVideoMsgViewHolder holder, MobileGameBoxMsg msg, boolean isPcStyle) {
        if (holder != null && msg != null) {
            // A null prize list returns early; an empty list still shows the header line.
            if (msg.prizeList == null) {
                return;

            }
            holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isPcStyle));
            SpannableStringBuilder sb = holder.builder;
            sb.clearSpans();
            sb.clear();

            sb.append("恭喜").append(" ");
            sb.append(msg.sendername == null ? "" : msg.sendername).append(" ");
            sb.append("在活动中获得");

            if (msg.prizeList != null && !msg.prizeList.isEmpty()) {
                for (int i = 0; i < msg.prizeList.size(); i++) {
                    MobileGameBoxMsg.Prize price = msg.prizeList.get(i);
                    // Prizes are joined as "name*num" separated by commas: A×2 and B×1 give
                    // "A*2,B*1".
                    if (i == msg.prizeList.size() - 1) {
                        sb.append(price.name + "*" + price.num);
                    } else {
                        sb.append(price.name + "*" + price.num + ",");
                    }
                }
            }
            holder.textView.setText(sb);
            holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
            applyTextStyle(holder.textView);
        }
    }


    private void bindGuardMsg(GameVideoMsgViewHolder holder, final GuardMsg data, boolean isPcStyle) {
        // Builds the guard thank-you line; a null sender name returns early.
        if (data == null || data.content == null || holder == null) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, isPcStyle));
        final GuardMsg.Content content = data.content;
        {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (content.sendername == null) {
                return;
            }
            String text = "";
            // Duration: more than 30 days becomes whole months (45 days shows 1 month), 1 to 30
            // days shows days, and 0 or less shows nothing.
            if (content.days > 0) {
                if (content.days > 30) {
                    text = (content.days / 30) + "个月";
                } else {

                    text = content.days + "天";
                }
            }
            // Big guards show the yearly word when annualFee is 1, otherwise the monthly word;
            // other guards show the bean-fan word.
            ssb.append(content.sendername).append("已为您开通").append(text).append("的" + (data.isBigGuard ? (data.content.annualFee == 1 ? "年守护" : "月守护") : "豆粉")).append("，感谢一下Ta吧");

            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(ssb);
            applyTextStyle(holder.textView);
        }

    }

    private int typeOf(MobileSocketEntity entity) {
        // The first matching instanceof wins, so a subclass must be checked before any class it
        // extends. Every type returned here must have a branch in onCreateViewHolder2 and a case
        // in bindMessage.
        if (entity instanceof MobileChatMsg) {
            return 0;
        }
        if (entity instanceof LikeStarMsg) {
            return 100;
        }
        if (entity instanceof MobileFollowMsg) {
            return 2;
        }
        if (entity instanceof MobileShareMsg) {
            return 1;
        }
        if (entity instanceof MobileSysMsg) {
            return 3;
        }
        if (entity instanceof MobileLiveActChatMsg) {
            return 5;
        }
        if (entity instanceof MobileBuyRichLevelMsg) {
            return 6;
        }
        if (entity instanceof MobileHappyLuckMsg) {
            return 10;
        }
        if (entity instanceof MobileGiftLuckMsg) {
            return 11;
        }

        if (entity instanceof MobileChatGuideMsg) {
            return 8;
        }

        if (entity instanceof MobileClipDollMsg) {
            return 9;
        }

        if (entity instanceof SystemBroadcastMsg) {
            return 12;
        }
        if (entity instanceof KoiGiftWinMsg) {
            return 91;
        }
        if (entity instanceof ShooterCriticalBuffMsg) {
            return 95;
        }

        if (entity instanceof FarmLuckyMsg) {
            return 98;
        }
        if (entity instanceof CommonChatContentMsg) {
            return 94;
        }

        if (entity instanceof LiveConventionMsg) {
            return 14;
        }
        if (entity instanceof UserUpgradeNotice) {
            return 15;
        }

        if (entity instanceof MobileKugouliveStorageTicketMsg) {
            return 13;
        }

        if (entity instanceof HeadlineMsg) {
            return 21;
        }

        if (entity instanceof MobileBusinessVoteMsg) {
            return 16;
        }

        if (entity instanceof MobileSystemMsg) {
            return 20;
        }

        if (entity instanceof MobileSingSupportChatMsg) {
            return 17;
        }

        if (entity instanceof MobileGameBoxMsg) {
            return 18;
        }

        if (entity instanceof GuardMsg) {
            return 19;
        }
        if (entity instanceof ArtPkEndMsg) {
            return 26;
        }
        if (entity instanceof MobilePKActionMsg) {
            return 24;
        }
        if (entity instanceof PkStartTopicMsg) {
            return 25;
        }
        if (entity instanceof PkStartMsg) {
            return 27;
        }
        if (entity instanceof ArtPkEndRealSingVoteMsg) {
            return 30;
        }
        if (entity instanceof ArtPkBoxNoticeMsg) {
            return 28;
        }
        if (entity instanceof ArtPkBoxPrizeMsg) {
            return 29;
        }

        if (entity instanceof AlbumSalesMsg) {
            return 32;
        }

        if (entity instanceof StarDiamondMsg) {
            return 33;
        }

        if (entity instanceof GetOnHourListMsg) {
            return 36;
        }

        if (entity instanceof RushHourListMsg) {
            return 37;
        }

        if (entity instanceof GuildPkMvpMsg) {
            return 34;
        }

        if (entity instanceof GuildPkResultMsg) {
            return 35;
        }

        if (entity instanceof CommentSongMsg) {
            return 39;
        }

        if (entity instanceof GuardRankMsg) {
            return 38;
        }

        if (entity instanceof ProgramInfoMsg) {
            return 40;
        }

        if (entity instanceof SingRankMsg) {
            return 41;
        }

        if (entity instanceof WannaListenMsg) {
            return 42;
        }
        if (entity instanceof SongVoteMsg) {
            return 69;
        }
        if (entity instanceof InteractiveGiftMsg) {
            return 87;
        }

        if (entity instanceof BeanFanLevelUpMessage) {
            return 43;
        }
        if (entity instanceof WealthGodEnterMsg) {
            return 72;
        }
        if (entity instanceof WealthGodSendCoinNoticeMsg) {
            return 70;
        }
        if (entity instanceof WealthGodVieCoinSuccessMsg) {
            return 71;
        }
        if (entity instanceof HoursTopRankMsg) {
            return 77;
        }
        if (entity instanceof TopicNoticeMsg) {
            return 78;
        }
        if (entity instanceof StarCardGameMsg) {
            return 79;
        }
        if (entity instanceof CollectSongMsg) {
            return 80;
        }
        if (entity instanceof TeamPacketMsg) {
            return 82;
        }
        if (entity instanceof TeamPacketOpenMsg) {
            return 83;
        }

        if (entity instanceof MobileChatComplainMsg) {
            return 84;
        }
        if (entity instanceof OrderSongMsg) {
            return 86;
        }
        if (entity instanceof AllNetGIftChatMsg) {
            return 50;
        }
        if (entity instanceof ChanceGiftSocketMsg) {
            return 101;
        }
        if (entity instanceof MonsterSocketMsg) {
            return 53;
        }

        if (entity instanceof SongPriceModifiedMsg) {
            return 88;
        }

        if (entity instanceof SprintPkSocketEntity) {
            return 89;
        }

        if (entity instanceof SprintPkGiftGuideMsg) {
            return 90;
        }

        if (entity instanceof ConnectMicMsg) {
            return 93;
        }

        if (entity instanceof CeremonyPKGiftGuideMsg) {
            return 97;
        }

        if (entity instanceof KucySparkInfoMsg) {
            return 99;
        }

        if (entity instanceof GameVideoSystemMsg) {
            return 102;
        }

        if (entity instanceof FloatBottleEnterEntity) {
            return 103;
        }

        // Any unlisted entity gets 7, the plain ChatItemHolder type.
        return 7;
    }

    /**
     * Sets the EntityActionListener used by delayed tap and long-press handlers.
     */
    public void setItemClickListener(EntityActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the taps on guide, program, complaint and song-comment rows.
     */
    public void setEntryProvider(EntityPool<MobileSocketEntity> entryProvider) {
        // Stored as entityPool; the setter replaces any earlier pool.
        this.entityPool = entryProvider;
    }

    /**
     * The helper only reaches type 9 holders created after this call.
     */
    public void setImageLoader(LinkClickSpan.OnLinkClickListener helper) {
        this.helper = helper;
    }

    @Override
    public int getItemViewType(int position) {
        // get on an out-of-range position throws; RecyclerView only asks for positions below
        // getItemCount.
        return typeOf(messages.get(position));
    }


    /**
     * Entity callbacks reached from delayed taps: onEntityClicked for name and content taps,
     * onEntityAction for mention taps, onEntityLongClicked from the star name in PK rows, and
     * onMessageLongClick from chat long presses, whose result says whether the press was consumed.
     */
    public interface EntityActionListener extends ChatCallback {

        void onEntityClicked(MobileSocketEntity entity);

        void onEntityLongClicked(MobileSocketEntity entity);

        void onEntityAction(MobileSocketEntity entity);

        boolean onMessageLongClick(MobileSocketEntity entity);
    }

    /**
     * Wraps the text in one foreground colour span; a null text throws from SpannableString.
     */
    public Spanned colorText(String text, int color) {
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(color), 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Returns the input list itself when it is null, empty or filter mode is off; otherwise a new
     * list with only the special view types.
     */
    private List<MobileSocketEntity> filterMessages(List<MobileSocketEntity> entities) {
        if (null == entities || entities.size() <= 0)
            return entities;

        // 过滤模式下只保留指定类型的消息
        if (UserHelper.isFilterMode()) {
            List<MobileSocketEntity> messages = new ArrayList<MobileSocketEntity>();
            for (MobileSocketEntity entity : entities) {
                if (specialTypes.contains(typeOf(entity))) {
                    messages.add(entity);
                }
            }
            return messages;
        }
        return entities;
    }

    /**
     * Colours text through ShadeForegroundColorSpan with the current theme and mask colour, and
     * adds the clickable span over the same range when given.
     */
    public Spanned buildSpan(String text, int textColor, ClickableSpan span) {
        SpannableString spanString = new SpannableString(text);
        spanString.setSpan(new ShadeForegroundColorSpan(textColor, darkTheme, maskColor), 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        if (span != null) {
            spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<MobileSocketEntity> getMessages() {
        return messages;
    }

    /**
     * Appends a batch, keeping at most 100 messages. With updateUI false, nothing is notified and
     * the caller must refresh the view.
     */
    public void addMessages(List<MobileSocketEntity> msgs, boolean updateUI) {
        if (null == msgs) return;
        if (messages == null) {
            // A null list is replaced by a LinkedList so the append works.
            messages = new LinkedList<>();
        }
        List<MobileSocketEntity> sptMsgs = filterMessages(msgs);
        // Only the last 100 of a larger batch are kept: 130 arriving keeps entries 30 to 129.
        if (sptMsgs.size() > 100) {
            sptMsgs = sptMsgs.subList(sptMsgs.size() - 100, sptMsgs.size());
        }
        // Trimming comes first so the insert notification refers to the trimmed list.
        trimMessages(sptMsgs.size(), updateUI);
        // The insert position is recorded after trimming and before the append.
        int startIndex = messages.size();
        //顺序添加
        messages.addAll(sptMsgs);
        if (updateUI) {
            notifyItemRangeInserted(startIndex, sptMsgs.size());
        }
    }

    // 列表最多保留100条消息，超出部分从头部移除
    private void trimMessages(int newElemSize, boolean updateUI) {
        // Removes the oldest entries so the list plus the incoming batch stays within 100.
        int maxCount = 100;
        // Worked example: with 95 messages held and 10 arriving, extraCount is 95 + 10 - 100 = 5,
        // so the first five entries are dropped before the new ones are appended.
        // A batch larger than the cap empties the list; addMessages keeps only its last entries.
        int extraCount = Math.min(messages.size(), messages.size() + newElemSize - maxCount);
        if (extraCount > 0) {
            // Exactly the first extraCount entries go, even when an equal entity stands later on.
            messages.subList(0, extraCount).clear();
            if (updateUI) {
                // The removal is notified only when updateUI is true.
                notifyItemRangeRemoved(0, extraCount);
            }
        }
    }

    /**
     * indexOf uses equals and finds the first match; -1 for an unknown entity makes
     * removeMessageAt return.
     */
    public void removeMessage(MobileSocketEntity entity) {
        if (null == messages) return;
        int targetIndex = messages.indexOf(entity);
        removeMessageAt(targetIndex);
    }

    /**
     * Out-of-range positions and a null list are ignored; otherwise the removal is notified.
     */
    public void removeMessageAt(int position) {
        if (null == messages) return;
        if (position < 0 || position >= messages.size()) return;
        messages.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * The shared Handler used by every delayed tap.
     */
    public Handler getHandler() {
        return handler;
    }

    /**
     * A null list is left null; otherwise the list is emptied and every row is invalidated.
     */
    public void clearMessages() {
        if (null != messages) {
            messages.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Adds a level icon from IconUtils and a space, but only for amounts above 0 when icons are
     * not hidden.
     */
    private void appendCoinIcon(int coinAmount, SpannableStringBuilder builder, int defTextSize, TextView textView) {
        if (coinAmount > 0) {
            if (!MobileLiveStaticCache.isIconHidden()) {
                builder.append(ChatSpanHelper.wrapImageSpan(IconUtils.createIcon(context, coinAmount, textView,
                        DensityUtils.dip2px(context, defTextSize)), (ChatImageSpan.Callback) null));
                builder.append(" ");
            }
        }
    }

    /**
     * Builds the sing-support like line with the star's nickname from CommonDeviceInfo; null names
     * become empty strings.
     */
    private void bindSingSupport(GameVideoMsgViewHolder holder, MobileSingSupportChatMsg msg, boolean applyNew) {
        if (holder == null || msg == null || msg.content == null) return;
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, applyNew));
        SpannableStringBuilder builder = holder.builder;
        builder.clearSpans();
        builder.clear();
        builder.append(msg.content.nickName);
        builder.append(" ");
        String songerName = CommonDeviceInfo.getStarNickName() == null ? "" : CommonDeviceInfo.getStarNickName();
        String song = msg.content.songName == null ? "" : msg.content.songName;
        builder.append("为").append(songerName).append("演唱的《").append(song).append("》点了1个赞 ");
        TextPaint paint = holder.textView.getPaint();
        SpannableString icon = ChatSpanHelper.createImageSpan(context, R.drawable.fa_ic_sing_support_red, paint);
        builder.append(icon).append(" ");
        holder.textView.setText(builder);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        applyTextStyle(holder.textView);
    }

    /**
     * 专辑销量突破通知
     */
    private void bindAlbumSales(AlbumMsgViewHolder holder, AlbumSalesMsg chatMsg, boolean applyNew) {
        if (holder == null || chatMsg == null || chatMsg.content == null) return;
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, applyNew));

        String levelDescrip;
        // Level 1 is platinum, 2 diamond and any other value gold-diamond.
        if (chatMsg.content.level == 1) {
            levelDescrip = "白金";
        } else if (chatMsg.content.level == 2) {
            levelDescrip = "钻石";
        } else {
            levelDescrip = "金钻";
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append("恭喜主播的《" + chatMsg.content.albumName + "》专辑本周销量突破" + chatMsg.content.albumLevelNum + "张,成为周" + levelDescrip + "唱片");
        holder.textView.setText(builder);
        applyTextStyle(holder.textView);
    }

    private void bindGuildPkMvp(GuideMsgHolder holder, GuildPkMvpMsg chatMsg, boolean applyNew) {
        if (chatMsg == null || chatMsg.content == null || holder == null) {
            return;
        }

        SpannableStringBuilder builder = holder.spanBuilder;
        builder.clear();

        int textSize = mapTextSize(14, applyNew);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, applyNew));
        // The trophy icon is sized like the text.
        SpannableString icon = ChatSpanHelper.createSizedImageSpan(context, R.drawable.fx_icon_chat_offer, textSize);
        builder.append(icon).append(" ");
        builder.append("恭喜").append(" ").append(chatMsg.content.nickName).append(" ").append("成为本场团战");
        // pkType 1 is the ranked wording, anything else the friendly wording.
        if (chatMsg.content.pkType == 1) {
            builder.append("排位赛");
        } else {
            builder.append("友谊赛");
        }
        builder.append("MVP，共获").append(String.valueOf(chatMsg.content.votes)).append("票！");
        // The whole line, icon included, takes highlightColor.
        builder.setSpan(new ForegroundColorSpan(highlightColor), 0, builder.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        holder.textView.setText(builder);
        holder.textView.setHighlightColor(context.getResources().getColor(R.color.fa_transparent));
        holder.topView.setBackgroundResource(darkTheme ? R.drawable.fa_pc_live_room_chat_item_bg : R.drawable.fa_mobile_live_room_chat_item_bg);
        applyTextStyle(holder.textView);
    }

    private void bindGuildPkResult(GuildPkResultHolder holder, GuildPkResultMsg chatMsg, boolean applyNew) {
        // Fills the guild result card: title by pkType, the round score, both clan names, and for
        // each side either the clan logo or three member heads.
        if (chatMsg == null || chatMsg.content == null || holder == null) {
            return;
        }

        holder.redGuildName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(10, applyNew));
        holder.blueGuildName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(10, applyNew));

        holder.guildTitle.setText(String.format("团战%s赛", chatMsg.content.pkType == 1 ? "排位" : "友谊"));
        // The score is formatted with three spaces between the red and blue round wins: 2 and 1
        // give "2   1".
        holder.guildResult.setText(String.format("%d   %d", chatMsg.content.redClanWinRound, chatMsg.content.blueClanWinRound));

        holder.redGuildName.setText(chatMsg.content.redClanName);
        holder.blueGuildName.setText(chatMsg.content.blueClanName);

        GuildPkResultMsg.Content content = chatMsg.content;

        // Status 1 shows the clan logo and hides the heads; other values show the member heads
        // instead.
        boolean redClanIconFlag = content.redClanStatus == 1;
        boolean blueClanIconFlag = content.blueClanStatus == 1;
        holder.redGuildHeadLayout.setVisibility(redClanIconFlag ? View.INVISIBLE : View.VISIBLE);
        holder.redGuildLogo.setVisibility(redClanIconFlag ? View.VISIBLE : View.INVISIBLE);
        holder.blueGuildHeadLayout.setVisibility(blueClanIconFlag ? View.INVISIBLE : View.VISIBLE);
        holder.blueGuildLogo.setVisibility(blueClanIconFlag ? View.VISIBLE : View.INVISIBLE);
        // Image loading errors are printed and do not stop the text styling below.
        try {
            loadClanIcons(true, content, holder.redGuildLogo, holder.redHeadImgs);
            loadClanIcons(false, content, holder.blueGuildLogo, holder.blueHeadImgs);
        } catch (Exception e) {
            e.printStackTrace();
        }

        applyTextStyle(holder.redGuildName);
        applyTextStyle(holder.blueGuildName);
        applyTextStyle(holder.guildTitle);
        applyTextStyle(holder.guildResult);
    }

    private void loadClanIcons(boolean redFlag, GuildPkResultMsg.Content content, RoundedImageView largeLogo, ImageView[] smallLogos) {
        // Loads either the clan logo or up to three member heads for one side; missing roles get
        // an empty URL and the default avatar placeholder.
        if (content == null || largeLogo == null || smallLogos == null) {
            return;
        }

        boolean iconFlag = redFlag ? (content.redClanStatus == 1) : (content.blueClanStatus == 1);
        if (iconFlag) {
            String icon = redFlag ? content.redClanIcon : content.blueClanIcon;
            FaImageLoader.with(context).load(icon).into(largeLogo);
        } else {
            List<GuildPkRoleEntity> roles = content.roles;
            for (int i = 0; i < smallLogos.length; i++) {
                ImageView userIv = smallLogos[i];
                if (userIv == null) {
                    continue;
                }
                String imgUrl = "";
                if (roles != null && roles.size() > i) {
                    GuildPkRoleEntity roleEntity = roles.get(i);
                    if (roleEntity != null)
                        imgUrl = redFlag ? roleEntity.redUserLogo : roleEntity.blueUserLogo;
                }
                // Head URLs are resized to 100x100 and drawn as circles with a 1 dp white border.
                String url = ImageUrlHelper.resizeUrl(imgUrl, "100x100");
                FaImageLoader.with(context).load(url).placeholder(R.drawable.fa_default_user_circle).circle()
                        .border(DensityUtils.dip2px(context, 1.0F), context.getResources().getColor(R.color.fa_white)).into(userIv);
            }
        }

    }

    /**
     * 星钻俱乐部通知
     */
    private void bindStarDiamond(StarDiamondHolder holder, StarDiamondMsg msg, boolean applyNewTextSize) {
        if (msg == null || msg.content == null || holder == null) {
            return;
        }
        // The arrow icon is sized from 10 mapped.
        int iconSize = mapTextSize(10, applyNewTextSize);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, applyNewTextSize));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // msgType 3 is the expiry reminder with the loss date; other types congratulate by
        // popupType 3, 2 or 1, then add the level, where 99 shows the top-tier name.
        if (msg.content.msgType == 3) {
            builder.append("您的星钻积分等多项特权即将于")
                    .append(msg.content.lostDate)
                    .append("逾期，前往星钻俱乐部查看详情");
        } else {
            builder.append("恭喜 ").append(msg.content.nickName);
            if (msg.content.popupType == 3) {
                builder.append(" 点亮星钻俱乐部特权，当前等级为星钻");
            } else if (msg.content.popupType == 2) {
                builder.append(" 在星钻俱乐部成功升级为星钻");
            } else if (msg.content.popupType == 1) {
                builder.append("加入星钻俱乐部，当前等级为星钻");
            }
            builder.append(msg.content.starvipLevel == 99 ? "王者" : String.valueOf(msg.content.starvipLevel));
            builder.append("，前往了解更多专属特权");
        }
        SpannableString icon = ChatSpanHelper.createSizedImageSpan(context, R.drawable.fa_liveroom_chat_icon_geshouarrow, iconSize);
        builder.append(" ").append(" ").append(icon);
        // Replaced on every bind. When AbilityHelper.isAvailable is false the tap toggles large
        // text at once; otherwise it opens the star-diamond page at once, with no delay.
        holder.itemRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AbilityHelper.isAvailable()) {
                    applyLargeText();
                    return;
                }
                AppActivityManager.openWebPage(context, AppConstants.getStarDiamondUrl(), "", true, false, true);
            }
        });

        holder.textView.setText(builder);
        applyTextStyle(holder.textView);
    }

    /**
     * 整点榜上榜通知
     */
    private void bindGetOnHour(GameVideoMsgViewHolder gameVideoMsgViewHolder, GetOnHourListMsg getOnHourListMsg, boolean applyNew) {
        // The builder is cleared before the null checks, so an empty message leaves the builder
        // emptied without setting the view.
        SpannableStringBuilder builder = gameVideoMsgViewHolder.builder;
        builder.clearSpans();
        builder.clear();
        if (getOnHourListMsg == null || getOnHourListMsg.content == null) {
            return;
        }
        gameVideoMsgViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, applyNew));
        GetOnHourListMsg.Content content = getOnHourListMsg.content;
        if (StringUtils.isEmpty((CharSequence) content.nickName)) {
            return;
        }
        String areaName;
        // inCountry 1 is the national list; otherwise the converted area name, with an empty
        // result becoming the hourly label.
        if (content.inCountry == 1) {
            areaName = "全国";
        } else {
            areaName = content.converAreaName();
        }

        if (TextUtils.isEmpty(areaName)) {
            areaName = "小时";
        }

        try {
            // String resource errors are printed and leave the builder empty.
            builder.append(context.getString(R.string.fa_hour_list_get_on_tips, content.nickName, areaName, content.rank));
        } catch (Exception e) {
            e.printStackTrace();
        }

        gameVideoMsgViewHolder.textView.setText(builder);
        applyTextStyle(gameVideoMsgViewHolder.textView);
    }

    /**
     * 整点榜冲榜通知
     */
    private void bindRushHour(GameVideoMsgViewHolder gameVideoMsgViewHolder, RushHourListMsg rushHourListMsg, boolean applyNew) {
        SpannableStringBuilder builder = gameVideoMsgViewHolder.builder;
        builder.clearSpans();
        builder.clear();
        if (rushHourListMsg == null || rushHourListMsg.content == null) {
            return;
        }
        gameVideoMsgViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, applyNew));
        RushHourListMsg.Content content = rushHourListMsg.content;
        if (StringUtils.isEmpty((CharSequence) content.nickName)) {
            return;
        }
        String areaName;
        // inCountry 1 is the national list; an empty areaName stays empty, and otherwise the
        // converted name is used.
        if (content.inCountry == 1) {
            areaName = "全国";
        } else {
            if (TextUtils.isEmpty(content.areaName)) {
                areaName = "";
            } else {
                areaName = content.converAreaName();
            }
        }

        try {
            builder.append(context.getString(R.string.fa_hour_list_rush_tips, content.diffPreCoin, content.nickName, areaName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TextPaint textPaint = gameVideoMsgViewHolder.textView.getPaint();
        SpannableString spannableString = ChatSpanHelper.createImageSpan(context, R.drawable.fa_sysmsg_row_icon_blue, textPaint);
        builder.append(" ");
        builder.append(spannableString);
        gameVideoMsgViewHolder.textView.setText(builder);
        applyTextStyle(gameVideoMsgViewHolder.textView);
    }

    private void bindCommentSong(GameVideoMsgViewHolder gameVideoMsgViewHolder, final CommentSongMsg comment, boolean applyNew) {
        if (gameVideoMsgViewHolder == null || comment == null) {
            return;
        }
        gameVideoMsgViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapTextSize(14, applyNew));
        gameVideoMsgViewHolder.builder.clear();
        gameVideoMsgViewHolder.builder.append(comment.getKgName());
        gameVideoMsgViewHolder.builder.append(" ");
        gameVideoMsgViewHolder.builder.append(comment.getContent());
        // Comments from the current user get no arrow, and their delayed tap is not forwarded.
        boolean self = comment.getKgId() == CommonDeviceInfo.getKugouId();
        if (!self) {
            TextPaint textPaint = gameVideoMsgViewHolder.textView.getPaint();
            SpannableString spannableString = ChatSpanHelper.createImageSpan(context, R.drawable.fa_sysmsg_row_icon_blue, textPaint);
            gameVideoMsgViewHolder.builder.append(" ").append(spannableString).append(" ");
        }
        gameVideoMsgViewHolder.textView.setText(gameVideoMsgViewHolder.builder);
        applyTextStyle(gameVideoMsgViewHolder.textView);

        gameVideoMsgViewHolder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When AbilityHelper.isAvailable is true or no tap is pending, this is a first
                // tap; otherwise the second half of a double tap.
                if (AbilityHelper.isAvailable() || clickState != 1) {
                    //第一次点击
                    clickState = 1;
                    getHandler().postDelayed(() -> dispatchSong(self, comment), 350);
                } else {
                    //第二次点击
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                }
            }

            private void dispatchSong(boolean self, CommentSongMsg comment) {
                clickState = 0;
                // Other users' comments go to entityPool.onEntity after the delay.
                if (null == entityPool || self) return;
                entityPool.onEntity(comment);
            }
        });
    }

    /**
     * Sets the ChatActionListener used by badge and red-packet spans.
     */
    public void setMessageListener(ChatActionListener listener) {
        this.messageListener = listener;
    }

    /**
     * Only reaches type 79 holders created after this call.
     */
    public void setStarGameCallback(StarGameCallback starGameCallback) {
        this.starGameCallback = starGameCallback;
    }

    /**
     * Call when returning from the program page: refetches booking only if a program link was
     * opened and the user is logged in, and clears the flag either way.
     */
    public void refreshBookingIfPending() {
        if (isMuted) {
            if (CommonDeviceInfo.isLoggedIn()) fetchBookStatus();
            isMuted = false;
        }
    }

    private void fetchBookStatus() {
        new ProgramInfoProtocol(context)
                .request(MobileLiveStaticCache.getRoomId(), CommonDeviceInfo.getUserId(), new ApiListCallback() {
                    @Override
                    public void onSuccess(BaseEntity baseEntity) {
                        ProgramInfoEntity info = (ProgramInfoEntity) baseEntity;
                        updateBookStatus(info);
                    }

                    public void updateBookStatus(ProgramInfoEntity info) {
                        // The result is applied only when both entities exist and the program ids
                        // match, then every row is rebound.
                        if (info == null
                                || programInfo == null
                                || info.getProgramId() != programInfo.getProgramId()) {
                            return;
                        }

                        programInfo.setBookStatus(info.getBookStatus());
                        ChatAdapter.this.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(Integer err, String translateMsg) {
                    }

                    @Override
                    public void onNetworkError() {
                    }
                });
    }

    /**
     * These getters return the fields' current values.
     */
    public int getChatTextSize() {
        return chatTextSize;
    }

    public int getBookTextSize() {
        return bookTextSize;
    }

    public int getGuideTextSize() {
        return baseTextSize;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    /**
     * 切换大字版
     */
    public void toggleLargeText(boolean fromButton) {
        // Flips the "large_text_state" preference and rebinds everything; the large-text disable
        // switch in MobileLiveStaticCache makes it a no-op.
        if (MobileLiveStaticCache.isLargeTextDisabled()) {
            return;
        }
        boolean largeText = (Boolean) PreferenceUtils.get(AppContext.getContext(), "large_text_state",
                Boolean.valueOf(false));
        // state records the new mode: "1" when turning on, "2" when turning off.
        String state;
        if (largeText) {
            state = "2";
        } else {
            state = "1";
        }
        // Button toggles show a toast and, when turning on, report behaviour 14; double-tap
        // toggles only log a statistic.
        if (fromButton) {
            if (largeText) {
                FxToast.show(AppContext.getContext(), "大字版已关闭", 0, 1);
            } else {
                FxToast.show(AppContext.getContext(), "大字版已开启", 0, 1);
                new ReportStarBehaviorProtocol().report(14, new EmptyCallback());
            }
            Statistics.onEvent(AppContext.getContext(), "fx3_star_live_more_bigfont_btn_click", state);
        } else {
            Statistics.onEvent(AppContext.getContext(), "fx3_star_live_caption_double_click", state);
        }
        if (messages != null) {
            // The preference is written only when there is a message list.
            PreferenceUtils.put(AppContext.getContext(), "large_text_state", Boolean.valueOf(!largeText));
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                DebugLog.log(e.toString());
            }
        }
    }

    /**
     * The double-tap action of every row: it toggles large text as if not from the button.
     */
    public void applyLargeText() {
        toggleLargeText(false);
    }

    /**
     * 显示节目信息
     */
    private void bindProgramInfo(final ProgramInfoHolder holder, final ProgramInfoMsg pinfoMsg, boolean isDarkTheme) {
        // Fills the program card and records its entity in programInfo. The booking button
        // forwards to entityPool.onMsgClick, and the card opens the skip URL, setting isMuted so
        // refreshBookingIfPending can refetch later.
        if (holder == null || pinfoMsg == null || pinfoMsg.getProgramInfoEntity() == null) {
            return;
        }

        final ProgramInfoEntity pinfo = pinfoMsg.getProgramInfoEntity();
        this.programInfo = pinfo;

        holder.tagText.setText(pinfo.getProgramTag());
        // The tag uses 9 mapped (12 in large text), the title, count and button 12 mapped, and the
        // time 14 mapped.
        holder.tagText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(9,isDarkTheme));

        holder.timeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(14,isDarkTheme));

        holder.titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(12,isDarkTheme));

        holder.bookNumText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(12,isDarkTheme));

        holder.bookStatusText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(12,isDarkTheme));

        ImageLoader.with(context).load(pinfo.getProgramPic()).placeholder(R.drawable.fa_program_info_default_icon).into(holder.logoImg);

        holder.titleText.setText(pinfo.getProgramTitle());

        // Start and end times are in seconds and are multiplied by 1000 for TimeUtils: "MM月dd日
        // HH:mm-HH:mm".
        StringBuilder time = new StringBuilder();
        time.append(TimeUtils.format("MM月dd日", pinfo.getStartTime() * 1000L));
        time.append(" ").append(TimeUtils.format("HH:mm", pinfo.getStartTime() * 1000L));
        time.append("-").append(TimeUtils.format("HH:mm", pinfo.getEndTime() * 1000L));
        holder.timeText.setText(time);

        holder.bookNumText.setText(context.getString(R.string.fa_program_info_book_num,
                pinfo.getBookNum()));

        if (pinfo.isBooked()) {
            holder.bookStatusText.setBackgroundResource(R.drawable.fa_shape_626262_100);
            holder.bookStatusText.setText(context.getString(R.string.fa_program_info_booked));
        } else {
            holder.bookStatusText.setBackgroundResource(R.drawable.fa_program_info_book_btn_bg);
            holder.bookStatusText.setText(context.getString(R.string.fa_program_info_book));
        }

        // Single taps wait 350 ms before reaching entityPool; a second tap in that window toggles
        // large text.
        holder.bookStatusText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AbilityHelper.isDoubleClickDisabled() || clickState != 1) {
                    clickState = 1;
                    getHandler().postDelayed(() -> onDelayedClick(pinfoMsg), 350L);
                } else {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                }
            }

            private void onDelayedClick(ProgramInfoMsg pinfoMsg) {
                clickState = 0;
                if (entityPool != null) {
                    entityPool.onMsgClick(pinfoMsg);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AbilityHelper.isDoubleClickDisabled() || clickState != 1) {
                    clickState = 1;
                    getHandler().postDelayed(() -> onDelayedClick(pinfo), 350L);

                } else {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                }
            }

            private void onDelayedClick(ProgramInfoEntity pinfo) {
                clickState = 0;
                if (!TextUtils.isEmpty(pinfo.getSkipUrl())) {
                    AppActivityManager.openUrl(context, pinfo.getSkipUrl());
                    // isMuted is set only when a URL was actually opened.
                    isMuted = true;
                }
            }
        });

        // The cast assumes RecyclerView.LayoutParams; both side margins are zeroed on each bind.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.leftMargin = 0;
        params.rightMargin = 0;
        holder.itemView.setLayoutParams(params);

        applyTextStyle(holder.tagText);
        applyTextStyle(holder.timeText);
        applyTextStyle(holder.titleText);
        applyTextStyle(holder.bookNumText);
        applyTextStyle(holder.bookStatusText);
    }

    /**
     * 显示专题预告
     */
    private void bindTopicNotice(final GameVideoMsgViewHolder holder, final TopicNoticeMsg topicNoticeMsg, boolean isDarkTheme) {
        if (holder == null || topicNoticeMsg == null) {
            return;
        }

        // Only finished topic notices are shown; others return before the text is set.
        if (!topicNoticeMsg.isFinishType()) {
            return;
        }
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(14,isDarkTheme));

        holder.textView.setText(topicNoticeMsg.getNoticeStr(context));

        applyTextStyle(holder.textView);
    }

    /**
     * 显示投诉信
     */
    private void bindComplainMsg(final GameVideoMsgViewHolder holder, final MobileChatComplainMsg complainMsg, boolean isDarkTheme) {
        if (holder == null || complainMsg == null || complainMsg.msg == null) {
            return;
        }

        holder.builder.clear();
        holder.builder.append(complainMsg.msg);
        holder.textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,mapTextSize(14,isDarkTheme));

        TextPaint paint = holder.textView.getPaint();

        // The complaint text ends with the blue arrow icon.
        SpannableString sp = ChatSpanHelper.createIconSpan(context, R.drawable.fa_sysmsg_row_icon_blue, paint);
        holder.builder.append(" ").append(sp).append(" ");
        // Replaces the type 84 listener; the delayed tap forwards the message to
        // entityPool.onMsgClick.
        holder.textView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (AbilityHelper.isDoubleClickDisabled() || clickState != 1) {
                    clickState = 1;
                    getHandler().postDelayed(() -> onDelayedClick(complainMsg), 350L);

                } else {
                    getHandler().removeCallbacksAndMessages(null);
                    applyLargeText();
                }
            }

            private void onDelayedClick(MobileChatComplainMsg complainMsg) {
                clickState = 0;
                if (entityPool != null) {
                    entityPool.onMsgClick(complainMsg);
                }
            }
        });
        holder.textView.setText(holder.builder);
        applyTextStyle(holder.textView);

    }

    /**
     * Holder for type 35: two clan names and logos, a title, the score and three head images per
     * side.
     */
    public static class GuildPkResultHolder extends BaseMsgHolder {
        public TextView redGuildName;
        public TextView blueGuildName;
        public TextView guildTitle;
        public TextView guildResult;
        RoundedImageView redGuildLogo;
        RoundedImageView blueGuildLogo;
        View redGuildHeadLayout;
        View blueGuildHeadLayout;
        ImageView[] redHeadImgs;
        ImageView[] blueHeadImgs;

        public GuildPkResultHolder(View view) {
            super(view);
            redGuildLogo = (RoundedImageView) view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_red_guild_logo);
            blueGuildLogo = (RoundedImageView) view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_blue_guild_logo);
            redGuildName = (TextView) view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_red_guild_name);
            blueGuildName = (TextView) view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_blue_guild_name);
            guildTitle = (TextView) view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_guild_title);
            guildResult = (TextView) view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_guild_result);
            redGuildHeadLayout = view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_red_guild_head_layout);
            blueGuildHeadLayout = view.findViewById(R.id.fa_liveroom_chat_guild_pk_result_blue_guild_head_layout);

            // Exactly three heads per side; loadClanIcons fills them from roles by index.
            redHeadImgs = new ImageView[3];
            blueHeadImgs = new ImageView[3];
            redHeadImgs[0] = (ImageView) view.findViewById(R.id.fa_liveroom_chat_guild_result_red_head1);
            redHeadImgs[1] = (ImageView) view.findViewById(R.id.fa_liveroom_chat_guild_result_red_head2);
            redHeadImgs[2] = (ImageView) view.findViewById(R.id.fa_liveroom_chat_guild_result_red_head3);
            blueHeadImgs[0] = (ImageView) view.findViewById(R.id.fa_liveroom_chat_guild_result_blue_head1);
            blueHeadImgs[1] = (ImageView) view.findViewById(R.id.fa_liveroom_chat_guild_result_blue_head2);
            blueHeadImgs[2] = (ImageView) view.findViewById(R.id.fa_liveroom_chat_guild_result_blue_head3);
            // The score uses TypefaceHelper's typeface when one is available.
            Typeface tf = TypefaceHelper.getInstance(view.getContext()).getTypeface();
            if (tf != null) {
                guildResult.setTypeface(tf);
            }
        }
    }

    /**
     * Holder for type 79. listener is the StarGameCallback captured at creation; bindStarCardGame
     * reuses builder.
     */
    public static class SysMsgViewHolder extends BaseMsgHolder {

        StarGameCallback listener;

        SpannableStringBuilder builder = new SpannableStringBuilder();
        View topView;

        public SysMsgViewHolder(View view, StarGameCallback listener) {
            super(view);
            this.listener = listener;
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
            topView = view.findViewById(R.id.fa_top);
        }

        @Override
        public void applyTheme(boolean isDarkTheme) {
            if (isDarkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_liveroom_chat_system_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor));
            }
        }

    }

    /**
     * Holder for type 14; bindConventionMsg also sets topView's background from darkTheme.
     */
    public static class ConventionMsgHolder extends BaseMsgHolder {
        View topView;

        public ConventionMsgHolder(View view) {
            super(view);
            topView = view.findViewById(R.id.fa_top);
            textView = (TextView) view.findViewById(R.id.fa_sys_msg);
        }

        @Override
        public void applyTheme(boolean isDarkTheme) {
            if (isDarkTheme) {
                topView.setBackgroundResource(R.drawable.fa_pc_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_mobile_liveroom_chatlist_system_textcolor_new));
            } else {
                topView.setBackgroundResource(R.drawable.fa_mobile_live_room_chat_item_bg);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_liveroom_chat_msg_guide_));
            }
        }

    }


    /**
     * The flag bindMessage passes is the large-text preference. Only exact 10 dp and 0 dp right
     * margins are swapped; any other margin is left alone.
     */
    public static void adjustRightMargin(boolean isDarkTheme, View itemView) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();

        // Both sides are converted to int pixels, so the comparison is exact.
        if (isDarkTheme && params.rightMargin == DensityUtils.dp2px(AppContext.getContext(), 10.0f)) {
            params.rightMargin = DensityUtils.dp2px(AppContext.getContext(), 0.0f);
            itemView.setLayoutParams(params);
        } else if (!isDarkTheme && params.rightMargin == DensityUtils.dp2px(AppContext.getContext(), 0.0f)) {
            params.rightMargin = DensityUtils.dp2px(AppContext.getContext(), 10.0f);
            itemView.setLayoutParams(params);
        }
    }

    /**
     * Applies the theme's shared text style from ChatTextStyleHelper.
     */
    private void applyTextStyle(TextView textView) {
        ChatTextStyleHelper.apply(this.darkTheme, textView);
    }

    /**
     * With the flag set, 9 to 13 map to 12 to 16, and 14 and 16 both map to 18; any other size
     * returns 0. Without it the size is returned unchanged, so mapTextSize(14, true) is 18.
     */
    public static int mapTextSize(int pcSize, boolean isDarkTheme) {

        if (isDarkTheme){

            switch(pcSize){
                case 9:
                    return 12;
                case 10:
                    return 13;
                case 11:
                    return 14;
                case 12:
                    return 15;
                case 13:
                    return 16;
                case 14:
                case 16:
                    return 18;
                default:
                    return 0;
            }
        }
        return pcSize;
    }

    /**
     * Holder whose textBuilder and textView are assigned outside this class; onHolderAttached
     * reads textBuilder when it is present.
     */
    public static class ShadowTextViewHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder;

        protected ShadowTextViewHolder(View view) {
            super(view);
        }

        @Override // com.zaltatro.fanxing.modul.mobilelive.user.adapter.ChatAdapter.BaseMsgHolder
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                textView.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
                return;
            }
            // The light theme adds a 2-pixel shadow offset two pixels down in the default primary
            // black colour, with white text.
            textView.setShadowLayer(2.0f, 0.0f, 2.0f, textView.getResources().getColor(R.color.fa_default_theme_primary_black_color));
            textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
        }
    }

    /**
     * Holder for type 3 system messages; bindSysMsg writes plain text into fa_content_text.
     */
    public static class PlainContentViewHolder extends BaseMsgHolder {
        public PlainContentViewHolder(View view) {
            super(view);
            this.textView = (TextView) view.findViewById(R.id.fa_content_text);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    /**
     * Holder for type 2 follow messages; bindFollowMsg clears and refills spanBuilder.
     */
    public static class ChatItemColorViewHolder extends BaseMsgHolder {
        SpannableStringBuilder spanBuilder;

        public ChatItemColorViewHolder(View view) {
            super(view);
            this.spanBuilder = new SpannableStringBuilder();
            this.textView = (TextView) view.findViewById(R.id.fa_id_mobile_live_chat_item_content);
        }

        @Override
        public void applyTheme(boolean pcStyle) {
            if (pcStyle) {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_pc_liveroom_chatlist_system_textcolor));
            } else {
                textView.setTextColor(textView.getResources().getColor(R.color.fa_white));
            }
        }
    }

    /**
     * Inner, non-static class so its click helpers reach the adapter's clickState, handler,
     * listener and messages.
     */
    public class PkActionHolder extends BaseMsgHolder {
        SpannableStringBuilder textBuilder;
        UserClickHelper clickHelper;
        UserClickHelper doubleClickHelper;
        View topView;

        public PkActionHolder(View view) {
            super(view);
            this.textBuilder = new SpannableStringBuilder();
            this.textView = (TextView) view.findViewById(R.id.fa_sys_msg);
            this.textView.setTextColor(this.textView.getResources().getColor(R.color.fa_white));
            this.topView = view.findViewById(R.id.fa_top);
            // The sender helper's delayed tap reports the row's MobilePKActionMsg through
            // onEntityClicked, unless the sender is a hidden star VIP.
            this.clickHelper = new UserClickHelper(0L, "", new UserClickHelper.OnClickListener() {
                @Override
                public void onClick(UserClickHelper clickHelper) {
                    // A second click within 350 ms cancels the pending single click and counts as a double click
                    if (com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() || ChatAdapter.this.clickState != 1) {
                        ChatAdapter.this.clickState = 1;
                        ChatAdapter.this.getHandler().postDelayed(() -> dispatch(clickHelper), 350L);
                    } else {
                        ChatAdapter.this.getHandler().removeCallbacksAndMessages(null);
                        ChatAdapter.this.applyLargeText();
                        return;
                    }
                }

                private void dispatch(UserClickHelper clickHelper) {
                    ChatAdapter.this.clickState = 0;
                    // Only ids above 0 are reported, and the row position is range-checked after
                    // the delay.
                    if (clickHelper.getId() > 0 && ChatAdapter.this.listener != null) {
                        int pos = PkActionHolder.this.getAdapterPosition();
                        if (pos >= 0 && pos < ChatAdapter.this.messages.size()) {
                            MobilePKActionMsg entity = (MobilePKActionMsg) ChatAdapter.this.messages.get(pos);
                            if (entity.content.isStarVipHide) {
                                return;
                            }
                            ChatAdapter.this.listener.onEntityClicked(entity);
                        }
                    }
                }
            });
            // The star helper's delayed tap reports the row's entity through onEntityLongClicked.
            this.doubleClickHelper = new UserClickHelper(0L, "", new UserClickHelper.OnClickListener() {
                @Override
                public void onClick(UserClickHelper clickHelper) {
                    if (com.zaltatro.fanxing.allinone.common.helper.AbilityHelper.isDoubleClickDisabled() || ChatAdapter.this.clickState != 1) {
                        ChatAdapter.this.clickState = 1;
                        ChatAdapter.this.getHandler().postDelayed(() -> dispatch(clickHelper), 350L);
                    } else {
                        ChatAdapter.this.getHandler().removeCallbacksAndMessages(null);
                        ChatAdapter.this.applyLargeText();
                        return;
                    }
                }

                private void dispatch(UserClickHelper clickHelper) {
                    ChatAdapter.this.clickState = 0;
                    if (clickHelper.getId() > 0 && ChatAdapter.this.listener != null) {
                        int pos = PkActionHolder.this.getAdapterPosition();
                        if (pos >= 0 && pos < ChatAdapter.this.messages.size()) {
                            MobileSocketEntity entity = (MobileSocketEntity) ChatAdapter.this.messages.get(pos);
                            ChatAdapter.this.listener.onEntityLongClicked(entity);
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds one prize line by loading each prize icon in turn. Each callback handles exactly one
     * entry, index, then hands off to loadPrizeIcon for the next. Precondition: 0 <= index <
     * prizes.size(); an empty list throws on the first get.
     */
    public class GiftPriceCallback extends ImageCallback {
        /**
         * The chain's shared state: the target view, the shared builder, the prize list and the
         * index of the prize this callback handles.
         */
        TextView priceView;
        SpannableStringBuilder priceBuilder;
        List<ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity> prizes;
        int index;

        public GiftPriceCallback(TextView priceView, SpannableStringBuilder builder, List<ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity> prizes, int index) {
            this.priceView = priceView;
            this.priceBuilder = builder;
            this.prizes = prizes;
            this.index = index;
        }

        /**
         * Acts only when its flag is false: the prize is appended without an icon, and the chain
         * moves on.
         */
        @Override
        public void onError(boolean shouldRetry) {
            super.onError(shouldRetry);
            if (!shouldRetry) {
                ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity entity = prizes.get(index);
                priceBuilder.append(entity.giftName);
                // numType 2 adds the day unit after the count: 7 gives "x7天"; other types give
                // "x7".
                if (entity.numType == 2) {
                    priceBuilder.append("x" + entity.giftNum + "天");
                } else {
                    priceBuilder.append("x" + entity.giftNum);
                }
                index++;
                if (index < prizes.size()) {
                    priceBuilder.append("，");
                    loadPrizeIcon(priceView, priceBuilder, prizes, index);
                } else {
                    priceView.setText(priceBuilder);
                }
            }
        }

        @Override
        public void onResult(Object obj) {
            appendPrizeIcon((Bitmap) obj);
        }

        /**
         * Appends the prize name, its icon at size 14 and the count, then either loads the next
         * prize after a comma or shows the finished text.
         */
        public void appendPrizeIcon(Bitmap result) {
            ArtPkBoxPrizeMsg.ArtPkBoxPriceEntity entity = prizes.get(index);
            priceBuilder.append(entity.giftName);
            SpannableString span = ImageSpanHelper.toImageSpan(context, new BitmapDrawable(context.getResources(), result), 14);
            priceBuilder.append(span);
            if (entity.numType == 2) {
                priceBuilder.append("x" + entity.giftNum + "天");
            } else {
                priceBuilder.append("x" + entity.giftNum);
            }
            index++;
            if (index < prizes.size()) {
                priceBuilder.append("，");
                loadPrizeIcon(priceView, priceBuilder, prizes, index);
            } else {
                priceView.setText(priceBuilder);
            }
        }
    }
}
