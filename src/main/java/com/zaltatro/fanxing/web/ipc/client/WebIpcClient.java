package com.zaltatro.fanxing.web.ipc.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;

import java.io.Serializable;

public class WebIpcClient {
  public static final String ACTION_REQUEST = "com.zaltatro.fanxing.web.ipc.REQUEST";
  public static final String EXTRA_SERVICE = "service";
  public static final String EXTRA_METHOD = "method";
  public static final String EXTRA_TARGET = "target";
  public static final String EXTRA_PARAMS = "params";
  private static final WebIpcClient INSTANCE = new WebIpcClient();
  private Context context;

  public static WebIpcClient getInstance() {
    return INSTANCE;
  }

  public void init(Context context) {
    this.context = context.getApplicationContext();
  }

  public static Request request(String service, String method) {
    return new Request(service, method);
  }

  public static class Request {
    private final String service;
    private final String method;
    private final Bundle params = new Bundle();

    Request(String service, String method) {
      this.service = service;
      this.method = method;
    }

    public Request put(String key, Object value) {
      if (value instanceof Integer) {
        params.putInt(key, (Integer) value);
      } else if (value instanceof Long) {
        params.putLong(key, (Long) value);
      } else if (value instanceof Boolean) {
        params.putBoolean(key, (Boolean) value);
      } else if (value instanceof Serializable) {
        params.putSerializable(key, (Serializable) value);
      } else if (value != null) {
        params.putString(key, value.toString());
      }
      return this;
    }

    public Request putString(String key, String value) {
      params.putString(key, value);
      return this;
    }

    public void sendTo(String target) {
      Context context = INSTANCE.context != null ? INSTANCE.context : AppConfig.getContext();
      Intent intent = new Intent(ACTION_REQUEST);
      intent.setPackage(context.getPackageName());
      intent.putExtra(EXTRA_SERVICE, service);
      intent.putExtra(EXTRA_METHOD, method);
      intent.putExtra(EXTRA_TARGET, target);
      intent.putExtra(EXTRA_PARAMS, params);
      context.sendBroadcast(intent);
    }
  }
}
