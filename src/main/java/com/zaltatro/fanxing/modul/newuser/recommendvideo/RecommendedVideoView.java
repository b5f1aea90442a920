/*
 * Binds one recommended streamer's video page for new users: bindVideoEntity fills in the name
 * with level and channel-room badges, the fan count and the current song, and routes clicks on the
 * root, player, info area and enter-room button to enterLiveRoom. onViewCreated must run first,
 * because it stores rootView and the enter-room views that binding, animation and the exit guide
 * need; each of those returns early while its view is null. The enter-room button has a fixed
 * starting pose set by resetAnimationState, which playEnterAnimation starts from and onRecycle
 * returns to. A stored preference flag decides whether the exit guide is shown. Entering a room
 * finishes the current activity and opens the live room through the router.
 */
package com.zaltatro.fanxing.modul.newuser.recommendvideo;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.adapter.AdapterRegistry;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.preference.PreferenceUtil;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.NumberFormatUtils;
import com.zaltatro.fanxing.allinone.common.utils.ViewUtils;
import com.zaltatro.fanxing.allinone.watch.liveroom.entity.SingerExtEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.LevelIconHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.widget.InterceptLayout;
import com.zaltatro.fanxing.allinone.watch.mobilelive.user.helper.IconSpanHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.MobileLiveRoomEntityHelper;
import com.zaltatro.fanxing.allinone.watch.newuser.NewUserRecommendUtil;
import com.zaltatro.fanxing.allinone.watch.newuser.entity.RecommendedVideoEntity;
import com.zaltatro.fanxing.enterproxy.Source;
import com.zaltatro.fanxing.router.FALiveRoomRouter;

/**
 * 新用户推荐页
 * 视频版
 */
public class RecommendedVideoView extends BaseActivityTracker implements View.OnClickListener {

    /**
     * Set by bindVideoEntity; while it is null, enterLiveRoom does nothing.
     */
    private RecommendedVideoEntity videoEntity;
    private View rootView;
    private FrameLayout enterRoomLayout;
    private TextView enterRoomText;
    private ImageView enterRoomImage;
    /**
     * The full enter-room sequence built by playEnterAnimation, kept so that resetAnimationState
     * can cancel it before a replay or on recycle.
     */
    private AnimatorSet animatorSet;
    /**
     * The exit guide and its endlessly repeating bounce both stay null until showExitGuideIfNeeded
     * inflates the guide; onRecycle hides the guide and cancels the bounce.
     */
    private InterceptLayout exitGuideLayout;
    private ObjectAnimator guideAnimator;

    public RecommendedVideoView(Activity activity) {
        super(activity);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        rootView = view;
        enterRoomLayout = (FrameLayout) ViewUtils.findView(view, R.id.fa_playback_enter_room_fl);
        enterRoomText = (TextView) ViewUtils.findView(rootView, R.id.fa_playback_enter_room_tv);
        enterRoomImage = (ImageView) ViewUtils.findView(rootView, R.id.fa_playback_enter_room_img);
        // Puts the enter-room button into its hidden starting pose at once, so it is not seen
        // before playEnterAnimation runs.
        resetAnimationState();
    }

    @Override
    public void onRecycle() {
        super.onRecycle();
        // The guide bounce repeats forever, so it is stopped here as well as on tap; afterwards
        // the button goes back to its starting pose.
        if (exitGuideLayout != null)
            exitGuideLayout.setVisibility(View.GONE);
        if (guideAnimator != null)
            guideAnimator.cancel();
        resetAnimationState();
    }

    @Override
    public void onClick(View v) {
        // "1": 点击进房按钮，"2": 点击其他区域
        String enterFrom = v.getId() == R.id.fa_playback_enter_room_fl ? "1" : "2";
        // Clicks arrive from the root view, the player view, the star info area and the enter-room
        // button, all registered in bindVideoEntity.
        enterLiveRoom(enterFrom);
    }

