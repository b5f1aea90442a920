/*
 * Shows a centered dialog that offers to download the main app, with a confirm button, a cancel
 * button and a "don't remind again" toggle view. showGuideDialog builds the dialog once at 76% of
 * the screen width, shows it and sets LoginGuideManager.appGuideShowing. Dismissal clears that
 * flag, resumes any pending guide and, if the toggle is selected, stores the current time under a
 * preference key. isGuideExpired compares that stored time with now against a 30-day window, so
 * callers can decide whether to show the guide again.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.common.base.BaseDialogDelegate;
import com.zaltatro.fanxing.allinone.common.statistics.FAStatisticsKey;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.PreferenceUtils;
import com.zaltatro.fanxing.allinone.common.utils.drawable.DrawableBuilder;
import com.zaltatro.fanxing.allinone.watch.liveroom.hepler.MainAppDownloadHelper;
import com.zaltatro.fanxing.modul.mainframe.helper.LoginGuideManager;

public class AppGuideDialog extends BaseDialogDelegate implements View.OnClickListener {
    private View contentView;
    private View untipsView;

    public AppGuideDialog(Activity host, Handler.Callback hCallback) {
        super(host, hCallback);
    }

    @Override
    protected View getContentView() {
        // The view is inflated once and cached; later calls return the same instance with its
        // listeners already set.
        if(contentView == null) {
            contentView = View.inflate(this.getContext(), R.layout.fa_guide_main_app_dialog, null);
            View confirmButton = contentView.findViewById(R.id.fa_guide_main_app_confirm);
            confirmButton.setBackground(DrawableBuilder.create().setCornerRadius((float)DensityUtils.dip2px(getContext(), 20.f)).setColor(Color.parseColor("#007EFF")).build());
            confirmButton.setOnClickListener(this);

            View cancelButton = contentView.findViewById(R.id.fa_guide_main_app_cancel);
            cancelButton.setBackground(DrawableBuilder.create().setCornerRadius((float)DensityUtils.dip2px(getContext(), 20.f)).setColor(Color.parseColor("#EEF6FF")).build());
            cancelButton.setOnClickListener(this);
            // Kept as a field because onDialogDismiss reads its selected state after the dialog
            // closes.
            untipsView = contentView.findViewById(R.id.fa_guide_main_app_untips);
            untipsView.setOnClickListener(this);
        }

        return contentView;
    }

    public void showGuideDialog() {
        if(dialog == null) {
            // Width example: on a 1080 px wide screen, 1080 × 0.76 = 820.8, cast down to 820 px.
            createDialog((int) ((float)DensityUtils.getScreenWidth(getContext()) * 0.76f),
                    WindowManager.LayoutParams.WRAP_CONTENT, Gravity.CENTER, true, false);
            // Taps outside do not close the dialog.
            dialog.setCanceledOnTouchOutside(false);
        }
        onDialogReady();
        dialog.show();
        // The flag is raised only after show() and is cleared both on dismiss and on destroy.
        LoginGuideManager.appGuideShowing = true;
    }


    @Override
    protected void onDialogDismiss(DialogInterface dialogInterface) {
        super.onDialogDismiss(dialogInterface);
        // 勾选“不再提示”时记录关闭时间
        if(untipsView != null) {
            // When the toggle is not selected, nothing is written and any earlier stored time
            // stays in place.
            if(untipsView.isSelected()) {
                PreferenceUtils.put(AppConfig.getContext(), PREF_MAIN_APP_GUIDE_KEY, System.currentTimeMillis());
            }
        }
        LoginGuideManager.appGuideShowing = false;
        // The flag is cleared first so that the resumed guide does not see this dialog as still
        // showing.
        LoginGuideManager.resumePendingGuide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also clears the flag here, so it does not stay true when the host is destroyed.
        LoginGuideManager.appGuideShowing = false;
    }

    @Override
    protected boolean shouldListenDismiss() {
        // Returning true asks the base class to listen for dismissal, which onDialogDismiss relies
        // on.
        return true;
    }


    private void onDialogReady() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Confirm starts the download, logs "1" and closes; cancel closes and logs "2", both under
        // the same statistics key.
        if(id == R.id.fa_guide_main_app_confirm) {
            MainAppDownloadHelper.startDownload(getHostActivity());
            Statistics.onEvent(view.getContext(), FAStatisticsKey.fx_yinyin_download_click.getKey(), "1");
            dismissDialog();
        } else if(id == R.id.fa_guide_main_app_cancel) {
            dismissDialog();
            Statistics.onEvent(view.getContext(), FAStatisticsKey.fx_yinyin_download_click.getKey(), "2");
        } else if(id == R.id.fa_guide_main_app_untips) {
            // Only flips the selected state; its effect is applied when the dialog is dismissed.
            view.setSelected(!view.isSelected());
        }
    }

    private static final String PREF_MAIN_APP_GUIDE_KEY = "sp_main_app_guide_time";

    /** 距上次选择“不再提示”已超过 30 天 */
    public static boolean isGuideExpired() {
        // Defaults to 0 when never stored, so the difference from now is huge and the guide counts
        // as expired.
        long ts = (long) PreferenceUtils.get(AppConfig.getContext(), PREF_MAIN_APP_GUIDE_KEY, 0L);
        // 2592000000 ms = 30 × 24 × 3600 × 1000, i.e. 30 days.
        return (System.currentTimeMillis() - ts) > 2592000000L;
    }

}
