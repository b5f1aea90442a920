/*
 * Turns a JSON message from a web page into an in-app jump through AppActivityManager.jumpByJson.
 */
package com.zaltatro.fanxing.core.modul.browser.helper;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

import com.zaltatro.fanxing.core.common.channel.AppActivityManager;

import org.json.JSONException;
import org.json.JSONObject;

public class JavascriptMessageHelper {

    public static void handleMessage(Activity activity, boolean fromOutside, WebView webView, String message) {
        try {
            JSONObject json = new JSONObject(message);
            // A nested jsonStr object is passed on when present, otherwise the whole message, so
            // {"jsonStr":{...}} passes only the inner object.
            JSONObject args = json.optJSONObject("jsonStr");
            AppActivityManager.jumpByJson(activity, false, args != null ? args : json);
        } catch (JSONException e) {
            Log.w("JavascriptMessageHelper", "bad message " + message);
        }
    }
}