    public void bindVideoEntity(RecommendedVideoEntity entity) {
        // Does nothing until onViewCreated has stored rootView, so a call made before that leaves
        // the page unbound.
        if (entity == null || rootView == null)
            return;
        ViewUtils.findView(rootView, R.id.fa_play_back_star_info_rl).setVisibility(View.VISIBLE);
        videoEntity = entity;
        //加入直播间
        if (!AdapterRegistry.isRootClickDisabled()) {
            // When root clicks are disabled, only the star info area and the enter-room button
            // open the room.
            rootView.setOnClickListener(this);
            ViewUtils.setClickListener(rootView, R.id.fa_playback_playerview, this);
        }
        ViewUtils.setClickListener(rootView, R.id.fa_play_back_star_info_rl, this);
        ViewUtils.setClickListener(rootView, R.id.fa_playback_enter_room_fl, this);

        TextView starNameTextView = (TextView) ViewUtils.findView(rootView, R.id.fa_playback_star_name_tv);
        ImageView starLogoImageView = (ImageView) ViewUtils.findView(rootView, R.id.fa_playback_user_image);
        TextView fansNumTextView = (TextView) ViewUtils.findView(rootView, R.id.fa_playback_fans_num_tv);
        ImageView singingImageView = (ImageView) ViewUtils.findView(rootView, R.id.fa_new_user_video_singing_img);
        TextView singingTextView = (TextView) ViewUtils.findView(rootView, R.id.fa_playback_singing_tv);

        starNameTextView.setText(buildNameWithBadges(entity));
        fansNumTextView.setText("粉丝 " + NumberFormatUtils.formatCount(entity.fansCount));
        // With no song name, both the song text and its animated icon are hidden; otherwise the
        // text reads 在唱： followed by the song name.
        if (TextUtils.isEmpty(entity.songName)) {
            singingTextView.setVisibility(View.GONE);
            singingImageView.setVisibility(View.GONE);
        } else {
            singingTextView.setVisibility(View.VISIBLE);
            singingTextView.setText("在唱：" + entity.songName);
            singingImageView.setVisibility(View.VISIBLE);
            // The cast requires the icon's drawable in the layout to be a frame animation; it is
            // started only when a song is shown.
            AnimationDrawable singingAnimation = (AnimationDrawable) singingImageView.getDrawable();
            singingAnimation.start();
        }
        // The avatar is cropped to a circle with a white border of width 2, and the default circle
        // image shows until the logo loads.
        ImageLoader.with(activity).load(entity.userLogo).placeholder(R.drawable.fa_default_user_circle).circleCrop().border(2, getResources().getColor(R.color.fa_white))
                .into(starLogoImageView);
    }

    /**
     * Builds the label as the nickname shortened to fit 200dp at a 12sp text size, then a space
     * and the level icon, then a space and the channel-room icon; each icon is added only when its
     * condition holds.
     */
    public SpannableStringBuilder buildNameWithBadges(RecommendedVideoEntity entity) {
        SingerExtEntity singerExt = entity.singerExt;
        //计算实际最大宽度
        String starName = DensityUtils.ellipsize(entity.nickName,
                DensityUtils.dip2px(activity, 200.0f),
                DensityUtils.sp2px(activity, 12.0f));
        SpannableStringBuilder nameBuilder = new SpannableStringBuilder(starName);
        // Level 0 still gets an icon; only a missing singerExt or a negative level leaves it out.
        // For example, a level 5 singer in a channel room yields the name, a space, the level
        // icon, a space and the channel icon.
        if (singerExt != null && singerExt.getLevel() >= 0) {
            int resourceIocnId = LevelIconHelper.getLevelIconRes(singerExt.getLevel());
            //加入等级图标
            SpannableString levelText = IconSpanHelper.createIconSpan(activity, resourceIocnId, 12);
            nameBuilder.append(" ").append(levelText);
        }
        //加入频道房图标
        if (entity.isChannelRoom()) {
            SpannableString flowText = IconSpanHelper.createIconSpan(activity, R.drawable.fx_room_flow_icon_channelroom, 12);
            nameBuilder.append(" ").append(flowText);
        }
        return nameBuilder;
    }

    /**
     * Returns the enter-room button to its starting pose: hidden, scaled to 0.9, text and image
     * transparent, and the image shifted 20dp to the left. Cancelling the running set leaves each
     * property wherever it stopped, so each one is set explicitly afterwards.
     */
    public void resetAnimationState() {
        if (enterRoomLayout == null)
            return;
        if (animatorSet != null)
            animatorSet.cancel();
        enterRoomLayout.setVisibility(View.GONE);
        enterRoomLayout.setScaleX(0.9f);
        enterRoomLayout.setScaleY(0.9f);
        enterRoomText.setAlpha(0);
        enterRoomImage.setAlpha(0);
        int translationX = DensityUtils.dip2px(activity, 20);
        enterRoomImage.setTranslationX(-translationX);
    }

