package com.zaltatro.fanxing.allinone.common.base;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {

    /** The dialog is gone or its activity is ending: late replies leave it alone. */
    public boolean isHostInvalid() {
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed() || !isAdded();
    }
}
