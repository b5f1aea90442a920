/*
 * Phone sign-in fragment whose login type comes from its arguments, defaulting to 0.
 */
package com.zaltatro.fanxing.core.modul.user.ui;

public class LoginFragment extends PhoneLoginFragment {

    public int getLoginType() {
        return getArguments() == null ? 0 : getArguments().getInt("key.login.type", 0);
    }
}
