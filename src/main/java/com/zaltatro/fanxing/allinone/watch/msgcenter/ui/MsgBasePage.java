/*
 * An abstract page tied to an Activity that keeps a MsgCenterHost until onDestroy clears it. It
 * turns UserLoginEvent type codes 257 and 260 into calls to the empty hooks onMsgReceived and
 * onMsgUpdated, which subclasses may override. Any other event type triggers neither hook.
 */
package com.zaltatro.fanxing.allinone.watch.msgcenter.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.allinone.common.service.ServiceFacade;
import com.zaltatro.fanxing.allinone.common.user.event.UserLoginEvent;
import com.zaltatro.fanxing.allinone.watch.msgcenter.util.MsgSender;

public abstract class MsgBasePage extends BaseActivityTracker {
    protected MsgCenterHost host;

    public MsgBasePage(Activity fragment, MsgCenterHost host) {
        super(fragment);
        this.host = host;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        host = null;
    }

    @Override
    public void onEventMainThread(UserLoginEvent event) {
        super.onEventMainThread(event);
        if (event.type == 257) {
            onMsgReceived();
        } else if (event.type == 260) {
            onMsgUpdated();
        }
    }

    public void onStateChanged(boolean show, final int page){

    }

    /**
     * Returns false once onDestroy has cleared host, so a destroyed page never reports its host as
     * showing.
     */
    protected boolean isHostShowing() {
        return host != null && host.isShowing();
    }

    /**
     * The send is skipped for a null or empty msgId or a plat of zero or less. Otherwise the
     * current ServiceFacade timestamp is passed along with them.
     */
    protected void sendEvent(String msgId, long plat) {
        if (!TextUtils.isEmpty(msgId) && plat > 0) {
            MsgSender.send(ServiceFacade.getTimestamp(), msgId, plat);
        }
    }

    protected void onMsgReceived() {

    }

    protected void onMsgUpdated() {

    }
}
