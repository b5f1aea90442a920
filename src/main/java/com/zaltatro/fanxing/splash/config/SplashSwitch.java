package com.zaltatro.fanxing.splash.config;

public class SplashSwitch {
  public static final int STATE_SUPPORTED = 1;
  public static final int STATE_UNSUPPORTED = 2;

  private static int state = STATE_SUPPORTED;

  public static int getState() {
    return state;
  }

  public static void setState(int value) {
    state = value;
  }
}
