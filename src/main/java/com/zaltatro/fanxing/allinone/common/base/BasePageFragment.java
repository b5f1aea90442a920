/*
 * Turns pager visibility hints and view creation into paired onShown and onHidden callbacks,
 * firing each only when the combined state flips. It also offers view lookup helpers and a
 * Handler.Callback that handles nothing.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import com.zaltatro.fanxing.allinone.common.utils.ViewUtils;

/**
 * A page of a pager or container: onShown once the page is selected and its view exists (a page a
 * container holds alone counts as selected), onHidden when it is no longer selected.
 */
public class BasePageFragment extends Fragment implements Handler.Callback {
    protected Activity activity;
    protected boolean pageSelected = true;
    private boolean shown;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only a real change of the hint is acted on, so repeated hints with the same value fire
        // nothing.
        if (pageSelected != isVisibleToUser) {
            pageSelected = isVisibleToUser;
            updateShown();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        updateShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset without calling onHidden, so when the view is rebuilt, onStart sees shown as false
        // and calls onShown again. For example, a selected page whose view is destroyed and
        // recreated gets onShown twice and onHidden never.
        shown = false;
    }

    private void updateShown() {
        // Before onCreateView, getView() is null, so an early hint of true only records the
        // selection, and onStart fires onShown later.
        boolean show = pageSelected && getView() != null;
        if (show != shown) {
            shown = show;
            if (show) {
                onShown();
            } else {
                onHidden();
            }
        }
    }

    public boolean isVisibleToUser() {
        return pageSelected && isResumed() && !isHidden();
    }

    public void onShown() {
    }

    public void onHidden() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(View root, int id) {
        return (T) ViewUtils.findView(root, id);
    }

    public void bindClickListener(View root, int id, View.OnClickListener listener) {
        ViewUtils.setClickListener(root, id, listener);
    }

    public boolean isHostInvalid() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public boolean isFragmentAlive() {
        return isAdded() && !isDetached() && getView() != null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
