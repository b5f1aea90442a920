/*
 * RecyclerView adapter that renders a list of a star's posts, with one row layout whose middle
 * part is filled from a ViewStub according to each item's contentType (photo, short video,
 * highlight video, song, song sheet, radio, red packet, or text only). onCreateViewHolder picks a
 * DynamicViewHolder subclass, and onBindViewHolder fills the shared parts (date column, rich text
 * with expand control, like/comment/gift bar, optional star bar and "more videos" strip) before a
 * switch fills the type-specific part. Taps go out through DynamicsActionListener, and through
 * StarActionListener only when the same listener object implements it. The "more videos" strip is
 * a request/response cycle: a tap asks the listener to load, updateMoreVideos stores the result in
 * moreVideosMap and rebinds every row, and binding reads the map back. starInfo, guard and the
 * pending ids must be set before rows bind, because each bind copies them into the holder.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.FaImageLoader;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoadCallback;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseRecyclerAdapter;
import com.zaltatro.fanxing.allinone.common.base.DebugLog;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.resource.ImageResourceLoader;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogHelper;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.NetworkUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.ShortVideoUtils;
import com.zaltatro.fanxing.allinone.common.utils.TimeUtils;
import com.zaltatro.fanxing.allinone.common.view.SimpleExpandableTextView;
import com.zaltatro.fanxing.allinone.common.widget.ClickableTextSpan;
import com.zaltatro.fanxing.allinone.watch.dynamic.DynamicVideoView;
import com.zaltatro.fanxing.allinone.watch.dynamic.player.DynamicStatistics;
import com.zaltatro.fanxing.allinone.watch.follow.FollowHelper;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity.DynamicsItem;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity.DynamicsPhoto;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity.DynamicsShortVideo;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity.MoreEntity;
import com.zaltatro.fanxing.allinone.watch.guard.entity.HighLightDetailEntity.HighDetail;
import com.zaltatro.fanxing.allinone.watch.guard.entity.MoreDynamicsEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.adapter.DynamicsItemHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.adapter.MoreDynamicsAdapter;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.DynamicsLikeEvent;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.DynamicsTopicHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.EmoticonHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LiveRoomEnterHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.TextLayoutHelper;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.RipperAnimationView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget.MultiImageView;
import com.zaltatro.fanxing.allinone.watch.liveroominone.dynamics.widget.shineview.ShineButton;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.RichTextHelper;
import com.zaltatro.fanxing.allinone.watch.radio.entity.RadioPlayerParamsEntity;
import com.zaltatro.fanxing.allinone.watch.radio.statistics.RadioStatistics;
import com.zaltatro.fanxing.modul.dynamics.ui.DynamicDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DynamicsAdapter extends RecyclerView.Adapter {
    /**
     * Stored as given, not copied, so clear() empties the caller's own list and changes the caller
     * makes show up at the next notify.
     */
    private List<DynamicsItem> items;
    private Fragment fragment;
    private DynamicsActionListener listener;
    private StarActionListener starListener;
    /**
     * Created once, on the first onCreateViewHolder, from the same row layout and content view id,
     * and then used by updateExpandVisibility to measure text off screen; while it is null no row
     * shows the expand control.
     */
    private TextLayoutHelper textLayoutHelper;
    /**
     * Star of the whole list; a row uses it only when its own item.starInfo is null, but isSelf is
     * always judged against this one.
     */
    private DynamicsDetailEntity.StarInfo starInfo;
    private boolean guard;
    /**
     * Passed into topic and @ parsing, the detail page, the short-video statistics mapping and the
     * radio play source switch.
     */
    private int sourceType = 10;
    /**
     * Extra videos per post id for the expandable strip: filled by updateMoreVideos (a null or
     * empty list is stored too), read by setMoreExpanded and the strip's tap handler, emptied by
     * clear().
     */
    private final Map<String, List<DynamicsItem>> moreVideosMap = new HashMap<>();
    /**
     * Ids added through addPendingIds; a row whose item id is in here opens its detail page with
     * inPendingList set.
     */
    private List<String> expandedIds = new ArrayList<>();

    public DynamicsAdapter(List<DynamicsItem> items, Fragment fragment) {
        this.items = items;
        this.fragment = fragment;
    }

    /**
     * Both listener fields are set together: starListener is the same object cast, or null, and a
     * null starListener hides every row's star bar in bindStar.
     */
    public void setListener(DynamicsActionListener listener) {
        this.listener = listener;
        this.starListener = listener instanceof StarActionListener ? (StarActionListener) listener : null;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's contentType doubles as the view type, so onCreateViewHolder receives it
        // unchanged.
        return items.get(position).contentType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (textLayoutHelper == null) {
            // Measures text against the same row layout and content view the rows use, so the line
            // count matches what a bound row would show.
            textLayoutHelper = new TextLayoutHelper(parent, R.layout.fa_liveroom_dynamics_item, R.id.fa_dynamics_item_content_parent);
        }
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fa_liveroom_dynamics_item, parent, false);
        DynamicViewHolder viewHolder = null;
        // Types 3, 5, 6, 7, 8, 9 and 1 get holders that inflate extra content; each of these
        // passes its own fixed type to DynamicViewHolder, while TextViewHolder keeps whatever type
        // arrived.
        if (viewType == 3){
            viewHolder = new ShortVideoViewHolder(view);
        } else if (viewType == 5) {
            viewHolder = new HighDetailViewHolder(view);
        } else if (viewType == 6){
            viewHolder = new SongViewHolder(view);
        } else if (viewType == 7){
            viewHolder = new SongSheetViewHolder(view);
        } else if (viewType == 8){
            viewHolder = new RadioViewHolder(view);
        } else if (viewType == 9){
            viewHolder = new RedPacketViewHolder(view);
        } else if (viewType == 1){
            viewHolder = new PhotoViewHolder(view);
        } else {
            // Text (2), MV (4) and types added later show the text and the bar only.
            viewHolder = new TextViewHolder(view, viewType);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final DynamicsItem item = items.get(position);
        // A null item leaves the recycled holder showing whatever it showed before.
        if (holder == null || item == null) {
            return;
        }
        final DynamicViewHolder vh = (DynamicViewHolder) holder;
        final Context context = vh.itemView.getContext();

        // vh.item must be set before bindMore, because setMoreExpanded reads the holder's item
        // field rather than its argument to look up moreVideosMap.
        vh.item = item;
        // isSelf is true only when the logged-in user is the list-level star; a feed row with its
        // own item.starInfo is still compared with this.starInfo.
        vh.isSelf = ServiceFacade.isLoggedIn() && starInfo != null && ServiceFacade.getKugouId() == starInfo.kugouId;
        vh.starInfo = item.starInfo != null ? item.starInfo : starInfo;
        vh.guard = guard;
        // Copied at bind time, so ids added through addPendingIds reach a row only when it is
        // bound again.
        vh.inPendingList = isPending(item.id);
        vh.bindMore(item);
        vh.bindStar();

        // Hidden by default so a recycled holder does not keep a year label; it is shown again
        // below only for a non-top row that starts a new year.
        vh.yearText.setVisibility(View.GONE);
        // 找出是否是置顶的动态
        if (item.isTop == 1) {
            vh.topLabel.setVisibility(View.VISIBLE);
            vh.dayText.setVisibility(View.GONE);
            vh.monthText.setVisibility(View.GONE);
        } else {
            // 时间戳是秒，转为毫秒
            vh.topLabel.setVisibility(View.GONE);
            vh.dayText.setVisibility(View.VISIBLE);
            vh.monthText.setVisibility(View.VISIBLE);
            // addTime is in seconds; the long literal keeps the product in long arithmetic before
            // it reaches the date split.
            TimeUtils.DateParts time = TimeUtils.getDateParts(item.addTime * 1000L);

            vh.dayText.setText(time.day + "");
            vh.monthText.setText(time.month + "");
            // The year label marks a year boundary: it appears when this row's year differs from
            // the previous row's and is not 0, and never on row 0. For example, a previous row in
            // year Y and this row in year Y-1 show the label with Y-1.
            if (position >= 1) {
                // The previous row is compared even when it is pinned, so a pinned first row can
                // still cause the label on row 1.
                TimeUtils.DateParts preTime = TimeUtils.getDateParts(items.get(position - 1).addTime * 1000L);
                if (time.year != preTime.year && time.year != 0) {
                    vh.yearText.setVisibility(View.VISIBLE);
                    vh.yearText.setText(time.year + "");
                }
            }
        }

        // TextView统一使用SimpleExpandableTextView
        vh.contentText.reset(); //重置Flag
        // 重置一下，否则之前设置过的值残留对下面代码的逻辑造成影响
        vh.expandText.setText("");
        // Both the control's text and visibility are cleared here so updateExpandVisibility starts
        // from a hidden control on every bind.
        vh.expandText.setVisibility(View.GONE);

        // A room counts if either the current room info has a positive room id or the row's star
        // has one.
        boolean hasRoom = (ServiceFacade.getRoomInfo() != null && ServiceFacade.getRoomInfo().getRoomId() > 0)
                || (vh.starInfo != null && vh.starInfo.roomId > 0);
        // Dims the gift button to 0.3 only for a logged-in user with no room; the tap below still
        // opens the detail page either way.
        vh.giftContainer.setAlpha((ServiceFacade.isLoggedIn() && !hasRoom) ? 0.3f : 1f);

        vh.giftContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Statistics.onEvent(AppConfig.getContext(),"fx_room_dynamicspg_click","5");
                // Share source 1 marks the gift button as the entry point; the other callers use 0
                // for the content, 2 for received count, 3 for the red packet, 4 for comments and
                // 5 for the song.
                vh.openDetailPage(1);
            }
        });

        // An empty title hides both the text and its spacer, and then no expand control is
        // measured for this row.
        if (TextUtils.isEmpty(item.contentTitle)) {
            vh.contentText.setVisibility(View.GONE);
            vh.contentBlank.setVisibility(View.GONE);
        }  else {
            vh.contentText.setVisibility(View.VISIBLE);
            vh.contentBlank.setVisibility(View.VISIBLE);
            // Mentioned friends come first as clickable names, then the parsed content, then, for
            // full-MV highlights only, an icon plus a link.
            SpannableStringBuilder builder = new SpannableStringBuilder();

            // @好友
            if (item.relateStarInfos != null && item.relateStarInfos.size() > 0) {
                // One listener is shared by every friend span; each span carries the friend's id
                // as its text argument, which is parsed to a long before opening that user's
                // profile, and any exception from the parse or the call is caught and dropped.
                ClickableTextSpan.OnSpanClickListener relateFriendClickListener = new ClickableTextSpan.OnSpanClickListener() {
                    @Override
                    public void onSpanClick(String kugouId) {
                        try {
                            if (AbilityHelper.canJump()) {
                                // 查看任意人资料，
                                AppConfig.openUserInfo(context, Long.parseLong(kugouId), 2, false);
                            }
                        } catch (Exception e) {

                        }
                    }
                };
                // Each mention is appended with no separator in this code, so consecutive names
                // run together in the built text.
                for (DynamicsDetailEntity.RelateStarInfo info : item.relateStarInfos) {
                    RichTextHelper.appendClickableText(builder, "" + info.relateNickName + "", "" + info.relateKugouId, Color.parseColor("#3B8CF0"), relateFriendClickListener);
                }

            }

            // 动态内容文本
            builder.append(DynamicsTopicHelper.parseAtInfo(context,
                    DynamicsTopicHelper.parseTopics(context,
                            EmoticonHelper.parse(context, true, vh.contentText, item.contentTitle),
                            item.topics, sourceType),
                    item.atInfo,
                    sourceType));
            // Only highlight rows (view type 5) whose vlogEventType is 4 get the MV icon and link;
            // the link's tap opens the MV player for mvOriginId.
            if (vh.viewType == 5 && item.highDetail != null
                    && item.highDetail.vlogEventType == 4) {
                ClickableTextSpan.OnSpanClickListener mvClickListener = new ClickableTextSpan.OnSpanClickListener() {
                    @Override
                    public void onSpanClick(String link) {
                        if (AbilityHelper.canJump()) {
                            AppConfig.openMvPlayer(context, item.highDetail.mvOriginId, vh.starInfo != null ? vh.starInfo.userId : 0, false);
                        }
                    }
                };
                RichTextHelper.appendImage(builder, context.getResources().getDrawable(R.drawable.fa_dynamics_full_mv_icon));
                // The clickable span is appended with empty text, so the icon appended just before
                // is the visible part of the link.
                RichTextHelper.appendClickableText(builder, "", "" + item.highDetail.mvOriginId, Color.parseColor("#3B8CF0"), mvClickListener);
            }
            // LinkMovementMethod is what routes taps to the ClickableTextSpans; without it the
            // mention and MV links would not react.
            vh.contentText.setMovementMethod(LinkMovementMethod.getInstance());
            vh.contentText.setText(builder);
            // Measured after the text is set, so the decision uses the final spanned text
            // including mentions and the MV icon.
            updateExpandVisibility(vh, builder);

        }

        // A zero count shows the button's label string instead of "0"; other counts go through
        // NumberFormatUtils.formatCount.
        vh.commentText.setText(item.commentCnt == 0 ? AppConfig.getContext().getText(R.string.fa_dynamic_comment_btn_text) : NumberFormatUtils.formatCount(item.commentCnt));
        vh.likeText.setText(item.likeCnt == 0 ? AppConfig.getContext().getText(R.string.fa_dynamic_like_btn_text) : NumberFormatUtils.formatCount(item.likeCnt));
        vh.giftText.setText(item.giftCnt == 0 ? AppConfig.getContext().getText(R.string.fa_dynamic_gift_btn_text) : NumberFormatUtils.formatCount(item.giftCnt));

        if (!TextUtils.isEmpty(item.id)) {
            // Two tags on the bar: the plain tag holds the id and the keyed tag holds the item
            // itself; both are written only when the id is non-empty.
            vh.bottomBar.setTag(item.id);
            vh.bottomBar.setTag(R.id.fa_dynamics_like_tag_id, item);
        }

        // Like state is drawn from the item before the type switch, so every view type shares the
        // same like button state.
        DynamicsItemHelper.bindLikeState(context, vh.likeButton, vh.likeBackground, vh.likeText, item);
        // Each case checks the holder's class as well as the type, so a type whose holder class
        // does not match leaves the type-specific part unbound.
        switch (vh.viewType) {
            case 6:
                if (vh instanceof SongViewHolder) {
                    SongViewHolder songViewHolder = (SongViewHolder) vh;
                    // The tag is set even when item.song is null; the song root's tap only
                    // requires a non-null tag to open the detail page.
                    songViewHolder.songRoot.setTag(item);
                    if (item.song != null) {
                        songViewHolder.position = position;
                        songViewHolder.songName.setText(TextUtils.isEmpty(item.song.songName) ? "" : item.song.songName);
                        songViewHolder.singerName.setText(TextUtils.isEmpty(item.song.singerName) ? "" : item.song.singerName);
                        songViewHolder.originalIcon.setVisibility(item.song.original == 1 ? View.VISIBLE : View.GONE);
                        String url = ImageUrlHelper.getImageUrl(item.song.cover);
                        // The default cover placeholder stays in place while the url loads or if
                        // it fails.
                        FaImageLoader.withContext(context).load(url).placeholder(R.drawable.fx_liveroom_add_song_default_cover).into(songViewHolder.songCover);
                    }
                }
                break;
            case 1:
                if (vh instanceof PhotoViewHolder) {
                    final PhotoViewHolder gridView = (PhotoViewHolder) vh;
                    List<DynamicsPhoto> imgs = item.imgs;
                    if (imgs != null && imgs.size() > 0) {

                        // 私照、无权限且不是自己时才真正遮罩
                        boolean realPrivate = item.isPrivate() && !item.ishasPriority() && !vh.isSelf;
                        gridView.multiImage.setShowMask(realPrivate);
                        // 说明是私照
                        gridView.multiImage.setPrivate(item.isPrivate());
                        gridView.multiImage.setSelf(vh.isSelf);

                        // Stored on the item so the image click listener below reads the value
                        // from the most recent bind rather than recomputing it.
                        item.isRealPrivate = realPrivate;
                        gridView.multiImage.setVisibility(View.VISIBLE);
                        gridView.multiImage.setImages(imgs);

                        // The listener's position argument is the index of the tapped image inside
                        // the grid, not the adapter position, which it shadows.
                        gridView.multiImage.setOnImageClickListener(new MultiImageView.OnImageClickListener() {
                            @Override
                            public void onImageClick(View view, int position) {
                                // The check comes first, so a refused jump sends neither the
                                // statistics event nor the dialogs.
                                if (!AbilityHelper.canJump()) return;

                                // 主播的动态图片私照 有用户查看上报
                                if (!vh.isSelf && item.isPrivate()) {
                                    if (vh.guard) {
                                        Statistics.onEvent(context, FAStatisticsKey.fx_dynamics_photo_guard_click.getKey(), vh.starInfo != null ? vh.starInfo.kugouId + "" : "");
                                    } else {
                                        Statistics.onEvent(context, FAStatisticsKey.fx_dynamics_photo_not_guard_click.getKey(), vh.starInfo != null ? vh.starInfo.kugouId + "" : "");
                                    }
                                }

                                // A masked photo never reaches onPhotoClicked: a guest is sent to
                                // login, and a logged-in user gets one of two dialogs and returns.
                                if (item.isRealPrivate) {
                                    if (!ServiceFacade.isLoggedIn()) {
                                        AppConfig.startLogin(context);
                                        return;
                                    }

                                    // 以下为需要弹窗提示的，
                                    //  游客，要引导登陆
                                    //  关注用户，提示「粉丝等级需达到XX级」
                                    //  未关注用户，提示「关注主播即可解锁特权」

                                    if (!item.followed) { // 未关注用户
                                        String msg;
                                        // Two texts for a non-follower: at or above the configured
                                        // fans level the message only asks to follow; below it, it
                                        // states the required level. OK in either case follows the
                                        // star.
                                        if (item.intimacyLevel >= AppConstants.getPrivatePhotoFansLevel()) {
                                            // 已达到特权等级，但是未关注，那么提示去关注就可以了
                                            msg = "您的粉丝等级已达到" + AppConstants.getPrivatePhotoFansLevel() + "级\n关注主播即可解锁特权~";
                                        } else {
                                            msg = "粉丝等级需达到" + AppConstants.getPrivatePhotoFansLevel() + "";
                                        }

                                        DialogHelper.showConfirmDialog(context, msg, "", "", new DialogUtils.DialogClickListener() {
                                            @Override
                                            public void onOKClick(DialogInterface dialog) {
                                                dialog.dismiss();

                                                if (vh.starInfo != null) {
                                                    FollowHelper.follow(context,
                                                            vh.starInfo.userId,
                                                            vh.starInfo.roomId > 0,
                                                            true, null);
                                                }
                                            }

                                            @Override
                                            public void onCancelClick(DialogInterface dialog) {
                                                dialog.dismiss();
                                            }
                                        });

                                    } else {
                                        // 提示粉丝等级提示
                                        String msg = "粉丝等级需达到" + AppConstants.getPrivatePhotoFansLevel() + "级\n看直播或送礼都可加速升级哦~";
                                        // A follower who is still masked lacks the fans level; OK
                                        // enters the star's live room, narrowing roomId to int for
                                        // enterRoom.
                                        DialogHelper.showConfirmDialog(context, msg, "", "", new DialogUtils.DialogClickListener() {
                                            @Override
                                            public void onOKClick(DialogInterface dialog) {
                                                dialog.dismiss();

                                                if (vh.starInfo != null) {
                                                    LiveRoomEnterHelper.enterRoom(context,
                                                            (int) vh.starInfo.roomId,
                                                            vh.starInfo.kugouId,
                                                            vh.starInfo.userId,
                                                            vh.starInfo.nickName, true, false);
                                                }
                                            }

                                            @Override
                                            public void onCancelClick(DialogInterface dialog) {
                                                dialog.dismiss();
                                            }
                                        });
                                    }

                                    return;
                                }

                                // Only unmasked photos reach the listener, with the tapped image
                                // index.
                                if (listener != null) {
                                    listener.onPhotoClicked(item, position);
                                }
                            }
                        });
                        // The like controls are enabled here only in the photo branch with images.
                        vh.likeButton.setEnabled(true);
                        vh.likeBackground.setEnabled(true);
                    } else {
                        // A photo row with no images hides the grid and leaves the like controls
                        // as they were.
                        gridView.multiImage.setVisibility(View.GONE);
                    }
                }
                break;
            case 3:
                if (vh instanceof ShortVideoViewHolder){
                    ShortVideoViewHolder shortVideoViewHolder = (ShortVideoViewHolder) vh;
                    // With no shortVideoEntity the player and tag keep the values of whatever item
                    // this holder showed before.
                    if (item.shortVideoEntity != null){
                        shortVideoViewHolder.highImage.setTag(item);
                        shortVideoViewHolder.highView.bindItem(item);
                        // bindItem receives the whole item first, then bindShortVideo rebuilds the
                        // player from the entity through bindHighDetail.
                        shortVideoViewHolder.bindShortVideo(item.shortVideoEntity);
                    }
                }
                break;
            case 5:
                if (vh instanceof HighDetailViewHolder) {
                    HighDetailViewHolder highVh = (HighDetailViewHolder) vh;
                    if (item.highDetail != null) {
                        highVh.highView.bindItem(item);
                        // The item on the image's tag is what the highlight tap listener reads to
                        // choose MV player or highlight page.
                        highVh.highImage.setTag(item);
                        highVh.bindHighDetail(item.highDetail);
                    }
                }
                break;
            case 7:
                if (vh instanceof SongSheetViewHolder){
                    SongSheetViewHolder holder2 = (SongSheetViewHolder) vh;
                    // The tag is set even when songSheet is null; the tap listener then finds no
                    // listId and does nothing.
                    holder2.sheetRoot.setTag(item);
                    if (item.songSheet != null){
                        holder2.position = position;
                        holder2.sheetName.setText(TextUtils.isEmpty(item.songSheet.name) ? "" : item.songSheet.name);
                        // The count is shown as a bare number.
                        holder2.sheetCount.setText(item.songSheet.count + "");
                        String url = ImageUrlHelper.getImageUrl(item.songSheet.pic);
                        FaImageLoader.withContext(context).load(url).placeholder(R.drawable.fx_liveroom_add_song_default_cover).into(holder2.sheetCover);
                    }
                }
                break;
            case 8:
                    if (vh instanceof RadioViewHolder){
                        RadioViewHolder holder2 = (RadioViewHolder) vh;
                        // RadioViewHolder reuses the song sheet views, so the radio name goes in
                        // the sheet name view and item.radio.name in the count view.
                        holder2.sheetRoot.setTag(item);
                        if (item.radio != null){
                            holder2.sheetName.setText(TextUtils.isEmpty(item.radio.radioName) ? "" : item.radio.radioName);
                            holder2.sheetCount.setText(TextUtils.isEmpty(item.radio.name) ? "" : item.radio.name);
                            String url = ImageUrlHelper.getImageUrl(item.radio.pic);
                            // Radio covers use a solid color placeholder instead of the song cover
                            // drawable.
                            FaImageLoader.withContext(context).load(url).placeholder(R.color.fa_c_ddebee).into(holder2.sheetCover);
                        }
                    }
                break;
            case 9:
                // The redPacket null check sits in the same condition as the class check, so a red
                // packet row without data is left unbound.
                if (vh instanceof RedPacketViewHolder && item.redPacket != null) {
                    RedPacketViewHolder redPacketViewHolder = (RedPacketViewHolder) vh;
                    // 领取人数
                    if (item.redPacket.fetchCnt > 0) {
                        // A positive fetch count is hidden only when the viewer has not received
                        // it, is not a target receiver and the config does not force it visible;
                        // in any other case it shows and opens the detail page with source 2.
                        if (item.redPacket.received == 0 && item.redPacket.isReceiver == 0 && !AppConstants.isRedPacketReceivedCountVisible()) {
                            // 没领过，且非定向用户
                            redPacketViewHolder.receivedCountContainer.setVisibility(View.INVISIBLE);
                        } else {
                            redPacketViewHolder.receivedCountContainer.setVisibility(View.VISIBLE);
                            redPacketViewHolder.receivedCountText.setText(AppConfig.getContext().getString(R.string.fa_dynamics_item_red_packet_received_count, item.redPacket.fetchCnt));
                            redPacketViewHolder.receivedCountContainer.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    redPacketViewHolder.openDetailPage(2);
                                }
                            });
                        }
                    } else {
                        redPacketViewHolder.receivedCountContainer.setVisibility(View.INVISIBLE);
                    }
                    // 类型
                    String typeText = item.redPacket.type == 0 ? "" : AppConfig.getContext().getString(R.string.fa_dynamics_item_red_packet_type_pwd);
                    // Type 0 shows no label and any other type shows the password label; the
                    // button text below uses the password text only for type 1.
                    redPacketViewHolder.typeText.setText(typeText);
                    redPacketViewHolder.limitErrorText.setVisibility(View.GONE);
                    // Both views are reset before the state chain because a recycled holder may
                    // have hidden the button or shown the error.
                    redPacketViewHolder.receiveButton.setVisibility(View.VISIBLE);
                    // 红包领取 - 按钮状态
                    if (item.redPacket.received == 1) {
                        // 已领取
                        redPacketViewHolder.receiveButtonText.setText(R.string.fa_dynamics_item_red_packet_btn_received);
                        // Already received wins over every other flag; after that the order is not
                        // a target receiver, finished, expired, then claimable. For example
                        // received 0, isReceiver 1, finished 1 and expired 1 shows the finished
                        // text at 0.6 alpha.
                        redPacketViewHolder.receiveButton.setAlpha(0.6f);
                    } else {
                        // A viewer who is not a target receiver sees only the limit message: the
                        // button is hidden and the type label cleared.
                        if (item.redPacket.isReceiver == 0) {
                            // 非定向用户
                            redPacketViewHolder.limitErrorText.setVisibility(View.VISIBLE);
                            redPacketViewHolder.receiveButton.setVisibility(View.GONE);
                            redPacketViewHolder.typeText.setText("");
                        } else if (item.redPacket.finished == 1) {
                            // 已抢完
                            redPacketViewHolder.receiveButtonText.setText(R.string.fa_dynamics_item_red_packet_btn_finished);
                            redPacketViewHolder.receiveButton.setAlpha(0.6f);
                        } else if (item.redPacket.expired == 1) {
                            // 已过期
                            redPacketViewHolder.receiveButtonText.setText(R.string.fa_dynamics_item_red_packet_btn_expired);
                            redPacketViewHolder.receiveButton.setAlpha(0.6f);
                        } else {
                            // 未领取
                            // 口令
                            redPacketViewHolder.receiveButtonText.setText(
                                    item.redPacket.type == 1 ? R.string.fa_dynamics_item_red_packet_btn_pwd : R.string.fa_dynamics_item_red_packet_btn_normal);
                            // Full alpha is restored here because earlier binds of this holder may
                            // have left it at 0.6.
                            redPacketViewHolder.receiveButton.setAlpha(1f);
                        }
                    }
                    // The whole red packet card opens the detail page with share source 3,
                    // whatever state the button shows.
                    redPacketViewHolder.redPacketView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            redPacketViewHolder.openDetailPage(3);
                        }
                    });
                }
                break;
        }

    }

    public void setStarInfo(DynamicsDetailEntity.StarInfo starInfo) {
        this.starInfo = starInfo;
    }

    public void setGuard(boolean guard) {
        this.guard = guard;
    }

    /**
     * Empties the list passed to the constructor and all cached extra videos without notifying, so
     * the caller must notify the adapter itself.
     */
    public void clear() {
        items.clear();
        moreVideosMap.clear();
    }

    /**
     * Clears the ids checked by isPending; rows already bound keep their flag until they are bound
     * again.
     */
    public void clearPendingIds() {
        expandedIds.clear();
    }

    public void addPendingIds(List<String> ids) {
        // A null or empty list is ignored; duplicates are kept, which does not change the contains
        // check in isPending.
        if (ids == null || ids.size() <= 0) return;
        expandedIds.addAll(ids);
    }

    /**
     * 根据文字宽度和行数决定是否显示「展开」按钮
     */
    private void updateExpandVisibility(DynamicViewHolder vh, CharSequence text) {
        // The available width is the screen width less 26dp of row padding; at 1080px and density
        // 3 that is 1080 - 78 = 1002px.
        int maxWidth = DensityUtils.getScreenWidth(vh.itemView.getContext()) - DensityUtils.dip2px(vh.itemView.getContext(), 26f);
        boolean result = false;
        if (textLayoutHelper != null) {
            // The helper lays the text out at that width and compares its line count with the
            // collapsed line limit of the row's text view.
            result = textLayoutHelper.exceedsMaxLines(maxWidth, text, vh.contentText.getMaxCollapsedLines());
            if (result) {
                // toggle() runs only for long text and only once per bind, right after
                // contentText.reset() in onBindViewHolder; calling it without that reset would
                // leave the collapse state of the holder's previous item in effect.
                vh.contentText.toggle();
            }
        }

        // Short text, or a missing helper, keeps the expand control hidden.
        vh.expandText.setVisibility(result ? View.VISIBLE : View.GONE);

    }

    /**
     * Updates only rows currently attached to the list, writing the text directly; item.commentCnt
     * is not changed, so a later bind shows the count stored on the item.
     */
    public void updateCommentCount(RecyclerView list, String id, long count) {
        if (TextUtils.isEmpty(id)) return;
        // Several children can match the same id, and each one is updated.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            DynamicViewHolder dynamicViewHolder = findViewHolder(list, child);
            if (dynamicViewHolder != null && dynamicViewHolder.item != null) {
                if (id.equals(dynamicViewHolder.item.id)) {
                    // A zero count writes an empty string here, whereas onBindViewHolder shows the
                    // comment label for zero.
                    dynamicViewHolder.commentText.setText(count == 0 ? "" : NumberFormatUtils.formatCount(count));
                }
            }
        }
    }

    public DynamicsItem getItem(int position) {
        // Returns null for a null list or an out-of-range position instead of throwing.
        if (items == null || position < 0 || position >= items.size()) return null;
        return items.get(position);
    }

    /**
     * Linear scan returning the first item with an equal id; null items and items with a null id
     * are skipped, and a null argument never matches.
     */
    public DynamicsItem findItemById(String id) {
        if (items != null) {
            for (DynamicsItem item : items) {
                if (item == null || item.id == null) {
                    continue;
                }
                if (item.id.equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at short-video items (contentType 3) and matches the id of the nested short video
     * entity, not the post id.
     */
    public DynamicsItem findShortVideoItem(String id) {
        if (items != null) {
            for (DynamicsItem item : items) {
                if (item == null || item.contentType != 3) {
                    continue;
                }
                if (item.shortVideoEntity != null && item.shortVideoEntity.id != null && item.shortVideoEntity.id.equals(id)) {
                    return item;
                }
            }
        }
        return null;
    }

    private DynamicViewHolder findViewHolder(RecyclerView recyclerView, View itemView) {
        // Any child that is not one of this adapter's holders yields null, and callers skip it.
        RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(itemView);
        if (viewHolder instanceof DynamicViewHolder) {
            return (DynamicViewHolder) viewHolder;
        }

        return null;
    }

    private boolean isPending(String itemId) {
        // A null or empty id, or an empty set of ids, counts as not pending.
        if (!TextUtils.isEmpty(itemId) && expandedIds != null && expandedIds.size() > 0) {
            return expandedIds.contains(itemId);
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Callbacks for row taps; every call is guarded by a null check, so no listener means the taps
     * only update local state or start screens directly.
     */
    public interface DynamicsActionListener {
        /**
         * 图片被点击
         */
        void onPhotoClicked(DynamicsItem item, int position);

        /**
         * Called after a like toggle for every row type except short video, and only when the post
         * id is non-empty.
         */
        void onItemSelected(DynamicsItem item);

        /**
         * Called after a like toggle on a short-video row, and only when its short video id is
         * non-empty.
         */
        void onMoreClicked(DynamicsItem item);

        /**
         * Called when the nested strip settles to idle, and once when an item's strip is first
         * shown with data.
         */
        void onLayoutManagerScrolled(LinearLayoutManager layoutManager);

        /**
         * Called when the strip is opened and moreVideosMap has no videos for the item; the answer
         * is expected back through updateMoreVideos.
         */
        void onMoreLoadRequested(DynamicsItem item);

        /**
         * Reached from the short-video player image and from short-video entries in the strip.
         */
        void onShortVideoClicked(DynamicsItem item);
    }

    /** A list whose rows show each one's star (a feed) takes the taps on the star's parts. */
    public interface StarActionListener {
        void onAvatarClicked(DynamicsItem item);

        void onLiveClicked(DynamicsItem item);

        void onFollowClicked(DynamicsItem item);

        void onMoreMenuClicked(DynamicsItem item, int position);
    }

    /**
     * Inner class, so every holder reads the adapter's listener, fragment, sourceType and
     * moreVideosMap directly. Subclasses fill their own views in inflateContent, which runs inside
     * this constructor before the subclass constructor body or field initializers; a subclass
     * field set there must have no initializer, or the initializer would overwrite it.
     */
    private abstract class DynamicViewHolder extends RecyclerView.ViewHolder {
        public TextView dayText;
        public TextView monthText;
        public TextView yearText;
        public SimpleExpandableTextView contentText;
        public TextView expandText;
        public TextView commentText;
        public View bottomBar;
        public View contentBlank;
        public TextView likeText;
        public ShineButton likeButton;
        public ImageView  likeBackground;
        public ImageView  commentIcon;
        public RelativeLayout likeContainer;
        public TextView giftText;
        public View giftContainer;
        public View commentContainer;
        public RipperAnimationView liveRipper;
        public View liveIcon;
        public View starBar;
        public ImageView avatar;
        public TextView nicknameText;
        public View followButton;
        public View moreButton;
        public RelativeLayout moreContainer;
        public ImageView topLabel;
        public TextView moreText;
        /**
         * The loading spinner on the strip header; kept so the next setMoreExpanded can cancel it
         * before the holder shows other content.
         */
        private ObjectAnimator moreAnimator;
        public RecyclerView moreRecycler;
        public final LinearLayoutManager moreLayoutManager;

        /**
         * Fixed at construction, it decides the like-toggle callback, whether openDetailPage does
         * anything and whether the MV link is added.
         */
        public final int viewType;
        public DynamicsItem item;
        public MoreDynamicsAdapter moreAdapter;
        /**
         * The next four fields are copied from the adapter on each bind and passed on to the
         * detail page.
         */
        boolean isSelf;
        DynamicsDetailEntity.StarInfo starInfo;
        boolean guard;
        boolean inPendingList;

        public DynamicViewHolder(View itemView, int viewType) {
            super(itemView);
            this.viewType = viewType;
            // Called first so the type-specific views already exist when the shared views are
            // looked up and when subclass constructors attach their own listeners.
            inflateContent(viewType, (ViewStub) itemView.findViewById(R.id.fa_dynamics_item_viewstub));

            dayText = itemView.findViewById(R.id.fa_liveroom_dynamic_tv_time_day);
            monthText = itemView.findViewById(R.id.fa_liveroom_dynamic_tv_time_month);
            yearText = itemView.findViewById(R.id.fa_liveroom_dynamic_tv_time_year);
            contentText = itemView.findViewById(R.id.fa_dynamics_item_content_parent);
            expandText = itemView.findViewById(R.id.fa_dynamics_item_content_expand);
            commentText = itemView.findViewById(R.id.fa_dynamics_item_comment);
            bottomBar = itemView.findViewById(R.id.fa_dynamics_item_bottom);
            contentBlank = itemView.findViewById(R.id.fa_dynamics_item_view_content_blank);

            likeText = itemView.findViewById(R.id.fa_dynamics_item_like_tv);
            likeButton = itemView.findViewById(R.id.fa_dynamics_item_like_sb);
            // The button's own animation is switched off; taps on the container and text reach it
            // through performClick instead.
            likeButton.setAnimationEnabled(false);
            likeBackground = itemView.findViewById(R.id.fa_dynamics_item_like_bg);
            commentIcon = itemView.findViewById(R.id.fa_dynamics_item_comment_iv);
            likeContainer = itemView.findViewById(R.id.fa_dynamics_item_like_iv);
            giftText = itemView.findViewById(R.id.fa_dynamics_item_tv_gift);
            giftContainer = itemView.findViewById(R.id.fa_dynamics_item_ll_gift);
            commentContainer = itemView.findViewById(R.id.fa_dynamics_item_comment_lin);
            moreContainer = itemView.findViewById(R.id.fa_dynamics_more_rl);
            topLabel = itemView.findViewById(R.id.fa_liveroom_dynamic_iv_top_label);
            moreText = itemView.findViewById(R.id.fa_dynamics_more_tv);
            moreRecycler = itemView.findViewById(R.id.fa_dynamics_more_rv);
            // The strip scrolls horizontally inside the vertical list; nested scrolling is left
            // on.
            moreRecycler.setNestedScrollingEnabled(true);
            moreLayoutManager = new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false);
            moreRecycler.setLayoutManager(moreLayoutManager);

            // 内容展开逻辑
            // 1. 内容可以点击
            contentText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onContentClick();
                }
            });

            // 2. 展开按钮点击
            expandText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    contentText.toggle();
                }
            });

            // 3. 合并、展开监听
            contentText.setOnExpandStateChangeListener(new SimpleExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onCollapsed(SimpleExpandableTextView view) {
                    // 当前处于收缩状态
                    expandText.setText("");
                }

                @Override
                public void onExpanded(SimpleExpandableTextView view) {
                    // 当前处于展开状态
                    expandText.setText("");
                }
            });

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onContentClick();
                }
            });

            // Comment taps send the same statistics event as the gift and like taps, then open the
            // detail page with share source 4.
            commentContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Statistics.onEvent(AppConfig.getContext(),"fx_room_dynamicspg_click","5");
                    openDetailPage(4);
                }
            });

            // The container and the count text share one guarded path: click throttling, network,
            // then login, and only then show the button and hand it the tap.
            likeContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AbilityHelper.canClick()) {
                        return;
                    }

                    if (!NetworkUtils.isNetworkAvailable()) {
                        FxToast.show(itemView.getContext(), "网络似乎不太好哦", 0, 0);
                        return;
                    }

                    if (!ServiceFacade.isLoggedIn()) {
                        AppConfig.startLogin(itemView.getContext());
                        return;
                    }

                    likeButton.setVisibility(View.VISIBLE);
                    likeBackground.setVisibility(View.INVISIBLE);
                    likeButton.performClick();
                }
            });
            likeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AbilityHelper.canClick()) {
                        return;
                    }

                    if (!NetworkUtils.isNetworkAvailable()) {

                        FxToast.show(itemView.getContext(), "网络似乎不太好哦", 0, 0);
                        return;
                    }

                    if (!ServiceFacade.isLoggedIn()) {
                        AppConfig.startLogin(itemView.getContext());
                        return;
                    }

                    likeButton.setVisibility(View.VISIBLE);
                    likeBackground.setVisibility(View.INVISIBLE);
                    likeButton.performClick();
                }
            });

            // Posts a DynamicsLikeEvent carrying the new count instead of changing item.likeCnt
            // here. For example likeCnt 5 gives 6 when checked and 4 when unchecked, and an unlike
            // at 0 stays 0 through Math.max.
            likeButton.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(View view, boolean checked) {
                    // Without network the check state is set back to its previous value and
                    // nothing is posted.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        FxToast.show(itemView.getContext(), "网络似乎不太好哦", 0, 0);
                        likeButton.setChecked(!checked);
                        return;
                    }
                    Statistics.onEvent(AppConfig.getContext(),"fx_room_dynamicspg_click","5");

                    if (!ServiceFacade.isLoggedIn()) {
                        AppConfig.startLogin(itemView.getContext());
                        return;
                    }
                    // A button detached from its parent is ignored.
                    if (view.getParent() == null) {
                        //某些病态情况下view已经脱离父容器
                        return;
                    }

                    // Reads the holder's current item at tap time, so a recycled holder reports
                    // the item it shows now.
                    DynamicsItem item = DynamicViewHolder.this.item;
                    if (item == null) return;
                    if (checked) {
                        EventBusHolder.getDefault().post(new DynamicsLikeEvent(item.id, null, 1, item.likeCnt + 1));
                        DynamicStatistics.onEvent(itemView.getContext(), "fx_dynamics_content_like_click", AppConstants.getDynamicsEntryType(), item, getShareSource());
                    } else {
                        EventBusHolder.getDefault().post(new DynamicsLikeEvent(item.id, null, 0, Math.max(item.likeCnt - 1, 0)));
                    }
                    if (listener != null) {
                        if(viewType == 3){
                            if (item.shortVideoEntity != null && !TextUtils.isEmpty(item.shortVideoEntity.id)){
                                listener.onMoreClicked(item);
                            }
                        }else {
                            if (!TextUtils.isEmpty(item.id)){
                                listener.onItemSelected(item);
                            }
                        }
                    }
                }
            });
            liveRipper = (RipperAnimationView) itemView.findViewById(R.id.fa_dynamics_live_status_ripper);
            liveIcon = itemView.findViewById(R.id.fa_dynamics_item_live_icon);
            starBar = itemView.findViewById(R.id.fa_dynamics_item_star_bar);
            avatar = itemView.findViewById(R.id.fa_dynamics_item_avatar);
            nicknameText = itemView.findViewById(R.id.fa_dynamics_item_nickname);
            followButton = itemView.findViewById(R.id.fa_dynamics_item_follow);
            moreButton = itemView.findViewById(R.id.fa_dynamics_item_more_btn);
            // One listener serves the four star-bar views, telling them apart by identity; any
            // view other than avatar, live icon and follow button is treated as the more-menu
            // button.
            View.OnClickListener starClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (starListener == null || item == null) {
                        return;
                    }
                    if (v == avatar) {
                        starListener.onAvatarClicked(item);
                    } else if (v == liveIcon) {
                        starListener.onLiveClicked(item);
                    } else if (v == followButton) {
                        starListener.onFollowClicked(item);
                    } else {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is
                        // being removed or before layout catches up.
                        starListener.onMoreMenuClicked(item, getAdapterPosition());
                    }
                }
            };
            avatar.setOnClickListener(starClick);
            liveIcon.setOnClickListener(starClick);
            followButton.setOnClickListener(starClick);
            moreButton.setOnClickListener(starClick);

            // Flips the item's expanded flag, requests data when opening with nothing cached,
            // redraws the header and logs an open or close event; the flag is written last, after
            // setMoreExpanded has drawn the new state.
            moreContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AbilityHelper.canClick()) return;
                    if (item == null || item.noMoreVideos()) {
                        return;
                    }
                    if (!ServiceFacade.isLoggedIn()) {
                        AppConfig.startLogin(itemView.getContext());
                        return;
                    }

                    boolean selected = !item.more.isSelected;
                    if (selected) {
                        List<DynamicsItem> list = moreVideosMap.get(item.id);
                        if (list == null || list.isEmpty()) {
                            if (listener != null) {
                                listener.onMoreLoadRequested(item);
                            }
                        }
                    }
                    setMoreExpanded(selected);
                    if (selected) {
                        Statistics.onEvent(v.getContext(), FAStatisticsKey.fx_v494_followedtab_moment_expand.getKey());
                    } else {
                        Statistics.onEvent(v.getContext(), FAStatisticsKey.fx_v494_followedtab_expandmoment_click.getKey());
                    }
                    item.more.isSelected = selected;
                }
            });

            // Reports the strip's layout manager to the listener only when scrolling settles, not
            // on every scroll step.
            moreRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (listener != null) {
                            listener.onLayoutManagerScrolled(moreLayoutManager);
                        }
                    }
                }
            });
        }

        /**
         * Maps the adapter's sourceType to the value the like statistics expect.
         */
        private int getShareSource() {
            return DynamicStatistics.mapSourceType(sourceType);
        }

        public void onContentClick() {
            openDetailPage(0);
        }

        /**
         * Opens the detail page only for types 1, 2, 3 and 5 to 9, so type 4 and unlisted types do
         * nothing here; a null or cached item shows a hint toast instead.
         */
        public void openDetailPage(int shareSource) {
            if (!AbilityHelper.canOpenDetail()) {
                return;
            }
            if (viewType == 1 || viewType == 2 || viewType == 3
                    || viewType == 5 || viewType == 6 || viewType == 7 || viewType == 8
                    || viewType == 9) {
                if (item == null || item.isCache) {
                    FxToast.show(itemView.getContext(), itemView.getContext().getString(R.string.fa_dynamics_cache_data_hint), 0, 1);
                    return;
                }
                // shareSource records which part of the row was tapped: 0 content, 1 gift, 2
                // received count, 3 red packet, 4 comment, 5 song.
                DynamicDetailActivity.start(itemView.getContext(), sourceType, item, starInfo, isSelf, guard, inPendingList,shareSource);
                Statistics.onEvent(itemView.getContext(),"fx_room_dynamicspg_click","6");
            }
        }

        /** The row's own star, in a list that shows it: avatar, nickname, live mark, follow while not followed. */
        public void bindStar() {
            // Live state is a liveStatus from 1 to 3 inclusive; the ripple and live icon follow it
            // together, and the bar's text and avatar are only rebound when it is shown.
            boolean shown = starListener != null && starInfo != null;
            boolean live = shown && starInfo.liveStatus >= 1 && starInfo.liveStatus <= 3;
            starBar.setVisibility(shown ? View.VISIBLE : View.GONE);
            liveRipper.setVisibility(live ? View.VISIBLE : View.GONE);
            liveIcon.setVisibility(live ? View.VISIBLE : View.GONE);
            if (shown) {
                nicknameText.setText(starInfo.nickName);
                followButton.setVisibility(starInfo.followed ? View.GONE : View.VISIBLE);
                FaImageLoader.withFragment(fragment).load(ImageUrlHelper.getImageUrl(starInfo.userLogo))
                        .placeholder(R.drawable.fa_default_user_circle).into(avatar);
            }
        }

        public void bindMore(DynamicsItem item) {
            // Hides the strip and empties its adapter first, since the holder may have shown
            // another item's videos.
            moreContainer.setVisibility(View.GONE);
            if (moreAdapter != null) {
                moreAdapter.setData((List<DynamicsItem>) null);
            }

            if (item == null) {
                return;
            }
            if (item.noMoreVideos()) {
                return;
            }

            moreContainer.setVisibility(View.VISIBLE);

            MoreEntity moreEntity = item.more;
            // Header text is the post date, its description and, when count is positive, the
            // count.
            String text = TimeUtils.formatDate(item.addTime * 1000L) + " " + moreEntity.showDesc;
            if (moreEntity.count > 0) {
                text += "(" + moreEntity.count + "";
            }
            moreText.setText(text);
            // Restores whatever expanded state the item last had, so scrolling away and back keeps
            // the strip open or closed.
            setMoreExpanded(moreEntity.isSelected);
        }

        public void setMoreExpanded(boolean expanded) {
            // Cancelled first so an infinite spinner from a previous bind or state stops before
            // new content is drawn.
            if (moreAnimator != null) {
                moreAnimator.cancel();
            }
            if (!expanded) {
                moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fa_arrow_down_icon_gray, 0);
                moreRecycler.setVisibility(View.GONE);
                return;
            }

            // Expanded but nothing cached means data is still loading; updateMoreVideos stores the
            // list and rebinds, which calls this again with data.
            List<DynamicsItem> list = moreVideosMap.get(item.id);
            if (list == null || list.isEmpty()) {
                // 数据未到，显示旋转的加载图标
                RotateDrawable drawable = (RotateDrawable) moreText.getContext().getResources().getDrawable(R.drawable.fa_dynamic_more_loading);
                moreText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                moreRecycler.setVisibility(View.GONE);
                // RotateDrawable turns with its level from 0 to 10000, so one pass of the animator
                // is one turn per second, repeated forever until cancelled.
                moreAnimator = ObjectAnimator.ofInt(drawable, "level", new int[]{0, 10000});
                moreAnimator.setDuration(1000);
                moreAnimator.setRepeatCount(ValueAnimator.INFINITE);
                moreAnimator.start();
                return;
            }
            moreText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fa_arrow_up_icon_gray, 0);
            moreRecycler.setVisibility(View.VISIBLE);
            // The strip adapter and its click listener are created once per holder and reused for
            // every item it later shows.
            if (moreAdapter == null) {
                moreAdapter = new MoreDynamicsAdapter();
                moreAdapter.setCompactMode(true);
                moreRecycler.setAdapter(moreAdapter);
                moreAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (!AbilityHelper.canClick()) {
                            return;
                        }
                        if (!(view.getTag() instanceof DynamicsItem)) {
                            return;
                        }
                        // This local item is the tapped strip entry, not the holder's item; MV
                        // highlights open the MV player, other highlights open the highlight page,
                        // and short videos get the holder's star attached before going to the
                        // listener.
                        DynamicsItem item = (DynamicsItem) view.getTag();

                        HighDetail highDetail = item.highDetail;
                        if (highDetail != null && highDetail.vlogEventType == 4) {// 用户mv全集
                            AppConfig.openMvPlayer(view.getContext(), highDetail.mvOriginId, starInfo != null ? starInfo.userId : 0, false);
                        } else if (highDetail != null) {
                            AppConfig.openHighDetail(view.getContext(), item, starInfo, null, false);
                        } else if (item.shortVideoEntity != null){
                            item.starInfo = starInfo;
                            if (listener != null){
                                listener.onShortVideoClicked(item);
                            }
                        }
                    }
                });
            }

            moreAdapter.setData(list);
            // On the first time this item's strip shows data, the listener gets the layout manager
            // once, as if a scroll had settled; hasBeenSelected keeps later binds from repeating
            // it.
            if (item.more != null && !item.more.hasBeenSelected) {

                item.more.hasBeenSelected = true;
                if (listener != null) {
                    listener.onLayoutManagerScrolled(moreLayoutManager);
                }
            }
        }

        /**
         * Receives the row's ViewStub; implementations set its layout and inflate it, or leave it
         * untouched as TextViewHolder does.
         */
        public abstract void inflateContent(int viewType, ViewStub stub);
    }

    private class TextViewHolder extends DynamicViewHolder {

        public TextViewHolder(View itemView, int viewType) {
            super(itemView, viewType);
        }

        @Override
        public void inflateContent(int viewType, ViewStub stub) {
        }
    }

    private class PhotoViewHolder extends DynamicViewHolder {
        public MultiImageView multiImage;

        public PhotoViewHolder(View itemView) {
            super(itemView, 1);
        }

        @Override
        public void inflateContent(int viewType, ViewStub stub) {
            stub.setLayoutResource(R.layout.fa_dynamics_item_photo);
            View child = stub.inflate();
            multiImage = child.findViewById(R.id.fa_dynamics_item_multi_imageview);
            multiImage.setFragment(fragment);
            // Image grid width is screen width less 77dp, the same margin the highlight player
            // uses.
            multiImage.setMaxWidth(DensityUtils.getScreenWidth(itemView.getContext()) - DensityUtils.dip2px(itemView.getContext(), 77f));
        }

    }

    private class HighDetailViewHolder extends DynamicViewHolder {
        public View highLayout;
        public TextView musicText;
        public ImageView highImage;
        public DynamicVideoView highView;
        /**
         * Last detail bound; the image callback compares against it to drop results that arrive
         * after the holder was rebound.
         */
        public HighDetail highDetail;
        public boolean isHorizontal = true;

        public HighDetailViewHolder(View itemView) {
            super(itemView, 5);

            // This listener is attached only by this constructor; ShortVideoViewHolder uses the
            // other one and attaches its own.
            highImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AbilityHelper.canClick()) {
                        return;
                    }
                    if (v.getTag() == null || !(v.getTag() instanceof DynamicsItem)) {
                        return;
                    }

                    DynamicsItem item = (DynamicsItem) v.getTag();
                    if (item == null) {
                        return;
                    }

                    HighDetail highDetail = item.highDetail;
                    if (highDetail != null && highDetail.vlogEventType == 4) {// 用户mv全集
                        AppConfig.openMvPlayer(itemView.getContext(), highDetail.mvOriginId, starInfo != null ? starInfo.userId : 0, false);
                    } else if (highDetail != null) {
                        AppConfig.openHighDetail(itemView.getContext(), item, starInfo, null, false);
                    }
                }
            });

        }

        /**
         * Used by ShortVideoViewHolder so it can pass type 3 and skip the highlight tap listener.
         */
        public HighDetailViewHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        public void inflateContent(int viewType, ViewStub stub) {
            stub.setLayoutResource(R.layout.fa_high_detail_item);
            View child = stub.inflate();
            highLayout = child.findViewById(R.id.fa_dynamics_high_layout);
            highView = (DynamicVideoView) highLayout;
            highImage = highLayout.findViewById(R.id.fa_dynamics_high_iv);
            musicText = highLayout.findViewById(R.id.fa_dynamics_high_music_tv);
        }

        /**
         * Sizes the player box, picks horizontal or vertical video, passes size and aspect ratio
         * to the player and loads the cover. highDetail is stored before the null check, so a null
         * detail also invalidates any pending image callback.
         */
        public void bindHighDetail(final HighDetail detail) {
            highDetail = detail;
            highView.reset();
            if (detail == null) return;

            String img = detail.horizontalImageUrl;
            isHorizontal = true;
            // Vertical is chosen only when the horizontal url is empty and the vertical one is
            // not; with both empty the horizontal branch runs with an empty url.
            if (TextUtils.isEmpty(detail.horizontalVideoUrl) && !TextUtils.isEmpty(detail.verticalVideoUrl)) {
                isHorizontal = false;
                img = detail.verticalImageUrl;
            }
            // 目前宽度是靠设计图里写死的数字来设置的
            int width = DensityUtils.getScreenWidth(highLayout.getContext()) - DensityUtils.dip2px(highLayout.getContext(), 77f);
            // Horizontal height keeps a 668:382 box. At 1080px and density 3 the width is 1080 -
            // 231 = 849px and the height (int)(849 * 382 / 668) = 485px.
            int height = (int) (width * 382f / 668);

            // Vertical videos use a fixed 200x267dp box, 600x801px at density 3.
            int compWidth = DensityUtils.dip2px(highLayout.getContext(), 200f);
            int compHeight = DensityUtils.dip2px(highLayout.getContext(), 267f);

            highView.setHorizontalWidth(width);
            highView.setHorizontalHeight(height);
            highView.setVerticalWidth(compWidth);
            highView.setVerticalHeight(compHeight);

            if (TextUtils.isEmpty(detail.songName)) {
                musicText.setVisibility(View.GONE);
            } else {
                musicText.setVisibility(View.VISIBLE);
                // Entry type 1 leaves a 5dp right margin beside the music label, any other entry
                // type 40dp.
                if (AppConstants.getDynamicsEntryType() == 1) {
                    ViewGroup.MarginLayoutParams musicLayoutParams = (ViewGroup.MarginLayoutParams) musicText.getLayoutParams();
                    musicLayoutParams.setMargins(musicLayoutParams.leftMargin, musicLayoutParams.topMargin,
                            DensityUtils.dip2px(itemView.getContext(), 5f), musicLayoutParams.bottomMargin);
                } else {
                    ViewGroup.MarginLayoutParams musicLayoutParams = (ViewGroup.MarginLayoutParams) musicText.getLayoutParams();
                    musicLayoutParams.setMargins(musicLayoutParams.leftMargin, musicLayoutParams.topMargin,
                            DensityUtils.dip2px(itemView.getContext(), 40f), musicLayoutParams.bottomMargin);
                }

                musicText.setText(detail.songName + "");
            }

            if (isHorizontal) {
                ViewGroup.LayoutParams params = highLayout.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(width, height);
                } else {
                    params.width = width;
                    params.height = height;
                }
                highLayout.setLayoutParams(params);

                highView.setVideoUrl(detail.horizontalVideoUrl);
                highView.setHorizontal(true);
                // Ratio defaults to 4:3 and is replaced only when both reported sizes are
                // positive.
                int w = 4;
                int h = 3;
                if (detail.horizontalWidth > 0 && detail.horizontalHeight > 0) {
                    DebugLog.debug("TAG", "horizontalWidth: " + detail.horizontalWidth + " horizontalHeight:" + detail.horizontalHeight);
                    w = detail.horizontalWidth;
                    h = detail.horizontalHeight;
                }
                highView.setVideoRatio(w, h);
            } else {
                ViewGroup.LayoutParams params = highLayout.getLayoutParams();
                if (params == null) {
                    params = new ViewGroup.LayoutParams(compWidth, compHeight);
                } else {
                    params.width = compWidth;
                    params.height = compHeight;
                }
                highLayout.setLayoutParams(params);

                highView.setVideoUrl(detail.verticalVideoUrl);
                highView.setHorizontal(false);
                // Vertical ratio defaults to 9:16 and is replaced only when both reported sizes
                // are positive.
                int w = 9;
                int h = 16;
                if (detail.verticalWidth > 0 && detail.verticalHeight > 0) {
                    DebugLog.debug("TAG", "verticalWidth: " + detail.verticalWidth + " verticalHeight:" + detail.verticalHeight);
                    w = detail.verticalWidth;
                    h = detail.verticalHeight;
                }
                highView.setVideoRatio(w, h);
            }

            // The cover fills the box while loading; the callback switches it to a capped,
            // centered wrap once an image arrives.
            ViewGroup.LayoutParams params = highImage.getLayoutParams();
            if (params != null) {
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                highImage.setLayoutParams(params);
            }
            FaImageLoader.withFragment(fragment).load(img)
                    .placeholder(R.color.fa_c_ddebee)
                    .resize(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .callback(new ImageLoadCallback<Drawable>() {
                        @Override
                        public void onResult(Drawable resource) {
                            // Identity check: a load for an earlier detail of a recycled holder
                            // must not resize the image now shown.
                            if (highDetail != detail) return;

                            ViewGroup.LayoutParams params = highImage.getLayoutParams();
                            if (params != null) {
                                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                if (params instanceof RelativeLayout.LayoutParams) {
                                    ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
                                }

                                // Height is capped at 430dp; with adjustViewBounds the view keeps
                                // the image's aspect ratio below that cap and center-crops above
                                // it.
                                highImage.setMaxHeight(DensityUtils.dip2px(itemView.getContext(), 430f));
                                highImage.setAdjustViewBounds(true);
                                highImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }
                    })
                    .into(highImage);
        }

    }

    private class SongViewHolder extends DynamicViewHolder {
        public View songRoot;
        public ImageView songCover;
        public TextView songName;
        public TextView singerName;
        public ImageView originalIcon;
        public ImageView songState;
        public ProgressBar loadingBar;
        public ImageView coverBackground;
        public int position;

        public SongViewHolder(View itemView) {
            super(itemView, 6);
        }

        @Override
        public void inflateContent(int viewType, ViewStub stub) {
            stub.setLayoutResource(R.layout.fa_dynamics_item_song);
            View child = stub.inflate();
            songCover = child.findViewById(R.id.fa_dynamics_item_song_cover);
            songName = child.findViewById(R.id.fa_dynamics_item_song_name);
            singerName = child.findViewById(R.id.fx_play_song_singer_name);
            originalIcon = child.findViewById(R.id.ffa_dynamics_item_type_original);
            coverBackground = child.findViewById(R.id.fa_dynamics_item_song_cover_bg);
            songState = child.findViewById(R.id.fa_dynamics_item_song_state);
            loadingBar = child.findViewById(R.id.fa_song_loading_progressbar);
            // The inflated song layout itself is the tap target; onBindViewHolder sets its tag to
            // the item so the tap opens the detail page with source 5.
            songRoot = child;

            songRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getTag() != null) {
                        openDetailPage(5);
                    }
                }
            });
        }

    }

    private class SongSheetViewHolder extends DynamicViewHolder {
        public View sheetRoot;
        public ImageView sheetCover;
        public TextView sheetName;
        public TextView sheetCount;
        public int position;

        public SongSheetViewHolder(View itemView) {
            super(itemView, 7);
        }

        /**
         * Lets RadioViewHolder inflate the same sheet layout under type 8.
         */
        public SongSheetViewHolder(View itemView, int type) {
            super(itemView, type);
        }

        @Override
        public void inflateContent(int viewType, ViewStub stub) {
            stub.setLayoutResource(R.layout.fa_dynamics_item_song_sheet);
            View child = stub.inflate();
            sheetCover = child.findViewById(R.id.fa_dynamics_item_song_sheet_cover);
            ((TextView)child.findViewById(R.id.fa_dynamics_item_song_tag)).setText("");
            sheetName = child.findViewById(R.id.fa_dynamics_item_song_sheet_name);
            sheetCount = child.findViewById(R.id.fa_dynamics_item_song_sheet_count);
            sheetRoot = child;
            sheetRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the song sheet web page built from listId; a null sheet, empty listId
                    // or empty url does nothing.
                    if (!AbilityHelper.canJump()) return;
                    if (v.getTag() != null){
                        DynamicsItem item = (DynamicsItem) v.getTag();
                        if (item == null){
                            return;
                        }
                        if (item.songSheet != null && !TextUtils.isEmpty(item.songSheet.listId)) {
                            String weburl = DynamicsItemHelper.getSongSheetUrl(item.songSheet.listId);
                            if (!TextUtils.isEmpty(weburl)) {
                                AppConfig.openWebPage(itemView.getContext(), weburl);
                            }
                        }
                    }

                }
            });
        }

    }

    private class RadioViewHolder extends SongSheetViewHolder {

        /**
         * The sheet layout is inflated by the inherited inflateContent; this constructor then
         * shows the state icon and replaces the sheet tap listener, because a view keeps only the
         * last listener set.
         */
        public RadioViewHolder(final View itemView) {
            super(itemView, 8);
            ((TextView)sheetRoot.findViewById(R.id.fa_dynamics_item_song_tag)).setText("");
            sheetRoot.findViewById(R.id.fa_dynamics_item_song_state).setVisibility(View.VISIBLE);
            sheetRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AbilityHelper.canJump()) {
                        return;
                    }
                    if (v.getTag() != null){
                        DynamicsItem item = (DynamicsItem) v.getTag();
                        if (item == null){
                            return;
                        }

                        if (item.radio != null) {
                            final int playSource;
                            // sourceType 1 plays with source 1, 4 with source 2, and any other
                            // value with 0.
                            switch (sourceType) {
                                case 1:
                                    playSource = 1;
                                    break;
                                case 4:
                                    playSource = 2;
                                    break;
                                default:
                                    playSource = 0;
                            }

                            // radioId is parsed with Long.parseLong, so it has to be a decimal
                            // number string.
                            final RadioPlayerParamsEntity playerParams = RadioPlayerParamsEntity.create().setRadioId(Long.parseLong(item.radio.radioId)).setSource(playSource);
                            AppConfig.openRadioPlayer(itemView.getContext(), playerParams);

                            RadioStatistics.onDynamicsRadioClick(itemView.getContext(), sourceType);
                        }
                    }
                }
            });
        }

    }

    private class ShortVideoViewHolder extends HighDetailViewHolder {

        public ShortVideoViewHolder(View itemView) {
            super(itemView, 3);
            // Short video covers go to the listener instead of the highlight screens; the tag must
            // hold a DynamicsItem.
            highImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AbilityHelper.canClick()) {
                        return;
                    }
                    if (v.getTag() == null || !(v.getTag() instanceof DynamicsItem)) {
                        return;
                    }
                    DynamicsItem item = (DynamicsItem) v.getTag();
                    if (listener != null){
                        listener.onShortVideoClicked(item);
                    }
                }
            });
        }

        /**
         * Wraps the entity in a fresh HighDetail with only the vertical fields and song filled, so
         * bindHighDetail takes the vertical branch whenever a link exists. The video uses b_link
         * and falls back to ori_size_link when it is empty.
         */
        public void bindShortVideo(DynamicsShortVideo entity){
            // 短视频封装成 HighDetail 展示
            HighDetail shortVideoDetail = new HighDetail();
            shortVideoDetail.verticalVideoUrl = TextUtils.isEmpty(entity.b_link) ? entity.ori_size_link: entity.b_link;
            shortVideoDetail.verticalImageUrl = ShortVideoUtils.getCoverUrl(entity.list_cover);
            shortVideoDetail.songName = entity.song;
            super.bindHighDetail(shortVideoDetail);
        }
    }

    private class RedPacketViewHolder extends DynamicViewHolder {
        // 红包视图
        public View redPacketView;
        // 类型
        public TextView typeText;
        // 领取按钮
        public View receiveButton;
        public TextView receiveButtonText;
        // 已领取人数
        public View receivedCountContainer;
        public TextView receivedCountText;
        // 限定条件未达成
        public TextView limitErrorText;

        public RedPacketViewHolder(View itemView) {
            super(itemView, 9);
        }

        @Override
        public void inflateContent(int viewType, ViewStub stub) {
            stub.setLayoutResource(R.layout.fa_dynamics_item_red_packet);
            View content = stub.inflate();
            redPacketView = content;
            ViewGroup.LayoutParams lp = content.getLayoutParams();
            // The card is a fixed 170x215dp whatever the layout file declares.
            lp.height = DensityUtils.dip2px(itemView.getContext(), 215f);
            lp.width = DensityUtils.dip2px(itemView.getContext(), 170f);
            content.setLayoutParams(lp);
            // A background from the resource loader is preferred; a solid color is used when it
            // returns null.
            Drawable bg = ImageResourceLoader.getInstance(itemView.getContext()).getDrawable("fa_dynamic_item_red_bg");
            if (bg != null) {
                content.setBackground(bg);
            } else {
                content.setBackgroundResource(R.color.fa_ff4e6b);
            }

            typeText = redPacketView.findViewById(R.id.fa_dynamics_tv_red_packet_type);
            receiveButton = redPacketView.findViewById(R.id.fa_dynamics_layout_red_packet_receive_btn);
            receiveButtonText = redPacketView.findViewById(R.id.fa_dynamics_tv_red_packet_receive_btn);
            receivedCountText = redPacketView.findViewById(R.id.fa_dynamics_tv_red_packet_received_count);
            receivedCountContainer = redPacketView.findViewById(R.id.fa_dynamics_layout_red_packet_received_count);
            limitErrorText = redPacketView.findViewById(R.id.fa_dynamics_tv_red_packet_limit_error);
        }
    }

    /**
     * Finds the current item with the same id, since the list may have been replaced since the
     * load was requested; if none is found, or the item has no extra videos, the result is
     * dropped.
     */
    public void updateMoreVideos(final DynamicsItem oriItem, MoreDynamicsEntity entity) {
        if (oriItem == null) return;
        DynamicsItem item = null;
        // item is reset to null after each miss, so it is non-null after the loop only when an id
        // matched; TextUtils.equals also treats two null ids as equal.
        for (int i = 0, size = items.size(); i < size; i++) {
            item = items.get(i);
            if (TextUtils.equals(item.id, oriItem.id)) {
                break;
            }
            item = null;
        }
        if (item == null || item.noMoreVideos()) {
            return;
        }
        List<DynamicsItem> list = null;
        if (entity != null) {
            list = entity.getVideoList(item.more.type);
        }
        // An empty or missing result closes the strip and a non-empty one opens it, overriding the
        // user's last toggle.
        if (list == null || list.isEmpty()) {
            item.more.isSelected = false;
        } else {
            item.more.isSelected = true;
        }
        // The result is cached under the id even when null, so opening the strip later finds
        // nothing and asks for the videos again.
        moreVideosMap.put(oriItem.id, list);
        // Rebinds every row, which reaches setMoreExpanded through bindMore and replaces the
        // spinner with the videos or closes the strip.
        notifyDataSetChanged();
    }

}
