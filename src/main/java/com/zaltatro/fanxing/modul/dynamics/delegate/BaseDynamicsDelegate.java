package com.zaltatro.fanxing.modul.dynamics.delegate;

import android.app.Activity;
import android.os.Message;

import com.zaltatro.fanxing.allinone.common.base.BaseActivityTracker;
import com.zaltatro.fanxing.modul.dynamics.ui.BaseDynamicsFragment;

/** A part of a dynamics page (or of a screen that shows dynamics without such a page). */
public class BaseDynamicsDelegate extends BaseActivityTracker {
    protected final BaseDynamicsFragment fragment;

    public BaseDynamicsDelegate(BaseDynamicsFragment fragment) {
        super(fragment.getActivity());
        this.fragment = fragment;
    }

    public BaseDynamicsDelegate(Activity activity) {
        super(activity);
        this.fragment = null;
    }

    /** A message to the page; false when there is no page or it does not take it. */
    public boolean sendMessage(Message message) {
        return fragment != null && fragment.handleMessage(message);
    }

    @Override
    public boolean isHostInvalid() {
        return super.isHostInvalid() || (fragment != null && fragment.isHostInvalid());
    }
}
