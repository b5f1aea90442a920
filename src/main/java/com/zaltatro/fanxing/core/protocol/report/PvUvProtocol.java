/*
 * Posts startup reports. send builds one POST carrying the type, package name, device model and
 * SDK level to the given endpoint, and only logs the outcome. report uses it for the pvuv type,
 * and the activate report classes in this package call it with their own type and endpoint.
 */
package com.zaltatro.fanxing.core.protocol.report;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.network.http.FxConfigKey;
import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Reports the app's pvuv to the server; the reply is only logged. */
public class PvUvProtocol {

    public static void report(Context context) {
        send(context, HttpUrlKeys.PV_UV_REPORT, "pvuv");
    }

    /** One startup report of the given type, shared by the activate reports. */
    static void send(Context context, FxConfigKey url, final String type) {
        // type is final so the anonymous callback can log it. For example, with type pvuv and
        // error code 500 the failure log reads "pvuv report failed 500" followed by the message,
        // and a null code prints as null.
        HttpRequestBuilder.create().url(url).post()
                .param("type", type)
                .param("packageName", context.getPackageName())
                .param("model", Build.MODEL)
                .param("sysVersion", Build.VERSION.SDK_INT)
                .execute(new ApiCallback() {
                    @Override
                    public void onSuccess(String data) {
                        Log.d("PvUvProtocol", type + " reported");
                    }

                    @Override
                    public void onFail(Integer errorCode, String errorMsg) {
                        Log.d("PvUvProtocol", type + " report failed " + errorCode + " " + errorMsg);
                    }
                });
    }
}
