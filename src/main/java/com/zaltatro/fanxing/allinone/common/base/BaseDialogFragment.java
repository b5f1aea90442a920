package com.zaltatro.fanxing.allinone.common.base;

import android.support.v4.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
}
