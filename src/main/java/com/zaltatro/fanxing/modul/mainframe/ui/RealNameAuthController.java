/*
 * Handles results from a scan activity returned under request code 4369 and routes them by result
 * code into three flows. Result 4370 hands the intent to DoubleStreamHelper. Result 4372 runs an
 * authentication through AuthStrategy. Result 4884 starts AuthMiddleStateActivity. Each flow
 * checks login state and compares the scanned id with the logged-in id, showing a login or
 * account-mismatch dialog when they do not line up. The first two flows park the scanned data in
 * static fields of DoubleStreamHelper, so refreshDialogs can resume them after the user logs in or
 * switches account. This class owns its dialogs and the strategy, and releases them in onDestroy.
 */
package com.zaltatro.fanxing.modul.mainframe.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.utils.DialogBuilder;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils2;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.idauth.AuthEntity;
import com.zaltatro.fanxing.modul.authv2.entity.CertificationEntity;
import com.zaltatro.fanxing.modul.authv2.entity.RScanResultEntity;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategy;
import com.zaltatro.fanxing.modul.authv2.strategy.AuthStrategyCallback;
import com.zaltatro.fanxing.modul.authv2.ui.AuthMiddleStateActivity;
import com.zaltatro.fanxing.modul.doublestream.helper.DoubleStreamHelper;

/**
 * 二代实名认证扫码结果处理
 * <p>
 * 整体结果状态检测
 * 先检测登录状态
 * 再检测账号一致性 不一致提示账号不一致
 * 再检测实名认证
 */
public class RealNameAuthController extends BaseActivityTracker {
    /**
     * Login prompt shown when a scan arrives while logged out; refreshDialogs always closes it.
     */
    private Dialog nickNameDialog;
    /**
     * Account-mismatch dialog. While it exists, refreshDialogs reshows it instead of creating
     * another.
     */
    private Dialog doubleStreamDialog;
    private Dialog loadingDialog;
    /**
     * Created lazily on the first authentication and reused by later ones.
     */
    private AuthStrategy authStrategy;

