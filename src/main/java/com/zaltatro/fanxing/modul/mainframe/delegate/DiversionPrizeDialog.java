/*
 * Shows a centered prize dialog for an award fetched from the server. requestAward checks a shared
 * in-flight flag and MainFrameDiversionHelper.canShow, then loads the award through
 * DiversionAwardProtocol. It drops invalid awards and schedules showDialog after a delay of 1500
 * ms, or 3000 ms when useLongDelay is set. showDialog builds the window and binds views on first
 * use, then fillData copies the entity into the views on every show. Clicks dismiss the dialog,
 * open customer service or the receive URL, or copy the ticket number. onDestroy cancels any
 * pending show and clears the room source that the constructor recorded.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.report.ImStatistics;
import com.zaltatro.fanxing.allinone.common.base.BaseEntity;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.FxToast;
import com.zaltatro.fanxing.allinone.network.callback.ApiListCallback;
import com.zaltatro.fanxing.allinone.watch.mainframe.diversion.MainFrameDiversionHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.helper.DialogDismissHelper;
import com.zaltatro.fanxing.allinone.watch.mobilelive.viewer.ui.BaseViewerDialog;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.protocol.diversion.DiversionAwardProtocol;
import com.zaltatro.fanxing.modul.mainframe.entity.DiversionAwardEntity;
import com.zaltatro.fanxing.modul.mainframe.ui.MainFrameActivity;
import com.zaltatro.fanxing.router.FARouterManager;

public class DiversionPrizeDialog extends BaseViewerDialog implements View.OnClickListener {
    private DiversionAwardEntity awardEntity;
    private View contentView;
    private ImageView awardImage;
    private TextView awardNameView;
    private TextView awardTipView;
    private View ticketLayout;
    private TextView copyButton;
    private TextView ticketView;
    private TextView confirmButton;
    private TextView contactButton;
    /**
     * Set by fillData only for a type 4 award with a non-empty receive URL. onClick uses it to
     * choose between opening that URL and opening customer service.
     */
    private boolean hasReceiveUrl = false;//haven't receive url
    /**
     * Assigned in handleAward: 1 for prize types 4 and 1, and 0 for any other type.
     */
    private int buttonMode;
    /**
     * Bound to the main looper, so the delayed showDialog runs on the UI thread; onDestroy clears
     * its queue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String roomSource = "";

    /**
     * Static, so it is shared by every instance: while one dialog's request is in flight,
     * requestAward on any other instance returns at once. Each constructor resets it to false.
     */
    private static boolean requesting = false;
    /**
     * Delay before the dialog appears. requestAward raises it to 3000 when useLongDelay is set,
     * and the posted runnable puts it back to 1500 after showing.
     */
    private long delayMillis = 1500;

    /**
     * The room source recorded here stays with MainFrameDiversionHelper until onDestroy clears it.
     */
    public DiversionPrizeDialog(Activity context, String roomSource) {
        super(context, null);
        requesting = false;
        this.roomSource = roomSource;
        MainFrameDiversionHelper.recordRoomSource(roomSource);
    }

    /**
     * Does nothing while a request is in flight or while the helper refuses to show for this room
     * source.
     */
    public void requestAward() {
        if (requesting) {
            return;
        }
        if (!MainFrameDiversionHelper.canShow(roomSource)){
            return;
        }
        if(MainFrameDiversionHelper.useLongDelay){
            delayMillis=3000;
        }
        // Set before the asynchronous load so calls made before the callback are dropped. Every
        // callback path sets it back to false.
        requesting = true;
        new DiversionAwardProtocol(context).load(new ApiListCallback() {
            @Override
            public void onSuccess(BaseEntity result) {
                handleAward((DiversionAwardEntity) result);
            }

            public void handleAward(DiversionAwardEntity entity) {
                // Accepts only an award with a non-empty name, a positive count and a type other
                // than -1. Anything else is dropped without showing, and a later request may run.
                if (entity == null || entity.getPrizeName() == null || entity.getPrizeNum() == null || entity.getPrizeType() == -1 || TextUtils.isEmpty(entity.getPrizeName()) || Integer.parseInt(entity.getPrizeNum()) <= 0) {
                    requesting = false;
                    return;
                }
                awardEntity = entity;
                // For example, an award of type 1 or 4 gives buttonMode 1, and a type 2 award
                // gives 0.
                if (awardEntity.getPrizeType() == 4 || awardEntity.getPrizeType() == 1) {
                    buttonMode = 1;
                } else { //other prizes
                    buttonMode = 0;
                }
                // The show runs delayMillis later, for example 3000 ms when useLongDelay was set.
                // requesting is cleared right after posting, not after showing, so a new request
                // can start during the wait.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showDialog();
                        delayMillis=1500;
                    }
                }, delayMillis);
                requesting = false;
            }

            @Override
            public void onNetworkError() {
                requesting = false;
                Log.i("kotlon", "onNetworkError");
            }

            @Override
            public void onFail(Integer responseCode, String errorMsg) {
                requesting = false;
                Log.i("kotlon", "onFail");
            }
        });
    }

    @Override
    protected View createContentView() {
        // Keeps the inflated root in contentView, which bindViews and fillData both read.
        contentView = LayoutInflater.from(context).inflate(R.layout.fx_diversion_dialog_auto_fit_layout, null);
        return contentView;
    }

    /**
     * Returns silently once destroyed. It creates the dialog only once but refills the views on
     * every call. It calls show only when the dialog is not already showing, then updates the
     * helper's displayed and pending state and logs a show event.
     */
    public void showDialog() {
        if (isDestroyed()) {
            return;
        }
        if (dialog == null) {
            createDialog();
        }
        fillData();
        if (!dialog.isShowing()) {
            dialog.show();
        }
        MainFrameDiversionHelper.markDisplayed();
        MainFrameDiversionHelper.setPending(false);
        ImStatistics.onEvent(getHostActivity(), "fx_get_PrizeNotice_view_show");
    }

    private void createDialog() {
        if (dialog != null) return;

        // The window is 274 dp wide, wraps its content in height, and is centered.
        dialog = buildDialog(DensityUtils.dp2px(context, 274), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        // Views are bound once, when the dialog is first built. bindViews does nothing if
        // contentView is still null.
        bindViews();
    }

    @Override
    protected boolean isInMainFrame() {
        // True only when the host activity is a MainFrameActivity.
        return (getHostActivity() instanceof MainFrameActivity);
    }

    @Override
    protected void onShowInternal() {
        super.onShowInternal();
    }

    /**
     * Only the copy, confirm and contact views get this dialog as their click listener; the other
     * views only display data.
     */
    private void bindViews() {
        if (contentView == null) return;
        awardImage = findViewById(R.id.fx_img_diversion_award_img, false);

        awardNameView = findViewById(R.id.fx_tv_diversion_lottery_award_name, false);

        awardTipView = findViewById(R.id.fx_tv_diversion_lottery_award_tip, false);

        ticketLayout = findViewById(R.id.fx_ll_diversion_lottery_ticket_message, false);

        copyButton = findViewById(R.id.fx_tv_diversion_lottery_copy, true);

        ticketView = findViewById(R.id.fx_tv_diversion_lottery_ticket, false);

        confirmButton = findViewById(R.id.fx_but_diversion_dialog_confirm, true);
        contactButton = findViewById(R.id.fx_but_diversion_dialog_contact, true);
    }

    /**
     * Finds the view in contentView and returns it cast to whatever type the caller assigns it to.
     * When needListener is true, it also registers this dialog for clicks.
     */
    private <T extends View> T findViewById(int viewId, boolean needListener) {
        View view = contentView.findViewById(viewId);
        if (needListener) {
            view.setOnClickListener(this);
        }
        return (T) view;
    }

    private void fillData() {
        if (awardEntity == null || contentView == null) return;
        /** Fill the entity data to corresponding view.
         *  set different text for contactButton according to isIsShowHelp and receiveUrl
         **/
        if (awardEntity.getIsShowHelp() == 0) {
            // With help hidden, the confirm button gets a 20 dp right margin to take the place of
            // the gone contact button.
            contactButton.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
            layoutParams.rightMargin = DensityUtils.dp2px(context, 20);
            confirmButton.setLayoutParams(layoutParams);
        } else {
            contactButton.setText(context.getText(R.string.fx_contact_customer_service));
            contactButton.setVisibility(View.VISIBLE);
        }

        // Reset on each fill so the previous award's URL state does not carry over. A type 4 award
        // with a URL relabels the contact button as an immediate-use action and makes it visible
        // even when isShowHelp is 0.
        hasReceiveUrl = false;
        String receiveUrl = awardEntity.getReceiveUrl();
        if (receiveUrl != null && !TextUtils.isEmpty(receiveUrl)) {
            if (awardEntity.getPrizeType() == 4) {
                hasReceiveUrl = true;
                contactButton.setText("立即使用");
                contactButton.setVisibility(View.VISIBLE);
            }
        }
        /* Fill data */
        StringBuilder awardNameText = new StringBuilder();
        if (awardEntity.getPrizeName() != null) {
            awardNameText.append(awardEntity.getPrizeName());
        }
        // The name line is the name, then " X", then the count; for example, name "Coupon" and
        // count "2" give "Coupon X2".
        awardNameText.append(" X");
        if (awardEntity.getPrizeNum() != null) {
            awardNameText.append(awardEntity.getPrizeNum());
        }
        awardNameView.setText(awardNameText.toString());

        if (awardEntity.getReceiveMsg() != null) {
            awardTipView.setText(awardEntity.getReceiveMsg());
        }

        // Type 4 shows the ticket row and adds a 14 dp bottom margin under the tip text. Every
        // other type hides the row.
        if (awardEntity.getPrizeType() == 4) {
            ticketLayout.setVisibility(View.VISIBLE);
            if (awardEntity.getTicketNum() != null) {
                setSpannableText(ticketView, awardEntity.getTicketNum());
            }
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) awardTipView.getLayoutParams();
            layoutParams.bottomMargin = DensityUtils.dp2px(context.getApplicationContext(), 14);
            awardTipView.setLayoutParams(layoutParams);
        } else {
            ticketLayout.setVisibility(View.GONE);
        }

        if (awardEntity.getPrizeImg() != null) {
            // The default photo stays in place until the prize image loads.
            ImageLoader.with(context).load(awardEntity.getPrizeImg()).placeholder(R.drawable.fa_default_photo).into(awardImage);
        }
    }


    /**
     * Puts the ticket text into a builder that has no spans, so the view receives the plain
     * string.
     */
    private void setSpannableText(TextView textView, String ticket) {
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
        spannableBuilder.append(ticket);
        textView.setText(spannableBuilder.toString());
    }

    /**
     * Copies the ticket number to the clipboard and shows a confirmation toast. Nothing happens
     * when there is no award or the number is empty.
     */
    private void copyTicketNumber() {
        if (awardEntity != null && awardEntity.getTicketNum() != null && !TextUtils.isEmpty(awardEntity.getTicketNum())) {
            ClipboardManager manager = (ClipboardManager) (context.getSystemService(Context.CLIPBOARD_SERVICE));
            ClipData clipData = ClipData.newPlainText("Label", awardEntity.getTicketNum());
            manager.setPrimaryClip(clipData);
            FxToast.show(context.getApplicationContext(), context.getString(R.string.fx_copy_to_clipboard_successful));
        }
    }

    @Override
    public void onDestroy() {
        // With hostLocked set, teardown is left to the superclass. Otherwise the dialog is
        // dismissed and hidden here.
        if (hostLocked != null) {
            super.onDestroy();
        } else {
            if (dialog != null) {
                DialogDismissHelper.dismissSafely(dialog);
            }
            super.hideDialog();
        }
        if (handler != null) {
            // Drops the pending delayed showDialog so it cannot fire after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        //clear source of this dialog
        if (roomSource != null) {
            MainFrameDiversionHelper.clearRoomSource(roomSource);
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fx_but_diversion_dialog_confirm:
                // Confirm only dismisses the dialog.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.fx_but_diversion_dialog_contact:
                if (!hasReceiveUrl) {
                    AppActivityManager.openContactService(getHostActivity());
                } else {
                    String recieve = awardEntity.getReceiveUrl();
                    if (recieve == null && TextUtils.isEmpty(recieve))
                        return;
                    if (!recieve.startsWith("http://") && !recieve.startsWith("https://")) {
                        recieve = "http://" + recieve;
                    }
                    try {
                        Uri uri = Uri.parse(recieve);
                        FARouterManager.getInstance().startAction(context, Intent.ACTION_VIEW, uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case R.id.fx_tv_diversion_lottery_copy:
                copyTicketNumber();
                break;
        }
    }
}
