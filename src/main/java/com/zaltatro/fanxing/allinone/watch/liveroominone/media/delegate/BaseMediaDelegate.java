package com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate;

import android.app.Activity;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.base.AppConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;

/**
 * A room part over the media area: a view of its own (initView, mView), a dialog made from
 * getContentView, and the room's root once bound (onViewBound).
 */
public class BaseMediaDelegate extends BaseDialogDelegate {
    protected View mView;
    private boolean hideOtherDialogs;

    public BaseMediaDelegate(Activity activity, LiveMediaController liveMediaController) {
        super(activity, liveMediaController);
    }

    public void initView(View root) {
        mView = root;
        rootView = root;
    }

    /** The room screen's root view, bound after every part is made. */
    public void onViewBound(View controllerRootView) {
    }

    protected View getContentView() {
        return null;
    }

    @Override
    protected View createContentView() {
        return getContentView();
    }

    public void setHideOtherDialogs(boolean hide) {
        hideOtherDialogs = hide;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            onHidden();
        }
    }

    public void onHidden() {
        onHide();
    }

    public void onHide() {
    }

    public void showLogin() {
        AppConfig.startLogin(getActivity());
    }

    public void requireLogin() {
        showLogin();
    }
}
