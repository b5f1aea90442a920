/*
 * Shows the square list as rows built in code, each a horizontal LinearLayout of five TextViews
 * that SquareHolder creates. setData copies the given list into the adapter's own list and redraws
 * every row. onBindViewHolder fills a row from its entity and wires four tap targets to the four
 * listeners passed to the setters. A tap reports the holder's adapter position at tap time, and
 * the owner looks the row up again with getItem.
 */
package com.zaltatro.fanxing.modul.msgcenter.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.modul.msgcenter.entity.ImSquareEntity;

import java.util.ArrayList;
import java.util.List;

public class ImSquareAdapter extends RecyclerView.Adapter<ImSquareAdapter.SquareHolder> {
    private final RecyclerView recyclerView;
    private final List<ImSquareEntity> data = new ArrayList<>();
    /**
     * Any of the four listeners may be null, and a tap on its view then does nothing. They are
     * read when a row binds, so a listener set later reaches a row only after that row rebinds.
     */
    private BaseListAdapter.OnItemClickListener pickupClickListener;
    private BaseListAdapter.OnItemClickListener avatarClickListener;
    private BaseListAdapter.OnItemClickListener nameClickListener;
    private BaseListAdapter.OnItemClickListener playClickListener;
    private boolean scrolling;
    private boolean playing;

    public ImSquareAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setOnPickupClickListener(BaseListAdapter.OnItemClickListener listener) {
        this.pickupClickListener = listener;
    }

    public void setOnAvatarClickListener(BaseListAdapter.OnItemClickListener listener) {
        this.avatarClickListener = listener;
    }

    public void setOnNameClickListener(BaseListAdapter.OnItemClickListener listener) {
        this.nameClickListener = listener;
    }

    public void setOnPlayClickListener(BaseListAdapter.OnItemClickListener listener) {
        this.playClickListener = listener;
    }

    /**
     * Returns the backing list itself, not a copy, so a direct change to it shows only after a
     * notify call.
     */
    public List<ImSquareEntity> getData() {
        return data;
    }

    /**
     * Replaces the contents with the entries of list, and null leaves the adapter empty; every row
     * redraws afterwards.
     */
    public void setData(List<ImSquareEntity> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * There is no bounds check, so a position outside 0..size-1, including
     * RecyclerView.NO_POSITION (-1), throws IndexOutOfBoundsException.
     */
    public ImSquareEntity getItem(int position) {
        return data.get(position);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        return data.isEmpty();
    }

    public boolean isScrolling() {
        return scrolling;
    }

    public void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public SquareHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // setPadding takes raw pixels, so this spacing does not scale with screen density.
        layout.setPadding(32, 24, 32, 24);
        return new SquareHolder(layout);
    }

    @Override
    public void onBindViewHolder(SquareHolder holder, int position) {
        ImSquareEntity entity = data.get(position);
        // The avatar shows the nickname's first char, so "Ann" gives "A", and an empty name gives
        // an empty avatar.
        holder.avatar.setText(entity.nickName.isEmpty() ? "" : entity.nickName.substring(0, 1));
        holder.name.setText(entity.nickName);
        holder.info.setText(entity.distance);
        // GONE takes no space, so rows with no voice url close up around the missing play mark.
        holder.play.setVisibility(entity.voiceUrl.isEmpty() ? View.GONE : View.VISIBLE);
        // A buttonType of 2 selects the first of two fixed labels, and every other value, 0
        // included, selects the second.
        holder.pickup.setText(entity.buttonType == 2 ? "\u79c1\u4fe1" : "\u642d\u8baa");
        // Clicks are rebound on every bind because a holder is reused for different positions.
        bindClick(holder.pickup, pickupClickListener, holder);
        bindClick(holder.avatar, avatarClickListener, holder);
        bindClick(holder.name, nameClickListener, holder);
        bindClick(holder.play, playClickListener, holder);
    }

    private void bindClick(View view, final BaseListAdapter.OnItemClickListener listener, final SquareHolder holder) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time, so a row that moved after binding reports
                    // its current index.
                    listener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    static class SquareHolder extends RecyclerView.ViewHolder {
        final TextView avatar;
        final TextView name;
        final TextView info;
        final TextView play;
        final TextView pickup;

        SquareHolder(LinearLayout layout) {
            super(layout);
            // Avatar, play and pickup get weight 0 and wrap their text, while name and info get
            // weight 1 each and share the width left over.
            avatar = add(layout, 0);
            name = add(layout, 1);
            info = add(layout, 1);
            play = add(layout, 0);
            play.setText("\u25b6");
            pickup = add(layout, 0);
        }

        private static TextView add(LinearLayout layout, float weight) {
            TextView view = new TextView(layout.getContext());
            view.setPadding(12, 0, 12, 0);
            // A positive weight gets width 0 so LinearLayout sizes the view only from its weight
            // share; name and info at weight 1 each therefore get half of the space left after the
            // wrap_content views.
            layout.addView(view, new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
            return view;
        }
    }
}
