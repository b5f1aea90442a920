/*
 * Fetches from the server whether a real-name certification guide popup should be shown, but only
 * while the user is logged in, and shows it as a confirm dialog. checkCertification sends a GET
 * request. A success response with popupFlag 1 goes to schedulePopup, which wraps showPopup in a
 * Runnable. That runnable runs at once if markReady has already been called; otherwise markReady
 * runs it later. isReady, runnableTask and popupDialog are shared by these paths, and onDestroy
 * drops any pending task and dismisses the dialog. Request failures and network errors are ignored
 * silently.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.network.http.HttpConfigKeys;
import com.zaltatro.fanxing.allinone.common.statistics.Statistics;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.network.callback.ResponseCallback;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.modul.mainframe.entity.ShowCertificationEntity;
import com.zaltatro.shortvideo.common.utils.ResourceUtils;

/**
 * 该控制类负责拉取并展示实名认证引导弹窗
 */
public class CertificationPopupController extends BaseActivityTracker {
    /**
     * Set only by markReady and never cleared in this class, so once it is true any later result
     * is shown immediately.
     */
    private boolean isReady = false;
    private Dialog popupDialog;
    /**
     * Holds at most one pending popup. A newer result that arrives before markReady replaces an
     * earlier one that has not yet run.
     */
    private Runnable runnableTask = null;

    public CertificationPopupController(Activity activity) {
        super(activity);
    }

     /**
     * 查询是否需要弹出实名认证引导弹窗，仅登录状态下查询
     */
    public void checkCertification() {

        // When logged out, no request is sent, so no popup can be scheduled.
        if (!CommonDeviceInfo.isLoggedIn()) {
            return;
        }
        HttpRequestBuilder.create().url("https://api.example/room/aggregation/user/showCertification").configKey(HttpConfigKeys.SHOW_CERTIFICATION).get().tag(getActivity().getClass()).execute(new ResponseCallback<ShowCertificationEntity>() {
            @Override
            public void onSuccess(ShowCertificationEntity result) {
                handleCertification(result);
            }

            // Failures produce no popup and no retry.
            @Override
            public void onFail(Integer errorCode, String errorMsg) {

            }

            @Override
            public void onNetworkError() {

            }

            private void handleCertification(ShowCertificationEntity result) {
                // The response may arrive after the activity is gone, so the UI must not be
                // touched then.
                if (isActivityInvalid()) {
                    return;
                }
                if (result == null) {
                    return;
                }
                // Only popupFlag 1 schedules a popup; any other value, such as 0, leaves the
                // screen unchanged.
                if (result.popupFlag == 1) {
                    schedulePopup(result);
                }
            }
        });
    }

    private void showPopup(final ShowCertificationEntity entity) {
        if (entity == null || entity.popupFlag != 1) {
            return;
        }
        // An empty server title or content falls back to the bundled strings. For example, title
        // "" with content "abc" shows the resource title and "abc".
        String title = TextUtils.isEmpty(entity.title) ? ResourceUtils.getString(R.string.fx_real_name_guide_dialog_title) : entity.title;
        String content = TextUtils.isEmpty(entity.content) ? ResourceUtils.getString(R.string.fx_real_name_guide_dialog_content) : entity.content;
        final String url = entity.redirectUrl;

        // Clears any earlier dialog so that only one popup is on screen and popupDialog refers to
        // the new one.
        dismissDialog();

        showDialog(title, content, url, entity.confirmBtnText, entity.cancelBtnText);
        // showDialog assigns popupDialog, so it must run before this show call.
        popupDialog.show();
        Statistics.onEvent(getContext(), "fx_hmpg_certification_show");
    }

    private void showDialog(String title, String content, final String url, String ok, String cancel) {
        this.popupDialog = DialogUtils.createConfirmDialog(this.getContext(), title, content, ok, cancel, true, new DialogUtils.DialogClickListener() {
            @Override
            public void onOKClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
                Statistics.onEvent(getContext(), "fx_hmpg_certification_click");
                // With no redirect URL, opens a page through openPage with fixed arguments.
                // Otherwise the URL is parsed and routed as a URI.
                if(TextUtils.isEmpty(url)) {
                    AppActivityManager.openPage(getContext(), false, 1, null);
                } else {
                    Uri uri = Uri.parse(url);
                    AppActivityManager.openUri(getContext(), null, uri);
                }

            }

            @Override
            public void onCancelClick(DialogInterface dialogInterface) {
                dialogInterface.dismiss();
            }
        });
    }

    private void dismissDialog() {
        if (popupDialog != null) {
            // The listener is removed before dismissing, so any dismiss listener on the old dialog
            // does not run while it is being replaced or torn down.
            popupDialog.setOnDismissListener(null);
            dismissCurrent();
            popupDialog = null;
        }
    }

    private void dismissCurrent() {
        if (popupDialog != null)
            popupDialog.dismiss();
    }

    private void schedulePopup(final ShowCertificationEntity entity) {
        runnableTask = new Runnable() {
            @Override
            public void run() {
                // Checked again at run time, because markReady may run this task long after the
                // response arrived.
                if (isActivityInvalid()) {
                    return;
                }
                showPopup(entity);
            }
        };

        // Before markReady, the task is kept for later. After it, the task runs now and is cleared
        // so markReady cannot run it a second time.
        if (isReady) {
            runnableTask.run();
            runnableTask = null;
        }
    }

    public void markReady() {
        isReady = true;
        // Runs a popup that arrived before readiness, at most once.
        if (runnableTask != null) {
            runnableTask.run();
            runnableTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending task is dropped so a later markReady shows nothing for this destroyed
        // screen.
        runnableTask = null;
        dismissDialog();
    }
}
