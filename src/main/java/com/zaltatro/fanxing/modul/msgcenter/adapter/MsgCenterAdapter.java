/*
 * A base for adapters that must reach a child view inside a shown row. It keeps the RecyclerView
 * between the attach and detach callbacks, and getItemChildView finds a row's holder by its
 * adapter position.
 */
package com.zaltatro.fanxing.modul.msgcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class MsgCenterAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    public View getItemChildView(int position, int viewId) {
        // Returns null while detached, or when no holder is laid out for position, for example for
        // a row scrolled off screen.
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(viewId);
    }
}
