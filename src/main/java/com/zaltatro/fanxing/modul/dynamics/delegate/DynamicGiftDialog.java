/*
 * Shows a dialog where a logged-in user picks a gift and a count and sends them to the star behind
 * a dynamics post. showGiftDialog binds the star's details, then renders the gift grid. The gift
 * list comes from a static cache that all instances share; when that cache is empty, it is fetched
 * over HTTP first. The first gift is preselected. Counts come from a tab bar with three fixed
 * values, a remembered custom value kept in preferences, and a tab that opens a number-input
 * dialog. Send compares price times count with the balance, then either opens recharge or sends
 * through one of two protocols, and tells GiftSentListener on success.
 */
package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.constant.AppConstants;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.helper.AbilityHelper;
import com.zaltatro.fanxing.allinone.common.helper.ImageUrlHelper;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.user.manager.UserInfoManager;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.validate.StringValidate;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.allinone.network.callback.ApiDataCallback;
import com.zaltatro.fanxing.allinone.watch.gift.core.protocol.GiftSendProtocol;
import com.zaltatro.fanxing.allinone.watch.gift.core.protocol.LargeGiftSendProtocol;
import com.zaltatro.fanxing.allinone.watch.guard.entity.DynamicsDetailEntity;
import com.zaltatro.fanxing.allinone.watch.liveroom.widget.GiftNumTabbarV4;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.BaseNumInputDialog;
import com.zaltatro.fanxing.allinone.watch.liveroominone.ui.CustomGiftNumDialog;
import com.zaltatro.fanxing.allinone.watch.recharge.RechargeBuilder;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;
import com.zaltatro.fanxing.modul.dynamics.entity.DynamicGetAllGiftListEntity;
import com.zaltatro.shortvideo.common.utils.ScreenUtils;

import java.util.LinkedList;
import java.util.List;

public class DynamicGiftDialog extends BaseDialogDelegate implements View.OnClickListener {
    private View rootView;

    private View loadingView;
    private View errorView;

    private ImageView starLogoView;
    private TextView starNicknameView;

    private ScrollView giftScrollView;
    private GridLayout giftGridLayout;
    private GiftNumTabbarV4 numTabbar;
    private TextView sendButton;

    /**
     * Tab items in display order: 1, 10, 100, the remembered custom count, then the custom-entry
     * tab. The list is filled once in setupNumTabs and handed to the tab bar again whenever a
     * label changes.
     */
    private LinkedList<GiftNumTabbarV4.NumItem> numItems = new LinkedList<>();

    private String dynamicId;
    private DynamicsDetailEntity.StarInfo starInfo;

    private int sourceType;

    private int giftNum = 1;
    private int selectedGiftId = -1;
    private int selectedGiftPrice = -1;

    /**
     * Preference key under which the last custom count is stored, so it outlives the process.
     */
    private static String customGiftNumKey = "SP_DYNAMIC_CUSTOM_GIFT_NUM";
    /**
     * Static, so every instance shows the same custom count. It is read from preferences only
     * while still null, defaulting to "520", and is updated on each custom input.
     */
    private static String customGiftNum;

    /**
     * Position of the last tab that held a number. The custom-entry tab restores it, so that tab
     * never stays highlighted.
     */
    private int selectedNumIndex;
    private GiftNumTabbarV4.NumItem customNumItem;

    /**
     * Only written after a successful fetch. Later dialogs, including new instances, render from
     * it without another request.
     */
    private static DynamicGetAllGiftListEntity cachedGiftList;
    private GiftItemHolder selectedGiftHolder;
    /**
     * Set while a gift-list request is in flight, so repeated retries do not start parallel
     * requests.
     */
    private boolean isLoadingGifts = false;
    /**
     * Set while a send request is in flight. Every callback outcome clears it.
     */
    private boolean isSendingGift = false;

    /**
     * Each grid cell is a quarter of this width. The same width sizes the dialog and the
     * custom-number dialog.
     */
    private int screenWidth;
    private int dialogHeight;

    private CustomGiftNumDialog customNumDialog;

    private Dialog loadingDialog;
    private GiftSentListener giftSentListener;

