/*
 * Keeps its own copy of the star list, binds each row to an avatar, nickname and follow label, and
 * hands every tap on the avatar, name or follow button to one item listener with the row's adapter
 * position. Follow changes come in through updateFollowState, which edits the listed entities in
 * place and redraws only the rows that match.
 */
package com.zaltatro.fanxing.modul.mainframe.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltatro.fanxing.R;
import com.zaltatro.fanxing.allinone.base.faimage.ImageLoader;
import com.zaltatro.fanxing.allinone.common.base.BaseListAdapter;
import com.zaltatro.fanxing.allinone.watch.follow.FollowStateEvent;
import com.zaltatro.fanxing.allinone.watch.recGuide.entity.HomeGuideStarEntity;

import java.util.ArrayList;
import java.util.List;

/** Rows of recommended stars: avatar, name and a follow button; clicks go to the item listener. */
public class HomeGuideAdapter extends RecyclerView.Adapter<HomeGuideAdapter.GuideHolder> {
    /**
     * setData copies the caller's list, so later changes to that list show only after another
     * setData; the entities themselves are shared, and updateFollowState changes them.
     */
    private final List<HomeGuideStarEntity> data = new ArrayList<>();
    private BaseListAdapter.OnItemClickListener listener;
    private int sourceId;

    public void setOnItemClickListener(BaseListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setSourceId(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setData(List<HomeGuideStarEntity> list) {
        data.clear();
        // A null list empties the adapter instead of failing.
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public Object getItem(int position) {
        // Positions out of range, NO_POSITION (-1) among them, give null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Marks the rows of the user whose follow state changed. */
    public void updateFollowState(FollowStateEvent.FollowInfo info) {
        // A null info skips the loop; every row with that userId is updated, so a star listed
        // twice changes in both rows.
        for (int i = 0; info != null && i < data.size(); i++) {
            HomeGuideStarEntity entity = data.get(i);
            if (entity != null && entity.userId == info.userId) {
                entity.follow = info.followState;
                // Redraws that row only: matches at 0 and 3 rebind just those two.
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public GuideHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GuideHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fx_home_follow_guide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(GuideHolder holder, int position) {
        HomeGuideStarEntity entity = data.get(position);
        holder.nickName.setText(entity.nickName);
        // A followed star shows the followed text on a disabled button, so tapping it no longer
        // reaches the listener.
        holder.follow.setText(entity.isFollowed() ? R.string.fx_follow_guide_followed : R.string.fx_follow_guide_follow);
        holder.follow.setEnabled(!entity.isFollowed());
        // The avatar is cropped to a circle, with the default circle image shown while it loads.
        ImageLoader.with(holder.itemView.getContext()).load(entity.userLogo).placeholder(R.drawable.fa_default_user_circle)
                .circleCrop().into(holder.userLogo);
    }

    /**
     * Inner class, so each click reads the adapter's current listener; one handler serves all
     * three views.
     */
    class GuideHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView userLogo;
        final TextView nickName;
        final TextView follow;

        GuideHolder(View itemView) {
            super(itemView);
            userLogo = (ImageView) itemView.findViewById(R.id.fx_follow_guide_user_logo);
            nickName = (TextView) itemView.findViewById(R.id.fx_follow_guide_nick_name_tv);
            follow = (TextView) itemView.findViewById(R.id.fx_follow_guide_follow_tv);
            userLogo.setOnClickListener(this);
            nickName.setOnClickListener(this);
            follow.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The listener is read per click, so it may be set after binding; NO_POSITION, as
            // during a removal, is dropped.
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The tapped view is passed along, telling which of the three views was hit.
                listener.onItemClick(view, getAdapterPosition());
            }
        }
    }
}
