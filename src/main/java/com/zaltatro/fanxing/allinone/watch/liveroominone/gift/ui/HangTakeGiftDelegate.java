/*
 * Shows a watch-to-earn gift entry in a live room: it fetches today's gift state and hides or
 * shows the entry. For a logged-in user it counts watched seconds on the main looper and persists
 * them, then lets the user claim the gifts once the bar is full. requestEntryGift stores the
 * fetched entity and calls updateView, which resets the per-day record when needed and starts the
 * timer. Each Handler tick calls tickCountdown and reschedules until progress reaches 100;
 * crossing into another day triggers a fresh request instead. A click opens login, a
 * remaining-time dialog or the claim request, whose success shows a reward dialog and redraws the
 * entry.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.gift.ui;

import android.animation.Animator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.base.faimage.FAImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.event.EventBusHolder;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.resource.ImageResourceLoader;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.common.utils.Base64Utils;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.utils.TimeUtils;
import com.zaltatro.fanxing.allinone.common.utils.ToastUtils;
import com.zaltatro.fanxing.allinone.common.utils.AnimatorHelper.SimpleAnimatorListener;
import com.zaltatro.fanxing.allinone.common.utils.span.SpanBuilder;
import com.zaltatro.fanxing.allinone.network.RequestCallbacks;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.event.GetEntryRoomGiftEvent;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.entity.EntryRoomGiftEntity;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.protocol.EntryRoomGiftProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.gift.protocol.ReceiveEntryRoomGiftProtocol;
import com.zaltatro.fanxing.allinone.watch.liveroominone.helper.GiftTipsHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseMediaDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 挂壁礼物入口
 */
public class HangTakeGiftDelegate extends BaseMediaDelegate implements View.OnClickListener {

    private FrameLayout container;
    private ImageView giftImage;
    private ProgressBar progressBar;
    private TextView statusText;
    /**
     * Created lazily in scheduleTimer and bound to the main looper; message 1 is a one-second tick
     * and message 2 is a day-change refetch, and both are cleared before each reschedule so only
     * one is ever pending.
     */
    private Handler handler;
    /**
     * Latest entity from the gift-status request; it may be null, so read it through getEntryGift,
     * which substitutes an empty entity.
     */
    private EntryRoomGiftEntity entryGift;
    /**
     * Bubble added by showGuideTip; it is set back to null once it is removed, so the delayed
     * remover and onRelease can tell whether it is still attached.
     */
    private TextView guideView;

    public HangTakeGiftDelegate(Activity activity, LiveMediaController mediaController) {
        super(activity, mediaController);
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        container = mView.findViewById(R.id.fx_room_hang_take_gift_layout);

        giftImage = root.findViewById(R.id.fx_room_hang_take_gift_image);
        progressBar = root.findViewById(R.id.fx_room_hang_take_gift_progress);
        statusText = root.findViewById(R.id.fx_room_hang_take_gift_status);

        // A max of 100 lets progress be a plain percentage, and updateProgress and onClick treat
        // progress equal to max as "ready to claim".
        progressBar.setMax(100);
        root.setOnClickListener(this);
    }

    public void reload(){
        requestEntryGift();
    }

