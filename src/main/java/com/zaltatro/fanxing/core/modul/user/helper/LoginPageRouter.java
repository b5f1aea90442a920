/*
 * Builder that opens LoginActivity. The setters store three values and return this for chaining,
 * and start puts them into the intent. Each alias setter writes the same field as the base setter
 * it calls.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zaltatro.fanxing.core.modul.user.ui.flavor.LoginActivity;

public class LoginPageRouter {
    private boolean sourceEnabled;
    private String source;
    /**
     * True unless changed, so the open-to-kugou extra defaults to true.
     */
    private boolean optionEnabled = true;

    public static LoginPageRouter create() {
        return new LoginPageRouter();
    }

    /**
     * Returns a new builder on each call, as create does, so no settings carry over between calls.
     */
    public static LoginPageRouter getInstance() {
        return create();
    }

    public LoginPageRouter setSourceEnabled(boolean enabled) {
        this.sourceEnabled = enabled;
        return this;
    }

    public LoginPageRouter setOneKeyLogin(boolean enabled) {
        return setSourceEnabled(enabled);
    }

    public LoginPageRouter setUseNumber(boolean enabled) {
        return setSourceEnabled(enabled);
    }

    public LoginPageRouter setSource(String source) {
        this.source = source;
        return this;
    }

    public LoginPageRouter setEncryptNumber(String number) {
        return setSource(number);
    }

    public LoginPageRouter setNumber(String number) {
        return setSource(number);
    }

    public LoginPageRouter setOptionEnabled(boolean enabled) {
        this.optionEnabled = enabled;
        return this;
    }

    public LoginPageRouter setAutoLogin(boolean enabled) {
        return setOptionEnabled(enabled);
    }

    public LoginPageRouter setDirect(boolean enabled) {
        return setOptionEnabled(enabled);
    }

    public void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The number is only sent when enabled, so calling setSource on its own adds no extra.
        if (sourceEnabled) {
            intent.putExtra("key.mobile.quick.number", source);
        }
        intent.putExtra("key.open.to.kugou", optionEnabled);
        // A non-activity context has no task of its own to start into, so NEW_TASK is added;
        // Android refuses such a start otherwise.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
