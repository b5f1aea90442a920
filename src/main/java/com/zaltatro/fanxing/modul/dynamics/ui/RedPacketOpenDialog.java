/*
 * Shows one dialog for claiming a red packet, first in a loading state and then with the amount
 * got. ensureDialog inflates the layout once, and later calls reuse it. showLoading and showResult
 * only switch which of the two views is visible and set the text. showResult stores the ids and
 * star details so that the detail button can hand them to the listener.
 */
package com.zaltatro.fanxing.modul.dynamics.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zaltatro.fanxing.R;

/**
 * The claim of a dynamic's red packet: a spinner while the claim runs, then the amount got from the
 * star. The values after the ids are the star's kugou id, logo and name (the claim's callers pass
 * those), and whether the claim came with a comment.
 */
public class RedPacketOpenDialog {
    private final Context context;
    private Dialog dialog;
    private View loadingView;
    private View resultView;
    private TextView starNameView;
    private TextView amountView;
    /**
     * Optional; with no listener the detail button only closes the dialog.
     */
    private OnShowDetailListener listener;
    /**
     * Set only by showResult and kept until the next call to it.
     */
    private String feedId;
    private String packetId;
    private long starKugouId;
    private String starLogo;
    private String starName;
    private boolean withComment;

    public interface OnShowDetailListener {
        void onShowDetail(String feedId, String packetId, long starKugouId, String starLogo, String starName, boolean withComment);
    }

    public RedPacketOpenDialog(Context context) {
        this.context = context;
    }

    public void setOnShowDetailListener(OnShowDetailListener listener) {
        this.listener = listener;
    }

    private void ensureDialog() {
        // Views and click handlers are made once, so later calls only change visibility and text.
        if (dialog != null) {
            return;
        }
        View root = LayoutInflater.from(context).inflate(R.layout.fa_red_packet_open_dialog, null);
        loadingView = root.findViewById(R.id.fa_red_packet_open_loading);
        resultView = root.findViewById(R.id.fa_red_packet_open_result);
        starNameView = (TextView) root.findViewById(R.id.fa_red_packet_open_star_name);
        amountView = (TextView) root.findViewById(R.id.fa_red_packet_open_amount);
        root.findViewById(R.id.fa_red_packet_open_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.findViewById(R.id.fa_red_packet_open_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the listener is called with the stored values.
                dismiss();
                if (listener != null) {
                    listener.onShowDetail(feedId, packetId, starKugouId, starLogo, starName, withComment);
                }
            }
        });
        dialog = new Dialog(context);
        dialog.setContentView(root);
    }

    public void showLoading() {
        // May come before showResult; the same dialog then switches to the result without being
        // rebuilt.
        ensureDialog();
        loadingView.setVisibility(View.VISIBLE);
        resultView.setVisibility(View.GONE);
        dialog.show();
    }

    /** amount: star coins got. */
    public void showResult(String feedId, String packetId, long starKugouId, String starLogo, String starName,
            boolean withComment, int amount) {
        ensureDialog();
        this.feedId = feedId;
        this.packetId = packetId;
        this.starKugouId = starKugouId;
        this.starLogo = starLogo;
        this.starName = starName;
        this.withComment = withComment;
        loadingView.setVisibility(View.GONE);
        resultView.setVisibility(View.VISIBLE);
        starNameView.setText(starName + "的红包");
        // Example: amount 50 shows as 50 followed by the coin suffix.
        amountView.setText(amount + "星币");
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        // Does nothing if the dialog was never built or is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
