package com.zaltatro.fanxing.allinone.network.callback;

/** A request whose reply nobody reads (a report). */
public class EmptyCallback extends ApiCallback {
  @Override
  public void onSuccess(String data) {
  }
}
