/*
 * Lists recent visitors as single TextView rows that show each nickname. setData clears the list
 * and then goes through addData, so replacing and appending share one path and both end in a full
 * redraw. A tap reports the holder's current adapter position to the listener, and getItem turns
 * that position back into an entity.
 */
package com.zaltatro.fanxing.modul.msgcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.listener.OnItemClickListener;
import com.zaltatro.fanxing.modul.msgcenter.entity.RecentVisitorEntity;

import java.util.ArrayList;
import java.util.List;

public class RecentVisitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<RecentVisitorEntity> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public RecentVisitorEntity getItem(int position) {
        // A position out of range, including RecyclerView.NO_POSITION (-1), gives null instead of
        // throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setData(List<RecentVisitorEntity> list) {
        data.clear();
        addData(list);
    }

    public void addData(List<RecentVisitorEntity> list) {
        if (list != null) {
            data.addAll(list);
        }
        // This notifies even when list is null, so setData(null) still redraws the now-empty list.
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setPadding(32, 24, 32, 24);
        // RecyclerView.ViewHolder is abstract, which is why an empty anonymous subclass is used
        // here.
        return new RecyclerView.ViewHolder(textView) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(data.get(position).nickName);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener set after binding still
                // receives clicks.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
