/*
 * Checks a phone number and shows a toast when the check fails.
 */
package com.zaltatro.fanxing.core.modul.user.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class PhoneValidator {
    private final Context context;

    public PhoneValidator(Context context) {
        this.context = context;
    }

    public boolean check(String phone) {
        // Needs exactly 11 digits starting with 1, so 12345678901 passes. Empty input and
        // malformed input get different toasts.
        if (!TextUtils.isEmpty(phone) && phone.matches("1\\d{10}")) {
            return true;
        }
        Toast.makeText(context, TextUtils.isEmpty(phone) ? "请输入手机号" : "手机号格式不正确", Toast.LENGTH_SHORT).show();
        return false;
    }
}
