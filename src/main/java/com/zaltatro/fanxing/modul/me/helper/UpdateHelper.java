/*
 * Asks the server whether a newer build exists, sending the installed versionCode and a source
 * value. When the answer is positive, a dialog offers to open the returned download link in any
 * app that can view it. Failed requests are only logged.
 */
package com.zaltatro.fanxing.modul.me.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zaltatro.fanxing.allinone.network.callback.ApiJsonCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

import org.json.JSONObject;

public class UpdateHelper {

    public static void checkUpdate(final Activity activity, final boolean manual, boolean silent, int source) {
        // Stays 0 if the package lookup throws, so the request is still sent, with versionCode 0.
        int versionCode = 0;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Log.w("UpdateHelper", "no package info", e);
        }
        HttpRequestBuilder.create()
                .url("https://service.example/platform/version/checkUpdate")
                .get()
                .param("versionCode", versionCode)
                .param("source", source)
                .execute(new ApiJsonCallback() {
                    @Override
                    public void onSuccess(JSONObject json) {
                        final String url = json.optString("downloadUrl");
                        // Shows nothing unless hasUpdate is exactly 1, the link is not empty and
                        // the activity is still open. An absent hasUpdate reads as 0 and an absent
                        // downloadUrl as an empty string, so both stop here. The isFinishing check
                        // matters because the response may arrive after the activity has closed.
                        if (json.optInt("hasUpdate") != 1 || url.isEmpty() || activity.isFinishing()) {
                            return;
                        }
                        // The title and button labels are fixed strings. The message is the
                        // server's description, or empty if the JSON has none.
                        new AlertDialog.Builder(activity)
                                .setTitle("\u53d1\u73b0\u65b0\u7248\u672c")
                                .setMessage(json.optString("description"))
                                .setPositiveButton("\u66f4\u65b0", (d, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))))
                                .setNegativeButton("\u53d6\u6d88", (d, which) -> d.dismiss())
                                .show();
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        Log.i("UpdateHelper", "check update failed " + errorCode + " " + errorMsg);
                    }
                });
    }
}