    /**
     * Plays four stages one after another: a scale-up with the text fading in (300ms), a slide
     * stage (1700ms), a swap stage that waits 2000ms and then fades the text in and the image out
     * (300ms), and a second slide stage. That totals 300 + 1700 + 2300 + 1700 = 6000ms, ending
     * with the text hidden and the image resting at translation 0.
     */
    public void playEnterAnimation() {
        if (enterRoomLayout == null)
            return;
        // Reset first, so that a replay never starts from the pose a cancelled run left behind.
        resetAnimationState();
        enterRoomLayout.setVisibility(View.VISIBLE);
        animatorSet = new AnimatorSet();
        AnimatorSet scaleAndFadeAnimatorSet = createScaleAndFadeInAnimator();

        AnimatorSet selimImage = createSlideAnimator();

        AnimatorSet fadeAnimatorSet = createFadeAnimator();
        fadeAnimatorSet.setStartDelay(2000);

        AnimatorSet selimText = createSlideAnimator();
        animatorSet.playSequentially(scaleAndFadeAnimatorSet, selimImage, fadeAnimatorSet, selimText);
        animatorSet.start();
    }

    /**
     * The anticipate-overshoot interpolator with tension 10 makes the 0.9 to 1.0 scale first dip
     * below 0.9 and then overshoot past 1.0 before settling, which gives a bounce; the text fade
     * runs alongside it with the default interpolator.
     */
    public AnimatorSet createScaleAndFadeInAnimator() {
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(enterRoomLayout, View.SCALE_X, 0.9f, 1.0f)
                .setDuration(300);
        scaleXAnimator.setInterpolator(new AnticipateOvershootInterpolator(10f));

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(enterRoomLayout, View.SCALE_Y, 0.9f, 1.0f)
                .setDuration(300);
        scaleYAnimator.setInterpolator(new AnticipateOvershootInterpolator(10f));

        ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(enterRoomText, View.ALPHA, 0.0f, 1.0f)
                .setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, fadeInAnimator);

