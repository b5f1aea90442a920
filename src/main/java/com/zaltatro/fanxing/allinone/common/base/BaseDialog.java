/*
 * Adds a cached content view to the dialog delegate, so a dialog rebuilt by createDialog reuses
 * the same view. It also adds optional EventBus registration, which onDestroy undoes after
 * dismissing.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import de.greenrobot.event.EventBus;

public class BaseDialog extends BaseDialogDelegate {
    protected View contentView;

    public BaseDialog(Activity activity, Handler.Callback callback) {
        super(activity, callback);
        // Registers only when a subclass overrides needEventBus to return true.
        if (needEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected View getContentView() {
        // Built once on first use; createDialog detaches it from any earlier dialog before reusing
        // it.
        if (contentView == null) {
            contentView = createContentView();
        }
        return contentView;
    }

    protected boolean needEventBus() {
        return false;
    }

    protected int getPriority() {
        return 0;
    }

    public boolean isActivityFinishing() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