    public DynamicGiftDialog(Activity activity) {
        super(activity);
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        dialogHeight = ScreenUtils.dp2px(getContext(), 370f);
        // Only the first instance in the process reads preferences. Later instances reuse the
        // static value, including any custom count entered since.
        if (customGiftNum == null) {
            customGiftNum = (String) PreferenceUtils.get(getContext(), customGiftNumKey, "520");
        }
    }

    public void setGiftSentListener(GiftSentListener listener) {
        this.giftSentListener = listener;
    }

    /**
     * sourceType is stored before the login check and only reported in the success statistic. When
     * the user is not logged in, the login screen opens and dynamicId and starInfo stay as before.
     */
    public void showGiftDialog(int sourceType, String dynamicId, DynamicsDetailEntity.StarInfo starInfo) {
        this.sourceType = sourceType;
        if (!ServiceFacade.isLoggedIn()) {
            AppConfig.startLogin(getContext());
            return;
        }
        this.dynamicId = dynamicId;
        this.starInfo = starInfo;
        // The dialog is created once, before bindStarInfo writes to the views and tab items that
        // createContentView sets up.
        if (dialog == null) {
            createDialog(screenWidth, dialogHeight, true);
        }
        bindStarInfo();
        // getRatio is the balance that sendGift compares against. A value of zero or less asks
        // UserInfoManager to refresh user info.
        if (ServiceFacade.getRatio() <= 0) {
            UserInfoManager.getInstance().refreshUserInfo();
        }
        DynamicGetAllGiftListEntity cachedList = cachedGiftList;
        if (cachedList != null) {
            renderGifts(cachedList.gifts);
        } else {
            loadGiftList();
        }
        dialog.show();
    }

    /**
     * Resets the count to 1 and the first tab on every show, so a count from an earlier show does
     * not carry over. The custom tab label is reloaded from the shared static. A null starInfo
     * leaves the earlier star's logo and name in place.
     */
    private void bindStarInfo() {
        if (starInfo == null) {
            return;
        }
        ImageLoader.with(getContext()).load(ImageUrlHelper.getSizedUrl(starInfo.userLogo, "85x85")).circleCrop()
                .placeholder(R.drawable.fa_default_user_circle).into(starLogoView);
        starNicknameView.setText(starInfo.nickName);
        giftNum = 1;
        selectedNumIndex = 0;
        customNumItem.text = customGiftNum;
        numTabbar.setItems(numItems);
        numTabbar.setSelectedIndex(selectedNumIndex);
    }