    public RealNameAuthController(Activity activity) {
        super(activity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (authStrategy != null) {
            this.authStrategy.release();
        }
        // Each dialog is dismissed only if it is showing, so destroying with nothing open does
        // nothing.
        if (doubleStreamDialog != null && doubleStreamDialog.isShowing()) {
            doubleStreamDialog.dismiss();
        }
        if (nickNameDialog != null && nickNameDialog.isShowing()) {
            nickNameDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        // Other request codes, and a null intent, are ignored.
        if (requestCode == 4369 && intent != null) {
            handleResultIntent(intent, resultCode);
        }
    }

    private void handleResultIntent(Intent intent, int resultCode) {
        if (resultCode == 4370) {
            String nickName = intent.getStringExtra("KEY_NICK_NAME");
            // Defaults to 0 when the extra is absent. A value of 0 skips the mismatch check below,
            // so only the login check applies.
            long kugouId = intent.getLongExtra("KEY_KUGOU_ID", 0);

            // The nickname is required. Without it, nothing is stored or handed on.
            if (nickName == null) {
                return;
            }
            if (!CommonDeviceInfo.isLoggedIn()) {
                nickNameDialog = DoubleStreamHelper.showLoginDialog(getActivity(), nickName, true, false);
            } else if (kugouId != 0 && kugouId != CommonDeviceInfo.getKugouId()) {
                doubleStreamDialog = DoubleStreamHelper.showAccountMismatchDialog(getActivity(), nickName, true, false);
            }

            // Stored whatever the login result, so refreshDialogs can compare it against the
            // account after a login or switch. The intent is handed on in every case.
            DoubleStreamHelper.scanKugouId = kugouId;
            DoubleStreamHelper.scanNickName = nickName;
            DoubleStreamHelper.handleScanIntent(getActivity(), intent);
        } else if (resultCode == 4372) {
            // 需要走二代认证
            RScanResultEntity entity = intent.getExtras().getParcelable("key_r_auth_entity");
            if (entity == null) {
                return;
            }

            // When logged out or on another account, the entity is parked in scanResult and
            // authentication waits for refreshDialogs. On a match it starts at once. Unlike the
            // 4370 flow, any id difference counts as a mismatch here, including 0.
            if (!CommonDeviceInfo.isLoggedIn()) {
                nickNameDialog = DoubleStreamHelper.showLoginDialog(getActivity(), entity.nickName, false, false);
                DoubleStreamHelper.scanResult = entity;
            } else if (CommonDeviceInfo.getKugouId() != entity.kugouId) {
                doubleStreamDialog = DoubleStreamHelper.showAccountMismatchDialog(getActivity(), entity.nickName, false, false);
                DoubleStreamHelper.scanResult = entity;
            } else {
                showLoading();
                showAuthResult(entity);
            }

        } else if (resultCode == 4884) {
            Bundle bundle = intent.getExtras();
            AuthEntity entity = bundle.getParcelable("KEY_IDENTITY_ENTITY");
            long kugouIdAuthScan = bundle.getLong("KEY_IDENTITY_KUGOUID");
            // This flow keeps no dialog reference and parks nothing statically, so refreshDialogs
            // does not resume it.
            if (entity == null) {
                return;
            }

            if (!CommonDeviceInfo.isLoggedIn()) {
                // 未登录
                DoubleStreamHelper.showLoginDialog(getActivity(), null, false, true);
            } else if (CommonDeviceInfo.getKugouId() != kugouIdAuthScan) {
                // 已登录下，账号不一致
                DoubleStreamHelper.showAccountMismatchDialog(getActivity(), null, false, true);
            } else {
                // 账号一致
                Intent startIntent = new Intent(AppActivityManager.getAppContext(), AuthMiddleStateActivity.class);
                // Passes the transaction id and app code on, with from-type 6.
                startIntent.putExtra("auth_cert_info", new CertificationEntity(entity.transactionId, entity.appCode));
                startIntent.putExtra("auth_from_type", 6);
                getActivity().startActivity(startIntent);
            }
        }
    }

    private void showAuthResult(final RScanResultEntity result) {
        if (result == null) {
            return;
        }
        // Copies the scan fields into the strategy's own AuthEntity type, with the retry option
        // turned off.
        com.zaltatro.fanxing.modul.authv2.entity.AuthEntity entity = new com.zaltatro.fanxing.modul.authv2.entity.AuthEntity();
        entity.transactionId = result.transactionId;
        entity.accessToken = result.accessToken;
        entity.scene = result.scene;
        entity.channel = result.channel;
        entity.isShowRetry = false;
        if (authStrategy == null) {
            authStrategy = new AuthStrategy(getActivity(), false);
        }
        // Every callback path hides the loading dialog that callers show before calling this
        // method.
        this.authStrategy.startAuth(entity, 3, new AuthStrategyCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                // A success tip is shown only for scene CERTIFY. Any other scene just closes the
                // loader.
                if (result == null || !"CERTIFY".equals(result.scene)) {
                    return;
                }
                com.zaltatro.fanxing.allinone.common.utils.DialogUtils2.showTipDialog(getActivity(), null, "认证成功，请在电脑完成后续操作", getText(R.string.fa_common_ok), false, new DialogUtils.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialogInterface) {

                    }
                });
            }

            @Override
            public void onFail(int errorCode, String msg) {
                hideLoading();
                // For scene CERTIFY the tip is shown with an empty message. Otherwise an empty
                // error message is replaced by a default hint.
                if (result != null && "CERTIFY".equals(result.scene)) {
                    msg = "";
                } else if (TextUtils.isEmpty(msg)) {
                    msg = "请确保本人身份信息正确无误，若认证次数已用尽，请明日再试";
                }
                com.zaltatro.fanxing.allinone.common.utils.DialogUtils2.showTipDialog(getActivity(), null, msg, getText(R.string.fa_common_ok), false, new DialogUtils.DialogClickListener() {
                    @Override
                    public void onOKClick(DialogInterface dialogInterface) {
                        dialogInterface.dismiss();
                    }

                    @Override
                    public void onCancelClick(DialogInterface dialogInterface) {

                    }
                });
            }

            @Override
            public void onCancel() {
                hideLoading();
            }
        });
    }

    public void refreshDialogs() {
        // Meant to be called after login state may have changed; the login prompt is always closed
        // first.
        if (nickNameDialog != null) {
            nickNameDialog.dismiss();
            nickNameDialog = null;
        }
        // Pending 4370 scan, checked only when the id is positive. If the account matches, the
        // mismatch dialog is closed and the helper continues the scan flow. Otherwise the mismatch
        // dialog is reshown or created.
        if (DoubleStreamHelper.scanKugouId > 0) {
            if (DoubleStreamHelper.scanKugouId == CommonDeviceInfo.getKugouId()) {
                if (doubleStreamDialog != null) {
                    doubleStreamDialog.dismiss();
                    doubleStreamDialog = null;
                }
                DoubleStreamHelper.onScanAccountMatched(getActivity());
            } else {
                if (doubleStreamDialog == null) {
                    doubleStreamDialog = DoubleStreamHelper.showAccountMismatchDialog(getActivity(), DoubleStreamHelper.scanNickName, true, false);
                } else {
                    doubleStreamDialog.show();
                }
            }
        }

        // Pending 4372 result. On a match, authentication starts and scanResult is cleared so it
        // runs once. On a mismatch, it stays parked for the next refresh.
        if (DoubleStreamHelper.scanResult != null) {
            if (DoubleStreamHelper.scanResult.kugouId == CommonDeviceInfo.getKugouId()) {
                if (doubleStreamDialog != null) {
                    doubleStreamDialog.dismiss();
                    doubleStreamDialog = null;
                }
                showLoading();
                showAuthResult(DoubleStreamHelper.scanResult);
                DoubleStreamHelper.scanResult = null;
            } else {
                if (doubleStreamDialog == null) {
                    doubleStreamDialog = DoubleStreamHelper.showAccountMismatchDialog(getActivity(), DoubleStreamHelper.scanNickName, true, false);
                } else {
                    doubleStreamDialog.show();
                }
            }
        }
    }

    private void showLoading() {
        // The dialog is built once and reused, and the user can cancel it with back or an outside
        // touch.
        if (loadingDialog == null) {
            loadingDialog = new DialogBuilder(getActivity(), 0).setCancelable(true).setCanceledOnTouchOutside(true).build();
        } else {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Resolves through the current activity, so it needs the activity to be present.
     */
    private CharSequence getText(int res) {
        return getActivity().getString(res);
    }


}