    /**
     * 请求进入礼物状态接口
     */
    private void requestEntryGift() {
        // Skips the network call when isHostInvalid() reports true, so no callback later touches a
        // released host.
        if (isHostInvalid()) return;
        new EntryRoomGiftProtocol(getContext()).request(new RequestCallbacks.ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity entity) {
                handleGiftEntity((EntryRoomGiftEntity) entity);
            }

            // A null entity keeps the previous one, and updateView still runs on every outcome
            // (success, failure, network error), so the entry is redrawn from whatever state is
            // held.
            private void handleGiftEntity(EntryRoomGiftEntity entryGift) {
                if (entryGift != null) {
                    HangTakeGiftDelegate.this.entryGift = entryGift;
                }
                updateView();
            }

            @Override
            public void onFail(Integer errCode, String errMsg) {
                updateView();
            }

            @Override
            public void onNetworkError() {
                updateView();
            }
        });
    }

    private void updateView() {
        // Pending tick and refetch messages are removed first, so the branches below that hide the
        // entry also stop the timer.
        if (isHostInvalid()) return;
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
        }

        EntryRoomGiftEntity entryGift = getEntryGift();
        // A zero room duration hides the entry; this also keeps the progress divisions below from
        // dividing by zero.
        if (!entryGift.isActivitySwitch() || entryGift.getRoomDuration() == 0) {
            mView.setVisibility(View.GONE);
            stopAnimation();
            return;
        }
        if (!ServiceFacade.isLoggedIn()) { //未登录
            mView.setVisibility(View.VISIBLE);
            // A logged-out user sees a full bar, and updateProgress then labels it with the login
            // prompt; no timer is started in this branch.
            updateProgress(100);
            startAnimation();
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_yinyin_roomgift_room_show.getKey());
            showGuideTip();
            return;
        }

        //登录用户
        if (entryGift.getGiftList() != null && entryGift.getGiftList().isEmpty()) {//已领完
            mView.setVisibility(View.GONE);
            stopAnimation();
            return;
        }

        TakeGiftInfo info = getGiftInfo();
        String date = TimeUtils.formatDate(entryGift.getTimestamp());
        // The stored record is keyed by the day of the server timestamp and by account; a mismatch
        // in either restarts the local count at zero and saves it right away.
        if (!date.equals(info.mFlag) || info.mKugouId != ServiceFacade.getKugouId()) {//跨天或换账号时重置
            info.mFlag = date;
            info.mCurrTime = 0;
            info.mKugouId = ServiceFacade.getKugouId();
            saveGiftInfo(info);
        }
        mView.setVisibility(View.VISIBLE);
        startAnimation();
        // Example: 90 counted seconds with a 300-second room duration gives 90 * 100 / 300 = 30
        // percent.
        updateProgress((int) (info.mCurrTime * 100.f / entryGift.getRoomDuration()));
        long watchTime = entryGift.getWatchTime();
        if (watchTime < info.mCurrTime) {//本地计时多于接口观看时长，延后补差
            // Example: 120 local seconds against 100 from the server delays the next tick by 20000
            // ms plus the one second that scheduleTimer adds.
            scheduleTimer((info.mCurrTime - watchTime) * 1000);
        } else {
            postNextTick();
        }
        showGuideTip();
        Statistics.onEvent(getContext(), FAStatisticsKey.fx_yinyin_roomgift_room_show.getKey());
    }

    /**
     * In-memory copy of the persisted watch record, loaded once by getGiftInfo and then changed in
     * place by updateView and tickCountdown.
     */
    private TakeGiftInfo mGiftInfo;

    /**
     * Per-day watch record: the day string it belongs to, the seconds counted so far and the
     * account it was counted for.
     */
    private static class TakeGiftInfo implements Parcelable {
        String mFlag = "";  //日期标记
        long mCurrTime; //当前领取时长
        long mKugouId;//酷狗id

        public TakeGiftInfo() {
        }

        /**
         * Fields must be read in the same order writeToParcel writes them (string, long, long), or
         * stored records will decode into the wrong fields.
         */
        protected TakeGiftInfo(Parcel in) {
            mFlag = in.readString();
            mCurrTime = in.readLong();
            mKugouId = in.readLong();
        }

        public static final Creator<TakeGiftInfo> CREATOR = new Creator<TakeGiftInfo>() {
            @Override
            public TakeGiftInfo createFromParcel(Parcel in) {
                return new TakeGiftInfo(in);
            }

            @Override
            public TakeGiftInfo[] newArray(int size) {
                return new TakeGiftInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.mFlag);
            dest.writeLong(this.mCurrTime);
            dest.writeLong(this.mKugouId);
        }
    }


    /**
     * Reads preferences only on first use; every later caller shares and mutates the same
     * instance, so changes must be saved explicitly with saveGiftInfo.
     */
    private TakeGiftInfo getGiftInfo() {
        if (mGiftInfo == null) {
            mGiftInfo = loadGiftInfo();
        }
        return mGiftInfo;
    }

    private void saveGiftInfo(TakeGiftInfo info) {
        Parcel p = null;
        try {
            p = Parcel.obtain();
            // writeParcelable also records the class name, which is what lets loadGiftInfo rebuild
            // the object with readParcelable and this class's loader.
            p.writeParcelable(info, 0);
            // Parcel bytes are Base64-encoded so they can be stored as a string preference under
            // the same key that loadGiftInfo reads.
            String string_data = Base64Utils.encode(p.marshall());
            PreferenceUtils.put(getContext(), "key_take_gift_info", string_data);
        } catch (Exception e) {
            // A failed save is only logged; the in-memory record stays current, but the stored one
            // keeps its older value.
            e.printStackTrace();
        } finally {
            if (p != null) {
                // The Parcel is recycled on both success and failure so it goes back to the pool.
                p.recycle();
            }
        }
    }

    private TakeGiftInfo loadGiftInfo() {
        String data = (String) PreferenceUtils.get(getContext(), "key_take_gift_info", ("").toString());
        if (!TextUtils.isEmpty(data)) {
            Parcel p = null;
            try {
                byte[] bytes = Base64Utils.decode(data);
                p = Parcel.obtain();
                p.unmarshall(bytes, 0x0, bytes.length);
                // The read position is rewound to the start after unmarshalling, because
                // readParcelable reads from the current position.
                p.setDataPosition(0x0);
                return p.readParcelable(TakeGiftInfo.class.getClassLoader());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (p != null) {
                    p.recycle();
                }
            }
        }
        // An empty, missing or undecodable record yields a fresh one with an empty day flag, which
        // updateView then resets to today.
        return new TakeGiftInfo();
    }


    private void stopAnimation() {
        Drawable gifDrawable = giftImage.getDrawable();
        if (gifDrawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) gifDrawable;
            animationDrawable.stop();
        }
    }

    /**
     * Builds a looping frame animation the first time and reuses it afterwards, because once set,
     * the image's drawable is itself an AnimationDrawable.
     */
    private void startAnimation() {
        AnimationDrawable gifAnimationDrawable;
        Drawable gifDrawable = giftImage.getDrawable();
        if (gifDrawable instanceof AnimationDrawable) {
            gifAnimationDrawable = (AnimationDrawable) gifDrawable;
        } else {
            gifAnimationDrawable = new AnimationDrawable();
            gifAnimationDrawable.setOneShot(false);
            // The image's current drawable becomes frame zero at 83 ms, followed by up to fourteen
            // named frames; any frame the loader cannot find is skipped.
            gifAnimationDrawable.addFrame(gifDrawable, 83);

            ImageResourceLoader bitmapUtil = ImageResourceLoader.getInstance(getContext());

            for (int i = 1; i <= 14; i++) {
                String name = String.format(Locale.getDefault(), "fa_room_hang_entry_gift%02d", i);
                Drawable drawable = bitmapUtil.getDrawable(name);
                if (drawable != null) {
                    // The last named frame holds for 1162 ms, which gives a pause before the loop
                    // restarts; every other frame lasts 83 ms.
                    gifAnimationDrawable.addFrame(drawable, i == 14 ? 1162 : 83);
                }
            }
        }
        giftImage.setImageDrawable(gifAnimationDrawable);
        gifAnimationDrawable.start();
    }


    private void updateProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
            // The label is chosen from the bar's own clamped value, so any input of 100 or more
            // counts as complete.
            if (progressBar.getProgress() == progressBar.getMax()) {
                statusText.setText(ServiceFacade.isLoggedIn() ? "领礼物" : "登录领礼");
            } else {
                statusText.setText("观看有礼");
            }
        }
    }


    /**
     * 本地计时+1s并保存
     *
     * @return 是否需要继续计时
     */
    private boolean tickCountdown() {
        TakeGiftInfo info = getGiftInfo();
        boolean result = false;
        // Adds one second per tick; the count is saved only when the room duration is positive,
        // and with no positive duration the timer stops.
        info.mCurrTime += 1;
        EntryRoomGiftEntity entryGift = getEntryGift();
        if (entryGift.getRoomDuration() > 0) {
            int progress = (int) (info.mCurrTime * 100.f / entryGift.getRoomDuration());
            updateProgress(progress);
            saveGiftInfo(info);
            // Example: 300 seconds with a 300-second duration gives progress 100, so false is
            // returned and ticking stops with the bar full.
            result = progress < 100;
        }
        return result;
    }


    private void postNextTick() {
        scheduleTimer(0);
    }

    /**
     * 每秒更新进度
     */
    private void scheduleTimer(long rect) {
        if (isHostInvalid()) return;
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper(), new DelegateMessageCallback(this));
        }

        handler.removeMessages(1);
        handler.removeMessages(2);

        EntryRoomGiftEntity entryGift = getEntryGift();
        // The projected time is the server timestamp plus the counted seconds in milliseconds, so
        // it assumes the timestamp is in milliseconds; for example, starting late in the day with
        // enough counted seconds lands on the next day.
        long lastTime = entryGift.getTimestamp() + getGiftInfo().mCurrTime * 1000L;
        if (TimeUtils.isSameDay(entryGift.getTimestamp(), lastTime)) {
            // The tick fires after the extra delay plus one second, so postNextTick, which passes
            // zero, means exactly one second.
            handler.sendEmptyMessageDelayed(1, rect + 1000);
        } else {
            //跨天，重新请求接口
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    /**
     * Keeps only a weak reference, so queued messages do not keep the delegate alive; each message
     * is ignored if the delegate is gone or its host is invalid.
     */
    private static class DelegateMessageCallback implements Handler.Callback {
        private final WeakReference<HangTakeGiftDelegate> delegateRef;

        public DelegateMessageCallback(HangTakeGiftDelegate delegate) {
            delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public boolean handleMessage(Message msg) {
            HangTakeGiftDelegate delegate = delegateRef.get();
            if (delegate != null && !delegate.isHostInvalid()) {
                if (msg.what == 1) {
                    if (delegate.tickCountdown()) {
                        delegate.postNextTick();
                    }
                } else if (msg.what == 2) {
                    // Clearing the entity before the request means a failed refetch redraws from
                    // an empty entity instead of the previous day's data.
                    delegate.entryGift = null;  //请求下一天的礼物数据
                    delegate.requestEntryGift();
                }
            }

            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }

    /**
     * 显示新手气泡引导
     */
    private void showGuideTip() {
        final EntryRoomGiftEntity entryGift = getEntryGift();
        int roomDuration = entryGift.getRoomDuration();
        if (roomDuration <= 0) {
            return;
        }
        // The shown flag is kept separately for logged-out and logged-in states, so each bubble
        // appears until its slide-in finishes once.
        String key = "key_take_gift_guide";
        if (ServiceFacade.isLoggedIn()) {
            key = "key_take_gift_guide_login";
        }
        if ((Boolean) PreferenceUtils.get(getContext(), key, Boolean.TRUE)) {
            guideView = new TextView(getContext());
            guideView.setBackgroundResource(R.drawable.fa_room_hang_entry_gift_guide_bg);
            guideView.setTextColor(0xFFFFFFFF);
            guideView.setGravity(Gravity.CENTER_VERTICAL);
            guideView.setPadding(DensityUtils.dip2px(getContext(), 14), 0, 0, 0);

            // Whole minutes rounded down but at least one: 90 seconds shows 1, and 30 seconds also
            // shows 1.
            int timeMin = Math.max(roomDuration / 60, 1);
            int translationX;
            if (ServiceFacade.isLoggedIn()) {
                SpanBuilder ssb;
                ssb = SpanBuilder.create("看直播 ")
                        .append(String.format("%d分钟", timeMin))
                        .color(Color.parseColor("#FFDD22"))
                        .append(" 领礼物");
                translationX = DensityUtils.dip2px(getContext(), 180);
                guideView.setText(ssb.build());
            } else {
                guideView.setText(SpanBuilder.create("登录观看领好礼").color(Color.parseColor("#FFDD22")).build());
                translationX = DensityUtils.dip2px(getContext(), 155);
            }
            // The bubble starts shifted right by its own width, then after one second slides to
            // zero over 300 ms.
            guideView.setTranslationX(translationX);
            // Inserted at index 0 with right gravity, so it sits behind the container's other
            // children and grows out to the left from the right edge.
            container.addView(guideView, 0,
                    new FrameLayout.LayoutParams(translationX, DensityUtils.dip2px(getContext(), 34)) {{
                        gravity = Gravity.RIGHT;
                    }});
            final String finalKey = key;
            guideView.animate().translationX(0).setStartDelay(1000).setDuration(300)
                    .setListener(new SimpleAnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // The shown flag is cleared only when the slide-in ends, so a bubble
                            // released before then will be shown again next time.
                            removeGuideTipDelayed();
                            PreferenceUtils.put(getContext(), finalKey, Boolean.FALSE);
                        }
                    }).start();
        }
    }

    /**
     * 延时5s后移除引导气泡
     */
    private void removeGuideTipDelayed() {
        if (guideView != null) {
            guideView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Checked again inside the runnable because onRelease may have removed the
                    // bubble and cleared the field during the five-second wait.
                    if (guideView != null) {
                        ViewParent parent = guideView.getParent();
                        if (parent != null) {
                            ((ViewGroup) parent).removeView(guideView);
                        }
                        guideView = null;
                    }
                }
            }, 5000);
        }
    }

    @Override
    public void onHidden() {
    }

    @Override
    public void onRelease() {
        super.onRelease();
        if (handler != null) {
            // A null token removes every pending tick and refetch message, so no more callbacks
            // reach this delegate after release.
            handler.removeCallbacksAndMessages(null);
        }
        if (giftImage != null) {
            stopAnimation();
        }
        // The bubble is detached right away here instead of waiting for its delayed removal.
        if (guideView != null && container != null) {
            container.removeView(guideView);
            guideView = null;
        }
    }

    @Override
    public void onClick(View v) {
        try {
            if (!ServiceFacade.isLoggedIn()) {
                AppConfig.startLogin(getContext());
                return;
            }

            // Ready is decided by the bar itself: a full bar claims, otherwise the fraction
            // watched is passed on to the remaining-time dialog.
            int max = progressBar.getMax();
            int progress = progressBar.getProgress();
            if (progress == max) {
                requestReceiveGift();
            } else {
                float d = progress * 1.f / max;
                showProgressDialog(d);
            }
        } finally {
            // The click event is recorded in finally, so it is sent on every path, including the
            // login redirect.
            Statistics.onEvent(getContext(), FAStatisticsKey.fx_yinyin_roomgift_room_click.getKey());
        }
    }

    /**
     * 请求领取礼物
     */
    private void requestReceiveGift() {
        // The total quantity is used only for statistics; a missing or empty list is reported as
        // 1.
        int giftQtyCount = 0;
        EntryRoomGiftEntity entryGift = getEntryGift();
        List<EntryRoomGiftEntity.GiftList> giftList = entryGift.getGiftList();
        if (giftList != null && !giftList.isEmpty()) {
            for (EntryRoomGiftEntity.GiftList data: giftList) {
                giftQtyCount += data.giftQty;
            }
        } else {
            giftQtyCount = 1;
        }
        final int finalGiftQtyCount = giftQtyCount;
        new ReceiveEntryRoomGiftProtocol().request(new RequestCallbacks.ApiCallback() {
            @Override
            public void onSuccess(String pResult) {
                if (!isHostInvalid()) {
                    boolean delayFlag = false;
                    if (!TextUtils.isEmpty(pResult)) {
                        try {
                            JSONObject jObj = new JSONObject(pResult);
                            // A missing or unparsable body leaves the flag false, so the dialog
                            // says the gifts were already delivered.
                            delayFlag = jObj.optBoolean("delayFlag", false);
                        } catch (Exception ignored) {
                        }
                    }
                    // The reward dialog reads the gift list before the entity is cleared on the
                    // next line; swapping them would leave the dialog with nothing to show.
                    showRewardDialog(delayFlag);
                    HangTakeGiftDelegate.this.entryGift = null;
                    updateView();
                    Statistics.onEvent(getContext(), FAStatisticsKey.fx_yinyin_roomgift_click.getKey(), "1", String.valueOf(finalGiftQtyCount));
                }
            }

            @Override
            public void onFail(Integer pErrCode, String pErrorMsg) {
                if (!isHostInvalid()) {
                    if (TextUtils.isEmpty(pErrorMsg)) {
                        // A blank server message is replaced with a generic retry prompt; the raw
                        // message is still passed to statistics.
                        ToastUtils.show(getContext(), "服务器异常,请重试");
                    } else {
                        ToastUtils.show(getContext(), pErrorMsg);
                    }
                    Statistics.onEvent(getContext(), FAStatisticsKey.fx_yinyin_roomgift_click.getKey(), "0", String.valueOf(finalGiftQtyCount), pErrorMsg);
                }
            }

            @Override
            public void onNetworkError() {
                if (!isHostInvalid()) {
                    ToastUtils.show(getContext(), R.string.fx_network_error_tip);
                    Statistics.onEvent(getContext(), FAStatisticsKey.fx_yinyin_roomgift_click.getKey(), "0", String.valueOf(finalGiftQtyCount), "无网络");
                }
            }
        });
    }

    /**
     * 奖励领取成功提示框
     */
    private void showRewardDialog(boolean delayFlag) {
        if (isHostInvalid()) return;
        EntryRoomGiftEntity entryGift = getEntryGift();
        List<EntryRoomGiftEntity.GiftList> giftList = entryGift.getGiftList();
        // Nothing is shown when there are no gifts to list.
        if (giftList == null || giftList.isEmpty()) {
            return;
        }

        final Dialog dialog = DialogUtils2.showDialog(
                getContext(),
                R.layout.fx_room_hang_entry_reward_dialog,
                R.id.fx_room_hang_entry_reward_ok,
                0,
                new DialogUtils.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                    }
                }
        );
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // When the dialog closes, a tip is marked pending unless it was already confirmed,
                // and an event is posted to the bus for other listeners.
                GiftTipsHelper util = new GiftTipsHelper();
                if (!util.isTipConfirmed()) {
                    util.markTipPending();
                }
                EventBusHolder.getDefault().post(new GetEntryRoomGiftEvent());
            }
        });
        TextView title = dialog.findViewById(R.id.fx_room_hang_entry_reward_title);
        TextView ok = dialog.findViewById(R.id.fx_room_hang_entry_reward_ok);
        TextView sub = dialog.findViewById(R.id.fx_room_hang_entry_reward_sub);
        LinearLayout giftLayout = dialog.findViewById(R.id.fx_room_hang_entry_reward_gift_layout);
        // At most two gifts are listed; every item after the first shows a divider.
        for (int i = 0; i < Math.min(giftList.size(), 2); i++) {
            EntryRoomGiftEntity.GiftList data = giftList.get(i);
            addGiftItem(giftLayout, data, i != 0);
        }
        title.setText("恭喜你获得");
        ok.setText("开心收下");
        // The delay flag from the claim response only switches the wording between delivered now
        // and delivered later.
        sub.setText(SpanBuilder.create(delayFlag ? "稍晚发放至" : "已发放至 ").append("[礼物-仓库]").color(Color.BLACK).append(" ，3日有效").build());
        sub.setVisibility(View.VISIBLE);
    }

    private void showProgressDialog(float progress) {
        if (isHostInvalid()) return;
        EntryRoomGiftEntity entryGift = getEntryGift();
        final List<EntryRoomGiftEntity.GiftList> giftList = entryGift.getGiftList();
        if (giftList == null || giftList.isEmpty()) {
            return;
        }

        final Dialog dialog = DialogUtils2.showDialog(
                getContext(),
                R.layout.fx_room_hang_entry_reward_dialog,
                R.id.fx_room_hang_entry_reward_ok,
                0,
                new DialogUtils.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialog) {
                    }
                }
        );
        TextView title = dialog.findViewById(R.id.fx_room_hang_entry_reward_title);
        LinearLayout giftLayout = dialog.findViewById(R.id.fx_room_hang_entry_reward_gift_layout);
        for (int i = 0; i < Math.min(giftList.size(), 2); i++) {
            EntryRoomGiftEntity.GiftList data = giftList.get(i);
            addGiftItem(giftLayout, data, i != 0);
        }

        try {
            // Remaining seconds are rounded up to whole minutes: with 300 seconds and 0.3 watched,
            // 210 seconds remain, 210 / 60 = 3 with a remainder, so 4 minutes are shown.
            float roomDuration = entryGift.getRoomDuration() * (1 - progress);
            int min = (int) (roomDuration / 60);
            if (roomDuration % 60 > 0) {
                min += 1;
            }
            String str = String.format(Locale.getDefault(), "%d分钟", min);
            title.setText(SpanBuilder.create("再看直播 ")
                    .append(str)
                    .color(Color.parseColor("#0083FA"))
                    .append(" 可领取").build());
        } catch (IllegalArgumentException e) {
            return;
        }
    }

    private void addGiftItem(LinearLayout giftLayout, EntryRoomGiftEntity.GiftList data, boolean divider) {
        View item = LayoutInflater.from(getContext()).inflate(R.layout.fx_room_hang_entry_reward_item, null);
        // The -2 values are WRAP_CONTENT for both width and height.
        giftLayout.addView(item, -2, -2);
        ImageView avatar = item.findViewById(R.id.fx_room_hang_entry_item_avatar);
        TextView count = item.findViewById(R.id.fx_room_hang_entry_item_count);
        View vDivide = item.findViewById(R.id.fx_room_hang_entry_item_divider);
        try {
            SpanBuilder ssb = SpanBuilder.create(data.giftName)
                    .append(String.format(Locale.getDefault(), "x%d", Math.max(data.giftQty, 1)))
                    .color(Color.parseColor("#0083FA"));

            count.setText(ssb.build());
        } catch (IllegalArgumentException e) {
        }

        FAImageLoader.with(giftLayout.getContext())
                .load(data.giftImage)
                .centerCrop()
                .placeholder(R.drawable.fx_room_gift_item_loading)
                .into(avatar);

        if (divider) {
            vDivide.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Never returns null: a missing entity is replaced with a new, empty one and kept, so later
     * calls reuse it until something clears the field.
     */
    public EntryRoomGiftEntity getEntryGift() {
        if (entryGift == null) {
            entryGift = new EntryRoomGiftEntity();
        }
        return entryGift;
    }


    @Override
    public void onEventMainThread(UserLoginEvent event) {
        super.onEventMainThread(event);
        if (isHostInvalid()) return;
        //登录相关事件后重新请求礼物数据
        if (event.type == 257 || event.type == 260) {
            requestEntryGift();
        }
    }
}