    /**
     * The loading view is shown before the in-flight check, so tapping retry during a request only
     * redisplays the spinner. Tapping the error view after a failure calls this again.
     */
    private void loadGiftList() {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        if (isLoadingGifts) {
            return;
        }
        isLoadingGifts = true;
        HttpRequestBuilder.create()
                .setUrl("https://api-one.example/fxservice/offline_content/gift/giftList")
                .setConfigKey(HttpUrlKeys.DYNAMIC_GIFT_LIST)
                .useGet()
                .setRequestTag(getActivity().getClass())
                .execute(new ApiDataCallback() {

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        isLoadingGifts = false;
                        errorView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(errorMsg)) {
                            FxToast.show(getContext(), errorMsg);
                        }
                    }

                    @Override
                    public void onNetworkError() {
                        isLoadingGifts = false;
                        errorView.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Object data) {
                        handleGiftList((DynamicGetAllGiftListEntity) data);
                    }

                    // A null body is handled like a network error: the error view is shown and
                    // nothing is cached.
                    public void handleGiftList(DynamicGetAllGiftListEntity entity) {
                        if (entity == null) {
                            onNetworkError();
                            return;
                        }
                        isLoadingGifts = false;
                        cachedGiftList = entity;
                        renderGifts(cachedGiftList.gifts);
                    }
                }, DynamicGetAllGiftListEntity.class);
    }

    /**
     * Clears the grid and scrolls to the top before adding items, because the same GridLayout is
     * reused across shows. A null or empty list leaves the grid empty.
     */
    private void renderGifts(List<DynamicGetAllGiftListEntity.GiftEntity> list) {
        errorView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
        giftGridLayout.removeAllViews();
        giftScrollView.fullScroll(View.FOCUS_UP);
        if (list == null || list.size() == 0) {
            return;
        }
        boolean selected = false;
        selectedGiftId = -1;
        selectedGiftPrice = -1;
        selectedGiftHolder = null;
        // Cell height is the larger of a quarter of the screen width and the dimension resource,
        // plus 10dp. For example, width 1080 gives 270; with a 300px resource and 10dp = 30px, the
        // height is 300 + 30 = 330.
        int height = Math.max(screenWidth / 4, activity.getResources().getDimensionPixelOffset(R.dimen.fa_liveroom_giftstore_item_height)) + ScreenUtils.dp2px(activity, 10.0f);
        for (final DynamicGetAllGiftListEntity.GiftEntity gift : list) {
            // Null entries get no cell and cannot take the default selection. The first non-null
            // gift is the one preselected.
            if (gift != null) {
                final View itemView = LayoutInflater.from(getContext()).inflate(R.layout.fa_dynamic_gift_item, null);
                final GiftItemHolder giftHolder = new GiftItemHolder(itemView);
                // The first gift in the list is selected by default
                if (!selected) {
                    selected = true;
                    selectGift(gift.giftId, gift.giftPrice, giftHolder);
                }
                giftHolder.bind(gift, new GiftItemHolder.GiftClickListener() {
                    @Override
                    public void onGiftClick(int giftId, int price) {
                        selectGift(giftId, price, giftHolder);
                    }
                });
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(screenWidth / 4, height);
                giftGridLayout.addView(itemView, layoutParams);
            }
        }
    }

    /**
     * Keeps exactly one cell highlighted. The previous holder is cleared before the new one is
     * marked, and its id and price become the ones sendGift reads.
     */
    private void selectGift(int giftId, int price, GiftItemHolder giftHolder) {
        if (selectedGiftHolder != null) {
            selectedGiftHolder.giftBgView.setSelected(false);
        }
        selectedGiftId = giftId;
        selectedGiftPrice = price;
        giftHolder.giftBgView.setSelected(true);
        selectedGiftHolder = giftHolder;
    }

    public static class GiftItemHolder {
        public View itemView;
        public View giftBgView;
        public ImageView giftIconView;
        public TextView nameView;
        public TextView coinView;

        public GiftItemHolder(View view) {
            this.itemView = view;
            this.giftBgView = view.findViewById(R.id.fa_dynamic_gift_item_view_gift_bg);
            this.giftIconView = (ImageView) view.findViewById(R.id.fa_dynamic_gift_item_iv_gift);
            this.nameView = (TextView) view.findViewById(R.id.fa_dynamic_gift_item_tv_name);
            this.coinView = (TextView) view.findViewById(R.id.fa_dynamic_gift_item_tv_coin);
        }

        /**
         * A null gift leaves the holder unbound, with no click listener. The id and price passed
         * to the listener come from the gift captured here.
         */
        public void bind(final DynamicGetAllGiftListEntity.GiftEntity gift, final GiftClickListener listener) {
            if (gift != null) {
                ImageLoader.with(this.itemView.getContext()).load(gift.giftMobileImage).placeholder(R.drawable.fa_oval_ddebee_bg).into(this.giftIconView);
                this.nameView.setText(gift.giftName);
                this.coinView.setText(String.valueOf(gift.giftPrice));
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GiftClickListener giftClickListener = listener;
                        if (giftClickListener != null) {
                            giftClickListener.onGiftClick(gift.giftId, gift.giftPrice);
                        }
                    }
                });
            }
        }

        public interface GiftClickListener {
            void onGiftClick(int giftId, int price);
        }
    }

    /**
     * Runs once, from the rootView-guarded block in createContentView, so numItems is never filled
     * twice.
     */
    private void setupNumTabs() {
        numItems.add(new GiftNumTabbarV4.NumItem("1"));
        numItems.add(new GiftNumTabbarV4.NumItem("10"));
        numItems.add(new GiftNumTabbarV4.NumItem("100"));
        customNumItem = new GiftNumTabbarV4.NumItem(customGiftNum);
        numItems.add(customNumItem);
        numItems.add(new GiftNumTabbarV4.NumItem("自定义"));
        numTabbar.setOnTabSelectedListener(new GiftNumTabbarV4.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, String text) {
                // A numeric label becomes the count directly. For example, tapping "100" at
                // position 2 sets giftNum to 100 and selectedNumIndex to 2.
                if (StringValidate.isNumeric(text)) {
                    selectedNumIndex = position;
                    giftNum = Integer.parseInt(text);
                    return;
                }
                // The custom tab keeps the previous selection until a number is entered
                if ("自定义".equals(text)) {
                    // Moves the highlight back to the last numeric tab before the input dialog
                    // opens. If the user cancels, the count stays unchanged.
                    numTabbar.setSelectedIndex(selectedNumIndex);
                    showCustomNumDialog();
                }
            }
        });
    }

    /**
     * The input dialog and its listener are created once and reused. For example, entering 66 sets
     * giftNum to 66, saves "66" to preferences, relabels the custom tab and selects it at index 3.
     */
    private void showCustomNumDialog() {
        if (customNumDialog == null) {
            customNumDialog = new CustomGiftNumDialog(activity, false, false);
            customNumDialog.setOnNumInputListener(new BaseNumInputDialog.OnNumInputListener() {
                @Override
                public void onNumInput(int number) {
                    giftNum = number;
                    customGiftNum = String.valueOf(number);
                    PreferenceUtils.put(getContext(), customGiftNumKey, customGiftNum);
                    customNumItem.text = customGiftNum;
                    // The tab bar gets the same list again so the changed label of customNumItem
                    // is drawn.
                    numTabbar.setItems(numItems);
                    selectedNumIndex = numItems.indexOf(customNumItem);
                    numTabbar.setSelectedIndex(selectedNumIndex);
                }
            });
        }
        customNumDialog.show(0, screenWidth, dialogHeight);
    }

    @Override
    protected View createContentView() {
        // Views are inflated and looked up only once. Later calls return the cached rootView.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R.layout.fa_dynamic_gift_dialog, null);
            starLogoView = (ImageView) rootView.findViewById(R.id.fa_dynamic_gift_dialog_iv_star_logo);
            starNicknameView = (TextView) rootView.findViewById(R.id.fa_dynamic_gift_dialog_tv_star_nickname);
            giftScrollView = (ScrollView) rootView.findViewById(R.id.fa_dynamic_gift_dialog_scrollview_gift);
            giftGridLayout = (GridLayout) rootView.findViewById(R.id.fa_dynamic_gift_dialog_gridlayout_gift);
            numTabbar = (GiftNumTabbarV4) rootView.findViewById(R.id.fa_dynamic_gift_dialog_tabbar_num);
            sendButton = (TextView) rootView.findViewById(R.id.fa_dynamic_gift_dialog_tv_send_btn);
            sendButton.setOnClickListener(this);
            loadingView = rootView.findViewById(R.id.fa_dynamic_gift_dialog_rl_loading);
            errorView = rootView.findViewById(R.id.fa_dynamic_gift_dialog_rl_error);
            errorView.setOnClickListener(this);
            setupNumTabs();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (customNumDialog != null) {
            customNumDialog.release();
        }
    }

    @Override
    public void onClick(View view) {
        // A click does nothing while AbilityHelper.canClick returns false.
        if (!AbilityHelper.canClick()) {
            return;
        }
        if (view.getId() == R.id.fa_dynamic_gift_dialog_tv_send_btn) {
            sendGift();
        } else if (view.getId() == R.id.fa_dynamic_gift_dialog_rl_error) {
            loadGiftList();
        }
    }

    /**
     * Returns silently when the post, gift, count, login or star is missing. With no star room,
     * the user's own room id is used instead. A room id of zero or less shows a toast and sends
     * nothing.
     */
    private void sendGift() {
        if (dynamicId == null || selectedGiftId < 0 || selectedGiftPrice < 0 || giftNum < 1 || !ServiceFacade.isLoggedIn() || starInfo == null) {
            return;
        }
        long roomId = starInfo.roomId > 0 ? starInfo.roomId : ServiceFacade.getUserEntity().getRoomId();
        if (roomId <= 0) {
            FxToast.show(getContext(), R.string.fa_dynamic_should_not_gift, 0, 1);
            return;
        }
        // For example, price 10 with count 520 gives a total of 5200. Counted in double, so a
        // large custom count cannot overflow.
        double giftTotalCost = (double) selectedGiftPrice * giftNum;
        // Not enough balance opens the recharge dialog instead of sending
        if (Double.compare(ServiceFacade.getRatio(), giftTotalCost) >= 0 && giftTotalCost >= 0.0d) {
            // The last argument chooses the protocol: a total at or above the large-gift threshold
            // is sent through the separate protocol.
            doSendGift(selectedGiftId, giftNum, selectedGiftPrice, roomId, giftTotalCost >= AppConstants.getLargeGiftThreshold());
        } else {
            // The needed amount is passed to recharge as a whole number, so any fractional part is
            // dropped.
            RechargeBuilder.with(getActivity()).setCoinNotEnough(true).setNeedCoin((long) giftTotalCost).show();
        }
    }

    /**
     * A single non-cancelable progress dialog is built once and only shown when it is not already
     * showing.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new DialogBuilder(getActivity(), 0).setCancelable(false).build();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The giftNum parameter hides the field and is final so the callbacks report the count
     * actually sent. While a send is in flight, another send only shows a toast.
     */
    private void doSendGift(int giftId, final int giftNum, long giftPrice, long roomId, boolean useSecondary) {
        if (isSendingGift) {
            FxToast.show(getContext(), R.string.fa_dynamic_gift_sending);
            return;
        }
        showLoadingDialog();
        isSendingGift = true;
        final String sourceTypeStr = String.valueOf(sourceType);
        ApiCallback apiCallback = new ApiCallback() {
            @Override
            public void onSuccess(String data) {
                dismissLoadingDialog();
                isSendingGift = false;
                UserInfoManager.getInstance().refreshUserInfo();
                FxToast.show(getContext(), R.string.fa_dynamic_gift_send_success, 0, 1);
                // The gift dialog is closed before the listener is told. The listener reads
                // dynamicId when the response arrives, not when the send started.
                dismissDialog();
                if (giftSentListener != null) {
                    giftSentListener.onGiftSent(dynamicId, giftNum);
                }
                Statistics.onEvent(getContext(), "fx_dynamics_gift_send_success", sourceTypeStr);
            }

            @Override
            public void onFail(Integer errorCode, String message) {
                dismissLoadingDialog();
                isSendingGift = false;
                // An empty server message falls back to the generic failure string. Messages
                // containing certain server phrases are replaced with fixed text before the toast
                // is shown.
                String errorMsg = message;
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = activity.getString(R.string.fa_liveroom_gift_send_gift_fail);
                }
                if (errorMsg.contains("你的操作太快了")) {
                    errorMsg = "客官请慢点";
                }
                String finalErrorMsg = errorMsg.contains("滑块验证") ? "你的操作可能存在安全风险，请稍后再试" : errorMsg;
                FxToast.show((Context) activity, (CharSequence) finalErrorMsg);
            }

            @Override
            public void onNetworkError() {
                dismissLoadingDialog();
                isSendingGift = false;
                FxToast.show(getContext(), R.string.fa_no_network_tip_toast);
            }
        };
        // Gifts at or above the threshold go through a separate protocol
        if (useSecondary) {
            LargeGiftSendProtocol largeGiftProtocol = new LargeGiftSendProtocol(getContext(), getActivity().getClass());
            largeGiftProtocol.send(starInfo.kugouId, starInfo.userId, giftId, giftNum, giftPrice, roomId, dynamicId, apiCallback);
            return;
        }
        GiftSendProtocol giftProtocol = new GiftSendProtocol(getContext(), getActivity().getClass());
        giftProtocol.send(starInfo.kugouId, starInfo.userId, giftId, giftNum, giftPrice, roomId, dynamicId, apiCallback);
    }

    /**
     * Called only after a successful send, with the post id and the number of gifts sent.
     */
    public interface GiftSentListener {
        void onGiftSent(String dynamicId, int count);
    }
}
