/*
 * Shows a "today's recommendation" dialog at most once per day per account after login, and lets
 * the user greet the selected people in one batch. checkCertifiedAndRequest and
 * requestRecommendIfNeeded gate the fetch on login state, in-flight flags and a
 * TodayRecommendConfig. That config is stored as a serialized string in preferences and holds the
 * last account, the last show time and the certified-check account. A fetched list is cut to three
 * entries and shown as selectable cards in a dialog that is built once, and the show time is
 * saved. The pickup button sends the selected ids to pickUpBatch and hands the returned list to
 * the MsgHandleCallback as message 774617.
 */
package com.zaltatro.fanxing.modul.msgcenter.ui.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.common.utils.ObjectSerializer;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.resource.ImageResourceLoader;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.utils.TimeUtils;
import com.zaltatro.fanxing.allinone.network.RequestCallbacks;
import com.zaltatro.fanxing.allinone.watch.msgcenter.helper.MsgHandleCallback;
import com.zaltatro.fanxing.allinone.watch.msgcenter.net.FriendServiceApi;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.msgcenter.entity.BatchPickupEntity;
import com.zaltatro.fanxing.modul.msgcenter.entity.BatchPickupListEntity;
import com.zaltatro.fanxing.modul.msgcenter.entity.RecommendList;
import com.zaltatro.fanxing.modul.msgcenter.entity.RecommendMsgEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 1、登录之后弹出今日推荐<br>
 * 2、同一个账号一天只提示一次<br>
 */

public class TodayRecommendDelegate extends BaseActivityTracker implements View.OnClickListener {
    /**
     * Stops daily-list requests from overlapping; every callback of requestRecommendList clears
     * it. Volatile, so a write made on one thread is seen on another.
     */
    private volatile boolean requesting;
    private final MsgHandleCallback messageHelper;
    /**
     * Same guard for the certified query in checkCertifiedAndRequest, cleared on every path that
     * finishes that query.
     */
    private volatile boolean requestingCertified;

    /**
     * At most three entries, shared by the cards, updatePickupEnabled and the pickup click. Each
     * entity's selected flag decides which ids are sent.
     */
    private List<RecommendMsgEntity> recommendList;
    private Dialog pickupDialog;
    private LinearLayout contentLayout;
    private TextView pickupButton;
    private Dialog progressDialog;
    /**
     * 77% of the screen width, computed when the dialog is first built and then used to size each
     * card.
     */
    private int dialogWidth;
    private boolean progressCancelled;
    private ImageView headImage;

    private TodayRecommendConfig config;

