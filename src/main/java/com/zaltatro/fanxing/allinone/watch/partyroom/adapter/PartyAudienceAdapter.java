/*
 * Holds its own copy of the audience list and binds one row per entry. The adapter itself is the
 * click listener of every row and of both invite buttons. Each bind stores the row position as the
 * tag of all three views, and onClick hands that position, with the clicked view, to the item
 * listener, which tells row, mic and guest taps apart by the view.
 */
package com.zaltatro.fanxing.allinone.watch.partyroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.allinone.watch.partyroom.entity.PrAudienceListEntity.PrAudienceEntity;

import java.util.ArrayList;
import java.util.List;

/** The party room's audience rows: name, invite to the mic, invite to the guest seats; a tap on a row or button goes to the listener. */
public class PartyAudienceAdapter extends RecyclerView.Adapter<PartyAudienceAdapter.Holder> implements View.OnClickListener {
    private final Context context;
    private final List<PrAudienceEntity> data = new ArrayList<>();
    private BaseListAdapter.OnItemClickListener listener;

    public PartyAudienceAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(BaseListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<PrAudienceEntity> list) {
        // Copies into the adapter's own list, so later changes to the caller's list do not show;
        // null empties it.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<PrAudienceEntity> getData() {
        // Returns the live internal list; changing it without a notify leaves the rows stale.
        return data;
    }

    public PrAudienceEntity getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the data.
        return data.get(position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.party_audience_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.name.setText(data.get(position).getNickName());
        // The position tags are rewritten on each bind, so a recycled holder reports its current
        // row.
        holder.itemView.setTag(position);
        holder.inviteMic.setTag(position);
        holder.inviteGuest.setTag(position);
    }

    @Override
    public void onClick(View view) {
        // Clicks with no listener set, and views whose tag is not an Integer, are ignored.
        if (listener != null && view.getTag() instanceof Integer) {
            listener.onItemClick(view, (Integer) view.getTag());
        }
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final View inviteMic;
        final View inviteGuest;

        Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.party_audience_name);
            inviteMic = itemView.findViewById(R.id.party_audience_invite_mic);
            inviteGuest = itemView.findViewById(R.id.party_audience_invite_guest);
            // Click listeners are attached once per holder at creation, not on each bind.
            itemView.setOnClickListener(PartyAudienceAdapter.this);
            inviteMic.setOnClickListener(PartyAudienceAdapter.this);
            inviteGuest.setOnClickListener(PartyAudienceAdapter.this);
        }
    }
}
