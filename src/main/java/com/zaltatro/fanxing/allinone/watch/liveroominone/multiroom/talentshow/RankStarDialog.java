/*
 * Shows a modal list of the top entries of a talent-show ranking and closes it through a close
 * button, an optional 30-second timer, or a dismiss2 call from its owner. show turns its stayOpen
 * flag into the autoDismiss flag of showDialog, which inflates the layout, fills the rows through
 * bindRankList and addRankItem, and then keeps the shown Dialog only in a WeakReference. A
 * main-looper Handler, created the first time an auto-closing dialog is shown, holds the timer.
 * Its callbacks are cleared whenever the dialog is dismissed and in onDestroy, so an old timer
 * cannot close a dialog opened later.
 */
package com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.talentshow;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.utils.DensityUtils;
import com.zaltatro.fanxing.allinone.common.utils.DialogUtils3;
import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.watch.liveroominone.artpk.helper.ArtPkTextHelper;
import com.zaltatro.fanxing.allinone.watch.liveroominone.common.LiveRoomConfig;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.LiveMediaController;
import com.zaltatro.fanxing.allinone.watch.liveroominone.media.delegate.BaseDelegate;
import com.zaltatro.fanxing.allinone.watch.liveroominone.multiroom.entity.RankStarEntity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public class RankStarDialog extends BaseDelegate {
    /**
     * Weak so this delegate does not keep a dismissed dialog alive; every reader has to allow
     * get() to return null.
     */
    private WeakReference<Dialog> dialogRef;

    private LinearLayout rankContainer;

    private boolean styleFlag;
    private Handler handler;
    /**
     * Indexed by rank minus one; only ranks 1 to 3 read it, which matches its three entries.
     */
    private int[] rankIcons;

    public RankStarDialog(Activity activity, LiveMediaController liveMediaController, boolean styleFlag) {
        super(activity, liveMediaController);
        this.styleFlag = false;
        this.rankIcons = new int[]{R.drawable.talent_rank_first, R.drawable.talent_rank_second,
                R.drawable.talent_rank_third};
        this.styleFlag = styleFlag;
    }

    /**
     * Can be called at any time: it does nothing if no dialog was ever shown, if the reference was
     * cleared, or if the dialog is already hidden.
     */
    public void dismiss2() {
        WeakReference<Dialog> weakReference = this.dialogRef;
        if (weakReference != null) {
            Dialog dialog = weakReference.get();
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            dialog.dismiss();
        }
    }

    /**
     * stayOpen is inverted here: false means the dialog closes itself after 30 seconds, and true
     * leaves it open until the button or dismiss2 closes it.
     */
    public void show(List<RankStarEntity> list, boolean stayOpen) {
        showDialog(list, !stayOpen);
    }

    /**
     * Refuses to open for a null or empty list, while a previous dialog is still showing (so
     * repeated calls never stack dialogs), or when LiveRoomConfig asks to skip it.
     */
    private void showDialog(List<RankStarEntity> list, boolean autoDismiss) {
        if (list == null || list.isEmpty()) {
            return;
        }
        WeakReference<Dialog> weakReference = this.dialogRef;
        if (weakReference != null) {
            Dialog dialog = weakReference.get();
            if (dialog != null && dialog.isShowing()) {
                return;
            }
        }
        if (LiveRoomConfig.shouldSkipRankDialog()) {
            return;
        }
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.talent_show_rank_dialog, (ViewGroup) null);
        this.rankContainer = (LinearLayout) findView(contentView, R.id.rank_list_container);
        findView(contentView, R.id.rank_close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (RankStarDialog.this.dialogRef.get() != null) {
                    ((Dialog) RankStarDialog.this.dialogRef.get()).dismiss();
                }
            }
        });
        bindRankList(list);
        Dialog dialog = DialogUtils3.showCustomDialog(getActivity(), contentView, 0, 0, 0, 0, null);
        // Every way of dismissing (button, timer, dismiss2) reaches this listener, which drops any
        // pending timer so it cannot fire against a later dialog.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (RankStarDialog.this.handler != null) {
                    RankStarDialog.this.handler.removeCallbacksAndMessages(null);
                }
            }
        });
        // Set before any click or timer callback can run, because both of them read this field
        // rather than a local variable.
        this.dialogRef = new WeakReference<>(dialog);
        if (autoDismiss) {
            if (this.handler == null) {
                this.handler = new Handler(Looper.getMainLooper());
            }
            // Closes the dialog by itself after 30 seconds
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (RankStarDialog.this.dialogRef.get() != null) {
                        ((Dialog) RankStarDialog.this.dialogRef.get()).dismiss();
                    }
                }
            }, 30000L);
        }
    }

    private void bindRankList(List<RankStarEntity> list) {
        // At most six rows: a list of 10 gives min 6 and rows 1 to 6, and a list of 2 gives only
        // 2. The container is cleared first so rows from an earlier list never remain.
        int min = Math.min(6, list.size());
        this.rankContainer.removeAllViews();
        Iterator<RankStarEntity> it = list.iterator();
        int i = 0;
        while (it.hasNext() && i < min) {
            LinearLayout linearLayout = this.rankContainer;
            // Incremented before the call, so the first entry gets rank 1.
            i++;
            addRankItem(linearLayout, it.next(), i);
        }
    }

    private void addRankItem(ViewGroup viewGroup, RankStarEntity rankStarEntity, int rank) {
        // A null entry adds no row, but its rank number is still used up, so the entries after it
        // keep their list positions.
        if (viewGroup == null || rankStarEntity == null) {
            return;
        }
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.talent_show_rank_item, (ViewGroup) null);
        ImageView iconView = (ImageView) itemView.findViewById(R.id.rank_icon);
        TextView numberView = (TextView) itemView.findViewById(R.id.rank_number);
        TextView nicknameView = (TextView) itemView.findViewById(R.id.rank_nickname);
        TextView ticketsView = (TextView) itemView.findViewById(R.id.rank_tickets);
        // The first three places show an icon instead of the number
        if (1 <= rank && rank <= 3) {
            iconView.setImageResource(this.rankIcons[rank - 1]);
            iconView.setVisibility(View.VISIBLE);
            numberView.setVisibility(View.GONE);
        } else {
            numberView.setText(String.valueOf(rank));
            iconView.setVisibility(View.GONE);
            numberView.setVisibility(View.VISIBLE);
        }
        // The nickname goes through ArtPkTextHelper.ellipsize with a limit of 15.
        nicknameView.setText(ArtPkTextHelper.ellipsize(rankStarEntity.nickName, 15));
        ticketsView.setText(rankStarEntity.tickets + "");
        // Each row fills the container width (-1 is MATCH_PARENT) and is 36dp tall, converted to
        // pixels for the screen density.
        viewGroup.addView(itemView, new ViewGroup.LayoutParams(-1, DensityUtils.dip2px(getContext(), 36.0f)));
    }

    @Override
    public void onRoomReset() {
    }

    @Override
    public void onDestroy() {
        // Drops a pending auto-close so it cannot run after the delegate is destroyed.
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
