/*
 * Login-option delegate for QQ. The first onRelease creates a QqLoginHelper, later calls reuse it,
 * and detach releases it. Activity results reach the helper only while it exists. The helper's
 * callbacks are mapped onto the base class's post methods with type 1.
 */
package com.zaltatro.fanxing.login.thirdparty;

import android.app.Activity;
import android.content.Intent;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.core.common.activity.ActivityDelegate;
import com.zaltatro.fanxing.login.thirdparty.QqLoginHelper;

public class QqLoginDelegate extends ActivityDelegate {

    private QqLoginHelper qqLogin = null;

    public QqLoginDelegate(Activity activity) {
        super(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before the first onRelease or after detach are dropped, because the
        // helper is null then.
        if (qqLogin != null) {
            qqLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRelease() {
        if (isActivityGone()) {
            return;
        }
        if (qqLogin == null) {
            qqLogin = new QqLoginHelper(activity);
        }
        // Success passes openId before accessToken, failure discards the helper's message, and
        // cancel posts only the type.
        qqLogin.login(new QqLoginHelper.Callback() {
            @Override
            public void onSuccess(String accessToken, String openId) {
                postMessageEvent(getType(), openId, accessToken, null);
            }

            @Override
            public void onFailure(String message) {
                postCodeEvent(getType(), null);
            }

            @Override
            public void onCancel() {
                postTypeEvent(getType());
            }
        });
    }

    @Override
    public void detach() {
        // Releasing and nulling the helper lets a later onRelease build a fresh one.
        super.detach();
        if (qqLogin != null) {
            qqLogin.release();
            qqLogin = null;
        }
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getPriority() {
        return R.drawable.fx_sign_in_icon_qq_80x80;
    }
}
