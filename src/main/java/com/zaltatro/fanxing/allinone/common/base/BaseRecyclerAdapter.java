/*
 * A RecyclerView adapter base that keeps its own copy of the item list and binds items into
 * holders that extend BaseViewHolder. Subclasses still create the holders in onCreateViewHolder.
 */
package com.zaltatro.fanxing.allinone.common.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemClickListener extends ItemClickListener {
    }

    public static class BaseViewHolder<E> extends RecyclerView.ViewHolder {
        private ItemClickListener itemClickListener;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public void bindData(E data) {
        }

        public void setItemClickListener(ItemClickListener listener) {
            this.itemClickListener = listener;
        }

        public ItemClickListener getItemClickListener() {
            return itemClickListener;
        }
    }

    public void setData(List<T> list) {
        // Copies the given items, so later changes to the caller's list do not reach the adapter.
        // A null list just empties it, and the whole list is then redrawn.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        // Out-of-range positions, negative ones included, give null instead of throwing, so
        // bindData can receive null.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of other types are left for the subclass to bind. The cast assumes the holder's
        // type parameter matches T.
        if (holder instanceof BaseViewHolder) {
            ((BaseViewHolder<T>) holder).bindData(getItem(position));
        }
    }
}
