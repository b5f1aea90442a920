package com.zaltatro.fanxing.core.protocol.report;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.zaltatro.fanxing.allinone.common.network.http.HttpUrlKeys;
import com.zaltatro.fanxing.allinone.network.callback.ApiCallback;
import com.zaltatro.fanxing.core.common.http.HttpRequestBuilder;

/** Reports the app's vivo_activate to the server; the reply is only logged. */
public class VivoActivateProtocol {

  public static void report(final Context context) {
    HttpRequestBuilder.create().url(HttpUrlKeys.ACTIVATE_REPORT).post()
        .param("type", "vivo_activate")
        .param("packageName", context.getPackageName())
        .param("model", Build.MODEL)
        .param("sysVersion", Build.VERSION.SDK_INT)
        .execute(new ApiCallback() {
          @Override
          public void onSuccess(String data) {
            Log.d("VivoActivateProtocol", "reported");
          }

          @Override
          public void onFail(Integer errorCode, String errorMsg) {
            Log.d("VivoActivateProtocol", "report failed " + errorCode + " " + errorMsg);
          }
        });
  }

  public static void activate(Context context) {
    report(context);
  }
}
