package com.zaltatro.fanxing.allinone.network.callback;

import java.lang.reflect.Type;

public abstract class ApiCallback extends BaseNetCallback {

  public abstract void onSuccess(String data);

  @Override
  public void deliver(String data, Type type) {
    onSuccess(data);
  }
}
