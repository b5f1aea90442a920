/*
 * Extends the tracker with a Handler.Callback for messages to its owner and a list of the dialog
 * delegates it opened, which are destroyed along with it.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.fanxing.core.common.activity.DelegateHost;

import java.util.ArrayList;
import java.util.List;

public class BaseDelegate extends BaseActivityTracker {
    protected final DelegateHost parent;
    protected final Handler.Callback callback;
    private final List<BaseDialogDelegate> children = new ArrayList<>();

    public BaseDelegate(Activity activity, DelegateHost parent, Handler.Callback callback) {
        super(activity);
        this.parent = parent;
        this.callback = callback;
    }

    public boolean sendMessage(Message msg) {
        // Returns false when no callback was given, otherwise whatever the callback returns.
        return callback != null && callback.handleMessage(msg);
    }

    public void onReset() {
    }

    /** A dialog this part opened: it goes when the part does. */
    public void addDelegate(BaseDialogDelegate child) {
        children.add(child);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Children are destroyed after the delegate's own teardown. The list is then cleared so a
        // second onDestroy does not reach them again, while a child added twice is destroyed
        // twice.
        for (BaseDialogDelegate child : children) {
            child.onDestroy();
        }
        children.clear();
    }
}
