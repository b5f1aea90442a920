/*
 * Shows a list of GameListUiEntity rows in a RecyclerView. Rows of type 0 inflate an item layout
 * and bind to a GameExcellentViewHolder, which gets the row's data and the shared click listener;
 * rows of type 1 show a static no-more footer. setItems replaces the whole list and redraws it.
 * Attach and detach events are forwarded to the item holders' onAttached and onDetached.
 */
package com.zaltatro.fanxing.modul.excellent.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.modul.excellent.entity.GameExcellentEntity;
import com.zaltatro.fanxing.modul.excellent.entity.GameListUiEntity;
import com.zaltatro.fanxing.modul.excellent.viewholder.GameExcellentViewHolder;

import java.util.List;

public class GameExcellentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GameListUiEntity> items;
    private OnEntityClickListener listener;
    private LayoutInflater inflater;
    private Activity activity;

    public GameExcellentAdapter(Activity activity, OnEntityClickListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.inflater = activity.getLayoutInflater();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type other than 0 or 1 leaves holder null, and RecyclerView needs a non-null
        // holder, so getUiType must return only these two values.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                View view = inflater.inflate(R.layout.fa_game_excellent_item, parent, false);
                holder = new GameExcellentViewHolder(view);
                break;
            case 1:
                View footerView = inflater.inflate(R.layout.fx_list_no_more_layout, parent, false);
                // The footer needs no binding, so an empty anonymous subclass is enough; it is
                // needed because ViewHolder is abstract.
                holder = new RecyclerView.ViewHolder(footerView) {
                };
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer rows fall through without binding. The listener is set again on every bind
        // because holders are recycled across positions.
        if (holder.getItemViewType() == 0
                && holder instanceof GameExcellentViewHolder) {
            GameExcellentViewHolder viewHolder = (GameExcellentViewHolder) holder;
            viewHolder.bindData(items.get(position).getData());
            viewHolder.setOnEntityClickListener(listener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from each entity, so it has to match the cases handled in
        // onCreateViewHolder.
        return items.get(position).getUiType();
    }

    public void setItems(List<GameListUiEntity> items) {
        // The list is kept by reference, not copied, and notifyDataSetChanged rebinds every
        // visible row with no diffing.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * A row counts as fixed only when its fixed position is positive; zero, a negative value or an
     * out-of-range position gives false.
     */
    public boolean isFixed(int position) {
        GameListUiEntity item = getItem(position);
        return item != null && item.getFixedPosition() > 0;
    }

    /**
     * Returns null instead of throwing, for example for position 5 in a 5-item list, or for any
     * position while items is null and the count is 0.
     */
    public GameListUiEntity getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setItems is called.
        return items != null ? items.size() : 0;
    }

    /**
     * A single instance of this callback is handed to every item holder for clicks on a
     * GameExcellentEntity.
     */
    public interface OnEntityClickListener {
        void onEntityClick(GameExcellentEntity entity);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof GameExcellentViewHolder){
            ((GameExcellentViewHolder) holder).onAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof GameExcellentViewHolder){
            ((GameExcellentViewHolder) holder).onDetached();
        }
    }
}