        return animatorSet;
    }

    /**
     * Swaps the two views: the text fades in while the image fades out, both over 300ms.
     */
    public AnimatorSet createFadeAnimator() {
        ObjectAnimator enterRoomTextAlphaAnimator = ObjectAnimator.ofFloat(enterRoomText, View.ALPHA, 0, 1f)
                .setDuration(300);
        ObjectAnimator enterRoomImageAlphaAnimator = ObjectAnimator.ofFloat(enterRoomImage, View.ALPHA, 1f, 0)
                .setDuration(300);
        AnimatorSet fadeAnimatorSet = new AnimatorSet();
        fadeAnimatorSet.playTogether(enterRoomTextAlphaAnimator, enterRoomImageAlphaAnimator);
        return fadeAnimatorSet;
    }

    /**
     * Returns a fresh 1700ms sequence. After 500ms the text fades out (300ms). The image then
     * slides in from 20dp left while fading in, slides on to 10dp right (half of 20dp) while
     * fading out, and slides in from 20dp left again while fading in, at 300ms each. A new set is
     * built on each call, so playEnterAnimation can use it twice.
     */
    public AnimatorSet createSlideAnimator() {
        ObjectAnimator enterRoomTextAlphaAnimator = ObjectAnimator.ofFloat(enterRoomText, View.ALPHA, 1f, 0)
                .setDuration(300);
        enterRoomTextAlphaAnimator.setStartDelay(500);
        int translationX = DensityUtils.dip2px(activity, 20);
        ObjectAnimator enterRoomImageTranslationXAnimator = ObjectAnimator.ofFloat(enterRoomImage, View.TRANSLATION_X, -translationX, 0)
                .setDuration(300);
        ObjectAnimator enterRoomImageAlphaAnimator = ObjectAnimator.ofFloat(enterRoomImage, View.ALPHA, 0, 1f)
                .setDuration(300);
        AnimatorSet animatorSet1 = new AnimatorSet();
        animatorSet1.playTogether(enterRoomImageTranslationXAnimator, enterRoomImageAlphaAnimator);
        ObjectAnimator enterRoomImageTranslationXAnimator2 = ObjectAnimator.ofFloat(enterRoomImage, View.TRANSLATION_X, 0, translationX * 0.5f)
                .setDuration(300);
        ObjectAnimator enterRoomImageAlphaAnimator2 = ObjectAnimator.ofFloat(enterRoomImage, View.ALPHA, 1f, 0f)
                .setDuration(300);
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(enterRoomImageTranslationXAnimator2, enterRoomImageAlphaAnimator2);
        ObjectAnimator enterRoomImageTranslationXAnimator3 = ObjectAnimator.ofFloat(enterRoomImage, View.TRANSLATION_X, -translationX, 0)
                .setDuration(300);
        ObjectAnimator enterRoomImageAlphaAnimator3 = ObjectAnimator.ofFloat(enterRoomImage, View.ALPHA, 0f, 1f)
                .setDuration(300);
        AnimatorSet animatorSet3 = new AnimatorSet();
        animatorSet3.playTogether(enterRoomImageTranslationXAnimator3, enterRoomImageAlphaAnimator3);

        AnimatorSet animatorSetAll = new AnimatorSet();
        animatorSetAll.playSequentially(enterRoomTextAlphaAnimator, animatorSet1, animatorSet2, animatorSet3);
        return animatorSetAll;
    }

    /**
     * Shows the exit guide at most once per stored flag: it returns if the flag is already set,
     * and it sets the flag right after starting the guide, so the guide does not come back whether
     * or not it is tapped.
     */
    public void showExitGuideIfNeeded() {
        boolean guideScroll = PreferenceUtil.getBoolean("new_user_recommended_video_scroll_tips", false);
        if (guideScroll)
            return;
        if (rootView == null)
            return;
        // An inflated ViewStub removes itself from the hierarchy, so on a later call the stub
        // lookup returns null and the layout is found by its own id instead.
        ViewStub viewStub = (ViewStub) ViewUtils.findView(rootView, R.id.fa_first_exit_guide_stub);
        if (viewStub == null)
            exitGuideLayout = (InterceptLayout) ViewUtils.findView(rootView, R.id.fa_new_user_recommended_exit_guide_layout);
        else
            exitGuideLayout = (InterceptLayout) viewStub.inflate();
        if (exitGuideLayout == null)
            return;
        ImageView iconImageView = (ImageView) exitGuideLayout.findViewById(R.id.fa_new_user_video_guide_icon);
        // The icon bobs 15dp up and back, 800ms each way, and repeats until the guide is tapped or
        // onRecycle runs.
        int translationY = -DensityUtils.dip2px(activity, 15);
        guideAnimator = ObjectAnimator.ofFloat(iconImageView, View.TRANSLATION_Y, 0, translationY)
                .setDuration(800);
        guideAnimator.setRepeatMode(ValueAnimator.REVERSE);
        guideAnimator.setRepeatCount(ValueAnimator.INFINITE);
        guideAnimator.start();
        exitGuideLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitGuideLayout.setVisibility(View.GONE);
                if (guideAnimator != null)
                    guideAnimator.cancel();
            }
        });
        PreferenceUtil.putBoolean("new_user_recommended_video_scroll_tips", true);
    }

    public void enterLiveRoom(String enterFrom) {
        // Does nothing when no entity is bound or when the activity is missing or already
        // finishing; enterFrom is the code passed in, such as the 1 or 2 from onClick.
        if (videoEntity == null)
            return;
        if (activity == null || activity.isFinishing())
            return;
        // The current page is finished before the entry source and entered-room flag are recorded
        // and the room is opened with the new-user recommended-video source key.
        getActivity().finish();
        NewUserRecommendUtil.setEnterSource(enterFrom);
        NewUserRecommendUtil.setEnteredRoom(true);
        FALiveRoomRouter.obtain()
                .setLiveRoomListEntity(MobileLiveRoomEntityHelper.createListEntity(videoEntity.kugouId, videoEntity.roomId, "", videoEntity.nickName))
                .setFAKeySource(Source.FX_APP_HOME_NEW_USER_RECOMMENDED_VIDEO)
                .enter(getActivity());
    }

}
