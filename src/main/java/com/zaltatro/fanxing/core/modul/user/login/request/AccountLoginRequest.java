/*
 * Holds an account-and-password sign-in, with an optional phone and SMS code added through chained
 * setters, and turns it into a JSON object keyed username, pwd, mobile and verifycode.
 */
package com.zaltatro.fanxing.core.modul.user.login.request;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginRequest {
    private final String account;
    private final String password;
    private String phone;
    private String smsCode;

    public AccountLoginRequest(String account, String password) {
        this.account = account;
        this.password = password;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    public AccountLoginRequest setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public AccountLoginRequest setSmsCode(String smsCode) {
        this.smsCode = smsCode;
        return this;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("username", account);
        json.put("pwd", password);
        // putOpt skips a null value, so mobile and verifycode appear only when their setters were
        // given non-null strings.
        json.putOpt("mobile", phone);
        json.putOpt("verifycode", smsCode);
        return json;
    }
}
