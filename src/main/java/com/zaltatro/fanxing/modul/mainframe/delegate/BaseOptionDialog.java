/*
 * Abstract base for option dialogs that holds the root view and the star, category and cancel text
 * views for subclasses to fill and wire; it declares OnClickListener but leaves onClick to them.
 */
package com.zaltatro.fanxing.modul.mainframe.delegate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.dialog.BaseDialog;

/** A bottom sheet of options: the star, the category, cancel. */
public abstract class BaseOptionDialog extends BaseDialog implements View.OnClickListener {
    protected View dialogView;
    protected TextView starTv;
    protected TextView classifyTv;
    protected TextView cancelTv;

    public BaseOptionDialog(Activity activity) {
        super(activity);
    }
}