    /**
     * Loads the config lazily from the key_today_recommend_conf preference. A missing or empty
     * value, or one that fails to deserialize (the exception is swallowed), yields a new config
     * with all fields zero.
     */
    public TodayRecommendConfig getConfig() {
        if (config == null) {
            String json = (String) PreferenceUtils.get(getContext(), "key_today_recommend_conf", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    config = (TodayRecommendConfig) ObjectSerializer.deserialize(json);
                } catch (Exception e) {
                }
            }
        }
        if (config == null) {
            config = new TodayRecommendConfig();
        }
        return config;
    }

    public TodayRecommendDelegate(Activity activity, MsgHandleCallback messageHelper) {
        super(activity);
        this.messageHelper = messageHelper;
    }

    /**
     * Fetches only for a logged-in user when no fetch is running. A user other than the stored one
     * always fetches; the same user fetches only if the last show was on another day. Example:
     * shown yesterday evening to the same id, isSameDay is false, so it fetches.
     */
    public void requestRecommendIfNeeded() {
        if (requesting) {
            return;
        }

        if (!CommonDeviceInfo.isLoggedIn()) {
            return;
        }

        TodayRecommendConfig config = getConfig();
        if (config.kugouId == CommonDeviceInfo.getKugouId()) {  // 相同用户
            // 是否为当天
            if (!TimeUtils.isSameDay(config.lastTime, System.currentTimeMillis())) {
                requestRecommendList();
            }
        } else {
            requestRecommendList();
        }
    }

    private void requestRecommendList() {
        // Set before the call and reset by every callback below, so a failed request lets the next
        // trigger try again.
        requesting = true;

        // Passed an EntityCallback where getDailyList takes an ApiListCallback.
        FriendServiceApi.getDailyList(new RequestCallbacks.ApiListCallback<RecommendList>() {
            @Override
            public void onSuccess(RecommendList entity) {
                onResult((RecommendList) entity);
            }

            // The flag is cleared before the host check, so a reply arriving after the host is
            // gone still unblocks later calls.
            public void onResult(RecommendList list) {
                requesting = false;
                if (!isHostInvalid() && list != null) {
                    List<RecommendMsgEntity> entities = list.list;
                    if (entities != null && entities.size() > 0) {
                        // Keeps the first three entries, e.g. seven returned shows three; subList
                        // is a view over the response list. A null or empty list shows nothing and
                        // saves no time, so a later call the same day tries again.
                        recommendList = (entities.size() > 3 ? entities.subList(0, 3) : entities);
                        showRecommendDialog();
                    }
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                requesting = false;
            }

            @Override
            public void onNetworkError() {
                requesting = false;
            }
        });
    }

    private void showRecommendDialog() {
        if (isHostInvalid()) {
            return;
        }

        if (recommendList == null || recommendList.isEmpty()) {
            return;
        }

        // The dialog and its view are built once and reused; later shows only rebuild the cards
        // inside contentLayout.
        if (pickupDialog == null) {
            dialogWidth = (int) (DensityUtils.getScreenWidth(getContext()) * 0.77f);
            pickupDialog = DialogUtils2.createDialog(getHostActivity(), createDialogView(),
                    dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER, true, true, R.style.fa_Fanxing_Custom_Dialog);
        }
        // Cleared first so a reshow replaces the previous cards instead of adding to them.
        contentLayout.removeAllViews();

        for (RecommendMsgEntity entity : recommendList) {
            addRecommendItem(entity);
        }

        updateHeadImage();
        pickupDialog.show();
        // The time is saved only after the dialog is shown; requestRecommendIfNeeded reads it to
        // allow one show per day per account.
        saveRecommendTime();
        Statistics.onEvent(getContext(), "yinyin_makefriends_daily_popup_show");
    }

    private void updateHeadImage() {
        if (headImage == null) {
            return;
        }
        // The header art is looked up by name; if the loader returns nothing the header image is
        // hidden.
        Drawable drawable = ImageResourceLoader.getInstance(getContext()).getDrawable("fa_yy_pop_img_yuanfen");
        if (drawable != null) {
            headImage.setImageDrawable(drawable);
            headImage.setVisibility(View.VISIBLE);
        } else {
            headImage.setVisibility(View.GONE);
        }
    }

    /**
     * Writes the whole config, so the current oldCertifiedFlag is persisted too; skipped if
     * getConfig was never called.
     */
    private void saveRecommendTime() {
        if (config != null) {
            config.kugouId = CommonDeviceInfo.getKugouId();
            config.lastTime = System.currentTimeMillis();
            PreferenceUtils.put(AppConfig.getAppContext(), "key_today_recommend_conf", ObjectSerializer.serialize(config));
        }
    }

    /**
     * Stores the current account id, which checkCertifiedAndRequest compares against to skip the
     * certified query for that account next time.
     */
    private void saveCertifiedFlag() {
        if (config != null) {
            config.oldCertifiedFlag = CommonDeviceInfo.getKugouId();
            PreferenceUtils.put(AppConfig.getAppContext(), "key_today_recommend_conf", ObjectSerializer.serialize(config));
        }
    }

    private void addRecommendItem(final RecommendMsgEntity entity) {
        if (isHostInvalid() || entity == null || contentLayout == null) {
            return;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.fa_dialog_today_recommend_item, null);
        ImageView icon = (ImageView) view.findViewById(R.id.fa_today_recommend_icon);
        ImageView certification = (ImageView) view.findViewById(R.id.fa_today_recommend_certification);
        TextView name = (TextView) view.findViewById(R.id.fa_today_recommend_name);
        TextView tags = (TextView) view.findViewById(R.id.fa_today_recommend_tags);
        final ImageView select = (ImageView) view.findViewById(R.id.fa_today_recommend_select);

        // The avatar is loaded at a 200x200 size variant and drawn as a circle; tapping it opens
        // that user's page.
        String url = ImageUrlHelper.getSizedUrl(entity.getAvatarUrl(), "200x200");
        ImageLoader.with(getContext()).load(url).circle().placeholder(R.drawable.fa_icon_user_image_default).into(icon);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppConfig.openUserPage(activity, entity.kugouId, 2, false);
            }
        });

        certification.setVisibility(entity.realLogoStatus == 1 ? View.VISIBLE : View.GONE);
        name.setText(entity.nickName);

        // Age and height are added only when positive, e.g. age 24 and height 0 gives "24岁 "; both
        // zero leave the tag text empty.
        StringBuilder builder = new StringBuilder();
        if (entity.age > 0) {
            builder.append(String.format(Locale.getDefault(), "%d岁 ", entity.age));
        }
        if (entity.height > 0) {
            builder.append(String.format(Locale.getDefault(), "%dcm", entity.height));
        }
        tags.setText(builder.toString());

        // Every card starts selected, so by default the pickup targets all shown users. Tapping a
        // card flips both the check view and the entity flag, then re-checks the button.
        entity.selected = true;
        select.setSelected(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !select.isSelected();
                select.setSelected(selected);
                entity.selected = selected;
                updatePickupEnabled();
            }
        });

        updatePickupEnabled();

        // Three cards share the dialog width minus 38dp, each with 2dp side margins. E.g. a 1080px
        // screen gives dialogWidth 831; if 38dp comes to 114px, each card is (831 - 114) / 3 =
        // 239px.
        int itemWidth = (dialogWidth - DensityUtils.dip2px(getContext(), 38.0f)) / 3;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(itemWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        lp.leftMargin = lp.rightMargin = DensityUtils.dip2px(getContext(), 2.0f);
        contentLayout.addView(view, lp);
    }

    /**
     * Enables the pickup button while at least one entity is selected, so deselecting all three
     * disables it. Needs createDialogView to have set pickupButton.
     */
    private void updatePickupEnabled() {
        if (recommendList == null) {
            return;
        }

        boolean found = false;
        for (RecommendMsgEntity entity : recommendList) {
            if (entity.selected) {
                found = true;
                break;
            }
        }
        pickupButton.setEnabled(found);
    }

    private View createDialogView() {
        // Inflates and wires the dialog view only the first time; later calls return the same root
        // view.
        if (rootView == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.fa_dialog_today_recommend, null);
            setRootView(view);

            contentLayout = (LinearLayout) view.findViewById(R.id.fa_today_recommend_content);
            pickupButton = (TextView) view.findViewById(R.id.fa_today_recommend_pickup);
            pickupButton.setOnClickListener(this);

            View closeButton = view.findViewById(R.id.fa_today_recommend_close);
            closeButton.setOnClickListener(this);
            headImage = (ImageView) view.findViewById(R.id.fa_today_recommend_head);
        }

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // One listener serves both buttons: close dismisses the dialog, and any other view is
        // handled as the pickup.
        if (view.getId() == R.id.fa_today_recommend_close) {
            dismissPickupDialog();
            Statistics.onEvent(view.getContext(), "yinyin_makefriends_daily_popup_close_click");
            return;
        }

        if (recommendList == null || recommendList.size() <= 0) {
            return;
        }

        showProgress(true);

        // Collects the ids of the selected entities; the count is logged with the click event
        // after the request is issued.
        int selectedCount = 0;
        List<Long> list = new ArrayList<>();
        for (RecommendMsgEntity entity : recommendList) {
            if (entity.selected) {
                list.add(entity.kugouId);
                selectedCount++;
            }
        }

        // Passed an EntityCallback where pickUpBatch takes an ApiListCallback.
        FriendServiceApi.pickUpBatch(list, new RequestCallbacks.ApiListCallback<BatchPickupListEntity>() {
            @Override
            public void onSuccess(BatchPickupListEntity entity) {
                onResult((BatchPickupListEntity) entity);
            }

            public void onResult(BatchPickupListEntity entity) {
                if (isHostInvalid()) {
                    return;
                }

                // A reply without a list goes to onFail with a local code, so the user still gets
                // a toast. Only a real list hides the progress, forwards the results and closes
                // the dialog.
                if (entity != null && entity.list != null) {
                    showProgress(false);
                    sendPickupMessage(entity.list);
                    dismissPickupDialog();
                } else {
                    onFail(200002, "数据异常");
                }
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                if (isHostInvalid()) {
                    return;
                }

                showProgress(false);
                // Falls back to a default failure text when the server gives none.
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = "一键搭讪失败";
                }
                FxToast.showMessage(getContext(), errorMessage, 1);
            }

            @Override
            public void onNetworkError() {
                // Network errors reuse onFail with a fixed message, so the progress is hidden and
                // a toast is shown the same way.
                onFail(100000, "当前没有网络,请检查网络设置");
            }
        });
        Statistics.onEvent(getContext(), "yinyin_makefriends_daily_popup_sayhi_click", String.valueOf(selectedCount));
    }

    private void sendPickupMessage(List<BatchPickupEntity> list) {
        if (messageHelper != null) {
            // Message.obtain takes a pooled message; what 774617 carries the batch result list as
            // obj for the host.
            Message message = Message.obtain();
            message.what = 774617;
            message.obj = list;
            messageHelper.onMessage(message);
        }
    }

    private void showProgress(boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new DialogBuilder(getContext(), 923340312).setLoading(true).setMessage("正在发送搭讪")
                        .setCancelable(true).build();
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        progressCancelled = true;
                    }
                });
            } else {
                progressDialog.show();
            }
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressCancelled = false;
    }

    private void dismissPickupDialog() {
        if (pickupDialog != null) {
            pickupDialog.dismiss();
        }
    }

    /**
     * Queries certification at most once per account. If oldCertifiedFlag already equals the
     * current id, it goes straight to requestRecommendIfNeeded. Otherwise a true reply posts
     * 774619 to the host instead of fetching the daily list, and any other reply falls through to
     * the daily request.
     */
    public void checkCertifiedAndRequest() {
        if (requestingCertified) {
            return;
        }

        if (!CommonDeviceInfo.isLoggedIn()) {
            return;
        }

        TodayRecommendConfig config = getConfig();
        if (config.oldCertifiedFlag == CommonDeviceInfo.getKugouId()) {
            requestRecommendIfNeeded();
            return;
        }

        requestingCertified = true;
        FriendServiceApi.queryOldCertified(new RequestCallbacks.StringCallback() {
            @Override
            public void onSuccess(String data) {
                if(!TextUtils.isEmpty(data)) {
                    try {
                        // Any text other than "true", case ignored, reads as false and leads to
                        // the daily request.
                        boolean certified = Boolean.parseBoolean(data);
                        if (certified && messageHelper != null) {
                            messageHelper.onMessage(obtainMessage(774619));
                        } else {
                            requestRecommendIfNeeded();
                        }
                        requestingCertified = false;
                        // Saved only after a non-empty reply, so empty replies and failures query
                        // again on the next call.
                        saveCertifiedFlag();
                        return;
                    } catch (NumberFormatException e) {
                    }
                }
                // An empty reply is treated as a failure, which clears the in-flight flag and
                // still attempts the daily request.
                onFail(0, "");
            }

            @Override
            public void onFail(Integer errorCode, String errorMessage) {
                requestingCertified = false;
                requestRecommendIfNeeded();
            }

            @Override
            public void onNetworkError() {
                onFail(0, "");
            }
        });

    }

    /**
     * Persisted through ObjectSerializer into preferences. The Parcel constructor and
     * writeToParcel must read and write the three longs in the same order.
     */
    private static class TodayRecommendConfig implements Parcelable {
        long lastTime = 0;
        long kugouId = 0;
        /**
         * Holds the account id whose certified query last got an answer, not a boolean.
         */
        long oldCertifiedFlag;

        public TodayRecommendConfig() {
        }

        protected TodayRecommendConfig(Parcel in) {
            lastTime = in.readLong();
            kugouId = in.readLong();
            oldCertifiedFlag = in.readLong();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(lastTime);
            dest.writeLong(kugouId);
            dest.writeLong(oldCertifiedFlag);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TodayRecommendConfig> CREATOR = new Creator<TodayRecommendConfig>() {
            @Override
            public TodayRecommendConfig createFromParcel(Parcel in) {
                return new TodayRecommendConfig(in);
            }

            @Override
            public TodayRecommendConfig[] newArray(int size) {
                return new TodayRecommendConfig[size];
            }
        };
    }
}
