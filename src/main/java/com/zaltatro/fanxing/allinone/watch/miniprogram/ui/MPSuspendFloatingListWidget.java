/*
 * Shows the room's running mini programs in a dialog, one row per entity, and reports taps to a
 * Listener. A row tap hides the dialog and asks to open that program. A row's close button removes
 * that row and reports it. The close-all button hides the dialog and reports it. The dialog and
 * its list are built on the first show and reused, and each later show rebuilds only the rows.
 * onDestroy hides the dialog and drops the listener, so later taps report nothing.
 */
package com.zaltatro.fanxing.allinone.watch.miniprogram.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.miniprogram.protocol.entity.MPRunningEntity;

import java.util.List;

/** The collection of the room's running mini programs: open or close each, or close them all. */
public class MPSuspendFloatingListWidget {
    private final Activity activity;
    private final LiveMediaController roomContext;
    /**
     * Null until the first show; isShowing and hide both handle that case.
     */
    private Dialog dialog;
    private LinearLayout listLayout;
    private Listener listener;

    public interface Listener {
        void onClose(MPRunningEntity entity);

        void onCloseAll();

        void onOpen(MPRunningEntity entity);
    }

    public MPSuspendFloatingListWidget(Activity activity, LiveMediaController roomContext) {
        this.activity = activity;
        this.roomContext = roomContext;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** fromBox: opened from the small box (the list sits at its side) rather than the enlarged one. */
    public void show(List<MPRunningEntity> entities, boolean fromBox) {
        if (dialog == null) {
            // Inflated with no parent, because the dialog becomes its parent through
            // setContentView.
            View root = LayoutInflater.from(activity).inflate(R.layout.mp_suspend_floating_list, null);
            listLayout = (LinearLayout) root.findViewById(R.id.mp_floating_list);
            root.findViewById(R.id.mp_floating_close_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    if (listener != null) {
                        listener.onCloseAll();
                    }
                }
            });
            dialog = new Dialog(activity);
            dialog.setContentView(root);
        }
        // Gravity is set on every show, so the same dialog can sit at the right edge for the small
        // box and at the bottom otherwise.
        dialog.getWindow().setGravity(fromBox ? Gravity.RIGHT | Gravity.CENTER_VERTICAL : Gravity.BOTTOM);
        // Rows from the previous show are dropped before the new list is added. An empty list
        // gives a dialog with no rows.
        listLayout.removeAllViews();
        for (final MPRunningEntity entity : entities) {
            // Inflated against listLayout for its layout params but not attached, since addView
            // below attaches it.
            final View row = LayoutInflater.from(activity).inflate(R.layout.mp_suspend_floating_item, listLayout, false);
            ((TextView) row.findViewById(R.id.mp_floating_item_name)).setText(entity.name);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hide();
                    if (listener != null) {
                        listener.onOpen(entity);
                    }
                }
            });
            row.findViewById(R.id.mp_floating_item_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ViewGroup) row.getParent()).removeView(row);
                    if (listener != null) {
                        listener.onClose(entity);
                    }
                    // Closing the last row hides the dialog, because nothing is left to show.
                    if (listLayout.getChildCount() == 0) {
                        hide();
                    }
                }
            });
            listLayout.addView(row);
        }
        dialog.show();
    }

    public void hide() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    public void onDestroy() {
        hide();
        listener = null;
    }
}
