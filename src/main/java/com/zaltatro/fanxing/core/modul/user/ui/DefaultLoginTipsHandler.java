package com.zaltatro.fanxing.core.modul.user.ui;

/** The sign-in screens' tips: the red-fail toasts of RedFailToastHelper. */
public class DefaultLoginTipsHandler extends RedFailToastHelper {
}
