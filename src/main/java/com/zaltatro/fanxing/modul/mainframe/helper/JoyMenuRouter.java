/*
 * Turns a menu config entry into navigation. Native entries open a page chosen by their code. H5
 * entries open their url in a web page, and first require login when the entry asks for it.
 */
package com.zaltatro.fanxing.modul.mainframe.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.watch.liveroominone.joymenu.entity.JoyMenuConfigEntity;
import com.zaltatro.fanxing.core.common.channel.AppActivityManager;
import com.zaltatro.fanxing.core.common.device.CommonDeviceInfo;
import com.zaltatro.fanxing.videocard.ui.VideoCardPlayerActivity;

public class JoyMenuRouter {
    public static void route(Context context, JoyMenuConfigEntity entity) {
        if (context == null || entity == null) {
            return;
        }
        // A type other than native or h5, or a native code other than 1 or 2, results in no
        // navigation.
        if (entity.type.equals("native")) {
            if (entity.code.equals("2")) {
                AppActivityManager.openNativePage(context);
            } else if (entity.code.equals("1")) {
                Bundle bundle = new Bundle();
                bundle.putInt("key.from", 60);
                bundle.putInt("key.from.list.source", 13);
                VideoCardPlayerActivity.start(context, bundle, null);
            }
        } else if (entity.type.equals("h5")) {
            // A user id of zero or below counts as logged out; the login screen opens instead of
            // the page, and the page is not opened afterwards.
            if (entity.mustLogin.equals("1") && CommonDeviceInfo.getUserId() <= 0) {
                AppActivityManager.startLogin(context);
                return;
            }
            String url = entity.url;
            // An empty or null url opens nothing.
            if (!TextUtils.isEmpty(url)) {
                AppActivityManager.openWebPage(context, url);
            }
        }
    }
}
