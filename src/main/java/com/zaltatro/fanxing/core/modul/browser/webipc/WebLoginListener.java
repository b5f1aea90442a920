/*
 * Resyncs user state in a web process when login events arrive. The singleton only receives
 * UserLoginEvent after registerEventBus, which WebIpcEventForwarder.initWebIpc calls in the
 * web-process branch. Each matching event calls MainFrameHelper.syncUserState with the application
 * context.
 */
package com.zaltatro.fanxing.core.modul.browser.webipc;

import com.zaltatro.fanxing.core.common.base.AppContext;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.modul.mainframe.helper.MainFrameHelper;

import de.greenrobot.event.EventBus;

public class WebLoginListener {

    private WebLoginListener() {
    }

    public static WebLoginListener getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void onEventMainThread(UserLoginEvent event) {
        if (event == null)
            return;
        // what 260 always syncs, 257 syncs only when isSwitch is true, and any other value does
        // nothing.
        switch (event.what) {
            case 260:
                MainFrameHelper.syncUserState(AppContext.getContext());
                break;
            case 257:
                if (event.isSwitch)
                    MainFrameHelper.syncUserState(AppContext.getContext());
                break;
        }
    }

    private static class InstanceHolder {
        private static final WebLoginListener INSTANCE = new WebLoginListener();
    }
}
