/*
 * Contract for one splash item. It covers identity, the remote image URL and its local file path,
 * display time, clickability, and hooks for show, click and skip that receive the hosting
 * activity.
 */
package com.zaltatro.fanxing.splash.entity;

import android.app.Activity;

public interface ISplashImageEntity {
    long getSplashId();

    String getImageURL();

    String getLocalFilePath();

    void setLocalFilePath(String path);

    long getShowTime();

    boolean isClickable();

    void onSplashViewShow(Activity activity);

    void handleSplashClickEvent(Activity activity);

    void onSplashSkip(Activity activity);
}
